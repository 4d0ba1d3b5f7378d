/*
 * Shows a list of tip strings. When the adapter is built as clickable, tapping a tip posts its
 * position on RxBus under an event code chosen by the adapter's key, so a type list and a sort
 * list report their picks separately.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TipAdapter extends BaseListAdapter<String> {

    /**
     * Public so that callers can pass to the constructor the same strings that bind later compares
     * against.
     */
    public static final String typeKey = "isType";
    public static final String sortKey = "isSort";

    /**
     * Both fields are fixed at construction and shared by every holder, so all rows of one adapter
     * behave alike.
     */
    private boolean clickable = false;
    private String key = null;

    public TipAdapter(boolean clickable, String key) {
        this.clickable = clickable;
        this.key = key;
    }


    @Override
    protected ItemHolder<String> createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the row's root element are not
        // applied.
        View view = View.inflate(parent.getContext(), R.layout.v4_item_index_analysis_tip, null);
        return new TipHolder(view);
    }

    class TipHolder extends ViewItemHolder<String> {

        TextView tipView;

        public TipHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(R.id.tv_tip_info);
        }

        @Override
        public void bind(final String item, final int position) {
            CommonUtil.setTextOrEmpty(item, tipView);
            // Nothing is reset when the adapter is not clickable. This is consistent only because
            // clickable never changes for an adapter, so a recycled row never carries a listener
            // into a non-clickable list.
            if (clickable) {
                tipView.setTextColor(Color.parseColor("#333333"));
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // typeKey posts code 138 and sortKey posts code 139; a null or any other
                        // key posts nothing. The posted position is the one captured at bind.
                        if (typeKey.equals(key)) {
                            RxBus.getInstance().postWithCode(138, position);
                        } else if (sortKey.equals(key)) {
                            RxBus.getInstance().postWithCode(139, position);
                        }
                    }
                });
            }
        }
    }
}
