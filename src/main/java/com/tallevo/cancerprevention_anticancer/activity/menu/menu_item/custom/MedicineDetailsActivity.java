/*
 * Shows one medicine's details, fetched by the id passed in the launching intent, and offers a
 * share popup. onCreate shows the loading indicator, then initViews looks up the views, reads the
 * id, starts the details request and binds click handlers. After that, loadShareInfo starts a
 * second request for share content. The two requests run independently and can finish in either
 * order. A successful details response fills the list and text views and dismisses loading, while
 * a successful share response builds the popup that the share button opens.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MedicineDetailsAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.MedicineDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 药品详情
 */
public class MedicineDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "MedicineDetailsActivity";
    private TextView titleTxt;
    private ImageButton ibt_back;
    private TextView txt_name, txt_price, txt_introduce, line, txt_company;
    private ListView list_details;
    private MedicineDetailsAdapter adapter;
    /**
     * Read from the "medicineId" intent extra in initViews and sent with the details request; it
     * is null when the extra is absent.
     */
    private String medicineId;
    /**
     * Stays null until the share request succeeds, so onClick checks it before showing anything.
     */
    private SocialSharePopup sharePopup;
    private ImageButton shareButton;
    private ApiService shareService;  // 分享操作
    /**
     * Sent together with shareCategoryId as the type and category parameters of the share content
     * request.
     */
    private String shareType="3";
    private int shareCategoryId=31;
    private String shareTitle, shareContent, shareImageUrl, shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_details);
        // Must be assigned before loadShareInfo runs, because that method reads this field instead
        // of asking HttpUtils again.
        shareService = HttpUtils.getInstance().getCachedV3Api();
        showLoading();
        // Runs before loadShareInfo so that shareButton exists by the time the share callback
        // makes it clickable.
        initViews();  // 初始化控件
        loadShareInfo();   // 初始化分享内容
    }

    /*加载药品信息*/
    public void loadMedicineDetails() {
        HttpUtils.getInstance().getCachedV4Api().getMedicineDetails(HttpUtils.getInstance().buildSignature("GET"), medicineId, new retrofit.Callback<MedicineDetailsBean>() {
            @Override
            public void success(MedicineDetailsBean medicineDetailsBean, Response response) {
                updateMedicineDetails(medicineDetailsBean, response);
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
            }

            /*更新药品信息*/
            public void updateMedicineDetails(MedicineDetailsBean medicineDetailsBean, Response response) {
                // A null bean skips every view update, but loading is still dismissed below.
                if (medicineDetailsBean != null) {
                    // New items are appended to the list the adapter already holds rather than
                    // replacing it, so a second response would add duplicate rows.
                    List medicines = adapter.getMedicines();
                    List nMedicines = medicineDetailsBean.getMedicineDetailsItemBeans();
                    for (int i = 0; i < nMedicines.size(); i++) {
                        medicines.add(nMedicines.get(i));
                    }
                    // The adapter is attached only after its list is filled, and setSelection(0)
                    // scrolls to the first row.
                    list_details.setAdapter(adapter);
                    list_details.setSelection(0);
                    txt_name.setText(medicineDetailsBean.getName());
                    // The introduction label and the divider stay hidden until a non-null response
                    // arrives.
                    txt_introduce.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    txt_price.setText(medicineDetailsBean.getReference_price());
                    txt_company.setText(medicineDetailsBean.getCompany());
                }
                dismissLoading();
            }
        });
    }

    /*初始化控件*/
    public void initViews() {
        txt_name = (TextView) findViewById(R.id.txt_medicineDetails_name);
        txt_price = (TextView) findViewById(R.id.txt_medicineDetails_price);
        txt_introduce = (TextView) findViewById(R.id.tv_introduce_drug);
        line = (TextView) findViewById(R.id.line_medicineDetails);
        titleTxt = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_company = (TextView) findViewById(R.id.txt_medicineDetails_company);
        list_details = (ListView) findViewById(R.id.list_details_medicine);
        ibt_back = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        shareButton = (ImageButton) findViewById(R.id.btn_use_v3_right);  // 分享按钮的id
        shareButton.setImageResource(R.drawable.v4_goods_share);  // 设置分享的图片
        shareButton.setVisibility(View.VISIBLE);  // 分享的可见性

        titleTxt.setText("药品详情");  // 标题
        adapter = new MedicineDetailsAdapter(this);  // 药品的adapter
        medicineId = getIntent().getStringExtra("medicineId");
        // The request is started only after all views are found above, because its callback writes
        // into them.
        loadMedicineDetails();
        bindListeners();
    }

    public void bindListeners() {
        ibt_back.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before the view id picks the action.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_use_v3_right:
                // When the share request failed or has not returned yet, sharePopup is still null
                // and every tap shows the toast instead.
                if (sharePopup != null) {
                    SocialSharePopup popup = sharePopup;
                    View view = shareButton;
                    // A popup that is a PopupWindow is shown through the GrowingIO agent;
                    // otherwise showAtLocation is called directly with the same arguments.
                    if (popup instanceof PopupWindow) {
                        // Gravity.BOTTOM opens the popup at the bottom of the window,
                        // anchored on shareButton.
                        VdsAgent.showAtLocation(popup, view, Gravity.BOTTOM, 0, 0);
                    } else {
                        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                    sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    showToast("分享功能初始化失败", 2);
                }
                break;
        }
    }

    /**
     * Sets the opacity of the whole activity window; for example, 0.5f makes it half transparent
     * and 1.0f makes it fully opaque.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /*加载分享信息*/
    private void loadShareInfo() {
        ApiService v3Api = shareService;

        v3Api.getShareContent(HttpUtils.getInstance().buildSignature("GET"), shareType, shareCategoryId, new retrofit.Callback<ShareBean>() {
            public void cacheShareInfo(ShareBean bean, Response response) {
                shareTitle = bean.getTitle();
                // Content longer than 100 characters is cut to its first 101 characters, so a
                // 150-character text keeps 101. Content of 100 characters or fewer, or null
                // content, is kept as is.
                if (bean.getContent() != null && bean.getContent().length() > 100)
                    shareContent = bean.getContent().substring(0, 101);
                else
                    shareContent = bean.getContent();
                shareImageUrl = bean.getImage_url();
                shareLink = bean.getShare_link();
                // The popup is built from the cached fields, and each successful response replaces
                // any earlier popup.
                sharePopup = new SocialSharePopup(MedicineDetailsActivity.this, shareTitle, shareContent, shareImageUrl, shareLink);
                shareButton.setClickable(true);
            }
            @Override
            public void success(ShareBean shareBean, Response response) {
                cacheShareInfo(shareBean, response);
            }

            // An empty failure handler leaves sharePopup null, so share clicks fall through to the
            // toast.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
