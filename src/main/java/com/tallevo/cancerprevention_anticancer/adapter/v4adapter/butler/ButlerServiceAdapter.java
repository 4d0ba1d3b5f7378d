/*
 * Shows a list of ButlerServiceBean entries with one layout. createHolder hands off to
 * createServiceHolder, which always inflates the butler service item layout, and each holder
 * passes its bean to the data-binding layout through setButlerService without any click handling.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.content.Context;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerServiceItemBinding;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerServiceBean;

/**
 * Function:StewardServer Adapter
 */
public class ButlerServiceAdapter extends BaseListAdapter<ButlerServiceBean> {

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createServiceHolder(parent, viewType);
    }

    /**
     * Protected so a subclass can return a different holder; viewType is not used here.
     */
    protected BindingItemHolder createServiceHolder(ViewGroup parent, int viewType) {
        return new ButlerServiceHolder(parent.getContext(), R.layout.v4_item_activity_butler_service);
    }

    class ButlerServiceHolder extends BindingItemHolder {
        public ButlerServiceHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindService((ButlerServiceBean) item, position);
        }

        public void bindService(ButlerServiceBean butlerServiceBean, int position) {
            ((ButlerServiceItemBinding)binding).setButlerService(butlerServiceBean);
        }
    }

}
