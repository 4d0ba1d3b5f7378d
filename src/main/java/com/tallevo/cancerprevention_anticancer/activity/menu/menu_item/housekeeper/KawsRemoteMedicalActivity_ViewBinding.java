/*
 * Looks up four views of the remote-medical screen by id and stores them in the activity's fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches from the
 * window's decor view, so the layout must already be set on the activity. Each lookup is required
 * and fails if the id is absent or the view has another type. A binding can be unbound only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsRemoteMedicalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks that the bindings were cleared.
     */
    private KawsRemoteMedicalActivity target;

    @UiThread
    public KawsRemoteMedicalActivity_ViewBinding(KawsRemoteMedicalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsRemoteMedicalActivity_ViewBinding(KawsRemoteMedicalActivity target, View source) {
        this.target = target;
        target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
        target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
        target.rlDoctorOnlineSearch = Utils.findRequiredViewAsType(source, R.id.rl_doctor_online_search, "field 'rlDoctorOnlineSearch'", RelativeLayout.class);
        target.imgDoctorNoFond =  Utils.findRequiredViewAsType(source, R.id.img_doctor_no_fond, "field 'imgDoctorNoFond'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsRemoteMedicalActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibtBackV3TitleBar = null;
        target.txtTitleV3TitleBar = null;
        target.rlDoctorOnlineSearch = null;
        target.imgDoctorNoFond = null;
    }
}
