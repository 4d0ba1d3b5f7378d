/*
 * Butter Knife view binding for ButlerEvaluateActivity. The constructor finds seven views by id in
 * the source view and writes them into the activity's fields; submitButton is not among them.
 * unbind clears those fields and its own target, and a second call throws.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 *
 * 管家-评价
 */

public class ButlerEvaluateActivity_ViewBinding implements Unbinder {
    private ButlerEvaluateActivity target;

    @UiThread
    public ButlerEvaluateActivity_ViewBinding(ButlerEvaluateActivity target) {
        // With no explicit source view, the window's decor view is searched, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ButlerEvaluateActivity_ViewBinding(ButlerEvaluateActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.tvEvaGood = Utils.findRequiredViewAsType(source, R.id.tv_eva_good, "field 'tvEvaGood'", TextView.class);
        target.tvEvaMiddle = Utils.findRequiredViewAsType(source, R.id.tv_eva_middle, "field 'tvEvaMiddle'", TextView.class);
        target.tvEvaBad = Utils.findRequiredViewAsType(source, R.id.tv_eva_bad, "field 'tvEvaBad'", TextView.class);
        target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
        target.etButlerEvaluate = Utils.findRequiredViewAsType(source, R.id.et_butler_evaluate, "field 'etButlerEvaluate'", EditText.class);
        target.llButlerEvaluateStart = Utils.findRequiredViewAsType(source, R.id.ll_butler_evaluate_start, "field 'llButlerEvaluateStart'", LinearLayout.class);
        target.llButlerEvaluateOver = Utils.findRequiredViewAsType(source, R.id.ll_butler_evaluate_over, "field 'llButlerEvaluateOver'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ButlerEvaluateActivity target = this.target;
        // The cleared target is the guard: a second unbind finds null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are set to null so the activity no longer holds these views after
        // unbinding.
        target.tvEvaGood = null;
        target.tvEvaMiddle = null;
        target.tvEvaBad = null;
        target.llEvaluate = null;
        target.etButlerEvaluate = null;
        target.llButlerEvaluateStart = null;
        target.llButlerEvaluateOver = null;
    }
}
