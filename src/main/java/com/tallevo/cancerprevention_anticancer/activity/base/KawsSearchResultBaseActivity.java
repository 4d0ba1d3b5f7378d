/*
 * Runs a search-results screen on top of the paged list base. The title bar shows the keyword
 * passed by the launching intent, and subclasses provide loadHeaderInfo and fetchResults. The
 * first network load fetches both the header and the results, while refresh and paging go through
 * loadData and fetch only results. Both title-bar actions leave through finish, which applies the
 * custom exit transition.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 搜索结果页面基类
 */
public abstract class KawsSearchResultBaseActivity extends KawsListAppBaseActivity implements View.OnClickListener {

    protected String keyword;
    RelativeLayout searchLayout;
    TextView cancelView;
    @BindView(R.id.ic_find_searchNone)
    ImageView imgDoctorNoFond;

    @Override
    public void initViews() {
        hideLoadingView();

    }

    @Override
    public void bindView(View view) {
        // ButterKnife fills imgDoctorNoFond by looking it up inside the given view, not the
        // activity window.
        ButterKnife.bind(this, view);
    }


    @Override
    public void loadNetData() {
        loadHeaderInfo();
        fetchResults();
    }

    protected abstract void loadHeaderInfo();

    @Override
    protected void loadData() {
        fetchResults();
    }

    protected abstract void fetchResults();

    /**
     * searchLayout and cancelView are assigned in createTitleBar, which calls this only after
     * setting them.
     */
    private void bindClickListeners() {

        searchLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.kaws_activity_search_result, null);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        if (getIntent() != null) {
            // The keyword is read while the title bar is built. Without the "keyWord" extra it
            // stays null and the field shows no text.
            keyword = getIntent().getStringExtra("keyWord");
        }
        View view = View.inflate(this, R.layout.kaws_search_result_title, null);
        TextView keywordView = (TextView) view.findViewById(R.id.edt_find_search);
        searchLayout = (RelativeLayout) view.findViewById(R.id.layout_personalCustom_search);
        cancelView = (TextView) view.findViewById(R.id.btn_personalCustom_cancel);
        keywordView.setText(keyword);
        bindClickListeners();
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tapping the search field just closes this screen. Cancel first posts a new UserProfile
        // on RxBus with code 100, then closes.
        switch (v.getId()) {
            case R.id.layout_personalCustom_search:
                finish();
                break;
            case R.id.btn_personalCustom_cancel:
                RxBus.getInstance().postWithCode(100, new UserProfile());
                finish();
                break;
            default:
                break;
        }

    }


    public ImageView getImgDoctorNoFond() {
        return imgDoctorNoFond;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including both title-bar actions, and replaces the default exit
        // animation.
        overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
    }
}
