/*
 * Feedback screen. onCreate inflates the layout, takes the cached v3 API service and a
 * UserDataManager, binds the views, then puts one debounced listener on both the back and submit
 * buttons. A submit needs non-empty trimmed content and at least one of QQ, phone or email. The
 * contacts are joined with commas and posted with the user key. A 3-second guard on lastSubmitTime
 * works on top of the listener's own debouncing, and on success a toast shows and the activity
 * finishes two seconds later.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 意见反馈类
 */
public class FeedBackActivity extends BaseActivity {

    private EditText etContent, etPhone, etQq, etEmail;
    private Button btnSubmit;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ApiService feedbackService;
    private UserDataManager userHelper;
    /**
     * Time of the last accepted submit press in milliseconds; it starts at 0, so the first press
     * always passes the 3000 ms check.
     */
    long lastSubmitTime;
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar:
                    goBack();
                    break;
                case R.id.btn_submit_feed_back:
                    // The timestamp is stored before validation, so a press rejected for empty
                    // fields still blocks the next submit for 3 seconds.
                    if(System.currentTimeMillis() - lastSubmitTime > 3000) {
                        lastSubmitTime = System.currentTimeMillis();
                        // Only the content is trimmed; contact fields are taken as typed, so a
                        // field holding only spaces counts as filled.
                        final String content = etContent.getText().toString().trim();
                        final String qq = etQq.getText().toString();
                        final String phone = etPhone.getText().toString();
                        final String email = etEmail.getText().toString();
                        if ("".equals(content)) {
                            showToast("您还没有填写反馈内容哦~", Toast.LENGTH_SHORT);
                            return;
                        } else if ("".equals(phone) && "".equals(qq) && "".equals(email)) {
                            showToast("请至少填写一个联系方式哦~", Toast.LENGTH_SHORT);
                            return;
                        }
                        ApiManager apiManager = ApiManager.getInstance();

                        // Each non-empty QQ or phone gets a trailing comma and email is appended
                        // bare. For example, QQ "123", phone "555" and empty email give
                        // "123,555,", while QQ "123", empty phone and email "a@b" give "123,a@b".
                        feedbackService.postSuggestion(apiManager
                                        .buildSignature("POST"), userHelper.getUserKey(),
                                content, qq + ("".equals(qq) ? "" : ",") + phone
                                        + ("".equals(phone) ? "" : ",") + email,
                                new Callback<ErrorBean>() {
                                    @Override
                                    public void success(ErrorBean errorBean, Response response) {
                                        showToast("提交成功", Toast.LENGTH_LONG);
                                        // Closing waits 2000 ms, so the success toast appears
                                        // before the screen goes away.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 2000);

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {

                                    }
                                });
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.activity_feed_back);
        feedbackService = ApiManager.getInstance().getCachedV3Api();
        userHelper = new UserDataManager(this);
        bindViews();
        bindListeners();
    }
    private void bindListeners(){
        btnBack.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
    }
    private void bindViews(){
        etContent = (EditText) findViewById(R.id.edt_content_feed_back);
        etPhone = (EditText) findViewById(R.id.edt_phone_feed_back);
        etQq = (EditText) findViewById(R.id.edt_qq_feed_back);
        etEmail = (EditText) findViewById(R.id.edt_email_feed_back);
        btnSubmit = (Button) findViewById(R.id.btn_submit_feed_back);
        btnBack = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        tvTitle = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        tvTitle.setText("意见反馈");
    }
}
