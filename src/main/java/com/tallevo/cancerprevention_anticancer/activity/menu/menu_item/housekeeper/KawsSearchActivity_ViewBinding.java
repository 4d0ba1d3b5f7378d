/*
 * Fills twenty-two view fields of the search screen from its layout when constructed and clears
 * them all again on unbind. Each lookup fails if the view is missing or has a different class than
 * the field expects. A layout change that drops or retypes one of these ids therefore breaks
 * binding at once. The target reference is the only state: it is set in the constructor and nulled
 * in unbind, which makes unbind single-use.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.ExpandableView;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;

public class KawsSearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; unbind copies it to a local and nulls it
     * before clearing the fields.
     */
    private KawsSearchActivity target;

    @UiThread
    public KawsSearchActivity_ViewBinding(KawsSearchActivity target) {
        // Uses the decor view as the root, so the ids are searched across the whole window
        // content; call this only after the activity's content view exists.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsSearchActivity_ViewBinding(KawsSearchActivity target, View source) {
        // The target is stored before any lookup; if a later lookup fails, the fields assigned so
        // far stay set on the activity.
        this.target = target;
        target.edtFindSearch = Utils.findRequiredViewAsType(source, R.id.edt_find_search, "field 'edtFindSearch'", EditText.class);
        target.icPersonalCustomClearEdt = Utils.findRequiredViewAsType(source, R.id.ic_personalCustom_clearEdt, "field 'icPersonalCustomClearEdt'", ImageView.class);
        target.llSearchInput = Utils.findRequiredViewAsType(source, R.id.ll_search_input, "field 'llSearchInput'", LinearLayout.class);
        target.btnPersonalCustomCancel =Utils.findRequiredViewAsType(source, R.id.btn_personalCustom_cancel, "field 'btnPersonalCustomCancel'", TextView.class);
        target.layoutPersonalCustomSearch =Utils.findRequiredViewAsType(source, R.id.layout_personalCustom_search, "field 'layoutPersonalCustomSearch'", RelativeLayout.class);
        target.rgSearchSix =Utils.findRequiredViewAsType(source, R.id.rg_search_six, "field 'rgSearchSix'", RadioGroup.class);
        target.llLines =Utils.findRequiredViewAsType(source, R.id.ll_lines, "field 'llLines'", LinearLayout.class);
        target.llSearchTags =Utils.findRequiredViewAsType(source, R.id.ll_search_tags, "field 'llSearchTags'", LinearLayout.class);
        // Bound through findRequiredView without a type, so the field receives a plain View and no
        // cast is checked.
        target.viewLine =Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // ExpandableView and MyGridView are the app's own view classes; the type argument makes
        // the lookup cast to them, so the layout must use those classes or subclasses.
        target.expandableView =Utils.findRequiredViewAsType(source, R.id.expandable_view, "field 'expandableView'", ExpandableView.class);
        target.rbSearchAll =Utils.findRequiredViewAsType(source, R.id.rb_search_all, "field 'rbSearchAll'", RadioButton.class);
        target.rbSearchAsk =Utils.findRequiredViewAsType(source, R.id.rb_search_ask, "field 'rbSearchAsk'", RadioButton.class);
        target.rbSearchService =Utils.findRequiredViewAsType(source, R.id.rb_search_service, "field 'rbSearchService'", RadioButton.class);
        target.rbSearchDoctor =Utils.findRequiredViewAsType(source, R.id.rb_search_doctor, "field 'rbSearchDoctor'", RadioButton.class);
        target.rbSearchHospital =Utils.findRequiredViewAsType(source, R.id.rb_search_hospital, "field 'rbSearchHospital'", RadioButton.class);
        target.llSearchLayoutAllV4 =Utils.findRequiredViewAsType(source, R.id.ll_search_layout_all_v4, "field 'llSearchLayoutAllV4'", LinearLayout.class);
        target.llHotSearchTitle =Utils.findRequiredViewAsType(source, R.id.ll_hot_search_title, "field 'llHotSearchTitle'", LinearLayout.class);
        target.gdvHotSearchV4 =Utils.findRequiredViewAsType(source, R.id.gdv_hot_search_v4, "field 'gdvHotSearchV4'", MyGridView.class);
        target.tvClearHistorySearchV4 =Utils.findRequiredViewAsType(source, R.id.tv_clear_history_search_v4, "field 'tvClearHistorySearchV4'", TextView.class);
        target.scrollViewAll =Utils.findRequiredViewAsType(source, R.id.scroll_view_all, "field 'scrollViewAll'", ScrollView.class);
        target.hsSearchScrollTags =Utils.findRequiredViewAsType(source, R.id.hs_search_scroll_tags, "field 'hsSearchScrollTags'", HorizontalScrollView.class);
        target.llSearchScrollTags =Utils.findRequiredViewAsType(source, R.id.ll_search_scroll_tags, "field 'llSearchScrollTags'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so the fields can be cleared after the member is nulled; a
        // second unbind finds null and throws.
        KawsSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field bound in the constructor, in the same order, so the activity keeps no
        // reference to the views after unbind. A field added to the constructor needs a matching
        // line here.
        target.edtFindSearch = null;
        target.icPersonalCustomClearEdt = null;
        target.llSearchInput = null;
        target.btnPersonalCustomCancel = null;
        target.layoutPersonalCustomSearch = null;
        target.rgSearchSix = null;
        target.llLines = null;
        target.llSearchTags = null;
        target.viewLine = null;
        target.expandableView = null;
        target.rbSearchAll = null;
        target.rbSearchAsk = null;
        target.rbSearchService = null;
        target.rbSearchDoctor = null;
        target.rbSearchHospital = null;
        target.llSearchLayoutAllV4 = null;
        target.llHotSearchTitle = null;
        target.gdvHotSearchV4 = null;
        target.tvClearHistorySearchV4 = null;
        target.scrollViewAll = null;
        target.hsSearchScrollTags = null;
        target.llSearchScrollTags = null;
    }
}
