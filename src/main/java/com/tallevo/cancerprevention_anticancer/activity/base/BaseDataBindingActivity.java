/*
 * Builds an activity's title bar and content from two data-binding layouts, inflated when the base
 * class asks for each view. Subclasses name the content layout and wire the title-bar views, and
 * may replace the default title-bar layout.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.R;

public abstract class BaseDataBindingActivity<TV extends ViewDataBinding,SV extends ViewDataBinding> extends AppBaseActivity {
    protected TV titleBarBinding;
    protected SV contentBinding;

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // Inflated without a parent. bindTitleBarViews runs only after the binding exists, so
        // subclasses can use titleBarBinding there.
        titleBarBinding = DataBindingUtil.inflate(getLayoutInflater(), getTitleBarLayoutId(), null, false);
        bindTitleBarViews();
        return titleBarBinding.getRoot();
    }

    @Override
    public View createContentView() {
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentLayoutId(), null, false);
        return contentBinding.getRoot();
    }

    protected int getTitleBarLayoutId() {
        return R.layout.v3_tittle_bar;
    }

    @Override
    public void initViews() {
        loadNetData();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a create method that never ran. Both bindings are released before
        // the superclass teardown.
        if(contentBinding != null){
            contentBinding.unbind();
        }
        if(titleBarBinding != null){
            titleBarBinding.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getContentLayoutId();

    protected abstract void bindTitleBarViews();
}
