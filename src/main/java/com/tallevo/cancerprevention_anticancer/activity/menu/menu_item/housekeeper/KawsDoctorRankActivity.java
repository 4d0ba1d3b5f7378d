/*
 * Shows a paged list of ranked doctors. loadNetData reads the user key into token and starts the
 * first fetch, and the requestData override fetches again for the current page. Each fetch sends a
 * signed GET with token, page and page size, runs through RxBus.applySchedulers, and passes the
 * list to showDoctorRanks, which creates, replaces or extends the adapter. Errors are handled one
 * way on page 1 and another way on later pages. The title bar button opens the rating explanation
 * screen, and the search row opens KawsSearchActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListBaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.activity.binding.KawsDoctorRankBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.DoctorRankAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.growingio.android.sdk.collection.GrowingIO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import rx.Observer;

/**
 * 名医排行
 */
public class KawsDoctorRankActivity extends ListBaseDataBindingActivity<TitleBarV3Binding, KawsDoctorRankBinding> {

    /**
     * Created on the first non-empty page 1 result and reused afterwards; it stays null until
     * then.
     */
    private DoctorRankAdapter rankAdapter;
    /**
     * Set only in loadNetData, so any request made before that sends a null token.
     */
    private String token;

    @Override
    public void bindView(View view) {
        // 设置PullToRefreshListView中的ListView下拉偏移对齐
        contentBinding.lvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A 5 dp bottom padding with clipping off lets the last row and its shadow draw fully
        // above the list edge.
        contentBinding.lvList.getRefreshableView().setPadding(0, 0, 0, DensityUtils.dp2px(this, 5.0F));
        contentBinding.lvList.getRefreshableView().setClipChildren(false);
        contentBinding.llSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(KawsDoctorRankActivity.this, KawsSearchActivity.class);
                // The "search_where" extra tells the search screen which list it was opened from.
                intent.putExtra("search_where", "doctor_rank");
                startActivity(intent);
            }
        });
    }

    @Override
    public int getRefreshListId() {
        return R.id.lv_list;
    }

    @Override
    protected void requestData() {
        requestDoctorRank();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_kaws_doctor_rank;
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("名医排行");
        // The reused title bar button is made visible and restyled as a text button that opens the
        // rating explanation.
        titleBarBinding.btnUse.setVisibility(View.VISIBLE);
        titleBarBinding.btnUse.setTextColor(getResources().getColor(R.color.theme));
        titleBarBinding.btnUse.setBackgroundColor(getResources().getColor(R.color.bg_toolBar));
        titleBarBinding.btnUse.setTextSize(18);
        titleBarBinding.btnUse.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                KawsRankExplainAcitivty.start(v.getContext());
            }
        });
        titleBarBinding.btnUse.setText("评级说明");
    }

    @Override
    public void loadNetData() {
        // Registers this screen's page name with GrowingIO before loading.
        GrowingIO.getInstance().setPageName(this, "top_doctors");
        UserDataManager manager = new UserDataManager(this);
        this.token = manager.getUserKey();
        // Runs after token is set, so the first request carries the user key.
        requestDoctorRank();
    }

    //名医排行榜
    private void requestDoctorRank() {
        // The subscription is registered through addSubscription. Page and page size decide which
        // slice of the ranking comes back.
        addSubscription(
                HttpUtils.getInstance().getCachedV4Api().getTopDoctors(
                        HttpUtils.getInstance().buildSignature("GET"),
                        token, page, HttpUtils.getInstance().getPageSize())
                        .compose(RxBus.<List<DoctorRankBean>>applySchedulers())
                        .subscribe(new Observer<List<DoctorRankBean>>() {
                                       @Override
                                       public void onCompleted() {
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // On page 1 there is no usable list, so the whole
                                           // screen switches to the error state and the error is
                                           // shown. On later pages the rows already loaded stay
                                           // visible and only the load-more error appears.
                                           if (page == 1) {
                                               showErrorState();
                                               RxThrowable.showThrowable(e);
                                           } else {
                                               refreshList.onRefreshComplete();
                                               showLoadError();
                                           }
                                       }

                                       @Override
                                       public void onNext(List<DoctorRankBean> doctorRankBeen) {
                                           // Any result, even an empty one, first switches the
                                           // screen to the success state.
                                           showSuccessState();
                                           showDoctorRanks(doctorRankBeen);
                                       }
                                   }
                        )
        );
    }

    /**
     * A null or empty result reports zero new rows. On page 1, data creates the adapter or
     * replaces its items, and an empty page 1 leaves the current rows as they are. On later pages,
     * data is appended and an empty result shows the no-more-data footer. For example, page 2
     * returning 10 rows adds them after the rows of page 1.
     */
    protected void showDoctorRanks(List<DoctorRankBean> ranks) {
        if (ranks == null || ranks.size() == 0) setNoMoreData(0);
        if (page == 1) {
            if (ranks != null && ranks.size() != 0) {
                if (rankAdapter == null) {
                    rankAdapter = new DoctorRankAdapter();
                    rankAdapter.addAll(ranks);
                    refreshList.setAdapter(rankAdapter);
                } else {
                    rankAdapter.setItems(ranks);
                }
            }
        } else {
            if (ranks != null && ranks.size() != 0) {
                rankAdapter.addAll(ranks);
            } else {
                showNoMoreData();
            }
        }

        // Notifies the adapter and stops the refresh animation on every path. The adapter is only
        // notified once it exists.
        if (rankAdapter != null) rankAdapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

    /**
     * Launch helper that starts the ranking screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KawsDoctorRankActivity.class);
        context.startActivity(intent);
    }

}
