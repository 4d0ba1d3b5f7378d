/*
 * Gives fragments a data-binding content view inflated from getLayoutId with the activity captured
 * in onAttach, and starts loadNetData once the host activity is created. onDestroy unbinds the
 * binding and drops the activity reference.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

/**
 * 加载fragment的dataBinding基类
 */
public abstract class NotitleBaseDataBindingFragment<E extends ViewDataBinding> extends AppBaseFragment {

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    protected E binding;
    protected Activity activity;

    public E getBinding() {
        return binding;
    }

    @Override
    public View createContentView() {
        // Uses the activity saved in onAttach, so this must run after the fragment is attached to
        // an Activity context; otherwise activity is null.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), getLayoutId(), null, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // binding is null if createContentView never ran.
        if (binding != null) {
            binding.unbind();
        }
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Network loading starts only once the host activity exists, each time onActivityCreated
        // is called.
        loadNetData();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; for any other context, activity keeps its previous
        // value.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
