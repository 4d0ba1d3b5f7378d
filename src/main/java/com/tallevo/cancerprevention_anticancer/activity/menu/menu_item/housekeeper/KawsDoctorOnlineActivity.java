/*
 * Shows a filterable, paged list of online doctors with four drop-down filters (province, cancer
 * type, doctor title, service) and a title-bar search button. Each filter popup turns the chosen
 * row into a request code, and only a changed code resets the page to 1 and calls requestData.
 * requestData passes the four codes plus the stored token and the inherited page counter to
 * loadDoctors. loadDoctors fetches off the main thread and hands the result back on it. A
 * first-page result replaces the list or shows the empty-state image; later pages are appended.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsDoctorOnlineAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorListBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CaseTypeUtils;
import com.tallevo.cancerprevention_anticancer.utils.ProvinceData;
import com.tallevo.cancerprevention_anticancer.widget.popup.MenuListPopup;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsDoctorOnlineActivity extends ListAutoLoadActivity implements View.OnClickListener{

    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;
    @BindView(R.id.btn_use_v3_right)
    ImageButton btnUseV3Right;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;
    @BindView(R.id.tv_doctor_city)
    TextView tvDoctorCity;
    @BindView(R.id.rl_doctor_city)
    RelativeLayout rlDoctorCity;
    @BindView(R.id.tv_doctor_cancer_type)
    TextView tvDoctorCancerType;
    @BindView(R.id.rl_doctor_cancer_type)
    RelativeLayout rlDoctorCancerType;
    @BindView(R.id.tv_doctor_degree)
    TextView tvDoctorDegree;
    @BindView(R.id.rl_doctor_degree)
    RelativeLayout rlDoctorDegree;
    @BindView(R.id.tv_doctor_service)
    TextView tvDoctorService;
    @BindView(R.id.rl_doctor_service)
    RelativeLayout rlDoctorService;
    @BindView(R.id.bg_showPop)
    TextView bg_showPop;
    @BindView(R.id.ll_doctor_type_layout)
    LinearLayout llDoctorTypeLayout;
    @BindView(R.id.img_doctor_no_fond)
    ImageView imgDoctorNoFond;

    /**
     * Built in onCreate and used only to read the user key into token.
     */
    private UserDataManager tokenProvider;
    /**
     * Sent with every doctor request; it may be empty on the first load, and onResume reads it
     * again in that case.
     */
    protected String token;
    private KawsDoctorOnlineAdapter adapter;

    // 癌症类型
    private MenuListPopup cancerTypePopup;
    /**
     * Null means no cancer-type filter; the same holds for cityCode, degreeCode and serviceCode,
     * and all four start as null.
     */
    private String cancerTypeCode = null;

    // 搜索城市
    private MenuListPopup cityPopup;
    private String cityCode = null;
    /**
     * Static, so it is shared by all instances and rebuilt on each onCreate; it must be filled
     * before the city popup is first opened, since the popup indexes it.
     */
    private static String[] cityNames;

    // 医生职称
    private MenuListPopup degreePopup;
    private String degreeCode = null;
    /**
     * Popup rows; index 0 always means no filter, and the other indexes map to codes in
     * showDegreePopup.
     */
    private static final String[] degreeNames = new String[]{"全部", "主任医师", "副主任医师",
            "主治医师", "住院医师"};

    // 服务项
    private MenuListPopup servicePopup;
    private String serviceCode = null;
    /**
     * Index 0 means no filter; showServicePopup maps 1 to 4 onto the service codes.
     */
    private static final String[] serviceNames = new String[]{"全部", "图文咨询", "电话咨询", "专家会诊", "诊疗意见"};
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the view lookups find nothing; the
        // views must be bound before initUI uses them.
        setContentView(R.layout.kaws_activity_doctor_online);
        ButterKnife.bind(this);
        tokenProvider = new UserDataManager(this);
        token = tokenProvider.getUserKey();
        initUI();
        // Both the token and cityNames are set before the first request, so the first load carries
        // the token and the city popup has rows.
        cityNames = buildCityNames();
        requestData();
    }

    /**
     * Puts "全部" at index 0 ahead of the provinces, so popup position 0 means no filter. For
     * example, 3 provinces give 4 names, and names[1] is provinces[0].
     */
    private String[] buildCityNames() {
        String[] provinces = new ProvinceData().getProvinces(this);
        String[] names = new String[provinces.length + 1];
        names[0] = "全部";
        for (int i = 1; i < names.length; i++) {
            names[i] = provinces[i - 1];
        }
        return names;
    }

    private void initUI() {
        txtTitleV3TitleBar.setText("在线问诊");
        showSearchButton();
        bindClickListeners();
    }

    private void showSearchButton() {
        btnUseV3Right.setImageResource(R.drawable.ic_search_custom);
        btnUseV3Right.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        btnUseV3Right.setOnClickListener(this);
        ibtBackV3TitleBar.setOnClickListener(this);
        rlDoctorCity.setOnClickListener(this);
        rlDoctorCancerType.setOnClickListener(this);
        rlDoctorDegree.setOnClickListener(this);
        rlDoctorService.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The search button and back button act directly; the four filter rows each open their own
        // popup.
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            case R.id.rl_doctor_city: {
                showCityPopup();
                break;
            }
            case R.id.rl_doctor_cancer_type: {
                showCancerTypePopup();
                break;
            }
            case R.id.rl_doctor_degree: {
                showDegreePopup();
                break;
            }
            case R.id.rl_doctor_service: {
                showServicePopup();
                break;
            }
            case R.id.btn_use_v3_right:
                Intent intent = new Intent(this, KawsSearchActivity.class);
                // The "search_where" extra tells KawsSearchActivity what to search.
                intent.putExtra("search_where", "doctor_online");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the key only when the stored token is empty, so later requests can carry a key
        // that was missing at creation.
        if (TextUtils.isEmpty(token)) {
            token = new UserDataManager(this).getUserKey();
        }
    }

    @Override
    protected void requestData() {
        // Always sends the current fields, so a filter must set its field before calling this.
        loadDoctors(cancerTypeCode,cityCode,degreeCode,serviceCode);
    }

    /**
     * 服务项选择框
     */
    private void showServicePopup() {
        // Marks the row as selected while its popup is open; the select and dismiss handlers clear
        // it.
        rlDoctorService.setSelected(true);
        // Each popup is built once and reused; its listener reads serviceCode and page when a row
        // is chosen, not when the popup was built.
        if (servicePopup == null) {
            servicePopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
                @Override
                public void onItemSelected(int position) {
                    servicePopup.dismiss();
                    // Page goes back to 1 only when the value changes and a request follows.
                    rlDoctorService.setSelected(false);
                    tvDoctorService.setText(serviceNames[position]);
                    String code = null;
                    //0:全部; 1:图文咨询 question;2:电话咨询; 3:专家会诊 md_team;4:诊疗意见
                    if (position != 0) {
                        if (position == 3) {
                            code = "md_team";
                        } else if (position == 2) {
                            code = "phone_consulting";
                        } else if (position == 1) {
                            code = "question";
                        } else if (position == 4) {
                            code = "treatment_advice";
                        }
                    }
                    // Despite its name, this is true when the choice differs from serviceCode. For
                    // example, code "question" with serviceCode null takes the second branch and
                    // is true; null with null stays false, so no request is sent.
                    boolean equals = false;

                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(serviceCode)) {
                        equals = !code.equalsIgnoreCase(serviceCode);
                    } else if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(serviceCode)) {
                        equals = true;
                    }
                    if (equals) {
                        serviceCode = code;
                        page = 1;
                        refreshList.setRefreshing(true);
                        requestData();
                    }
                }
            }, serviceNames);
        }
        // Skips showing when already visible, so a second tap does not re-anchor the popup.
        if (!servicePopup.isShowing()) {
            servicePopup.showAsDropDown(llDoctorTypeLayout);
        }
        // Set again on every open, replacing the previous listener, so the row loses its selected
        // state however the popup is closed.
        servicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlDoctorService.setSelected(false);
            }
        });
    }

    /**
     * 省份选择框
     */
    private void showCityPopup() {
        rlDoctorCity.setSelected(true);
        if (cityPopup == null) {
            cityPopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
                @Override
                public void onItemSelected(int position) {
                    cityPopup.dismiss();
                    rlDoctorCity.setSelected(false);
                    String name = cityNames[position];
                    tvDoctorCity.setText(name);
                    // The province name itself is sent as the city code; only the "全部" row at
                    // position 0 becomes null.
                    String code = name;
                    if (position == 0) {
                        code = null;
                    }
                    boolean equals = false;

                    // The comparison ignores case; re-choosing the current province sends no
                    // request.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(cityCode)) {
                        equals = !code.equalsIgnoreCase(cityCode);
                    } else if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(cityCode)) {
                        equals = true;
                    }
                    if (equals) {
                        cityCode = code;
                        page = 1;
                        refreshList.setRefreshing(true);
                        requestData();
                    }
                }
            }, cityNames);
        }
        if (!cityPopup.isShowing()) {
            cityPopup.showAsDropDown(llDoctorTypeLayout);
        }
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlDoctorCity.setSelected(false);
            }
        });
    }

    /**
     * 职称选择框
     */
    private void showDegreePopup() {
        rlDoctorDegree.setSelected(true);
        if (degreePopup == null) {
            degreePopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
                @Override
                public void onItemSelected(int position) {
                    degreePopup.dismiss();
                    rlDoctorDegree.setSelected(false);
                    tvDoctorDegree.setText(degreeNames[position]);
                    String code = null;
                    //1:主任医师,2:副主任医师,3:主治医师,4:住院医师
                    if (position != 0) {
                        // The code is the position minus one. For example, "主任医师" at position 1
                        // sends "0", and "住院医师" at position 4 sends "3".
                        if (1 <= position && position <= 4) {
                            code = "" + (position - 1);
                        }
                    }
                    boolean equals = false;

                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(degreeCode)) {
                        equals = !code.equalsIgnoreCase(degreeCode);
                    } else if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(degreeCode)) {
                        equals = true;
                    }
                    if (equals) {
                        degreeCode = code;
                        page = 1;
                        refreshList.setRefreshing(true);
                        requestData();
                    }
                }
            }, degreeNames);
        }
        if (!degreePopup.isShowing()) {
            degreePopup.showAsDropDown(llDoctorTypeLayout);
        }
        degreePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlDoctorDegree.setSelected(false);
            }
        });
    }

    /**
     * 癌症类型选择框
     */
    private void showCancerTypePopup() {
        rlDoctorCancerType.setSelected(true);
        if (cancerTypePopup == null) {
            cancerTypePopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
                @Override
                public void onItemSelected(int position) {
                    cancerTypePopup.dismiss();
                    rlDoctorCancerType.setSelected(false);
                    tvDoctorCancerType.setText(CaseTypeUtils.caseTitles[position]);
                    // The code is looked up from the title at that position; "-1" from
                    // getIDByTitle is treated as no cancer-type filter.
                    String code = CaseTypeUtils.getIDByTitle(CaseTypeUtils.caseTitles[position]);
                    if ("-1".equals(code)) {
                        code = null;
                    }
                    boolean equals = false;

                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(cancerTypeCode)) {
                        equals = !code.equalsIgnoreCase(cancerTypeCode);
                    } else if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(cancerTypeCode)) {
                        equals = true;
                    }
                    if (equals) {
                        cancerTypeCode = code;
                        page = 1;
                        refreshList.setRefreshing(true);
                        requestData();
                    }
                }
            }, CaseTypeUtils.caseTitles);

        }
        if (!cancerTypePopup.isShowing()) {
            cancerTypePopup.showAsDropDown(llDoctorTypeLayout);
        }
        cancerTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlDoctorCancerType.setSelected(false);
            }
        });
    }

    private void loadDoctors(String cancerTypeCode, String cityCode, String degreeCode, String serviceCode) {
        dismissLoadingDialog();
        // A fresh signature is built for each GET request.
        String signature = ApiManager.getInstance().buildSignature("GET");
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // handleDoctors may touch views. Registering through addSubscription leaves the
        // subscription to the base class.
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getDoctors(signature, cancerTypeCode, cityCode, degreeCode, serviceCode, token, page, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleDoctors((DoctorListBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        getSubscriptions();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the refresh indicator is stopped, so the list does not stay
                        // in the refreshing state.
                        RxThrowable.showThrowable(e);
                        showLoadError();
                        refreshList.onRefreshComplete();
                    }

                    public void handleDoctors(DoctorListBean listBean) {
                        if (listBean != null) {
                            // The item count goes to the base class so it can decide whether more
                            // pages remain.
                            setNoMoreData(listBean.getItems().size());
                            // Page 1 comes from the first load, a pull-down refresh or a filter
                            // change; it replaces the whole list.
                            if (page == 1) {
                                // 下拉刷新
                                if (listBean.getItems().size() != 0) {
                                    imgDoctorNoFond.setVisibility(View.GONE);
                                    refreshList.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty first page hides the list and shows the not-found
                                    // image; a non-empty one reverses this.
                                    refreshList.setVisibility(View.INVISIBLE);
                                    imgDoctorNoFond.setVisibility(View.VISIBLE);
                                }

                                // The adapter is created and attached on the first page-1 result;
                                // later page-1 results clear it and refill it.
                                if (adapter == null) {
                                    adapter = new KawsDoctorOnlineAdapter(KawsDoctorOnlineActivity.this);
                                    adapter.addAll(listBean.getItems());
                                    refreshList.setAdapter(adapter);
                                } else {
                                    adapter.clear();
                                    adapter.addAll(listBean.getItems());
                                }
                            } else {
                                // 上拉加载
                                if (listBean.getItems().size() == 0) {
                                    showNoMoreData();
                                } else {
                                    adapter.addAll(listBean.getItems());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        refreshList.onRefreshComplete();
                    }
                }));

    }
}
