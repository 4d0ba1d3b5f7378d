package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.FamousDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsMyExpertOrderActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13-J22 through the medical-service screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MedicalJobsTest extends MedicalTestSupport {

    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void j13_smartDiagnosisLeadsFromTheCancerToItsStageAndPlan() throws Exception {
        final KawsDiseaseDiagnoseActivity library = open(KawsDiseaseDiagnoseActivity.class, new Intent());
        waitFor("cancer library", () -> library.mGvDiseaseDiagnose != null && library.mGvDiseaseDiagnose.getAdapter() != null);
        assertEquals(3, library.mGvDiseaseDiagnose.getAdapter().getCount());
        click(library.mGvDiseaseDiagnose.getAdapter().getView(0, null, library.mGvDiseaseDiagnose));

        final KawsSmartStageActivity stage = next(library, KawsSmartStageActivity.class);
        waitFor("first question", () -> rows(stage.lvList).getCount() == 2);
        click(rows(stage.lvList).getView(1, null, stage.lvList));
        pickInPopup(0);
        waitFor("second question", () -> rows(stage.lvList).getCount() == 4);
        assertTrue(!stage.buttonNext.isEnabled());
        click(rows(stage.lvList).getView(3, null, stage.lvList));
        pickInPopup(1);
        waitFor("end of the questions", stage.buttonNext::isEnabled);
        click(stage.buttonNext);

        final KawsSmartResultActivity result = next(stage, KawsSmartResultActivity.class);
        waitFor("result", () -> result.tvDiagnosisTitle != null && result.tvDiagnosisTitle.length() > 0);
        assertEquals("您当前处于IB期非小细胞肺癌", result.tvDiagnosisTitle.getText().toString());
        click(result.llContent.getChildAt(0));

        final KawsSmartCurrentActivity plan = next(result, KawsSmartCurrentActivity.class);
        waitFor("plan", () -> plan.tvDiagnosisTitle != null && plan.tvDiagnosisTitle.length() > 0);
        assertEquals("术后辅助化疗", plan.tvDiagnosisTitle.getText().toString());
        assertEquals("含铂双药方案", plan.tvSuggestion.getText().toString());
    }

    @Test
    public void j14_findsDoctorsByProvinceAndOpensTheDoctorPage() throws Exception {
        final KawsDoctorOnlineActivity online = open(KawsDoctorOnlineActivity.class, new Intent());
        final ListView list = ((PullToRefreshListView) online.findViewById(R.id.ptr_square)).getRefreshableView();
        waitFor("doctors", () -> list.getAdapter() != null && rows(list).getCount() == 2);
        click(online.rlDoctorCity);
        PopupWindow cities = shadowOf(app).getLatestPopupWindow();
        ListView names = (ListView) cities.getContentView().findViewById(R.id.mlv_popup);
        click(names.getAdapter().getView(2, null, names));
        waitFor("doctors in 上海", () -> rows(list).getCount() == 1);
        assertEquals("上海", online.tvDoctorCity.getText().toString());
        View row = rows(list).getView(0, null, list);
        assertTrue(texts(row).contains("李医生"));
        click(row.findViewById(R.id.ll_item_doctor_info));

        final DoctorDetailActivity doctor = next(online, DoctorDetailActivity.class);
        final TextView name = (TextView) doctor.findViewById(R.id.txt_doctorHeader_name);
        waitFor("doctor page", () -> name.length() > 0);
        assertEquals("李医生", name.getText().toString());
        assertEquals("从事肿瘤内科二十年", ((TextView) doctor.findViewById(R.id.txt_doctorHeader_detail)).getText().toString());
    }

    @Test
    public void j15_famousDoctorRankingOpensTheDoctor() throws Exception {
        final KawsDoctorRankActivity rank = open(KawsDoctorRankActivity.class, new Intent());
        final ListView list = ((PullToRefreshListView) rank.findViewById(R.id.lv_list)).getRefreshableView();
        waitFor("ranking", () -> list.getAdapter() != null && rows(list).getCount() == 2);
        View first = rows(list).getView(0, null, list);
        assertTrue(texts(first).contains("张医生-主任医师"));
        click(first);

        final FamousDoctorDetailActivity doctor = next(rank, FamousDoctorDetailActivity.class);
        final TextView name = (TextView) doctor.findViewById(R.id.txt_doctorHeader_name);
        waitFor("doctor", () -> name.length() > 0);
        assertEquals("张医生", name.getText().toString());
        assertEquals("擅长：肺癌微创手术", ((TextView) doctor.findViewById(R.id.txt_doctorHeader_goodAt)).getText().toString());
    }

    @Test
    public void j16_findsAHospitalOfAProvinceAndCallsIt() throws Exception {
        final RecommendHospitalListActivity hospitals = open(RecommendHospitalListActivity.class, new Intent());
        final ListView list = ((PullToRefreshListView) hospitals.findViewById(R.id.list_recommendHospital)).getRefreshableView();
        waitFor("hospitals of 北京", () -> list.getAdapter() != null && texts(rows(list).getView(0, null, list)).contains("北京协和医院"));
        click(hospitals.findViewById(R.id.btn_center_v3_title_bar));
        pickInPopup(2);
        waitFor("hospitals of 上海", () -> texts(rows(list).getView(0, null, list)).contains("复旦大学附属肿瘤医院"));
        assertEquals(1, rows(list).getCount());
        click(rows(list).getView(0, null, list).findViewById(R.id.btn_item));

        final RecommendHospitalDetailsActivity hospital = next(hospitals, RecommendHospitalDetailsActivity.class);
        final TextView phone = (TextView) hospital.findViewById(R.id.txt_hospital_phoneNum);
        waitFor("hospital", () -> phone.length() > 0);
        assertEquals("徐汇区东安路270号", ((TextView) hospital.findViewById(R.id.txt_hospital_local)).getText().toString());
        click(hospital.findViewById(R.id.rl_phone));
        Intent dial = shadowOf(hospital).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-64175590", dial.getDataString());
        click(hospital.findViewById(R.id.rl_map));
        assertTrue(shadowOf(hospital).getNextStartedActivity().getDataString().contains(Uri.encode("复旦大学附属肿瘤医院")));
    }

    static ListView listOf(android.support.v4.app.Fragment fragment) {
        return fragment.getView() == null ? null
                : ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptr_square)).getRefreshableView();
    }

    @Test
    public void j17_expertServiceListsTeamsAndArticles() throws Exception {
        final KawsPreciseServiceCommonActivity service = open(KawsPreciseServiceCommonActivity.class,
                new Intent().putExtra("service_type", "expert"));
        waitFor("expert teams", () -> service.fragments != null && listOf(service.fragments.get(0)) != null
                && rows(listOf(service.fragments.get(0))).getCount() == 1);
        assertEquals("专家团列表", service.rb_left.getText().toString());
        ListView teams = listOf(service.fragments.get(0));
        View team = rows(teams).getView(0, null, teams);
        assertTrue(texts(team).contains("孙教授的专家团"));

        click(service.rb_middle);
        waitFor("articles", () -> listOf(service.fragments.get(1)) != null && rows(listOf(service.fragments.get(1))).getCount() == 1);
        ListView articles = listOf(service.fragments.get(1));
        assertTrue(texts(rows(articles).getView(0, null, articles)).contains("什么是多学科会诊"));

        click(team);
        Intent detail = shadowOf(service).getNextStartedActivity();
        assertEquals(KawsExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("mdtid"));
    }

    @Test
    public void j18_expertTeamIsBookedOnlyWithTheAgreementAndTheDepositStaysUnpaid() throws Exception {
        final KawsExpertDetailActivity expert = open(KawsExpertDetailActivity.class, new Intent().putExtra("mdtid", "3"));
        final TextView name = (TextView) expert.findViewById(R.id.tv_doctor_name);
        waitFor("expert team", () -> name != null && name.length() > 0);
        assertEquals("专家会诊-孙教授专家团", name.getText().toString());
        click(expert.findViewById(R.id.iv_read_status));
        click(expert.findViewById(R.id.but_appoint));
        assertEquals("请详细阅读并同意该服务流程条款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(expert).getNextStartedActivity());
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(expert.findViewById(R.id.iv_read_status));
        click(expert.findViewById(R.id.but_appoint));
        Intent product = shadowOf(expert).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());

        final String userKey = logIn("13900000018");
        final KawsMyExpertOrderActivity orders = open(KawsMyExpertOrderActivity.class, new Intent());
        final ListView list = ((PullToRefreshListView) orders.findViewById(R.id.ptr_square)).getRefreshableView();
        waitFor("my MDT orders", () -> list.getAdapter() != null && rows(list).getCount() == 1);
        click(rows(list).getView(0, null, list).findViewById(R.id.text_pay));
        KawsPreciseServiceBuyActivity buy = next(orders, KawsPreciseServiceBuyActivity.class);
        assertEquals("500.0元", ((TextView) buy.findViewById(R.id.tv_deposit)).getText().toString());
        click(buy.findViewById(R.id.ll_wx));
        click(buy.findViewById(R.id.tv_pay_now));
        Intent pay = awaitStarted(buy);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(userKey, JsonParser.parseString(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"))
                .getAsJsonObject().get("userkey").getAsString());
        payThrough(buy, pay);
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals("reserved", ApiManager.getInstance().getCachedV4Api()
                .getMyMdtOrder(ApiManager.getInstance().buildSignature("GET"), "51", userKey).toBlocking().first().getDisp_state());
    }
}
