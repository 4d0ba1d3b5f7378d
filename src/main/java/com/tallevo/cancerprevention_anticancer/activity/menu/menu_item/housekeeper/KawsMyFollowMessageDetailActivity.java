/*
 * Lets the user write a message for the doctor named in the launching intent, with text and up to
 * nine pictures, and post it to the server. onCreate binds the views, reads the doctor and medical
 * record ids, sets up the title bar and wires the listeners. The Send button checks the network
 * and the upload state, copies the text into messageContent and passes the picture ids to
 * sendMessage. sendMessage builds a PatientMessageBean and posts it on an IO thread, and a
 * successful post returns RESULT_OK and closes the screen. Both the cancel button and the Back key
 * ask for confirmation whenever text or pictures are present.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telrovan.FriendSearchWatcher;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsMyFollowMessageDetailActivity extends BaseActivity {

    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;
    @BindView(R.id.ibt_cancer_v3_title_bar)
    ImageButton ibtCancerV3TitleBar;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;
    @BindView(R.id.btn_use_v3_title_bar)
    Button btnUseV3TitleBar;
    @BindView(R.id.et_message_body)
    EditText etMessageBody;
    @BindView(R.id.nine_box_message)
    NineBox nineBoxMessage;
    /**
     * Read from the launching intent: -1 when the "doctorId" extra is absent, and medicalRecordId
     * stays null when its extra is missing.
     */
    private int doctorId;
    private String medicalRecordId;
    /**
     * Filled from the text box only when Send is pressed, so sendMessage sees the text as it was
     * at that click.
     */
    private String messageContent;
    private PatientMessageBean patientMessage;
    /**
     * Kept as a field because onActivityResult forwards results to it.
     */
    private FriendSearchWatcher inputHelper;

    /**
     * One debounced listener serves both title bar buttons and the picture grid; a view with any
     * other id falls to the default branch and does nothing.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View view) {
            switch (view.getId()) {
                case R.id.ibt_cancer_v3_title_bar:
                    // Leaves at once only when nothing would be lost, meaning empty text and no
                    // pictures selected; otherwise the user confirms first.
                    if (TextUtils.isEmpty(etMessageBody.getText().toString())
                            && nineBoxMessage.getSelectedCount() == 0) {
                        exitActivity();
                    } else {
                        showExitDialog();
                    }
                    break;
                case R.id.btn_use_v3_title_bar:
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        // Sending waits until the grid reports every picture uploaded, because the
                        // message carries the ids from getImageIDs rather than the pictures
                        // themselves.
                        if (nineBoxMessage.allUploaded()) {
                            messageContent = etMessageBody.getText().toString();
                            List<Integer> list = nineBoxMessage.getImageIDs();
                            sendMessage(list);
                        } else {
                            showMessage(1, "图片正在上传中，请稍后", KawsMyFollowMessageDetailActivity.this);
                        }
                    } else {
                        showMessage(0, "无法连接服务器,请查看网络", KawsMyFollowMessageDetailActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaws_activity_my_follow_message_detail);
        ButterKnife.bind(this);
        txtTitleV3TitleBar.setText("留言详情");
        readIntentExtras();
        initTitleBar();
        bindListeners();
    }

    private void readIntentExtras() {
        // With no intent, doctorId keeps its default of 0 and medicalRecordId stays null.
        if (getIntent() != null) {
            doctorId = getIntent().getIntExtra("doctorId", -1);
            medicalRecordId = getIntent().getStringExtra("medicalRecordId");
        }
    }

    private void initTitleBar() {
        // The title bar shows the cancel button in place of back, and turns the action button into
        // a transparent Send label in the theme color.
        ibtBackV3TitleBar.setVisibility(View.GONE);
        ibtCancerV3TitleBar.setVisibility(View.VISIBLE);
        btnUseV3TitleBar.setVisibility(View.VISIBLE);
        btnUseV3TitleBar.setText("发送");
        btnUseV3TitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        btnUseV3TitleBar.setTextColor(getResources().getColor(R.color.theme));

        nineBoxMessage.setMaxPicNum(9);
    }

    private void bindListeners() {
        ibtCancerV3TitleBar.setOnClickListener(clickListener);
        btnUseV3TitleBar.setOnClickListener(clickListener);
        nineBoxMessage.setOnClickListener(clickListener);

        // Tapping the grid's add cell opens the picture picker, and its result comes back through
        // onActivityResult.
        nineBoxMessage.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                PicturePicker.launchPicker(KawsMyFollowMessageDetailActivity.this, nineBoxMessage);
            }
        });

        etMessageBody.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_message_body:
                        // Stops the scrolling parent from taking the gesture while the finger is
                        // on the text box, so long text can scroll inside the box; the hold is
                        // released on ACTION_UP. Returning false leaves normal touch handling,
                        // such as placing the cursor, to the EditText.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });

        inputHelper = new FriendSearchWatcher(etMessageBody, new FriendSearchWatcher.ContactPickListener() {
            @Override
            public void onContactPicked(String atName, EditText mInput) {
                // A picked name is appended with a trailing space and the cursor moves to the end,
                // so typing continues after the mention.
                mInput.append(atName + " ");
                mInput.setSelection(mInput.length());
            }
        });
        inputHelper.bindActivity(this);
    }

    /**
     * Only the confirm button is wired here; it closes the dialog and the screen, and the draft is
     * discarded.
     */
    private void showExitDialog() {
        final AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.getTitle().setText("确认退出？");
        dialog.getContent().setText("确认退出吗？退出后留言内容将不会保存");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                finish();
            }
        });
    }

    private void sendMessage(List<Integer> list) {
        // Only the text is checked, so pictures alone do not make a message sendable.
        if (StringUtils2.isEmpty(messageContent)) {
            showMessage(1, "不能发送空白内容", KawsMyFollowMessageDetailActivity.this);
        }else{
            patientMessage = new PatientMessageBean();
            patientMessage.setDoctor_id(doctorId);
            UserDataManager userDataManager = new UserDataManager(this);
            patientMessage.setUserkey(userDataManager.getUserKey());
            patientMessage.setMedical_record_id(medicalRecordId);
            patientMessage.setContent(messageContent);
            patientMessage.setImage_ids(list);
            // Progress is shown before subscribing and hidden on success, on completion or on
            // error.
            showProgress();
            // The request runs on an IO thread and its results arrive on the main thread, where
            // the views and finish() can be used; addSubscription registers it with the base
            // activity.
            addSubscription(ApiManager.getInstance()
                    .getCachedV4Api()
                    .postPatientMessage(ApiManager.getInstance()
                            .buildSignature("POST"), patientMessage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void handleSuccess(ErrorBean errorBean) {
                            hideProgress();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The raw Observer receives Object, so each item is cast to ErrorBean;
                            // any item that arrives finishes the screen with RESULT_OK.
                            handleSuccess((ErrorBean) o);
                        }

                        @Override
                        public void onCompleted() {
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            // Error display is left to RxThrowable, and the screen stays open so
                            // the draft can be sent again.
                            RxThrowable.showThrowable(e);
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every OK result goes both to the picture picker and to the mention helper with the same
        // request code; results that are not OK reach only the superclass.
        if (resultCode == RESULT_OK) {
            //处理选择结果
            PicturePicker.handleResult(requestCode, resultCode, data, nineBoxMessage);

            //实时处理at
            inputHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back behaves like the cancel button: it uses default handling when the draft is
                // empty, and otherwise shows the confirmation and returns true to consume the key.
                if (TextUtils.isEmpty(etMessageBody.getText().toString())
                        && nineBoxMessage.getSelectedCount() == 0) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    showExitDialog();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
