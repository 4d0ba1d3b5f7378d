/*
 * Shows a paged list of the user's phone-consulting service orders, fetched from the cached v3 API
 * for the given service id and type. When there are no orders it shows an empty-state screen that
 * links to the online doctor activity. onActivityCreated resets page to 1, shows the spinner and
 * builds the order adapter, then calls requestData, which hands off to initListView to send the
 * request. The callback replaces the list on page 1 and appends on later pages. An order action
 * reported by the adapter reloads the list from page 1.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDoctorOnlineActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MyServiceOrderAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.OrderDatailBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyPersonalServiceFragment extends ListAutoLoadFragment {

    private Context context;
    private String serviceId;

    public MyPersonalServiceFragment() {

    }

    private int serviceType;

    /**
     * Android recreates fragments through the no-argument constructor, which leaves context,
     * serviceId and serviceType unset; the lint suppression covers this argument-taking
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public MyPersonalServiceFragment(Context context, String serviceId, int serviceType) {
        this.context = context;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }

    private View rootView;
    private MyServiceOrderAdapter adapter;
    private ArrayList<String> names;
    private EmptyStateAdapter blankAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_square,
                null);
        return rootView;
    }

    private ProgressBar progressBar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // page is inherited from ListAutoLoadFragment; setting it to 1 makes the first response
        // take the branch that sets the adapter rather than appending.
        page = 1;

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
        progressBar.setVisibility(View.VISIBLE);
        adapter = new MyServiceOrderAdapter(getActivity(), serviceId, serviceType);
        // After the adapter reports an action on an order, the list is fetched again from page 1,
        // so the shown orders reflect the change.
        adapter.setOrderActionListener(new MyServiceOrderAdapter.OrderActionListener() {
            @Override
            public void onAction(String id) {
                page = 1;
                requestData();
            }
        });
        requestData();
    }


    public void initListView() {
        HttpUtils.getInstance().getCachedV3Api().getMyPhoneConsultingOrders(HttpUtils.getInstance().buildSignature("GET"), serviceId, serviceType,
                page, HttpUtils.getInstance().getPageSize(), new Callback<List<OrderDatailBean>>() {
                    @Override
                    public void success(List<OrderDatailBean> list, Response response) {
                        progressBar.setVisibility(View.GONE);
                        // Only the first page decides which adapter the list shows: the blank
                        // empty-state adapter when nothing came back, otherwise the order adapter
                        // filled with this page.
                        if (page == 1) {
                            if (list == null || list.size() == 0) {
                                // 无数据时显示空白页，点击跳转到在线医生
                                ArrayList<Integer> names = new ArrayList<>();
                                names.add(R.drawable.v4_blank_view);
                                names.add(R.drawable.v4_shape_theme_oval);
                                names.add(R.string.my_telephone_consult_blank);
                                names.add(R.string.my_telephone_consult_button);
                                names.add(R.string.my_telephone_consult_title);
                                EmptyStateAdapter blankAdapter = new EmptyStateAdapter(getActivity(), names, 3);
                                blankAdapter.setListener(new EmptyStateAdapter.OnActionListener() {
                                    @Override
                                    public void onAction(int position) {
                                        Intent intent = new Intent(getActivity(), KawsDoctorOnlineActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                });
                                refreshList.setAdapter(blankAdapter);
                            } else {
                                adapter.setOrders(list);
                                refreshList.setAdapter(adapter);
                            }
                        } else {
                            // On later pages the page size is reported only when the list is
                            // non-null; an empty or null page calls showNoMoreData, and a
                            // non-empty one is appended to the adapter's existing orders.
                            if (list != null) {
                                setNoMoreData(list.size());
                            }
                            if (list == null || list.size() == 0) {
                                showNoMoreData();
                            } else {
                                adapter.getOrders().addAll(list);
                            }

                        }
                        // The order adapter is notified on every success path, even when the blank
                        // adapter is the one on screen, and any pull-to-refresh indicator is
                        // ended.
                        adapter.notifyDataSetChanged();
                        refreshList.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure goes to the inherited onRequestError and hides the spinner;
                        // page is left unchanged.
                        onRequestError(error);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void resetState() {
    }


    /**
     * The inherited load hook only forwards to initListView, which does the request and binding.
     */
    @Override
    protected void requestData() {
        initListView();
    }
}
