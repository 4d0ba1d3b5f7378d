/*
 * Shows the messages of one butler folder as a paged list. launch stores a folder id and a title
 * in the intent, bindTitleBarViews puts the title in the bar, and loadData asks the V4 API for the
 * inherited page number of that folder. The request runs on the IO scheduler and its results
 * arrive on the main thread. A failure on page 1 replaces the screen with an error state, while a
 * failure on a later page keeps the rows already shown.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管家-文件夹消息
 */
public class BulterFolderActivity extends KawsPersonalTailorActivity {
    /**
     * 标题栏标题intent标记
     */
    public static final String FOLDER_TITLE_EXTRA = "folder_title";
    /**
     * 标记文件夹id
     */
    private static final String FOLDER_ID_EXTRA = "FOLDER_ID";

    @Override
    protected void bindTitleBarViews() {
        TitleBarV3Binding titleBar = (TitleBarV3Binding) titleBarBinding;
        // The title is whatever launch put under FOLDER_TITLE_EXTRA; if the activity is started
        // some other way it is null.
        titleBar.tvTitle.setText(getIntent().getStringExtra(FOLDER_TITLE_EXTRA));
    }

    @Override
    protected void loadData() {
        // The request is built from a GET signature, the stored user key, the current page and the
        // folder id from the intent.
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getVipMessages(ApiManager.getInstance().buildSignature("GET"),
                        new UserDataManager(this).getUserKey(), page,
                        getIntent().getStringExtra(FOLDER_ID_EXTRA))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onNext(Object observable) {
                        // onNext casts its value, so it relies on getVipMessages emitting a
                        // BulterMessageBean; any other type throws ClassCastException.
                        handleMessages((BulterMessageBean) observable);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If page 1 fails, nothing has been shown yet, so the whole screen
                        // switches to the error state. If a later page fails, the pull refresh
                        // only stops and a load error appears.
                        if (page == 1) {
                            showErrorState();
                            RxThrowable.showThrowable(e);
                        } else {
                            refreshList.onRefreshComplete();
                            showLoadError();
                        }
                    }

                    /**
                     * 写入数据列表
                     *
                     * @param bean 消息列表
                     */
                    public void handleMessages(BulterMessageBean bean) {
                        showSuccessState();
                        showList(bean.getMessages());
                    }
                }));
    }

    public static void launch(Context context, String folderId, String folderTitle) {
        Intent intent = new Intent(context, BulterFolderActivity.class);
        // FOLDER_ID_EXTRA is private, so launch is the only place in this code that sets the
        // folder id that loadData reads.
        intent.putExtra(FOLDER_ID_EXTRA, folderId);
        intent.putExtra(FOLDER_TITLE_EXTRA, folderTitle);
        context.startActivity(intent);
    }
}
