/*
 * Shows a fixed nursing-service request toast using the given view's context, and does nothing
 * else.
 */
package com.tallevo.cancerprevention_anticancer.helpers;

import android.view.View;

import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;

public class NursingServiceRequester {

    public void showNursingRequestToast(final View view) {
        ToastUtils.showToast(view.getContext(), "请求护工服务", 2000, 3);
    }
}
