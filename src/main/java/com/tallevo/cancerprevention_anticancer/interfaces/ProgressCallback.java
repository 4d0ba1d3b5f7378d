/*
 * Declares two void callbacks: one takes an integer progress value, the other takes no arguments.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface ProgressCallback {
    /**
     * 进度回调
     */
    void onProgress(int progress);

    /**
     * 开始执行的回调
     */
    void onStart();
}
