/*
 * Reuses the CallDoctorAssistant screen as a two-choice bottom picker. It hides the tip text and
 * relabels the two buttons for choosing a photo or scanning an upload. A click posts an RxBus
 * event with code 121 and value 3 or 2, then closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BottomSelectActivity extends CallDoctorAssistant {
    @Override
    protected void readIntent() {

    }

    @Override
    protected void updateMessageView() {
        // The tip is hidden and the message button forced visible so that both choices always
        // show.
        text_tips.setVisibility(View.GONE);
        btn_give_message.setVisibility(View.VISIBLE);
        btn_give_message.setText("选择照片");
        btn_call_service.setText("扫描上传");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_give_message:
                // Subscribers to code 121 tell the choices apart by the value: 3 for the photo
                // button, 2 for the scan button.
                RxBus.getInstance().postWithCode(121, 3);
                break;
            case R.id.btn_call_service:
                RxBus.getInstance().postWithCode(121, 2);
                break;
        }
        // finish runs for every click, so tapping any other view closes the picker without posting
        // anything.
        finish();
    }
}
