/*
 * Lists the user's telephone consultation notices with paging and pull-to-refresh. requestData
 * asks the API for the current page using the stored user key, and the callback replaces the
 * adapter contents on page 1 or appends on later pages. The title bar's back button closes the
 * screen, and its right button, labelled "联系客服", opens the online doctor assistant. onCreate must
 * find the views before binding listeners and sending the first request, because the callback and
 * onClick use those fields.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyTelephoneConsultationActivity extends ListAutoLoadActivity
        implements View.OnClickListener {

    /**
     * "联系客服"按钮
     */
    private Button customerServiceButton;

    /**
     * 空页面时的提示图片
     */
    private ImageView empty_Image;

    /**
     * Wraps the first page's list object itself. Later pages clear or extend that same list
     * through getItems.
     */
    private ConsultationAdapter adapter;

    private ImageButton backButton7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_telephone_consultation);
        initListView();
        bindListeners();
        // The loading view is shown before the first request; the callback hides it on both
        // success and failure.
        showLoading();
        requestData();
    }

    private void initListView() {
        empty_Image = (ImageView) findViewById(R.id.ic_notification_no_fond);
        backButton7 = (ImageButton) findViewById(R.id.ibt_cancer_v3_title_bar);
        TextView titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        customerServiceButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        titleView.setText("电话咨询通知");
        customerServiceButton.setText("联系客服");
        customerServiceButton.setTextColor(getResources().getColor(R.color.theme));
        customerServiceButton.setBackgroundColor(getResources().getColor(R.color.bg_toolBar));
        customerServiceButton.setVisibility(View.VISIBLE);
        customerServiceButton.setTextSize(16);
    }

    private void bindListeners() {
        backButton7.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);
    }

    @Override
    protected void requestData() {
        final UserDataManager manager = new UserDataManager(getBaseContext());
        // page is the base class's current page number, and the page size comes from ApiManager,
        // so each call fetches one slice.
        api.getTelephoneConsultations(
                ApiManager.getInstance().buildSignature("GET"),
                manager.getUserKey(),
                page,
                ApiManager.getInstance().getPageSize(),
                new Callback<List<JumpItemBean>>() {
                    @Override
                    public void success(List<JumpItemBean> jumpItemBeans, Response response) {
                        handleResult(jumpItemBeans, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Marks the load as failed, hides loading and ends the refresh gesture so
                        // the list can be pulled again.
                        handleError(error);
                        showLoadError();
                        hideLoading();
                        refreshList.onRefreshComplete();
                    }

                    public void handleResult(List<JumpItemBean> jumpItems, Response ignored) {
                        hideLoading();
                        // With a null body only the loading view is hidden; onRefreshComplete runs
                        // only inside this branch.
                        if(jumpItems != null){
                            // Passes this page's item count on; an empty page gives 0.
                            setNoMoreData(jumpItems.size());
                            if (page == 1) {
                                // On page 1, zero items hides the list and shows the empty-page
                                // image instead.
                                if (jumpItems.size() != 0) {
                                    empty_Image.setVisibility(View.GONE);
                                    refreshList.setVisibility(View.VISIBLE);
                                } else {
                                    refreshList.setVisibility(View.GONE);
                                    empty_Image.setVisibility(View.VISIBLE);
                                }
                                // The first load creates the adapter around jumpItems; later
                                // page-1 loads, such as a pull-to-refresh, replace its contents in
                                // place.
                                if (adapter == null) {
                                    adapter = new ConsultationAdapter(jumpItems);
                                    refreshList.setAdapter(adapter);
                                } else {
                                    adapter.getItems().clear();
                                    adapter.getItems().addAll(jumpItems);
                                }
                            } else {
                                // A later page with no items reports the end instead of changing
                                // the adapter. A non-empty page appends, which needs the adapter
                                // created on page 1.
                                if (jumpItems.size() == 0) {
                                    showNoMoreData();
                                } else {
                                    adapter.getItems().addAll(jumpItems);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            refreshList.onRefreshComplete();
                        }
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_cancer_v3_title_bar:
                finish();
                break;
            // Opens the online assistant instead of a local screen.
            case R.id.btn_use_v3_title_bar:
                CallDoctorAssistant.startOnline(MyTelephoneConsultationActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Row ids are simply positions, and rows reuse inflated views through a ViewHolder stored as
     * each view's tag.
     */
    class ConsultationAdapter extends BaseAdapter {
        List<JumpItemBean> items;

        public ConsultationAdapter(List<JumpItemBean> beans) {
            super();
            items = beans;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a new row only when no recycled view is given. Otherwise the holder stored
            // in the tag is reused, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(getBaseContext())
                        .inflate(R.layout.item_my_telephone_consult, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JumpItemBean bean = items.get(position);
            // A null entry leaves the row's text views unchanged.
            if (bean != null) {
                holder.contentView.setText(bean.getContent());
                holder.timeView.setText(DateUtils2.formatTime(bean.getCreated_at()));
            }
            return convertView;
        }

        /**
         * Creates an empty list when items is null, so callers can clear and addAll without a
         * check. The returned list is the adapter's own backing list, so changes show after
         * notifyDataSetChanged.
         */
        public List<JumpItemBean> getItems() {
            if (items == null)
                items = new ArrayList<>();
            return items;
        }

        class ViewHolder {
            private TextView contentView;
            private TextView timeView;

            public ViewHolder(View view) {
                contentView = (TextView) view.findViewById(R.id.tv_consulting_content);
                timeView = (TextView) view.findViewById(R.id.tv_consulting_time);
            }
        }
    }
}
