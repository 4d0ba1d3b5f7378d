/*
 * Connects a KawsTelephoneConsultFragment to the views of its inflated layout. The constructor
 * looks up fourteen views by id under the given root and stores each in a field of the fragment,
 * and unbind later clears those fields. The two calls must happen in that order, and unbind may
 * run only once per binding.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;

/**
 * Implements ButterKnife's Unbinder, so whoever creates the binding can keep it and release the
 * views when the fragment's view goes away.
 */
public class KawsTelephoneConsultFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    private KawsTelephoneConsultFragment target;

    /**
     * Must run on the UI thread. Each lookup searches source for the id and casts the view to the
     * given class. If the view is missing or of another type, ButterKnife throws with the quoted
     * field description in the message, so a layout lacking any of these ids fails here rather
     * than later with a null field.
     */
    @UiThread
    public KawsTelephoneConsultFragment_ViewBinding(KawsTelephoneConsultFragment target, View source) {
        this.target = target;

        target.tv_instant_consult = Utils.findRequiredViewAsType(source, R.id.tv_instant_consult, "field 'tv_instant_consult'", TextView.class);
        target.tv_record_name = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tv_record_name'", TextView.class);
        target.ll_new_record = Utils.findRequiredViewAsType(source, R.id.ll_new_record, "field 'll_new_record'", LinearLayout.class);
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.et_hold_name = Utils.findRequiredViewAsType(source, R.id.et_hold_name, "field 'et_hold_name'", EditText.class);
        target.et_hold_phone = Utils.findRequiredViewAsType(source, R.id.et_hold_phone, "field 'et_hold_phone'", EditText.class);
        target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
        target.order_edit_verify = Utils.findRequiredViewAsType(source, R.id.order_edit_verify, "field 'order_edit_verify'", EditText.class);
        target.register_bt_obtain = Utils.findRequiredViewAsType(source, R.id.register_bt_obtain, "field 'register_bt_obtain'", Button.class);
        target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
        // NineBox is a project view type; the lookup only checks that the view found under this id
        // is a NineBox.
        target.grid_footer_albumGrid = Utils.findRequiredViewAsType(source, R.id.grid_footer_albumGrid, "field 'grid_footer_albumGrid'", NineBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsTelephoneConsultFragment target = this.target;
        // Reading and clearing target before the fields makes a repeated unbind throw instead of
        // silently nulling nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to these views, so the old view tree
        // is not held once it is torn down. Any later read of these fields returns null.
        target.tv_instant_consult = null;
        target.tv_record_name = null;
        target.ll_new_record = null;
        target.edit_name = null;
        target.rg_sex = null;
        target.tv_age = null;
        target.tv_state = null;
        target.et_hold_name = null;
        target.et_hold_phone = null;
        target.edit_title = null;
        target.order_edit_verify = null;
        target.register_bt_obtain = null;
        target.ll_code = null;
        target.grid_footer_albumGrid = null;
    }
}
