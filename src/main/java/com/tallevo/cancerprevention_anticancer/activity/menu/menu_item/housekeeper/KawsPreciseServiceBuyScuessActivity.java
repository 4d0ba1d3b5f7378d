/*
 * Shows the payment-success screen that opens after a charge succeeds. loadNetData reads
 * pay_deposit from the launching Intent, and onRefreshUi uses it to show the bottom contact
 * section only for deposit payments. The title bar's back button is hidden and replaced with a
 * Done button. Done and the hardware back key both post RxBus code 108, so the purchase screen
 * still underneath finishes as well.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsPreciseServiceBuyScuessActivity extends AppBaseActivity {
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    @BindView(R.id.btn_use_v3_title_bar)
    Button btn_use_v3_title_bar;
    @BindView(R.id.tv_content)
    TextView tv_contnet;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    /**
     * Defaults to false when the extra is missing, which hides the bottom section.
     */
    private boolean payDeposit;

    @Override
    public void initViews() {
        loadNetData();
    }

    @Override
    public void loadNetData() {
        payDeposit = getIntent().getBooleanExtra("pay_deposit",false);
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_kaws_precise_service_buy_scuess, null);
    }

    @Override
    public void onRefreshUi(View view) {
        // Must run first, because every view field is null until it is bound.
        ButterKnife.bind(this, view);
        if (payDeposit) {
            ll_bottom.setVisibility(View.VISIBLE);
        }else {
            ll_bottom.setVisibility(View.GONE);
        }
        txt_title_v3_title_bar.setText("支付成功");
        // With back hidden, Done and the hardware back key are the only ways out shown here, and
        // both post code 108.
        ibt_back_v3_title_bar.setVisibility(View.GONE);
        btn_use_v3_title_bar.setText("完成");
        // "#00000000" is fully transparent, so the button shows only its coloured "完成" text.
        btn_use_v3_title_bar.setTextColor(Color.parseColor("#22c283"));
        btn_use_v3_title_bar.setBackgroundColor(Color.parseColor("#00000000"));
        btn_use_v3_title_bar.setVisibility(View.VISIBLE);
        btn_use_v3_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This screen does not subscribe to code 108 itself, so after posting the code it
                // finishes explicitly.
                RxBus.getInstance().postWithCode(108, new UserProfile());
                KawsPreciseServiceBuyScuessActivity.this.finish();
            }
        });
        // Opens the same assistant screen as the purchase page's phone button, with multi set to
        // online_message.
        tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(KawsPreciseServiceBuyScuessActivity.this, CallDoctorAssistant.class);
                intent.putExtra("multi", "online_message");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return View.inflate(this, R.layout.v3_tittle_bar, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts code 108 but does not consume the key, so super.onKeyDown still gets the event
            // for normal back handling.
            RxBus.getInstance().postWithCode(108, new UserProfile());
        }
        return super.onKeyDown(keyCode, event);
    }
}
