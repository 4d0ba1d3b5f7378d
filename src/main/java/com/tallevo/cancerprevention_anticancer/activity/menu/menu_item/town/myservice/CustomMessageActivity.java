/*
 * Lets the user leave a message to customer service about an order. The order id and user key
 * arrive as intent extras. The user picks one service type from a fixed six-entry grid, types a
 * description, and submit posts both through the cached v3 API. onCreate must build the views
 * before the reasons, because the grid adapter needs the grid already found. Submission checks run
 * in order: a type is chosen, the text is non-empty, then its length without spaces and newlines
 * falls in 10 to 200. On success the screen returns RESULT_OK and closes; failures go to the
 * shared error handler.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.GridReasonAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 给客服留言
 */
public class CustomMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private Button submitButton;
    private GridView reasonGrid;
    private GridReasonAdapter reasonAdapter;
    private EditText contentEdit;
    private TextView detailTip;
    private ApiService consultService;
    private ArrayList<String> reasons;
    /**
     * Holds at most one entry, the most recently selected reason. It is created in setupReasons,
     * so onClick depends on onCreate having run it.
     */
    private ArrayList<String> selectedReasons;
    /**
     * Both may be null when the extra is absent or the intent is null; they are passed on to the
     * request unchanged.
     */
    private String orderId;
    private String userKey;
    private TextView typeTip;
    private UserDataManager userHelper = new UserDataManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consultService = ApiManager.getInstance().getCachedV3Api();
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            userKey = getIntent().getStringExtra("userkey");
        }
        initViews();
        // Must follow initViews: setupReasons reads reasonGrid, which initViews finds after
        // setting the layout.
        setupReasons();
    }

    private void setupReasons() {
        reasons = new ArrayList<>();
        selectedReasons = new ArrayList<>();
        reasons.add("补全资料");
        reasons.add("更改时间");
        reasons.add("申请退款");
        reasons.add("更换医生");
        reasons.add("支付问题");
        reasons.add("其他");
        reasonAdapter = new GridReasonAdapter(this, true, reasonGrid);
        reasonGrid.setAdapter(reasonAdapter);
        reasonAdapter.setReasons(reasons);
        reasonAdapter.setListener(new GridReasonAdapter.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(int position, boolean isSelected) {
                // A selection replaces any earlier one by clearing first, so choosing 更改时间 after
                // 补全资料 leaves only 更改时间; an unselect event changes nothing here.
                if(isSelected) {
                    selectedReasons.clear();
                    selectedReasons.add(reasons.get(position));
                }
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_needperfectinformation);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText("给客服留言");

        reasonGrid = (GridView) findViewById(R.id.gv_select_reason);
        typeTip = (TextView) findViewById(R.id.tip_chioce);
        typeTip.setText("服务类型");

        submitButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        submitButton.setOnClickListener(this);
        submitButton.setText("提交");
        submitButton.setTextColor(getResources().getColor(R.color.white));
        submitButton.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setTextSize(16);

        detailTip = (TextView) findViewById(R.id.detail_tip);
        contentEdit = (EditText) findViewById(R.id.edit_content);

        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            case R.id.btn_use_v3_title_bar:
                // This emptiness check guards the selectedReasons.get(0) used in the request
                // below.
                if(selectedReasons.isEmpty()) {
                    showToast("请至少选择一个服务类型", 3);
                } else {
                    String comment = contentEdit.getText().toString();
                    if(TextUtils.isEmpty(comment)) {
                        showToast("请您对问题进行详细的描述,10-200字", 3);
                    } else {
                        // Counts only characters other than newlines and spaces; tabs and other
                        // whitespace still count. For example, "a b\nc d" strips to "abcd", 4
                        // characters, and is rejected.
                        StringBuilder sb = new StringBuilder();
                        for(int i = 0; i < comment.length(); i++){
                            if(!(comment.charAt(i) == '\n' || comment.charAt(i) == ' ')){
                                sb.append(String.valueOf(comment.charAt(i)));
                            }
                        }
                        if (sb.toString().length() < 10 || sb.toString().length() > 200){
                            showToast("请您对问题进行详细的描述,10-200字", 3);
                        } else {
                            // The raw comment, with its spaces and newlines, is sent; the stripped
                            // copy is used only for the length check. The signature is built for a
                            // POST call.
                            consultService.postPhoneConsultingMessage(
                                    ApiManager.getInstance().buildSignature("POST"),
                                    orderId, userKey, comment, selectedReasons.get(0), new Callback<ErrorBean>() {
                                        @Override
                                        public void success(ErrorBean errorBean, Response response) {
                                            showToast("给客服留言成功", 1);
                                            // RESULT_OK is set and the screen closes 1500 ms after
                                            // the success toast, rather than immediately.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }, 1500);
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            // Failure leaves the screen open with the typed text,
                                            // so the user can submit again.
                                            handleRetrofitError(error);
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }
}
