/*
 * Abstract holder that builds an item view from a layout and then fills it with one value of type
 * T.
 */
package com.tallevo.cancerprevention_anticancer.adapter2;

import android.view.View;

public abstract class ItemHolder<T> {

    public abstract View createView(int layoutId);

    public abstract void bindData(T data);

}
