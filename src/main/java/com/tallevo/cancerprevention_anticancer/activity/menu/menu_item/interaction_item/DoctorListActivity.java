/*
 * Shows a paged, pull-to-refresh list of hospital doctors fetched through the Retrofit client,
 * optionally filtered by a case chosen in a drop-down popup. A shared page counter drives every
 * request: onCreate, onRefresh and the popup's dismiss handler set it and then call initData. The
 * response callback in initData either replaces the adapter's list (page 1) or appends to it
 * (later pages). The filter id is kept in diseased_state_id, and the title-bar button's arrow and
 * a background overlay track whether the popup is open.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorListAdapter;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.popup.Popup_ChooseCase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 医生列表
 */
public class DoctorListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private String tag = "DoctorListActivity";
    private Context mContext;
    private RetrofitHttpClient retrofitHttpClient;

    private ImageButton ibt_back_v3_title_bar;
    TextView bg_showPop;
    private Button btn_center_v3_title_bar;

    private Popup_ChooseCase popup_chooseCase;
    /**
     * The sentinel "-1" matches the initial "全部" button text and is sent to the server as null in
     * initData; any other value comes from Popup_ChooseCase.getResult().
     */
    private String diseased_state_id = "-1";

    private DoctorListAdapter doctorListAdapter;
    private PullToRefreshListView pullToRefreshListView;

    private Drawable drawable_fold;
    private Drawable drawable_unfold;

    /**
     * 1-based page of the next request: pull-up raises it, pull-down or a filter change resets it
     * to 1, and a failed later-page request lowers it again.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        mContext = this;
        // initView must run before initData because the response callback uses
        // pullToRefreshListView; the progress dialog opened here is closed in either callback.
        initView();
        startProgressDialog();
        initData();
    }


    private void initData() {
        // Turns the "-1" sentinel into null so no case filter is sent.
        String id = "-1".equals(diseased_state_id) ? null : diseased_state_id;
        retrofitHttpClient.getHospitalDoctorsList(
                HttpUtils.getInstance().getHeaderStr("GET"),
                id, String.valueOf(page),
                HttpUtils.getInstance().perPage(),
                new retrofit.Callback<List<DoctorItemBean>>() {
                    @Override
                    public void success(List<DoctorItemBean> doctorItemBeans, Response response) {
                        stopProgressDialog();

                        // Page 1 replaces the whole list: the first response creates and attaches
                        // the adapter, and later page-1 responses (pull-down or new filter) clear
                        // and refill the same list. Other pages append, so after two pages the
                        // list holds both.
                        if (page == 1) {
                            if (doctorListAdapter == null) {
                                doctorListAdapter = new DoctorListAdapter(DoctorListActivity.this);
                                List<DoctorItemBean> tmp = doctorListAdapter.getList_adapter();
                                for (int i = 0; i < doctorItemBeans.size(); i++) {
                                    tmp.add(doctorItemBeans.get(i));
                                }
                                pullToRefreshListView.setAdapter(doctorListAdapter);
                            } else {
                                List<DoctorItemBean> tmp = doctorListAdapter.getList_adapter();
                                tmp.clear();
                                for (int i = 0; i < doctorItemBeans.size(); i++) {
                                    tmp.add(doctorItemBeans.get(i));
                                }
                            }
                        } else {
                            // Relies on the adapter existing; onRefresh only moves past page 1
                            // when doctorListAdapter is non-null.
                            List<DoctorItemBean> tmp = doctorListAdapter.getList_adapter();
                            for (int i = 0; i < doctorItemBeans.size(); i++) {
                                tmp.add(doctorItemBeans.get(i));
                            }
                        }
                        // Items were added straight into the adapter's backing list, so the view
                        // only updates after this call.
                        doctorListAdapter.notifyDataSetChanged();
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        pullToRefreshListView.onRefreshComplete();
                        stopProgressDialog();
                        // Undoes the pull-up increment so the next pull-up retries the same page;
                        // a failed request for page 3 leaves page at 2, and the next pull-up asks
                        // for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        // A message appears only when there is no network connection; other
                        // failures just end the refresh.
                        if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
                            showMsg(0, "无法连接服务器,请查看网络", DoctorListActivity.this);
                        }
                    }
                }
        );
    }


    private void initView() {
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        bg_showPop = (TextView) findViewById(R.id.bg_showPop);
        btn_center_v3_title_bar = (Button) findViewById(R.id.btn_center_v3_title_bar);
        btn_center_v3_title_bar.setVisibility(View.VISIBLE);
        btn_center_v3_title_bar.setText("全部");
        setBtnDrawable(true);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_doctor_list);
        // BOTH allows pull-down (reload from page 1) and pull-up (next page), told apart in
        // onRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView listView_doctor_list = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(listView_doctor_list);
        listView_doctor_list.addFooterView(addFooterBaseView());

        bindListener();
    }


    public void bindListener() {
        pullToRefreshListView.setOnRefreshListener(this);

        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_center_v3_title_bar.setOnClickListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads page 1; pull-up asks for the next page, or page 1 if no adapter exists
        // yet, giving page 2 after the first load.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            page = 1;
            initData();
        } else {
            page = doctorListAdapter == null ? 1 : page + 1;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;

            case R.id.btn_center_v3_title_bar:
                // The popup is built once and reused; its dismiss listener is the only place a
                // filter change takes effect.
                if (popup_chooseCase == null) {
                    popup_chooseCase = new Popup_ChooseCase(mContext, 1);
                    popup_chooseCase.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bg_showPop.setVisibility(View.GONE);
                            setBtnDrawable(true);

                            // Reloads only when the chosen case differs from the current one, so
                            // closing the popup without a new choice sends no request.
                            if (!popup_chooseCase.getResult().equals(diseased_state_id)) {
                                diseased_state_id = popup_chooseCase.getResult();
                                btn_center_v3_title_bar.setText(popup_chooseCase.getResultTitle());

                                // 根据病例id获取医生列表
                                pullToRefreshListView.setRefreshing(true);
                                // Page 1 makes the success callback replace the list rather than
                                // append filtered results to the old ones.
                                page = 1;
                                initData();
                            }
                        }
                    });
                }
                String title = btn_center_v3_title_bar.getText().toString();
                popup_chooseCase.chooseTitle = title;
                popup_chooseCase.showAsDropDown(btn_center_v3_title_bar);
                // The overlay and up arrow mark the popup as open; onDismiss reverses both.
                bg_showPop.setVisibility(View.VISIBLE);
                setBtnDrawable(false);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a down arrow when isFold is true (popup closed), otherwise an up arrow. Each drawable
     * is loaded once and given bounds, because setCompoundDrawables draws drawables at their set
     * bounds.
     */
    public void setBtnDrawable(boolean isFold) {
        Resources res = getResources();
        if (drawable_fold == null) {
            drawable_fold = res.getDrawable(R.drawable.ic_arrows_down_green);
            drawable_fold.setBounds(0, 0, drawable_fold.getMinimumWidth(), drawable_fold.getMinimumHeight());
        }
        if (drawable_unfold == null) {
            drawable_unfold = res.getDrawable(R.drawable.ic_arrows_up_green);
            drawable_unfold.setBounds(0, 0, drawable_unfold.getMinimumWidth(), drawable_unfold.getMinimumHeight());
        }
        btn_center_v3_title_bar.setCompoundDrawables(null, null, isFold ? drawable_fold : drawable_unfold, null);
    }

}
