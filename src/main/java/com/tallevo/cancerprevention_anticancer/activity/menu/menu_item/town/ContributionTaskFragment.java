/*
 * Shows the user's current contribution value and a list of tasks with their reward and progress;
 * tapping a row opens the screen where that task can be done. Both values are fetched from the
 * cached v3 API in onResume, so they refresh each time the fragment returns to the foreground.
 * onCreate shows the host activity's loading view, and only the task request's callbacks hide it.
 * The task response replaces the shared tasks list and installs a new adapter. The item click
 * handler reads that list by position and picks a destination from the task's type.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.KawsRegisterLastStepActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.SendSquareArticleActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsIllNoteActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyAskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ContributionValueBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TodayTaskBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContributionTaskFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Intent action broadcast when a type 30 task is clicked.
     */
    private static final String GOODS_ACTION = "ContributionGoodsActivity";

    private TextView contributionValueView;
    private ListView taskListView;

    private ContributionMyDetailActivity detailActivity;

    private ApiService service;
    /**
     * Set only when the task request succeeds; the adapter and the item click handler both index
     * into it by position.
     */
    private List<TodayTaskBean> tasks;
    private UserDataManager userKeyHelper;
    private TaskAdapter taskAdapter;
    private static final int DEFAULT_PAGE =
            1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast fails unless the host is a ContributionMyDetailActivity, whose loading,
        // navigation and error methods are used throughout.
        this.detailActivity = (ContributionMyDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.service = ApiManager.getInstance().getCachedV3Api();
        this.userKeyHelper = new UserDataManager(getActivity());
        // onAttach has already set detailActivity at this point. The loading view is hidden only
        // when the task list request succeeds or fails.
        this.detailActivity.showLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contribution_task, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        this.contributionValueView = (TextView) this.getView().findViewById(R.id.txt_num_my_contribution);
        this.getView().findViewById(R.id.line).setVisibility(View.GONE);
        this.taskListView = (ListView) this.getView().findViewById(R.id.list_my_contribution);

        /**
         * 为每个task绑定事件，跳转到不同的页面
         */
        this.taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);

                Bundle bundle = new Bundle();
                // The destination is chosen by the task's numeric type code, and unknown codes do
                // nothing. The bundle is created on every click but filled only for types 10 and
                // 60.
                switch (tasks.get(position).getType()) {
                    case 10 : //去完善个人信息
                        bundle.putString("userkey", userKeyHelper.getUserKey());
                        bundle.putBoolean("personal_profile", true);
                        detailActivity.openActivity(KawsRegisterLastStepActivity.class, bundle);
                        break;
                    case 20:
                        KawsIllNoteActivity.startWithNoteId(detailActivity,
                                tasks.get(position).getMedicId());
                        break;
                    case 30: //去兑换积分
                        // Type 30 takes three steps: switch the menu to the town tab, broadcast
                        // GOODS_ACTION, then close this screen.
                        MenuActivity.sendSwitchTabBroadcast(getActivity(), MenuActivity.TAB_TOWN);
                        detailActivity.sendBroadcast(new Intent(GOODS_ACTION));
                        detailActivity.goBack();
                        break;
                    case 40://评论/发文章
                        detailActivity.openActivity(GotoPublishActivity.class);
                        break;
                    case 50://抗癌笔记
                        detailActivity.openActivity(KawsHeartNotesActivity.class);
                        break;
                    case 60:
                        bundle.putBoolean("isJump",true);
                        detailActivity.openActivity(SendSquareArticleActivity.class,bundle);
                        //去发表文章
                        break;
                    case 70:
                        detailActivity.openActivity(CommunitySquareActivity.class);
                        break;
                    case 80:
                        detailActivity.openActivity(MyAskDoctorActivity.class);
                        break;
                    default:
                        break;
                }


            }

        });

    }

    private void loadData() {
        // The two requests run independently. Failures of the value request are ignored, so only
        // the task request controls the loading view and error display.
        this.service.getContributionValue((ApiManager.getInstance().buildSignature("GET")),
                this.userKeyHelper.getUserKey(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        // The success result is cast unchecked to ContributionValueBean.
                        this.handleValue((ContributionValueBean) o, response);
                    }

                    public void handleValue(ContributionValueBean contribution, Response response) {
                        //获取自己的积分
                        contributionValueView.setText(
                                String.valueOf(contribution.getContribution_value()));
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });

        this.service.getTaskProgress((ApiManager.getInstance().buildSignature("GET")),
                this.userKeyHelper.getUserKey(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        // The success result is cast unchecked to a list of TodayTaskBean.
                        this.handleTasks((List<TodayTaskBean>) o,response);
                    }

                    public void handleTasks(List<TodayTaskBean> tasks,Response response) {
                        detailActivity.hideLoading();
                        // The adapter reads the outer tasks field on every call, so the field is
                        // assigned before the adapter is set on the list.
                        ContributionTaskFragment.this.tasks = tasks;
                        ContributionTaskFragment.this.taskAdapter = new TaskAdapter();
                        ContributionTaskFragment.this.taskListView.setAdapter(
                                ContributionTaskFragment.this.taskAdapter);

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        detailActivity.hideLoading();
                        detailActivity.handleRequestError(retrofitError);
                    }
                });

    }
    /**
     * Only the v3 title bar's back button id is acted on, returning through the host activity; any
     * other id is ignored.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                detailActivity.goBack();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the value and task progress after the user comes
        // back from a task screen.
        this.loadData();
    }

    /**
     * Holds no list of its own and reads the fragment's tasks field on every call. It is attached
     * only after that field has been set.
     */
    class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ContributionTaskFragment.this.tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return ContributionTaskFragment.this.tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, ignoring convertView, so no text color, arrow
            // or click listener set for an earlier task carries over to another row.
            View view = LayoutInflater.from(ContributionTaskFragment.this.getActivity())
                                         .inflate(R.layout.list_my_contribution,
                                                         parent, false);
            TextView titleText = (TextView) view.findViewById(R.id.txt_title_list_my_contribution);
            TextView addText = (TextView) view.findViewById(R.id.txt_add_list_my_contribution);
            TextView progressText = (TextView) view.findViewById(R.id.txt_much_list_my_contribution);

            titleText.setText(ContributionTaskFragment.this.tasks.get(position).getItem_name());
            addText.setText(ContributionTaskFragment.this.tasks.get(position).getUnit_price());
            progressText.setText(ContributionTaskFragment.this.tasks.get(position).getProgress());
            //判断任务是否已经完成
            if ("完成".equals(
                    ContributionTaskFragment.this.tasks.get(position).getProgress())) {
                int color = Color.parseColor("#f7822c");
                progressText.setTextColor(color);

                /**
                 * 已完成的任务点击时只提示已完成
                 */
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        showToast("当前任务已完成",-1);
                    }
                });
            } else {
                //不为分享以及系统指定任务，加右边箭头
               if (!"分享".equals(ContributionTaskFragment.this.tasks.get(position).getItem_name())&&
                          !"抗癌广场话题加精".equals(ContributionTaskFragment.this.tasks.get(position).getItem_name())) {
                   // Incomplete tasks get a right arrow, except the two task names checked above.
                   // Bounds are set first because setCompoundDrawables draws using the bounds the
                   // drawable already has.
                   Drawable drawable = ContributionTaskFragment.this.getResources().
                                                      getDrawable(R.drawable.icon_mine_arrow);
                   drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                  drawable.getMinimumHeight());
                   progressText.setCompoundDrawables(null, null, drawable, null);
                   // The padding between the progress text and the arrow is given in pixels.
                   progressText.setCompoundDrawablePadding(30);

               }
            }
            return view;
        }
    }
}
