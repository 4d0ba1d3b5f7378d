/*
 * Shows the user's push-notification switches and keeps them in step with the server. On create it
 * fetches the current settings, sets each checkbox, and copies each value into a matching 0/1 flag
 * field. Change listeners are attached only after that, and each one updates its own flag and then
 * posts all seven flags together. A loading dialog covers each request and is dismissed in both
 * callbacks. Request failures go to the base class's error handling, with a toast if that throws.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PushSettingsBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**消息通知
 */
public class PushSetActivity extends BaseActivity {

    private final String logTag = PushSetActivity.class.getSimpleName();

    /**
     * One box per server setting; toastCheck is bound to the view cb_contribution_notice and
     * carries the toast_on value.
     */
    private CheckBox moodNoteCheck, communityCheck, doctorCommentCheck, applyDoctorCheck, messageCheck, followedCheck, toastCheck;
    private ImageButton backButton;
    private TextView titleView;
    private Bitmap shareBitmap;
    private UserDataManager helper;
    private ApiService apiService;

    /**
     * Each flag is 1 for on and 0 for off and mirrors one checkbox; all start at 1 until a load
     * replaces them.
     */
    private int moodNoteFlag = 1, communityFlag = 1, doctorCommentFlag = 1, applyDoctorFlag = 1, messageFlag = 1, followedFlag = 1, toastFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushset);
        // The order matters: loadPushSettings uses apiService, helper and the checkboxes, so the
        // helpers and views must exist first.
        initHelpers();
        bindViews();
        bindBackButton();
        loadPushSettings();
    }

    private void loadPushSettings() {
        showLoadingDialog();
        // The request is signed for GET and sent with the stored user key; the callback returns on
        // the UI thread, where it touches the views.
        apiService.getNotificationSettings(HttpUtils.getInstance().buildSignature("GET"), helper.getUserKey(), new Callback<PushSettingsBean>() {
            @Override
            public void success(PushSettingsBean pushSettingsBean, Response response) {
                dismissLoadingDialog();
                // Setting the boxes here fires no save, because no change listeners exist yet.
                moodNoteCheck.setChecked(pushSettingsBean.isHas_mood_note_notice());
                communityCheck.setChecked(pushSettingsBean.isHas_community_notice());
                doctorCommentCheck.setChecked(pushSettingsBean.isHas_doctor_comment_notice());
                applyDoctorCheck.setChecked(pushSettingsBean.isHas_apply_doctor_notice());
                messageCheck.setChecked(pushSettingsBean.isHas_message_notice());
                followedCheck.setChecked(pushSettingsBean.isHas_followed_notice());
                toastCheck.setChecked(pushSettingsBean.isToast_on());
                // The flags take the same bean values as the boxes, so a later save sends the
                // server's own state for every box the user has not touched.
                moodNoteFlag = boolToInt(pushSettingsBean.isHas_mood_note_notice());
                communityFlag = boolToInt(pushSettingsBean.isHas_community_notice());
                doctorCommentFlag = boolToInt(pushSettingsBean.isHas_doctor_comment_notice());
                applyDoctorFlag = boolToInt(pushSettingsBean.isHas_apply_doctor_notice());
                messageFlag = boolToInt(pushSettingsBean.isHas_message_notice());
                followedFlag = boolToInt(pushSettingsBean.isHas_followed_notice());
                toastFlag = boolToInt(pushSettingsBean.isToast_on());

                // Listeners are attached only after the boxes hold the loaded state; attaching
                // them earlier would turn each setChecked above into a save request. If the load
                // fails this line is never reached, so toggles are not sent.
                bindCheckListeners();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissLoadingDialog();
                // If handleRetrofitError throws, the catch shows a generic failure toast instead.
                if (retrofitError != null) {
                    try {
                        handleRetrofitError(retrofitError);
                    } catch (Exception e) {
                        showToast("加载数据失败，请重试",2);
                    }
                }
            }
        });
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        });
    }

    private void initHelpers() {
        helper = new UserDataManager(this);
        // Builds the API client from the cached V3 adapter held by the HttpUtils singleton.
        apiService = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText(R.string.message_notification);

        moodNoteCheck = (CheckBox) findViewById(R.id.mood_note_split);
        communityCheck = (CheckBox) findViewById(R.id.anticancer_square_split);
        doctorCommentCheck = (CheckBox) findViewById(R.id.doctor_comment_split);
        applyDoctorCheck = (CheckBox) findViewById(R.id.apply_doctor_split);
        messageCheck = (CheckBox) findViewById(R.id.message_notice_split);
        followedCheck = (CheckBox) findViewById(R.id.followed_notice_split);
        toastCheck = (CheckBox) findViewById(R.id.cb_contribution_notice);
    }

    /**
     * All seven listeners follow one pattern: record the new state as 1 or 0, then save.
     */
    private void bindCheckListeners() {

        moodNoteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // For example, unchecking this box sets moodNoteFlag to 0 and sends one request
                // carrying that 0 with the other six current flags.
                if (isChecked)
                    moodNoteFlag = 1;
                else moodNoteFlag = 0;
                savePushSettings();
            }
        });

        communityCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) communityFlag = 1;
                else communityFlag = 0;
                savePushSettings();
            }
        });

        doctorCommentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) doctorCommentFlag = 1;
                else doctorCommentFlag = 0;
                savePushSettings();
            }
        });

        applyDoctorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) applyDoctorFlag = 1;
                else applyDoctorFlag = 0;
                savePushSettings();
            }
        });

        messageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) messageFlag = 1;
                else messageFlag = 0;
                savePushSettings();
            }
        });

        followedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) followedFlag = 1;
                else followedFlag = 0;
                savePushSettings();
            }
        });

        toastCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) toastFlag = 1;
                else toastFlag = 0;
                savePushSettings();
            }
        });
    }

    /**
     * Sends every flag on each change, so the server always gets the full set rather than only the
     * switch that changed. The ErrorBean returned on success is ignored apart from closing the
     * dialog.
     */
    private void savePushSettings() {
        showLoadingDialog();
        // The flags go in this order, not field order (mood, message, apply-doctor,
        // doctor-comment, community, followed, toast), so any change must be matched against the
        // ApiService method's parameters.
        apiService.updateNotificationSettings(HttpUtils.getInstance().buildSignature("POST"), helper.getUserKey(), moodNoteFlag, messageFlag, applyDoctorFlag, doctorCommentFlag, communityFlag, followedFlag, toastFlag, new Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean errorBean, Response response) {
                dismissLoadingDialog();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissLoadingDialog();
                // Same fallback as the load: a toast is shown only if handleRetrofitError itself
                // throws.
                if (retrofitError != null) {
                    try {
                        handleRetrofitError(retrofitError);
                    } catch (Exception e) {
                        showToast("数据加载失败，请重试",2);
                    }
                }
            }
        });
    }

    /**
     * Maps true to 1 and false to 0, the form the flags and the update request use.
     */
    private int boolToInt(boolean bool) {
        return bool ? 1 : 0;
    }
}
