package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.text.TextUtils;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerServiceActivityBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.ButlerServiceAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerServiceBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.BadgesBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the services defined in R.array.butler_service. Each gets a read flag taken from the
 * server badges for "lobby".
 */
public class ButlerServiceActivity extends BaseDataBindingActivity<TitleBarV3Binding,ButlerServiceActivityBinding> {
    private ButlerServiceAdapter serviceAdapter;

    private BadgesBean badgesBean;
    private List<ButlerServiceBean> serviceList;

    /**
     * The list exists before any badge response arrives, so the callback can check its size
     * safely.
     */
    public ButlerServiceActivity() {
        serviceList = new ArrayList<>();
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("服务大厅");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_butler_service;
    }

    @Override
    public void loadNetData() {
        // On first load the badges are only stored; buildServiceList reads them when the list is
        // built.
        loadBadges(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return the list is kept and only its read flags are updated in place.
        loadBadges(false);
    }

    @Override
    public void onRefreshUi(View view) {
        serviceAdapter = new ButlerServiceAdapter();
        serviceAdapter.addAll(buildServiceList());
        contentBinding.listView.setAdapter(serviceAdapter);
    }

    /**
     * 是否显示小红点
     */
    private void loadBadges(final boolean refresh) {
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .getUnreadBadges(HttpUtils.getInstance().buildSignature("GET"),"lobby",new UserDataManager(this).getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BadgesBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BadgesBean badgesBean) {
                        onBadgesLoaded(badgesBean);
                    }

                    private void onBadgesLoaded(BadgesBean badgesBean) {
                        ButlerServiceActivity.this.badgesBean = badgesBean;
                        if (refresh) {
                            showSuccessState();
                        } else {
                            // An empty list means nothing has been built yet; the stored badges
                            // are still used later by buildServiceList.
                            if (serviceList.size() == 0) {
                                return;
                            }
                            for (ButlerServiceBean bean : serviceList) {
                                String serviceName = bean.getServiceName();
                                // Without badge data every bean keeps its current flag.
                                if (badgesBean == null || badgesBean.getBadges() == null) {
                                    continue;
                                }
                                // Names must match the array entries exactly. Any unmatched name
                                // is set to false.
                                if (serviceName.equals("预约挂号服务")) {
                                    bean.setReaded(badgesBean.getBadges().isGreen_channel());
                                } else if (serviceName.equals("饮食康复指导")) {
                                    bean.setReaded(badgesBean.getBadges().isDiet());
                                } else if (serviceName.equals("精准抗癌资讯")) {
                                    bean.setReaded(badgesBean.getBadges().isNews());
                                } else if (serviceName.equals("指标分析图谱")) {
                                    bean.setReaded(badgesBean.getBadges().isTumor_index());
                                } else if (serviceName.equals("诊断报告解读")) {
                                    bean.setReaded(badgesBean.getBadges().isDiagnostic_explain());
                                } else if (serviceName.equals("专家病情分析")) {
                                    bean.setReaded(badgesBean.getBadges().isCondition_report());
                                } else if (serviceName.equals("饮食报告服务")) {
                                    bean.setReaded(badgesBean.getBadges().isDiet_report());
                                } else {
                                    bean.setReaded(false);
                                }
                            }

                            if (serviceAdapter != null) {
                                serviceAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }

    private List<ButlerServiceBean> buildServiceList() {
        // The list is reused across calls, so it is cleared first to avoid duplicates.
        serviceList.clear(); //添加前清除列表
        String[] serviceArray = getResources().getStringArray(R.array.butler_service);
        ButlerServiceBean bean;
        for (String aServiceArray : serviceArray) {
            // Each entry must be "name:info:drawable", giving three parts. An entry with fewer
            // throws ArrayIndexOutOfBoundsException. getIdentifier returns 0 when no drawable has
            // that name.
            String[] service = aServiceArray.split(":");
            bean = new ButlerServiceBean();
            bean.setServiceName(service[0]);
            bean.setServiceInfo(service[1]);
            bean.setServiceImgID(getResources().getIdentifier(service[2], "drawable", getPackageName()));
            // Before the badges arrive, the read flag keeps the bean's default.
            if (badgesBean != null && badgesBean.getBadges() != null) {
                if (service[0].equals("预约挂号服务")) {
                    bean.setReaded(badgesBean.getBadges().isGreen_channel());
                } else if (service[0].equals("饮食康复指导")) {
                    bean.setReaded(badgesBean.getBadges().isDiet());
                } else if (service[0].equals("精准抗癌资讯")) {
                    bean.setReaded(badgesBean.getBadges().isNews());
                } else if (service[0].equals("指标分析图谱")) {
                    bean.setReaded(badgesBean.getBadges().isTumor_index());
                } else if (service[0].equals("诊断报告解读")) {
                    bean.setReaded(badgesBean.getBadges().isDiagnostic_explain());
                } else if (service[0].equals("专家病情分析")) {
                    bean.setReaded(badgesBean.getBadges().isCondition_report());
                } else if (TextUtils.equals(service[0],"饮食报告服务")) {
                    bean.setReaded(badgesBean.getBadges().isDiet_report());
                } else {
                    bean.setReaded(false);
                }
            }
            serviceList.add(bean);
        }
        return serviceList;
    }

}
