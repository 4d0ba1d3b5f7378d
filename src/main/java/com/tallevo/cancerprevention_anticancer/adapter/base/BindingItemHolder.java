/*
 * Item holder that inflates a data-binding layout from a resource id, without a parent, and uses
 * the binding's root as the row view. Subclasses fill in values in bindData, and bind then runs
 * the pending bindings at once, so the row is up to date when getView returns it.
 */
package com.tallevo.cancerprevention_anticancer.adapter.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BindingItemHolder<T, DB extends ViewDataBinding> implements ItemHolder<T> {
    protected DB binding;

    public BindingItemHolder(Context context, int res) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), res, null, false);
    }

    @Override
    public void bind(T item, int position) {
        // bindData runs first, then binding.executePendingBindings(), on every bind.
        bindData(item, position);
        binding.executePendingBindings();
    }

    public abstract void bindData(T item, int position);

    @Override
    public View getItemView() {
        return binding.getRoot();
    }
}
