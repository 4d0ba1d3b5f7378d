/*
 * Shows the doctors the user is following up with, fetched from the V4 API, and switches between a
 * pull-to-refresh list and an empty-state layout. loadNetData reads the user key from the
 * launching intent and then loads; loadData reloads with whatever key is already stored. Each
 * request is subscribed on the io scheduler and observed on the main thread. The observer marks
 * the loading view successful and passes the list to showFollowDoctors, which updates the screen
 * only when the inherited pageIndex is 1. A debounced listener handles the back button and the
 * add-doctor row, which opens the shared search screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.KawsCommonSearchActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsMyFollowAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//我的随访
public class KawsMyFollowActivity extends KawsListAppBaseActivity {

    /**
     * Each of these view fields is filled by ButterKnife.bind in bindView and stays null until
     * then.
     */
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;
    @BindView(R.id.btn_use_v3_title_bar)
    TextView btnUseV3TitleBar;
    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;
    @BindView(R.id.ll_follow_no_fond)
    LinearLayout llFollowNoFond;
    @BindView(R.id.rl_add_doctor)
    RelativeLayout rlAddDoctor;
    /**
     * Created on the first page-one result and reused afterwards, so a refresh only clears and
     * refills it.
     */
    private KawsMyFollowAdapter adapter;
    /**
     * Set only in loadNetData, from the "userkey" intent extra, and sent with every
     * getFollowDoctors request; it is null until then.
     */
    private String userKey;

    @Override
    public void initViews() {
        // Hides the inherited loading view during setup; the observer later sets it to SUCCESS if
        // it is still non-null.
        hideLoadingView();
    }

    @Override
    public void bindView(View view) {
        // Binding has to come first, because every line after it, and bindListeners, dereference
        // the injected views.
        ButterKnife.bind(this, view);
        btnUseV3TitleBar.setText("表单中心");
        // The action text is styled but kept GONE, so it takes no space in the title bar.
        btnUseV3TitleBar.setVisibility(View.GONE);
        btnUseV3TitleBar.setBackgroundResource(android.R.color.transparent);
        btnUseV3TitleBar.setTextColor(getResources().getColor(R.color.theme));
        bindListeners();
    }

    private void bindListeners() {
        rlAddDoctor.setOnClickListener(clickListener);
        ibtBackV3TitleBar.setOnClickListener(clickListener);
        // PULL_FROM_START allows only pull-down refresh, so pulling up never asks this screen for
        // another page.
        ptrSquare.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void loadData() {
        loadFollowDoctors();
    }

    private void loadFollowDoctors() {
        // The request is registered through the inherited addSubscription. Because callbacks are
        // observed on the main thread, the view changes below run on the UI thread.
        addSubscription(
                ApiManager.getInstance().getCachedV4Api()
                        .getFollowDoctors(ApiManager.getInstance().buildSignature("GET"), userKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<FollowDoctorItemBean>>() {

                            @Override
                            public void onCompleted() {
                                // Completion only dismisses the dialog; the refresh animation is
                                // stopped in showFollowDoctors instead.
                                KawsMyFollowActivity.this.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {

                                // On failure the current list stays as it was. The dialog is
                                // dismissed, the error is shown, and the pull animation is stopped
                                // so it does not keep spinning.
                                KawsMyFollowActivity.this.dismissLoadingDialog();
                                RxThrowable.showThrowable(e);
                                ptrSquare.onRefreshComplete();

                            }

                            @Override
                            public void onNext(List<FollowDoctorItemBean> followDoctorItemBeans) {
                                handleResult(followDoctorItemBeans);
                            }
                            private void handleResult(List<FollowDoctorItemBean> beans){
                                // loadingView is inherited and may be null, hence the guard before
                                // marking the load as successful.
                                if (loadingView != null) {
                                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                }
                                showFollowDoctors(beans);
                            }
                        }));
    }

    /**
     * Only a page-one result changes what is shown. For a result on any other page, the method
     * only stops the pull animation.
     */
    private void showFollowDoctors(List<FollowDoctorItemBean> beans) {
        if (beans != null) {
            if (beans.size() > 0) {
                // A non-empty result calls setNoMoreData(0). A null or empty result skips this
                // call.
                setNoMoreData(0);
            }
        }

        if (pageIndex == 1) {
            // A null or empty result hides the list and shows the empty layout; otherwise the
            // reverse.
            if(beans == null || beans.size() == 0){
                // 如果没有获取到
                ptrSquare.setVisibility(View.GONE);
                llFollowNoFond.setVisibility(View.VISIBLE);
            }else{
                // 如果获取到后去添加
                llFollowNoFond.setVisibility(View.GONE);
                ptrSquare.setVisibility(View.VISIBLE);
            }
            // The first page-one result builds the adapter and attaches it. Later ones clear and
            // refill it, so a refresh replaces the list rather than appending; for example, 3
            // doctors after 5 leaves 3 rows.
            if (adapter == null) {
                adapter = new KawsMyFollowAdapter(this);
                adapter.addAll(beans);
                ptrSquare.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addAll(beans);
            }
        }
        // Runs for every result, whatever the page, so the pull-to-refresh animation always ends.
        ptrSquare.onRefreshComplete();
    }

    @Override
    public void loadNetData() {
        // The key is read before loading, because loadFollowDoctors sends userKey with the
        // request.
        userKey = getIntent().getStringExtra("userkey");
        loadFollowDoctors();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.kaws_activity_my_follow, null);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // The title bar is inflated separately from the content and given a fixed title.
        View view = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView txt_tittle = (TextView) view.findViewById(R.id.txt_title_v3_title_bar);
        txt_tittle.setText("我的随访");
        return view;
    }

    /**
     * 点击事件监听
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar:
                    finish();
                    break;
                case R.id.rl_add_doctor:
                    // Opened with a plain startActivity, so this class does not reload the list
                    // when the search screen returns.
                    Intent intent = new Intent(KawsMyFollowActivity.this, KawsCommonSearchActivity.class);
                    intent.putExtra("whichOne", "follow");
                    startActivity(intent);
                    break;
            }
        }
    };

}
