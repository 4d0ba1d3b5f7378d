/*
 * Lists green-channel items whose rows open the item's detail page through JumpRouter. A row only
 * does this once its item's state is "done" and it has a non-empty id. Each bind replaces the
 * row's click listener, so the captured item always matches what the row shows.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.GreenChannelItemBinding;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GreenChannelAdapter extends BaseListAdapter<GreenChannelBean.ItemsBean> {

    public static final String reportUrl = "https://endpoint.example/v4/vip/green_channel_report";

    @Override
    protected ItemHolder<GreenChannelBean.ItemsBean> createHolder(ViewGroup parent, int viewType) {
        return new GreenChannelHolder(parent.getContext(), R.layout.v4_item_green_channel);
    }

    class GreenChannelHolder extends BindingItemHolder<GreenChannelBean.ItemsBean, GreenChannelItemBinding> {

        public GreenChannelHolder(Context context, int viewType) {
            super(context, viewType);
        }

        @Override
        public void bindData(final GreenChannelBean.ItemsBean item, final int position) {
            binding.setItem(item);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The instrumentation hook runs before any check, so it sees every tap, even
                    // one the state check below then ignores.
                    VdsAgent.onClick(this, v);
                    // isEmpty is checked first so that a null state returns instead of throwing on
                    // equals. Any state other than exactly "done" (case-sensitive) also leaves the
                    // tap without effect.
                    if (TextUtils.isEmpty(item.getState()) || !item.getState().equals("done")) {
                        return;
                    }

                    String id = item.getId();
                    // An empty or null id also ends the tap silently. Otherwise the id becomes the
                    // item_pk of a fresh JumpItemBean, which is handed to the router with a fixed
                    // source tag and code.
                    if (!TextUtils.isEmpty(id)) {
                        JumpItemBean jumpItem = new JumpItemBean();
                        jumpItem.setItem_pk(id);
                        JumpRouter.jumpToItem(v.getContext(), jumpItem, "JUMP_FROM_KAWS_KAWS_GREEN_CHANNEL_ACTIVITY", 646);
                    }
                }
            });
        }
    }
}
