/*
 * Lists diagnostic interpretations with a single layout. Each holder binds its
 * DiagnosticInterpretationBean to the data-binding layout and sets a tap that opens the finished
 * interpretation through JumpRouter. Taps on entries that are not done, or that have no id, do
 * nothing.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.DiagnosticInterpretationItemBinding;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Function:DiagnosticInterpretationAdapter
 */

public class DiagnosticInterpretationAdapter extends BaseListAdapter<DiagnosticInterpretationBean>{
    @Override
    protected ItemHolder<DiagnosticInterpretationBean> createHolder(ViewGroup parent, int viewType) {
        return new DiagnosticInterpretationHolder(parent.getContext(),
                R.layout.v4_item_diagnostic_interpretation);
    }

    class DiagnosticInterpretationHolder extends BindingItemHolder {
        public DiagnosticInterpretationHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindDiagnostic((DiagnosticInterpretationBean) item, position);
        }

        public void bindDiagnostic(final DiagnosticInterpretationBean interpretation, final int position) {
            // A null item gets neither data nor a click listener.
            if (interpretation != null) {
                ((DiagnosticInterpretationItemBinding)binding).setInterpretation(interpretation);
                ((DiagnosticInterpretationItemBinding)binding).getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Only the state string done counts as finished, and an empty or other
                        // state ignores the tap. The id becomes the jump's item pk, and the source
                        // tag and jump type 647 are passed as they stand.
                        if (!TextUtils.isEmpty(interpretation.getState()) && interpretation.getState().equals("done")) {
                            String id = interpretation.getId();
                            if (!TextUtils.isEmpty(id)) {
                                JumpItemBean jumpBean = new JumpItemBean();
                                jumpBean.setItem_pk(id);
                                JumpRouter.jumpToItem(v.getContext(), jumpBean,
                                        "JUMP_FROM_KAWS_KAWS_DIAGNOSTIC_INTERPRETATION_ACTIVITY", 647);
                            }
                        }
                    }
                });
            }
        }
    }
}
