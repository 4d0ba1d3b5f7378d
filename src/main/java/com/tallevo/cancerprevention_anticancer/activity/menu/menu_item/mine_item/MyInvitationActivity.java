/*
 * Shows the invitation code passed in the "code" extra and lets the user share it. onCreate builds
 * one SocialSharePopup up front from the share link, avatar URL and a message containing the code,
 * then reuses it on every tap of the title-bar share icon.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyInvitationActivity extends BaseActivity {
    ImageButton shareButton;
    ImageButton backButton;
    TextView titleText;
    TextView codeText;
    SocialSharePopup shareDialog;
    private String shareLink;
    private String shareContent;
    private String avatarUrl;
    private String inviteMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        shareLink = getIntent().getStringExtra("share_link");
        avatarUrl = getIntent().getStringExtra("avatar_url");
        inviteMessage = "欢迎加入抗癌卫士这个温暖的大家庭！";
        // The code extra is read twice, here and for the text view. If it is absent, the share
        // text contains "null" and setText(null) leaves codeText empty.
        shareContent = "我的专属邀请码: " + getIntent().getStringExtra("code");
        // Built once, before the views are found, so repeated share taps show the same popup
        // instance with the same content.
        shareDialog = new SocialSharePopup(MyInvitationActivity.this,
                inviteMessage, shareContent, avatarUrl, shareLink);
        codeText = (TextView) findViewById(R.id.txt_code_my_invitation);
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        codeText.setText(getIntent().getStringExtra("code"));
        titleText.setText("我的邀请码");
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back calls the base class's initFooterView rather than finish.
                initFooterView();
            }
        });
        shareButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        // The right title-bar button is made visible and given the share icon.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share_the_icon);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When the popup is a PopupWindow, showing goes through VdsAgent.showAtLocation
                // with the same anchor and gravity; otherwise it is shown directly.
                if (!(shareDialog instanceof PopupWindow)) {
                    shareDialog.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
                } else {
                    VdsAgent.showAtLocation(shareDialog, shareButton, Gravity.BOTTOM, 0, 0);
                }
                // A new empty dismiss listener is set on every tap and replaces the previous one.
                shareDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });
    }
}
