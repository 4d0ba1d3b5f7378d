/*
 * Connects the seven views that KawsGalleryDetailFragment uses through annotated fields. The
 * constructor looks each one up by id in the inflated layout, checks its type and assigns it
 * directly to the fragment's package-visible field. unbind sets all seven back to null so the
 * fragment no longer holds the layout's views.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.SideBar;

public class KawsGalleryDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind; a null value here is how a second call is detected and rejected
     * with an exception.
     */
    private KawsGalleryDetailFragment target;

    @UiThread
    public KawsGalleryDetailFragment_ViewBinding(KawsGalleryDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type, and the quoted field name identifies which binding failed.
        target.edtGallerySearch = Utils.findRequiredViewAsType(source, R.id.edt_gallery_search, "field 'edtGallerySearch'", EditText.class);
        target.icSectionsClickClearEdt = Utils.findRequiredViewAsType(source, R.id.ic_sectionsClick_clearEdt, "field 'icSectionsClickClearEdt'", ImageView.class);
        target.lvMedicseacher = Utils.findRequiredViewAsType(source, R.id.lv_medicseacher, "field 'lvMedicseacher'", ListView.class);
        target.dialogZimu = Utils.findRequiredViewAsType(source, R.id.dialog_zimu, "field 'dialogZimu'", TextView.class);
        target.sidebarMedicprice = Utils.findRequiredViewAsType(source, R.id.sidebar_medicprice, "field 'sidebarMedicprice'", SideBar.class);
        target.flSearchContent = Utils.findRequiredViewAsType(source, R.id.fl_search_content, "field 'flSearchContent'", FrameLayout.class);
        target.icGallerySearchNone = Utils.findRequiredViewAsType(source, R.id.ic_gallery_searchNone, "field 'icGallerySearchNone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsGalleryDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped before the fields are cleared, so any later unbind call sees null and throws
        // instead of clearing twice.
        this.target = null;

        target.edtGallerySearch = null;
        target.icSectionsClickClearEdt = null;
        target.lvMedicseacher = null;
        target.dialogZimu = null;
        target.sidebarMedicprice = null;
        target.flSearchContent = null;
        target.icGallerySearchNone = null;
    }
}
