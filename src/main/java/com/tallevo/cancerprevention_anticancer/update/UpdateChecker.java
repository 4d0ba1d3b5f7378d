/*
 * Asks the server whether a newer version exists and chooses a reaction. The options are a dialog
 * for a download already running, a silent download, or an update or install dialog, built with
 * UpdateDialog and DownloadService. The notifyResult flag decides whether results are shown to the
 * user. When it is false and the network is available, the auto-update preference may start a
 * download without asking. An optional UpdateResultListener hears only the up-to-date result.
 */
package com.tallevo.cancerprevention_anticancer.update;

import android.content.Context;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.CheckUpdateBean;
import com.tallevo.cancerprevention_anticancer.update.download.DownloadManager;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateChecker {

    /**
     * API client taken from HttpUtils once, when the checker is built.
     */
    ApiService httpClient;
    private Context context;
    private UpdateResultListener listener;

    /**
     * Dialogs and toasts are created from this context when the response arrives, so it must still
     * be able to show a Dialog then.
     */
    public UpdateChecker(Context context) {
        this.context = context;
        this.httpClient = HttpUtils.getInstance().getCachedV3Api();
    }

    /**
     * 检查更新
     *
     * @param notifyResult 是否通知结果
     */
    public void checkUpdate(final boolean notifyResult) {
        String userKey = new UserDataManager(context).getUserKey();
        // Only success is handled. A failed request shows nothing, even when notifyResult is true.
        httpClient.checkUpdate(HttpUtils.getInstance().buildSignature("GET"), userKey, "", 0, 0,
                FileUtils.getChannel(context), new Callback<CheckUpdateBean>() {
                    @Override
                    public void success(CheckUpdateBean checkUpdateBean, Response response) {
                        handleResponse(checkUpdateBean, response);
                    }

                    public void handleResponse(CheckUpdateBean result, Response response) {
                        // has_new of 1 takes the update branch and 0 the up-to-date branch. Any
                        // other value causes no action.
                        if (result.getHas_new() == 1) {
                            String downloadUrl = result.getDownload_address();
                            if(!TextUtils.isEmpty(downloadUrl)){
                                // A download already running for this URL is never restarted
                                // automatically. Only a check with notifyResult true shows a
                                // dialog that offers to restart it.
                                boolean isDownloading = DownloadManager.getInstance().isDownloading(downloadUrl);
                                LogUtils.log("isDownloading " + isDownloading);
                                if(isDownloading){
                                    if (notifyResult) {
                                        showDownloadingDialog(context, result.getDownload_address());
                                    }
                                }else{
                                    // isDownloadedVersion also deletes a mismatched or unreadable
                                    // file. Afterward, the download path holds either this exact
                                    // version or no package file.
                                    boolean downloaded = DownloadService.isDownloadedVersion(CancerApplication.getInstance(), result.getVersion());
                                    //判断是否已下载新版本
                                    if(!downloaded){
                                        //非手动检查时按自动更新配置决定是否直接下载
                                        if(!notifyResult && NetworkUtils.isNetworkAvailable(CancerApplication.getInstance())){
                                            // The preference defaults to true. So a background
                                            // check with network and no saved preference downloads
                                            // silently with autoInstall false.
                                            if(SharedPrefs.getBoolean("config", "CONFIG_AUTO_UPDATE", true)){
                                                //直接下载
                                                DownloadService.enqueueDownload(context, result.getDownload_address(), false);
                                            }else{
                                                //提示更新
                                                showUpdateDialog(context, downloaded, result.getText(), result.getDownload_address());
                                            }
                                        }else{
                                            // Reached when notifyResult is true or the network is
                                            // unavailable. The sure button gets tag false, so
                                            // clicking it starts a download with auto-install.
                                            showUpdateDialog(context, downloaded, result.getText(), result.getDownload_address());
                                        }
                                    }else{
                                        //下载完成提示立即安装
                                        showUpdateDialog(context, downloaded, result.getText(), result.getDownload_address());
                                    }
                                }
                            }
                        }else if(result.getHas_new() == 0){
                            // Up-to-date is reported only when notifyResult is true, through both
                            // the listener (always with true) and a toast.
                            if(notifyResult){
                                if(listener != null){
                                    listener.onResult(true, "恭喜您，当前已是最新版本！");
                                }
                                ToastUtils.show(context, "恭喜您，当前已是最新版本！", 2000, 1);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * Tag false makes UpdateDialog's sure button enqueue a fresh auto-install download for
     * downloadUrl.
     */
    private void showDownloadingDialog(Context context, String downloadUrl) {
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.show();
        dialog.getTitleView().setText("正在下载新版本");
        dialog.getContentView().setText("软件正在下载中，点击更新将重新下载");
        dialog.setDownloadUrl(downloadUrl);
        dialog.getSureButton().setText("");
        dialog.getSureButton().setTag(false);
    }

    private void showUpdateDialog(Context context, boolean isDownloaded, String text, String downloadUrl){
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.show();
        dialog.getContentView().setText(text);
        dialog.setDownloadUrl(downloadUrl);
        if(isDownloaded){
            dialog.getSureButton().setText("");
        }else{
            dialog.getSureButton().setText("");
        }
        // UpdateDialog's click handler unboxes this tag, so every dialog must set it. True
        // installs the existing file, and false downloads with auto-install.
        dialog.getSureButton().setTag(isDownloaded);
    }

    /**
     * Read only inside the up-to-date branch. Null means no callback.
     */
    public void setUpdateListener(UpdateResultListener listener){
        this.listener = listener;
    }

    public interface UpdateResultListener{
        public void onResult(boolean notifyResult, String msg);
    }
}
