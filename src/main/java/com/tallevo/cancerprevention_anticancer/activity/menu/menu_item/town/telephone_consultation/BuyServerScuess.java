/*
 * Confirmation screen shown after a purchase, with texts chosen by the buy type extra (1 for
 * phone, 2 for picture-text). The back key and the title-bar back button both finish with
 * RESULT_OK and an empty Intent, and BuyServer's handler for request 916 answers that by finishing
 * too. The apply action opens the doctor detail screen under request 917. When that returns
 * RESULT_OK, its data is passed up and this screen finishes, continuing the same chain.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

/**
 * 购买成功
 */
public class BuyServerScuess extends BaseActivity {
    /**
     * Intent key for the buy type; BuyServer sets it to 1, for a phone purchase.
     */
    public static final String EXTRA_BUY_TYPE = "buy_tyep";
    public static final String BUY_DOCTOR_ID = "BUY_DOCTOR_ID";
    private static final int TYPE_PHONE = 1;    // 电话
    private static final int TYPE_PICTURE_TEXT = 2;    // 图文

    private ImageButton backButton;        // 返回
    private TextView titleView;        // 标题
    private int buyType;        // 服务类型 --- 1表示电话  2表示图文
    private int doctorId;        // 医生id
    private TextView tipView;        // 提示
    private TextView applyView;        // 申请
    private TextView photoAskView;        // 申请其他的
    private String label;

    public void readIntent() {
        // A missing buy type throws. Any other value, such as 3, passes the check and leaves the
        // layout's default texts, because bindListeners only handles 1 and 2.
        buyType = getIntent().getIntExtra(EXTRA_BUY_TYPE, -1);
        if (buyType == -1) {
            throw new RuntimeException("BUY_TYEP must be 1 or 2!");
        }

        // A missing doctorID is kept as -1 without a check, and that value is forwarded to the
        // doctor detail screen.
        doctorId = getIntent().getIntExtra("doctorID", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_server_scuess);
        readIntent();
        findViews();
        bindListeners();

    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar); // 返回
        tipView = (TextView) findViewById(R.id.tv_tip_info);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        applyView = (TextView) findViewById(R.id.tv_apply);
        photoAskView = (TextView) findViewById(R.id.tv_photo_ask);
    }

    private void bindListeners() {
        backButton.setOnClickListener(clickListener);
        applyView.setOnClickListener(clickListener);
        photoAskView.setOnClickListener(clickListener);

        // In the picture-text case, both action views are hidden, so the texts set on them are not
        // seen. In the phone case, only the apply view stays visible.
        if (buyType == TYPE_PICTURE_TEXT) {
            applyView.setVisibility(View.GONE);
            photoAskView.setVisibility(View.GONE);
            titleView.setText("图文咨询医生");
            tipView.setText("您的图文咨询已经提交成功！");
            photoAskView.setText("找该医生预约电话咨询");
        } else if (buyType == TYPE_PHONE) {
            photoAskView.setVisibility(View.GONE);
            titleView.setText("电话咨询医生");
            tipView.setText("您的电话咨询已经提交成功！");
            photoAskView.setText("找医生进行图文咨询");
        }
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                // Finishing with RESULT_OK here makes BuyServer finish as well, through its 916
                // handler.
                case R.id.ibt_back_v3_title_bar:
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                case R.id.tv_apply:
                    Intent intent = new Intent(BuyServerScuess.this, DoctorDetailActivity.class);
                    intent.putExtra("doctorID", doctorId);
                    startActivityForResult(intent, 917);
                    break;
                case R.id.tv_photo_ask:
                    // For picture-text, this opens the doctor detail screen without waiting for a
                    // result. For phone, it opens AskDoctorActivity through openActivity, and any
                    // other buy type does nothing.
                    if (buyType == TYPE_PICTURE_TEXT) {
                        intent = new Intent(BuyServerScuess.this, DoctorDetailActivity.class);
                        intent.putExtra("doctorID", doctorId);
                        startActivity(intent);
                    } else if (buyType == TYPE_PHONE) {
                        openActivity(AskDoctorActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like the title-bar back button: RESULT_OK with an empty Intent, then finish, and
        // the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 917 request from the apply action is handled. A RESULT_OK from the doctor
        // detail screen is passed up unchanged, so BuyServer can finish in turn.
        if (requestCode == 917) {
            if (resultCode == RESULT_OK) {
                // 回到主界面
                setResult(RESULT_OK, data);
                finish();
            }
        }


    }


}
