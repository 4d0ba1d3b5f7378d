package com.tallevo.cancerprevention_anticancer.rx;

import android.content.Context;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;

import retrofit.RetrofitError;

/**
 * @描述: 网络请求的错误。由 Retrofit 的 ErrorHandler 生成，带 HTTP 状态码、服务器的错误码和提示
 */
public class RxThrowable extends RuntimeException {

    private static final String TAG = "RxThrowable";

    /**
     * Body of the last HTTP 303 answer (a community post that redirects); its reader clears it.
     */
    public static ErrorBean errorBeanCommunityHttp;

    private int httpCode;
    private int errorCode;
    private String errorMsg;

    public RxThrowable() {
    }

    private RxThrowable(String errorMsg, int httpCode, int errorCode, Throwable cause) {
        super(errorMsg, cause);
        this.errorMsg = errorMsg;
        this.httpCode = httpCode;
        this.errorCode = errorCode;
    }

    /**
     * Reads the status and the server's {"code", "message"} body of a failed request.
     */
    public static Throwable ResolveRetrofitError(Context context, RetrofitError error) {
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            String msg = NetworkUtils.isNetworkAvailable(context) ? "连接服务器失败，请稍后重试" : "无法连接服务器，请检查网络";
            return new RxThrowable(msg, 0, 0, error);
        }
        if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null) {
            int status = error.getResponse().getStatus();
            ErrorBean errorBean = null;
            try {
                errorBean = (ErrorBean) error.getBodyAs(ErrorBean.class);
            } catch (RuntimeException e) {
                // an empty or non-JSON body: only the status is known
                LogUtils.debug(TAG, "error body " + e.getMessage());
            }
            int code = 0;
            String msg = null;
            if (errorBean != null) {
                code = errorBean.getCode();
                if (errorBean.getMessage() != null) {
                    msg = errorBean.getMessage();
                }
                if (status == 303) {
                    errorBeanCommunityHttp = errorBean;
                }
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "服务器错误(" + status + ")";
            }
            return new RxThrowable(msg, status, code, error);
        }
        if (error.getKind() == RetrofitError.Kind.CONVERSION) {
            return new RxThrowable("数据解析错误", 0, 0, error);
        }
        return new RxThrowable(error.getMessage() == null ? "请求失败" : error.getMessage(), 0, 0, error);
    }

    /**
     * Observables get the handler's RxThrowable itself; callbacks get a RetrofitError whose cause
     * it is; a client without the handler gives the bare RetrofitError.
     */
    private static RxThrowable resolve(Throwable e) {
        if (e instanceof RxThrowable) {
            return (RxThrowable) e;
        }
        if (e != null && e.getCause() instanceof RxThrowable) {
            return (RxThrowable) e.getCause();
        }
        if (e instanceof RetrofitError) {
            return (RxThrowable) ResolveRetrofitError(CancerApplication.getContext(), (RetrofitError) e);
        }
        return new RxThrowable(e == null ? null : e.getMessage(), 0, 0, e);
    }

    public static int getErrorCode(Throwable e) {
        return resolve(e).errorCode;
    }

    public static String getErrorMsg(Throwable e) {
        return resolve(e).errorMsg;
    }

    public static int getHttpCode(Throwable e) {
        return resolve(e).httpCode;
    }

    /**
     * Shows the error's message as a failure toast; a null error shows nothing.
     */
    public static void showThrowable(Throwable e) {
        if (e == null) {
            return;
        }
        LogUtils.debug(TAG, e.toString());
        ToastUtils.show(CancerApplication.getContext(), getErrorMsg(e), 2000, 2);
    }

    public static void showThrowable(String message) {
        ToastUtils.show(CancerApplication.getContext(), message, 2000, 2);
    }
}
