/*
 * Contact screen whose layout and message action depend on the extras it is started with. The
 * multi extra picks whether the message button and the tip text are shown. The call button opens
 * the dialer with a fixed service number. The message button either opens CustomMessageActivity
 * for a given order_id or, without one, starts a group chat through UdeskUtil2 using the mall
 * group or the default group, and saves that group under udesk_group_id in the config preferences.
 * startOnline and startMall pass no order_id, so their message button always takes the group chat
 * path.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.CustomMessageActivity;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UdeskUtil2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Description ：找医生 --- 呼叫医生助理
 */
public class CallDoctorAssistant extends Activity implements View.OnClickListener {
    /** title */
    protected TextView text_tips;

    /** VIEW */
    protected Button btn_call_service;
    protected Button btn_cancel;
    protected Button btn_give_message;
    protected View v_assistant_blank;
    private String multi;
    private String order_id;
    private String userkey;
    private boolean multi_mall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_doctor_assistant);

        readIntent();
        initViews();
    }

    protected void readIntent() {
        // Missing extras leave the fields null or false, which updateMessageView treats as no
        // known mode and the message button treats as having no order.
        if (getIntent() != null) {
            multi = getIntent().getStringExtra("multi");
            order_id = getIntent().getStringExtra("order_id");
            userkey = getIntent().getStringExtra("userkey");
            multi_mall = getIntent().getBooleanExtra("multi_mall", false);
        }
    }

    private void initViews() {
        btn_call_service = (Button) findViewById(R.id.btn_call_service);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        v_assistant_blank = findViewById(R.id.v_assistant_blank);
        text_tips = (TextView) findViewById(R.id.text_tips);
        btn_give_message = (Button) findViewById(R.id.btn_give_message);

        updateMessageView();
        bindClicks();
    }

    protected void updateMessageView() {
        // Known modes: message shows the button and hides the tip; no_message hides both;
        // online_message shows the button relabelled 在线客服 and hides the tip. Any other value,
        // including null, leaves the layout defaults.
        if ("message".equals(multi)) {
            btn_give_message.setVisibility(View.VISIBLE);
            text_tips.setVisibility(View.GONE);
        } else if ("no_message".equals(multi)) {
            btn_give_message.setVisibility(View.GONE);
            text_tips.setVisibility(View.GONE);
        } else if ("online_message".equals(multi)) {
            btn_give_message.setVisibility(View.VISIBLE);
            btn_give_message.setText("在线客服");
            text_tips.setVisibility(View.GONE);
        }
    }

    private void bindClicks() {
        //呼叫医生助理
        btn_call_service.setOnClickListener(this);

        //给药物助理留言
        btn_give_message.setOnClickListener(this);

        //取消
        btn_cancel.setOnClickListener(this);

        v_assistant_blank.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_call_service:
                /**
                 * 呼叫客服
                 */
                Intent call_server = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // The screen then closes through onBackPressed.
                startActivity(call_server);
                onBackPressed();
                break;

            case R.id.btn_give_message:
                // An order id takes priority. The group chat branch runs only for an empty or
                // missing order_id, and in that branch this screen stays open.
                if (!TextUtils.isEmpty(order_id)) {
                    Intent messabe = new Intent(this, CustomMessageActivity.class);
                    messabe.putExtra("order_id",order_id);
                    messabe.putExtra("userkey",userkey);
                    startActivity(messabe);
                    finish();
                }else{
                    /**
                     * 给药品助理留言
                     */
                    if (multi_mall) {
                        //商城客服
                        UdeskUtil2.launchGroupChat(this, "<UDESK_MALL_GROUP_ID>");
                        // The launched group id is also written under udesk_group_id in the config
                        // preferences; the default branch writes the same key, so the last launch
                        // wins.
                        SharedPrefs.putString2("config", "udesk_group_id","<UDESK_MALL_GROUP_ID>");
                    }else{
                        //给药品助理留言
                        UdeskUtil2.launchGroupChat(this, "<UDESK_DEFAULT_GROUP_ID>");
                        SharedPrefs.putString2("config", "udesk_group_id","<UDESK_DEFAULT_GROUP_ID>");
                    }
                }
                break;

            case R.id.btn_cancel:
            // The blank view acts like cancel and closes the screen.
            case R.id.v_assistant_blank:
                onBackPressed();
                break;

            default:
                break;
        }

    }

    public static void startOnline(Context context) {
        Intent intent = new Intent(context, CallDoctorAssistant.class);
        // Starts in online mode without order_id or multi_mall, so the message button opens the
        // default group chat.
        intent.putExtra("multi", "online_message");
        context.startActivity(intent);
    }

    public static void startMall(Context context) {
        Intent intent = new Intent(context, CallDoctorAssistant.class);
        // Same as startOnline, except multi_mall is set, so the message button opens the mall
        // group chat instead.
        intent.putExtra("multi", "online_message");
        intent.putExtra("multi_mall", true);
        context.startActivity(intent);
    }

    /**
     * 默认客服分组
     */
    public static void setUdeskGroupDefault(Context context) {
        // Does not start this screen. It opens the default group chat directly and records that
        // group id the same way the message button does.
        UdeskUtil2.launchGroupChat(context, "<UDESK_DEFAULT_GROUP_ID>");
        SharedPrefs.putString2("config", "udesk_group_id","<UDESK_DEFAULT_GROUP_ID>");
    }


}
