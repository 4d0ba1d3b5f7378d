/*
 * Maps a butler-service entry to a screen by comparing its service name with fixed labels and
 * starting the match from the tapped view's context. Two entries go through
 * KawsPersonalTailorActivity launch helpers, and one goes through JumpRouter with an empty
 * JumpItemBean. The diet-report entry opens ThirdPartnerActivity on a link built with the user's
 * key. Most others start a plain activity, and a name that matches no label does nothing.
 */
package com.tallevo.cancerprevention_anticancer.helpers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsDiagnosticInterpretationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsGreenChannelActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsHistoricalInformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsIndexAnalysisActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsNursingServiceActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsPersonalTailorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerServiceBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

public class ButlerServiceRouter {

    /**
     * Ends with the user-key query parameter name, so the key is appended directly to form the
     * full link.
     */
    public static final String DIET_REPORT_URL = "https://endpoint.service.example/v4/vip/diet_report?userkey=";
    public static final String CONDITION_REPORT_URL = "https://endpoint.service.example/v4/vip/condition_report";

    /**
     * The first comparison dereferences getServiceName(), so the bean must carry a non-null name.
     * Branches are tried in order and the first match wins.
     */
    public static void navigateButlerService(View view, ButlerServiceBean butlerServiceBean) {
        if (butlerServiceBean.getServiceName().equals("精准抗癌资讯")) {
            KawsPersonalTailorActivity.launchNews(view.getContext());
        } else if (butlerServiceBean.getServiceName().equals("饮食康复指导")) {
            KawsPersonalTailorActivity.launchDiet(view.getContext());
        } else if (butlerServiceBean.getServiceName().equals("贴心护工推荐")) {
            Intent intent = new Intent(view.getContext(), KawsNursingServiceActivity.class);
            view.getContext().startActivity(intent);
        } else if (butlerServiceBean.getServiceName().equals("系统信息查询")) {
            Intent intent = new Intent(view.getContext(), KawsHistoricalInformationActivity.class);
            view.getContext().startActivity(intent);
        } else if (butlerServiceBean.getServiceName().equals("诊断报告解读")) {
            Intent intent = new Intent(view.getContext(), KawsDiagnosticInterpretationActivity.class);
            view.getContext().startActivity(intent);
        } else if (butlerServiceBean.getServiceName().equals("预约挂号服务")) {
            Intent intent = new Intent(view.getContext(), KawsGreenChannelActivity.class);
            view.getContext().startActivity(intent);
        } else if (butlerServiceBean.getServiceName().equals("指标分析图谱")) {
            Intent intent = new Intent(view.getContext(), KawsIndexAnalysisActivity.class);
            view.getContext().startActivity(intent);
        } else if (butlerServiceBean.getServiceName().equals("专家病情分析")) {
            // The router receives a blank JumpItemBean together with the source tag and the fixed
            // code 644.
            JumpItemBean jumpItemBean = new JumpItemBean();
            JumpRouter.jumpToItem(view.getContext(), jumpItemBean, "jump_from_kaws_butler_service_activity", 644);
        } else if (TextUtils.equals(butlerServiceBean.getServiceName(), "饮食报告服务")) {
            // The user key is read at tap time and appended to the address as it is, with no
            // encoding.
            UserDataManager userDataManager = new UserDataManager(view.getContext());
            String urlLink = DIET_REPORT_URL + userDataManager.getUserKey();
            Intent intent = new Intent(view.getContext(), ThirdPartnerActivity.class);
            intent.putExtra("partner_url", urlLink);
            // The type id travels with the link under partner_url as a second extra.
            intent.putExtra("type_id", ThirdPartnerActivity.TYPE_LINK_PAGE);
            view.getContext().startActivity(intent);
        }
    }
}
