/*
 * onProgress passes its value straight through as scrollY and onStart is ignored, so subclasses
 * implement only onScrollChanged.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

/**
 * A scroll listener in the form the custom pages write it: onScrollChanged(scrollY). It is a
 * ProgressCallback, so the scroll views that report progress can take it.
 */
public abstract class ScrollChangedListener implements ProgressCallback {

    public abstract void onScrollChanged(int scrollY);

    @Override
    public void onProgress(int progress) {
        onScrollChanged(progress);
    }

    @Override
    public void onStart() {
    }
}
