/*
 * Lists a user's shipping addresses and lets one be picked. Each row shows the receiver, phone and
 * address, a default tag driven by isSelected and a check mark driven by isTempSelected. The row's
 * modify area opens the edit screen with the address attached. Tapping the row moves the temporary
 * selection to that address, reports its id and position to the listener and refreshes the list.
 * setListView has to be called first, since row taps do nothing without a list view, and the tap
 * handler then calls the listener.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallAddShippingAddressActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 收货地址列表
 */
public class ShippingAddressAdapter extends BaseListAdapter<MallShipAddressItemBean> {
    private String userKey;
    private Context context;
    /**
     * Receives the id and then the position of a tapped row.
     */
    private AddressSelectionListener listener;
    private List<MallShipAddressItemBean> addresses;
    /**
     * Used to reach the visible row views so their check marks can be cleared at once on a tap.
     */
    private ListView listView;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int position) {
        // Delegates to createAddressHolder, which inflates the address row layout.
        return createAddressHolder(parent, position);
    }

    public ShippingAddressAdapter(String userKey, Context context) {
        this.userKey = userKey;
        this.context = context;
    }

    protected ViewItemHolder<MallShipAddressItemBean> createAddressHolder(ViewGroup parent, int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_mall_shipping_address, null);
        return new AddressHolder(view);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setListener(AddressSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Called in order on a row tap: onAddressIdSelected with the address id, then
     * onPositionSelected with the adapter position.
     */
    public interface AddressSelectionListener {
        void onAddressIdSelected(String addressId);

        void onPositionSelected(int position);
    }

    public class AddressHolder extends ViewItemHolder<MallShipAddressItemBean> {
        TextView receiverView;
        TextView phoneView;
        TextView addressView;
        RelativeLayout modifyLayout;
        ImageView selectedView;
        TextView defaultView;

        public AddressHolder(View view) {
            super(view);
            receiverView = (TextView) view.findViewById(R.id.tv_receiver);
            phoneView = (TextView) view.findViewById(R.id.tv_telephone);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            modifyLayout = (RelativeLayout) view.findViewById(R.id.rl_modify);
            selectedView = (ImageView) view.findViewById(R.id.img_selected);
            defaultView = (TextView) view.findViewById(R.id.tv_default);
        }

        @Override
        public void bind(final MallShipAddressItemBean bean, final int position) {
            receiverView.setText(bean.getReceiver());
            // The address is province, city and street joined with no separator, so "A", "B" and
            // "C" give "ABC". A missing city is skipped, and without a province the address text
            // is not set.
            if (bean.getProvince() != null) {
                String address = bean.getProvince().getName();
                if (bean.getCity() != null) {
                    address += bean.getCity().getName();
                }
                addressView.setText(address + bean.getAddress());
            }
            phoneView.setText(bean.getPhone_number());

            // isSelected marks the default address with a tag, while isTempSelected below marks
            // the current pick, so the two can differ.
            if (bean.isSelected()) {
                defaultView.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.GONE);
            }

            if (bean.isTempSelected()) {
                selectedView.setSelected(true);
            } else {
                selectedView.setSelected(false);
            }

            // Opens the edit screen. "address_delete" is sent with its own name as the value, and
            // the bean is sent as "address_detail".
            modifyLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    Intent intent = new Intent(context, MallAddShippingAddressActivity.class);
                    intent.putExtra("userkey", userKey);
                    intent.putExtra("address_delete", "address_delete");
                    if (bean != null) {
                        intent.putExtra("address_detail", bean);
                    }
                    context.startActivity(intent);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Without a list view set, the tap does nothing, not even a listener call.
                    if (listView != null) {
                        // 先清除所有条目的选中状态
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setTempSelected(false);
                            if (listView.getChildAt(i) != null) {
                                ImageView selectIconView = (ImageView) listView.getChildAt(i).findViewById(R.id.img_selected);
                                selectIconView.setSelected(false);
                            }
                        }
                        listener.onAddressIdSelected(bean.getId());
                        listener.onPositionSelected(position);
                        // The tapped row's mark is set directly and its item flag is set, so the
                        // following notifyDataSetChanged rebinds every row with only this one
                        // marked.
                        selectedView.setSelected(true);
                        items.get(position).setTempSelected(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
