/*
 * Binds the eleven views of the consultation success screen into KawsBuyConsultSuccess fields and
 * clears them on unbind. The constructor that takes a source view looks up each id under that root
 * and casts the view to the field's type. unbind nulls the same fields and works only once; a
 * second call throws because target is already null.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.MyProgressBar;

public class KawsBuyConsultSuccess_ViewBinding implements Unbinder {
    private KawsBuyConsultSuccess target;

    /**
     * Searches the whole window through the decor view, which needs the content view to be in
     * place.
     */
    @UiThread
    public KawsBuyConsultSuccess_ViewBinding(KawsBuyConsultSuccess target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * ButterKnife.bind(activity, view) in onRefreshUi reaches this constructor, so lookups are
     * limited to that view; each lookup is required and throws when an id is missing or the view
     * has another class.
     */
    @UiThread
    public KawsBuyConsultSuccess_ViewBinding(KawsBuyConsultSuccess target, View source) {
        this.target = target;

        target.my_progress_bar1 = Utils.findRequiredViewAsType(source, R.id.my_progress_bar1, "field 'my_progress_bar1'", MyProgressBar.class);
        target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
        target.button_finish = Utils.findRequiredViewAsType(source, R.id.button_finish, "field 'button_finish'", Button.class);
        target.button_instant = Utils.findRequiredViewAsType(source, R.id.button_instant, "field 'button_instant'", Button.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        target.ibt_back_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'image_right'", ImageView.class);
        target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // view5 is looked up without a type and kept as a plain View.
        target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsBuyConsultSuccess target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor.
        target.my_progress_bar1 = null;
        target.txt_title_v3_title_bar = null;
        target.button_finish = null;
        target.button_instant = null;
        target.tv_percent = null;
        target.ibt_back_v3_title_bar = null;
        target.tv_title = null;
        target.image_right = null;
        target.tv_describe = null;
        target.ll_bottom = null;
        target.view5 = null;
    }
}
