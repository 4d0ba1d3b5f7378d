/*
 * Shows a bottom-style popup form for an overseas treatment consultation and posts it to the
 * server with Retrofit. The constructor builds the HTTP client and inflates the layout, then
 * initView binds the views, attaches this class as the click listener and sets up the window.
 * setActivity has to be called before the case type, city or submit buttons are used, since those
 * go through the host activity, and setArticleID supplies the article sent with the request. Case
 * type names chosen in a picker are turned into numeric IDs through two parallel arrays.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 名称：     海外就医的咨询弹窗
 * <p/>
 * 描述：      提交相关信息
 */
public class Popup_OverseasForm extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mView;

    private InformationArticleDetailActivity activity;
    private RetrofitHttpClient retrofitHttpClient;


    //view
    private Button btn_popupForm_male, btn_popupForm_female;
    private EditText ect_popupForm_name, ect_popupForm_age, ect_popupForm_phone;
    private RelativeLayout btn_popupForm_caseType, btn_popupForm_city;
    private TextView btn_popupForm_cancel, btn_popupForm_submit;
    private TextView txt_popupForm_city, txt_popupForm_title, txt_popupForm_caseType;

    //data
    private String articleID;
    /**
     * Parallel to ids, index for index and both 15 long, so titles[i] maps to ids[i]; for example
     * 甲状腺癌 at index 11 maps to 15 and 其他 at index 14 maps to 100.
     */
    private String[] titles = {"肺癌", "肝癌", "胃癌", "食道癌", "直肠癌", "宫颈癌", "乳腺癌", "鼻咽癌", "白血病", "淋巴癌", "卵巢癌", "甲状腺癌", "肾癌", "胰腺癌", "其他"};
    private int[] ids = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 14, 15, 16, 18, 100};
    /**
     * Holds the ID of the last matched case type; it stays 0 if no case type is ever picked, and 0
     * is then what subInfo sends.
     */
    private int caseID;

    public Popup_OverseasForm(Context context) {
        mContext = context;


        RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter();
        retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);


        mView = LayoutInflater.from(context).inflate(R.layout.layout_popup_overseas_form, null);
        initView();
    }


    public void initView() {
        btn_popupForm_male = (Button) mView.findViewById(R.id.btn_popupForm_male);
        btn_popupForm_female = (Button) mView.findViewById(R.id.btn_popupForm_female);
        ect_popupForm_name = (EditText) mView.findViewById(R.id.ect_popupForm_name);
        ect_popupForm_age = (EditText) mView.findViewById(R.id.ect_popupForm_age);
        ect_popupForm_phone = (EditText) mView.findViewById(R.id.ect_popupForm_phone);
        btn_popupForm_caseType = (RelativeLayout) mView.findViewById(R.id.btn_popupForm_caseType);
        btn_popupForm_city = (RelativeLayout) mView.findViewById(R.id.btn_popupForm_city);
        btn_popupForm_cancel = (TextView) mView.findViewById(R.id.btn_popupForm_cancel);
        btn_popupForm_submit = (TextView) mView.findViewById(R.id.btn_popupForm_submit);
        txt_popupForm_city = (TextView) mView.findViewById(R.id.txt_popupForm_city);
        txt_popupForm_title = (TextView) mView.findViewById(R.id.txt_popupForm_title);
        txt_popupForm_caseType = (TextView) mView.findViewById(R.id.txt_popupForm_caseType);


        // Male is preselected so one of the two buttons is always selected and submit can derive
        // the sex from the male button alone.
        btn_popupForm_male.setSelected(true);
        bindListener();
        initPopUp();

    }

    public void bindListener() {
        btn_popupForm_male.setOnClickListener(this);
        btn_popupForm_female.setOnClickListener(this);
        btn_popupForm_cancel.setOnClickListener(this);
        btn_popupForm_city.setOnClickListener(this);
        btn_popupForm_submit.setOnClickListener(this);
        btn_popupForm_caseType.setOnClickListener(this);
        txt_popupForm_title.setOnClickListener(this);

    }


    /**
     * Needs mView already inflated, because it becomes the content view here.
     */
    public void initPopUp() {
        setOutsideTouchable(true);
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditTexts receive keyboard input, and together with outside touchable
        // a tap outside the form dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.popupwindow_style);
        // ARGB colour: alpha 0x55 over black gives a translucent dim. PopupWindow on older
        // platform versions only dismisses on outside touches when a background is set.
        ColorDrawable dw = new ColorDrawable(0x55000000);
        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        String sex, realName, place, phone;
        switch (v.getId()) {
            case R.id.txt_popupForm_title:
                // The cast requires the popup to have been created with an
                // InformationArticleDetailActivity as its context.
                Tools_Chat.hideSoftKeyBoard((InformationArticleDetailActivity) mContext);
                break;

            case R.id.btn_popupForm_male:
                btn_popupForm_male.setSelected(true);
                btn_popupForm_female.setSelected(false);
                break;

            case R.id.btn_popupForm_female:
                btn_popupForm_male.setSelected(false);
                btn_popupForm_female.setSelected(true);
                break;

            case R.id.btn_popupForm_caseType:
                // Each tap gets a picker from the host activity and replaces its submit listener,
                // so the chosen value flows back into this form instead of the picker's own
                // handling.
                final PopUpPicker picker1 = activity.chooseCase();
                picker1.getBtn_pop_submit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String result = picker1.getResult();
                        // Linear lookup of the picked name; if nothing matches, caseID keeps its
                        // previous value while the label still shows the new text.
                        for (int i = 0; i < titles.length; i++) {
                            if (titles[i].equals(result)) {
                                caseID = ids[i];
                                break;
                            }
                        }
                        txt_popupForm_caseType.setText(result);
                        picker1.dismiss();
                    }
                });
                break;

            case R.id.btn_popupForm_city:
                // Same pattern as the case picker, but the city text is copied as is and only
                // converted at submit time.
                final PopUpPicker picker = activity.chooseCity();
                picker.getBtn_pop_submit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt_popupForm_city.setText(picker.getResult());
                        picker.dismiss();
                    }
                });
                break;
            case R.id.btn_popupForm_cancel:
                dismiss();
                break;

            // Checks run in the order name, region, phone; the first one that fails shows a
            // message and breaks out without sending anything.
            case R.id.btn_popupForm_submit:
                realName = ect_popupForm_name.getText().toString();
                if (realName.equals("")) {
                    activity.showMsg(1, "请填写真实姓名", activity);
                    break;
                }
                if (btn_popupForm_male.isSelected()) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                place = txt_popupForm_city.getText().toString();
                // The label equals the literal 地区 until a city has been chosen, and that text is
                // treated as no region.
                if (place.equals("地区")) {
                    activity.showMsg(1, "请填写地区", activity);
                    break;
                }
                // Every space becomes a comma, so a picked value such as "A B" is sent as "A,B".
                place = place.replaceAll(" ", ",");
                phone = ect_popupForm_phone.getText().toString();
                if (phone.equals("")) {
                    activity.showMsg(1, "请填写手机号码", activity);
                    break;
                }

                subInfo(realName, sex, place, phone);
                break;


        }
    }

    /**
     * The activity is used for the pickers, the validation messages and stopping the progress
     * dialog.
     */
    public void setActivity(InformationArticleDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Passed unchanged as the article parameter of the request, or null if never set.
     */
    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    /**
     * Reads the logged-in user's key from the local SQuser store, then sends it along with the
     * form fields and the current caseID.
     */
    public void subInfo(String realName, String sex, String place, String phone) {
        SQuser sQuser = new SQuser(mContext);
        String userKey = sQuser.selectKey();

        ((BaseActivity) mContext).startProgressDialog();
        retrofitHttpClient.subOverseasAskDoctor(HttpUtils.getInstance().getHeaderStr("POST"), articleID, userKey, realName, sex, place, caseID, phone, new Callback<String>() {
            @Override
            public void success(String s, Response response) {

                activity.stopProgressDialog();
                // The tips dialog is shown first and its text set afterwards; the form itself
                // stays open until the user dismisses that dialog.
                TipsDialog tipsDialog = new TipsDialog(mContext);
                tipsDialog.show();
                tipsDialog.getTxt_tipsDialog_content().setText("提交信息成功了,我们的客服会尽快联系您，请耐心等待!");
                tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        Popup_OverseasForm.this.dismiss();
                    }
                });
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                activity.stopProgressDialog();
            }
        });
    }
}
