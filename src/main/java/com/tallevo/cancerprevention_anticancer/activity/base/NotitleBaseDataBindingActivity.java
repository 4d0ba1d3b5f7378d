/*
 * Builds activities with no title bar whose content view is a data-binding inflation of
 * getLayoutId2, and keeps the binding until onDestroy unbinds it.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * 不带actionBar的dataBinding
 */

public abstract class NotitleBaseDataBindingActivity<E extends ViewDataBinding> extends AppBaseActivity {

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId2();


    E binding;


    @Override
    public boolean hasContentView() {
        return false;
    }

    @Override
    public View createContentView() {
        // Inflated with no parent and not attached; its root is handed back to the base class as
        // the content view.
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId2(), null, false);
        return binding.getRoot();
    }


    @Override
    public View createTitleBar() {
        // Returning null leaves the screen without a title bar.
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onRefreshUi(View view) {

    }

    @Override
    public void loadNetData() {

    }

    @Override
    protected void onDestroy() {
        // Relies on createContentView having set binding; unbinding happens before
        // super.onDestroy.
        binding.unbind();
        super.onDestroy();
    }

}
