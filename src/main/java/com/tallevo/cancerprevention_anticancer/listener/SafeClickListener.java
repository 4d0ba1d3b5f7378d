/*
 * DebouncedClickListener decides which taps pass and calls onDebouncedClick, and this class
 * forwards each such tap to onSafeClick unchanged.
 */
package com.tallevo.cancerprevention_anticancer.listener;

import android.view.View;

/**
 * A click listener that drops repeated taps: DebouncedClickListener under the name its older
 * callers use.
 */
public abstract class SafeClickListener extends DebouncedClickListener {

    @Override
    protected void onDebouncedClick(View v) {
        onSafeClick(v);
    }

    protected abstract void onSafeClick(View v);
}
