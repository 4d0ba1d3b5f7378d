/*
 * Shows the paged messages for one doctor and one medical record, both taken from the launching
 * intent. It also lets the user write a message, open a title-bar menu, view the doctor's details
 * or delete the thread. onCreate binds the views, reads the extras, wires the clicks and requests
 * the first page, then subscribes to two RxBus event codes. loadMessages sends the inherited page
 * counter and the API page size. Its observer replaces the adapter contents on page 1 and appends
 * on later pages. A successful delete, or a RESULT_OK return from the detail screen, puts the list
 * back into its refreshing state.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsMyFollowMessageAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.FollowPatientMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.MessageMenuPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//我的随访留言列表界面
public class KawsMyFollowMessageActivity extends ListAutoLoadActivity {

    /**
     * Request code for the message-detail screen; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE = 101;
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;
    @BindView(R.id.image_use_v3_title_bar)
    ImageView imageUseV3TitleBar;
    @BindView(R.id.rl_follow_leave_message)
    RelativeLayout rlFollowLeaveMessage;
    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;
    private KawsMyFollowMessageAdapter adapter;
    /**
     * Holds -1 when the "doctorId" extra is absent, and that value is still sent to the API as is.
     */
    private int doctorId;
    private String medicalRecordId;
    private String doctorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaws_activity_my_follow_message);
        // The one-argument bind looks views up in the window, so it has to follow setContentView.
        ButterKnife.bind(this);
        imageUseV3TitleBar.setVisibility(View.VISIBLE);
        // Must run before requestData, because loadMessages sends the doctorId and medicalRecordId
        // read there.
        initListView();
        bindListeners();
        requestData();

        subscribeDoctorClick();
        subscribeDelete();
    }

    private void initListView() {
        if (getIntent() != null) {
            doctorName = getIntent().getStringExtra("doctorName");
        }
        if (getIntent() != null) {
            doctorId = getIntent().getIntExtra("doctorId", -1);
            medicalRecordId = getIntent().getStringExtra("medicalRecordId");
        }
        // A missing doctorId or medicalRecordId is only reported through RxThrowable. Setup and
        // the first request still go ahead.
        if (doctorId == -1) {
            RxThrowable.showThrowable("doctorId must not be null ,please see KawsMyFollowMessageActivity!");
        }
        if (TextUtils.isEmpty(medicalRecordId)) {
            RxThrowable.showThrowable("medicalRecordId must not be null ,please see KawsMyFollowMessageActivity!");
        }
        // A null or empty doctorName falls back to the fixed title text.
        if (TextUtils.isEmpty(doctorName)) {
            txtTitleV3TitleBar.setText("留言详情");
        } else {
            txtTitleV3TitleBar.setText(doctorName);
        }
    }

    @Override
    protected void requestData() {
        loadMessages();
    }

    // 点击事件监听
    private void bindListeners() {
        ibtBackV3TitleBar.setOnClickListener(clickListener);
        rlFollowLeaveMessage.setOnClickListener(clickListener);
        imageUseV3TitleBar.setOnClickListener(clickListener);
    }

    /**
     * The user key is read from UserDataManager on each request, together with the current page
     * and the page size.
     */
    private void loadMessages() {
        addSubscription(
                ApiManager.getInstance().getCachedV4Api()
                        .getPatientMessages(ApiManager.getInstance().buildSignature("GET"),
                                new UserDataManager(this).getUserKey(), doctorId, medicalRecordId, page, ApiManager.getInstance().getPageSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<FollowPatientMessageBean>>() {

                            @Override
                            public void onCompleted() {
                                // Both the success and failure paths end in onLoadFinished, so the
                                // inherited loading state is always released.
                                onLoadFinished();
                            }

                            @Override
                            public void onError(Throwable e) {
                                onLoadFinished();
                                RxThrowable.showThrowable(e);
                            }

                            @Override
                            public void onNext(List<FollowPatientMessageBean> beans) {
                                handleResult(beans);
                            }

                            private void handleResult(List<FollowPatientMessageBean> beans) {
                                if (beans != null) {
                                    // setNoMoreData receives the number of items this page
                                    // returned; it is skipped when the list is null.
                                    setNoMoreData(beans.size());
                                }
                                // Page 1 replaces the contents, creating the adapter on first use.
                                // A later page appends, or calls showNoMoreData when it comes back
                                // empty.
                                if (page == 1) {
                                    if (adapter == null) {
                                        adapter = new KawsMyFollowMessageAdapter(KawsMyFollowMessageActivity.this);
                                        adapter.addAll(beans);
                                        ptrSquare.setAdapter(adapter);
                                    } else {
                                        adapter.clear();
                                        adapter.addAll(beans);
                                    }
                                } else {
                                    // A null later page neither adds rows nor shows the
                                    // no-more-data state.
                                    if (beans != null) {
                                        if (beans.size() == 0) {
                                            showNoMoreData();
                                        } else {
                                            adapter.addAll(beans);
                                        }
                                    }
                                }
                                // Runs after either branch to redraw the list, then ends the pull
                                // animation.
                                adapter.notifyDataSetChanged();
                                ptrSquare.onRefreshComplete();
                            }
                        }));
    }

    /**
     * 收到事件后打开医生详情页
     */
    private void subscribeDoctorClick() {
        addSubscription(
                RxBus.getInstance().observeWithCode(110, UserProfile.class)
                        .subscribe(new Action1<UserProfile>() {
                            @Override
                            public void call(UserProfile userProfile) {
                                handleEvent(userProfile);
                            }

                            private void handleEvent(UserProfile profile) {
                                Intent intent = new Intent(KawsMyFollowMessageActivity.this, DoctorDetailActivity.class);
                                // The key here is "doctorID", spelled differently from the
                                // "doctorId" extra this class reads and sends.
                                intent.putExtra("doctorID", doctorId);
                                startActivity(intent);
                            }
                        }));
    }

    /**
     * 收到删除事件后删除留言
     */
    private void subscribeDelete() {
        addSubscription(
                RxBus.getInstance().observeWithCode(111, UserProfile.class)
                        .subscribe(new Action1<UserProfile>() {
                            @Override
                            public void call(UserProfile userProfile) {
                                handleEvent(userProfile);
                            }

                            private void handleEvent(UserProfile profile) {
                                deleteMessage();
                            }
                        }));
    }

    //删除指定的留言列表
    private void deleteMessage() {
        // Deletes by user key, doctorId and medicalRecordId, signed for DELETE. Errors are only
        // shown, and completion does nothing.
        addSubscription(
                ApiManager.getInstance().getCachedV4Api()
                        .deletePatientMessages(ApiManager.getInstance().buildSignature("DELETE"),
                                new UserDataManager(this).getUserKey(), doctorId, medicalRecordId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ErrorBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                RxThrowable.showThrowable(e);
                            }

                            @Override
                            public void onNext(ErrorBean errorBean) {
                                handleResult(errorBean);
                            }

                            private void handleResult(ErrorBean bean) {
                                // The returned ErrorBean is not inspected, so any onNext is
                                // treated as success and sets the list refreshing.
                                ptrSquare.setRefreshing(true);
                            }
                        }));
    }

    /**
     * 点击事件监听
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar:
                    finish();
                    break;
                case R.id.rl_follow_leave_message:
                    Intent intent = new Intent(KawsMyFollowMessageActivity.this, KawsMyFollowMessageDetailActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    intent.putExtra("medicalRecordId", medicalRecordId);
                    // Started for a result so that onActivityResult can refresh the list when the
                    // detail screen returns RESULT_OK.
                    startActivityForResult(intent, REQUEST_CODE);
                    break;
                case R.id.image_use_v3_title_bar:
                    //留言菜单的popup
                    MessageMenuPopup messageMenuPopup = new MessageMenuPopup(KawsMyFollowMessageActivity.this, null, null, null, 0);
                    ImageView titleMenu = imageUseV3TitleBar;
                    // Offsets are converted from dp so the popup sits 110 dp left of and 10 dp
                    // above the anchor's normal drop-down spot at any screen density.
                    int startX = -DensityUtils.dpToPx(KawsMyFollowMessageActivity.this, 110f);
                    int startY = -DensityUtils.dpToPx(KawsMyFollowMessageActivity.this, 10f);
                    // Both branches show the popup under the title menu icon with the same
                    // offsets; the PopupWindow branch passes it through VdsAgent.showAsDropDown.
                    if (messageMenuPopup instanceof PopupWindow) {
                        VdsAgent.showAsDropDown((PopupWindow) messageMenuPopup, titleMenu, startX, startY);
                    } else {
                        messageMenuPopup.showAsDropDown(titleMenu, startX, startY);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE with RESULT_OK refreshes the list; a cancel or any other request code
        // leaves it unchanged.
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    ptrSquare.setRefreshing(true);
                }
                break;
        }
    }

}
