package com.tallevo.cancerprevention_anticancer.update.download.net;

/**
 * Progress of one download started through DownloadManager. Called on the main thread.
 */
public interface DownloadListener {

    /** percent runs from 0 to 100; current and total are in bytes (total is -1 when unknown). */
    void onProgress(float percent, int current, int total);

    void onError(String errorMsg);

    void onFinish();
}
