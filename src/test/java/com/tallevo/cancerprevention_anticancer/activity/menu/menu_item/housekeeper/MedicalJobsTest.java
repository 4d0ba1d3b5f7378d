/*
 * Drives the medical-service screens end to end under Robolectric. Most tests open a screen
 * through the menu, open or buildActivity, wait for the server's answers to fill its views, tap
 * through to the next activity, and then assert texts, toasts, started intents and what the server
 * recorded. Tests that need a user log in first. Several change the server's data with serverSend
 * before the screen opens, so the screen reads the changed answer. waitFor guards every view that
 * depends on an asynchronous answer, while plain assertions follow only synchronous steps such as
 * toasts and started intents, and screenshot captures each screen reached.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.settle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.FamousDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.MedicineDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsExpertOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsMDTResult;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsMyExpertOrderActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsFreeMedicinesActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsPatientEduCatActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.ShuffleDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.miritec.lib.exoplayer.PlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The medical-service jobs through the medical-service screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedicalJobsTest extends MedicalTestSupport {

    /**
     * Follows the diagnosis path from the home tab. The cancer grid holds three entries; the first
     * leads to a question list that grows from two rows to four as answers are picked in popups,
     * and Next is enabled only after the last answer. The result and plan screens then show the
     * texts the server gives for those answers.
     */
    @Test
    public void smartDiagnosisLeadsFromTheCancerToItsStageAndPlan() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu hosts its tabs as local activities, so the home screen is taken from the
        // LocalActivityManager rather than built on its own.
        final KawsAnticancerButlerActivity home = (KawsAnticancerButlerActivity) menu.getLocalActivityManager().getCurrentActivity();
        // The tile gets its click listener after setup, so the wait checks hasOnClickListeners as
        // well as the view; a tap before that would do nothing.
        waitFor("home services", () -> home.findViewById(R.id.ll_zhinengzhenduan) != null
                && home.findViewById(R.id.ll_zhinengzhenduan).hasOnClickListeners());
        click(home.findViewById(R.id.ll_zhinengzhenduan));
        final KawsDiseaseDiagnoseActivity library = next(home, KawsDiseaseDiagnoseActivity.class);
        waitFor("cancer library", () -> library.mGvDiseaseDiagnose != null && library.mGvDiseaseDiagnose.getAdapter() != null);
        assertEquals(3, library.mGvDiseaseDiagnose.getAdapter().getCount());
        screenshot(library, "library");
        // Rows are built with the adapter's getView and tapped directly, so no layout pass of the
        // grid is needed; position 0 is the first cancer.
        click(library.mGvDiseaseDiagnose.getAdapter().getView(0, null, library.mGvDiseaseDiagnose));

        final KawsSmartStageActivity stage = next(library, KawsSmartStageActivity.class);
        waitFor("first question", () -> stage.lvList != null && rows(stage.lvList).getCount() == 2);
        click(rows(stage.lvList).getView(1, null, stage.lvList));
        // Answering the question in row 1 appends the next question's rows, taking the count from
        // 2 to 4.
        pickInPopup(0);
        waitFor("second question", () -> rows(stage.lvList).getCount() == 4);
        screenshot(stage, "stage");
        // Next stays disabled while a question is still unanswered; it is checked here, before the
        // second answer.
        assertTrue(!stage.buttonNext.isEnabled());
        click(rows(stage.lvList).getView(3, null, stage.lvList));
        pickInPopup(1);
        waitFor("end of the questions", stage.buttonNext::isEnabled);
        click(stage.buttonNext);

        final KawsSmartResultActivity result = next(stage, KawsSmartResultActivity.class);
        waitFor("result", () -> result.tvDiagnosisTitle != null && result.tvDiagnosisTitle.length() > 0);
        assertEquals("您当前处于IB期非小细胞肺癌", result.tvDiagnosisTitle.getText().toString());
        screenshot(result, "diagnosis-result");
        // The first child of llContent is the first entry of the result and opens the plan for the
        // diagnosed stage.
        click(result.llContent.getChildAt(0));

        final KawsSmartCurrentActivity plan = next(result, KawsSmartCurrentActivity.class);
        waitFor("plan", () -> plan.tvDiagnosisTitle != null && plan.tvDiagnosisTitle.length() > 0);
        assertEquals("术后辅助化疗", plan.tvDiagnosisTitle.getText().toString());
        assertEquals("含铂双药方案", plan.tvSuggestion.getText().toString());
        screenshot(plan, "plan");
    }

    /**
     * Filters the online doctors by province through a popup list, opens a doctor's page from the
     * filtered row, then searches by a word from the title bar and checks both doctors found and
     * their order.
     */
    @Test
    public void findsDoctorsByProvinceAndByWordAndOpensTheDoctorPage() throws Exception {
        final KawsDoctorOnlineActivity online = open(KawsDoctorOnlineActivity.class, new Intent());
        waitFor("doctors", () -> rows(listIn(online, R.id.ptr_square)).getCount() == 2);
        final ListView list = listIn(online, R.id.ptr_square);
        screenshot(online, "online-doctors");
        // The city picker is a PopupWindow, not a dialog, so it is reached through the
        // application's latest popup; entry 2 is the province whose single doctor is then listed.
        click(online.rlDoctorCity);
        PopupWindow cities = shadowOf(app).getLatestPopupWindow();
        ListView names = (ListView) cities.getContentView().findViewById(R.id.mlv_popup);
        click(names.getAdapter().getView(2, null, names));
        // The filter reloads the same ListView in place, so the list taken before the filter is
        // polled rather than looked up again.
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
        screenshot(doctor, "doctor");

        // The search button belongs to the online-doctors screen, which is still alive after it
        // started the doctor page.
        click(online.findViewById(R.id.btn_use_v3_right));
        KawsSearchActivity search = next(online, KawsSearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_find_search)).setText("医院");
        // The button with this id submits the typed word; the result screen lists two doctors, in
        // the order asserted below.
        click(search.findViewById(R.id.btn_personalCustom_cancel));
        final KawsSearchResultDoctorActivity found = next(search, KawsSearchResultDoctorActivity.class);
        waitFor("doctors found", () -> rows(listIn(found)).getCount() == 2);
        ListView foundList = listIn(found);
        assertTrue(texts(rows(foundList).getView(0, null, foundList)).contains("王医生"));
        assertTrue(texts(rows(foundList).getView(1, null, foundList)).contains("李医生"));
        screenshot(found, "found");
    }

    /**
     * The row's price text is built from price_str and vip_price_str; the asserted string keeps
     * its trailing space, so any change to the format must keep it or change this string.
     */
    @Test
    public void onlineDoctorShowsHisPriceAndMemberPrice() throws Exception {
        // The doctor record is changed before open, since the list is read when the screen starts.
        serverSend("PUT", "/r/doctors/5", "{\"price_str\": \"¥50\", \"vip_price_str\": \"¥30\"}");
        final KawsDoctorOnlineActivity online = open(KawsDoctorOnlineActivity.class, new Intent());
        waitFor("doctors", () -> rows(listIn(online, R.id.ptr_square)).getCount() == 2);
        final ListView list = listIn(online, R.id.ptr_square);
        assertTrue(texts(rows(list).getView(0, null, list)).contains("非会员¥50起,会员¥30起 "));
    }

    @Test
    public void famousDoctorRankingOpensTheDoctor() throws Exception {
        // The ranking lists two doctors, and tapping the first opens the famous-doctor page with
        // that doctor's name and speciality.
        final KawsDoctorRankActivity rank = open(KawsDoctorRankActivity.class, new Intent());
        waitFor("ranking", () -> rows(listIn(rank, R.id.lv_list)).getCount() == 2);
        final ListView list = listIn(rank, R.id.lv_list);
        screenshot(rank, "ranking");
        View first = rows(list).getView(0, null, list);
        // A ranking row joins the doctor's name and title with a hyphen.
        assertTrue(texts(first).contains("张医生-主任医师"));
        click(first);

        final FamousDoctorDetailActivity doctor = next(rank, FamousDoctorDetailActivity.class);
        final TextView name = (TextView) doctor.findViewById(R.id.txt_doctorHeader_name);
        waitFor("doctor", () -> name.length() > 0);
        assertEquals("张医生", name.getText().toString());
        assertEquals("擅长：肺癌微创手术", ((TextView) doctor.findViewById(R.id.txt_doctorHeader_goodAt)).getText().toString());
        screenshot(doctor, "ranked-doctor");
    }

    /**
     * Lists the hospitals of a section for the default province, switches province through the
     * title-bar picker, searches by a word, then opens a hospital whose phone and map rows start
     * dial and map intents.
     */
    @Test
    public void findsAHospitalOfAProvinceAndCallsIt() throws Exception {
        // sectionId 5 selects the section whose first answer is a single hospital of the default
        // province.
        final RecommendHospitalListActivity hospitals = open(RecommendHospitalListActivity.class, new Intent().putExtra("sectionId", 5));
        final ListView list = listIn(hospitals, R.id.list_recommendHospital);
        waitFor("hospitals of 北京", () -> rows(list).getCount() == 1 && texts(rows(list).getView(0, null, list)).contains("北京协和医院"));
        screenshot(hospitals, "hospitals");
        // The picker's province list comes in an answer of its own: let it arrive before the picker opens.
        waitFor("provinces", () -> org.robolectric.util.ReflectionHelpers.getField(hospitals, "provinces") != null);
        // The title bar's centre button opens the province picker; entry 2 switches the list to
        // another province with one hospital.
        click(hospitals.findViewById(R.id.btn_center_v3_title_bar));
        pickInPopup(2);
        waitFor("hospitals of 上海", () -> texts(rows(list).getView(0, null, list)).contains("复旦大学附属肿瘤医院"));
        // The count is checked after the wait, so a late extra row would fail here rather than be
        // missed.
        assertEquals(1, rows(list).getCount());
        click(hospitals.findViewById(R.id.btn_use_v3_right));
        EditText search = (EditText) hospitals.findViewById(R.id.edt_v3_titleBar_search);
        search.setText("肿瘤");
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener as the
        // keyboard's search key would; setText alone starts no search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("hospitals found", () -> rows(list).getCount() == 2);
        assertTrue(texts(rows(list).getView(1, null, list)).contains("中国医学科学院肿瘤医院"));
        // btn_item inside the first row, not the row itself, opens that hospital's detail page.
        click(rows(list).getView(0, null, list).findViewById(R.id.btn_item));

        final RecommendHospitalDetailsActivity hospital = next(hospitals, RecommendHospitalDetailsActivity.class);
        final TextView phone = (TextView) hospital.findViewById(R.id.txt_hospital_phoneNum);
        waitFor("hospital", () -> phone.length() > 0);
        assertEquals("徐汇区东安路270号", ((TextView) hospital.findViewById(R.id.txt_hospital_local)).getText().toString());
        screenshot(hospital, "hospital");
        click(hospital.findViewById(R.id.rl_phone));
        // Robolectric records started intents instead of launching them, so getNextStartedActivity
        // returns them in start order; the phone row uses ACTION_DIAL with a tel: URI.
        Intent dial = shadowOf(hospital).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-64175590", dial.getDataString());
        click(hospital.findViewById(R.id.rl_map));
        // The map intent's data carries the hospital name URI-encoded, so the expected text is
        // encoded with Uri.encode before the contains check.
        assertTrue(shadowOf(hospital).getNextStartedActivity().getDataString().contains(Uri.encode("复旦大学附属肿瘤医院")));
    }

    /**
     * The expert service opens with its team list on the left tab and articles on the middle tab.
     * Tapping a team starts the expert detail with the team's id. The channel mode of the same
     * activity is only captured as a screenshot.
     */
    @Test
    public void expertServiceListsTeamsAndArticles() throws Exception {
        final KawsPreciseServiceCommonActivity service = open(KawsPreciseServiceCommonActivity.class,
                new Intent().putExtra("service_type", "expert"));
        // The fragments list is filled, and each fragment's list appears only after its view is
        // created, so each link is null-checked before rows() is asked for a count.
        waitFor("expert teams", () -> service.fragments != null && listOf(service.fragments.get(0)) != null
                && rows(listOf(service.fragments.get(0))).getCount() == 1);
        assertEquals("专家团列表", service.rb_left.getText().toString());
        ListView teams = listOf(service.fragments.get(0));
        View team = rows(teams).getView(0, null, teams);
        assertTrue(texts(team).contains("孙教授的专家团"));
        screenshot(service, "teams");

        // Tapping the middle radio button shows the second fragment, whose list loads only then.
        click(service.rb_middle);
        waitFor("articles", () -> listOf(service.fragments.get(1)) != null && rows(listOf(service.fragments.get(1))).getCount() == 1);
        ListView articles = listOf(service.fragments.get(1));
        assertTrue(texts(rows(articles).getView(0, null, articles)).contains("什么是多学科会诊"));
        screenshot(service, "articles");

        // The team row was built before the tab switch; tapping it still starts
        // KawsExpertDetailActivity with the string extra mdtid "3".
        click(team);
        Intent detail = shadowOf(service).getNextStartedActivity();
        assertEquals(KawsExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("mdtid"));
        // service_type channel opens the same activity in its other mode.
        screenshot(open(KawsPreciseServiceCommonActivity.class, new Intent().putExtra("service_type", "channel")), "expert-channel");
    }

    /**
     * Team 3 has a service card, so booking it with the agreement checked starts the product page.
     * Team 4 has none, so booking goes through the form, creates an order with a 300.0 deposit and
     * lists three orders. An unpaid order fails payment and stays reserved. Paying the new deposit
     * hides its pay button, and the finished order shows its video result.
     */
    @Test
    public void expertTeamIsBookedOnlyWithTheAgreementAndItsNewOrderIsListedAndPaid() throws Exception {
        final KawsExpertDetailActivity expert = open(KawsExpertDetailActivity.class, new Intent().putExtra("mdtid", "3"));
        waitFor("expert team", () -> expert.findViewById(R.id.tv_doctor_name) != null
                && ((TextView) expert.findViewById(R.id.tv_doctor_name)).length() > 0);
        TextView name = (TextView) expert.findViewById(R.id.tv_doctor_name);
        assertEquals("专家会诊-孙教授专家团", name.getText().toString());
        screenshot(expert, "expert");
        // Going by the assertions, one tap on iv_read_status leaves the agreement unchecked, so
        // booking is refused with a toast and starts nothing; a second tap checks it.
        click(expert.findViewById(R.id.iv_read_status));
        click(expert.findViewById(R.id.but_appoint));
        assertEquals("请详细阅读并同意该服务流程条款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(expert).getNextStartedActivity());
        // The wait runs past CLICK_INTERVAL_MS, so the next tap on the same view is not dropped as
        // a repeat of the last one.
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(expert.findViewById(R.id.iv_read_status));
        click(expert.findViewById(R.id.but_appoint));
        Intent product = shadowOf(expert).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());

        // The returned user key opens the orders screen and is checked against the server's
        // records below.
        final String userKey = logIn("13900000018");
        final KawsExpertDetailActivity team = open(KawsExpertDetailActivity.class, new Intent().putExtra("mdtid", "4")); // no service card: the appointment form
        waitFor("team", () -> team.findViewById(R.id.but_appoint) != null && team.findViewById(R.id.but_appoint).hasOnClickListeners());
        click(team.findViewById(R.id.but_appoint));
        final KawsPreciseServiceCommitActivity form = next(team, KawsPreciseServiceCommitActivity.class);
        // A non-empty phone field is taken as the sign that the form has finished loading.
        waitFor("records", () -> ((TextView) form.findViewById(R.id.edit_phone)).length() > 0);
        click(form.findViewById(R.id.btn_doctorDetail_bottom));
        // Submitting with no contact name is refused with this toast.
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edit_name)).setText("张三");
        ((TextView) form.findViewById(R.id.tv_bingli)).setText("张三"); // as the record popup writes it
        click(form.findViewById(R.id.btn_doctorDetail_bottom));
        // Submitting is asynchronous, so the started deposit intent is awaited; it is kept and
        // replayed further down.
        Intent deposit = awaitStarted(form);
        assertEquals(300.0, deposit.getDoubleExtra("deposit", 0), 0);
        // The server's first recorded MDT order carries md_team_id 4, the team just booked.
        assertEquals("4", serverGet("/p/mdt/md_orders").getAsJsonArray().get(0).getAsJsonObject().get("md_team_id").getAsString());
        final KawsMyExpertOrderActivity orders = open(KawsMyExpertOrderActivity.class, new Intent().putExtra("userkey", userKey));
        // Three orders are listed: row 0 is the new booking, row 1 an unpaid order and row 2 a
        // finished consultation, as the steps below use them.
        waitFor("my MDT orders", () -> orders.findViewById(R.id.ptr_square) != null && rows(listIn(orders)).getCount() == 3);
        ListView list = listIn(orders);
        View booked = rows(list).getView(0, null, list);
        assertTrue(texts(booked).contains("王教授的专家团"));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.text_pay).getVisibility());
        screenshot(orders, "expert-orders");
        click(rows(list).getView(1, null, list).findViewById(R.id.text_pay));
        KawsPreciseServiceBuyActivity buy = next(orders, KawsPreciseServiceBuyActivity.class);
        // The order's 500.0 deposit becomes a charge amount of 50000, which is 500 × 100.
        assertEquals("500.0元", ((TextView) buy.findViewById(R.id.tv_deposit)).getText().toString());
        screenshot(buy, "buy");
        // ll_wx selects the payment channel before paying; without a channel chosen the pay button
        // is not relied on here.
        click(buy.findViewById(R.id.ll_wx));
        click(buy.findViewById(R.id.tv_pay_now));
        Intent pay = awaitStarted(buy);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(50000, JsonParser.parseString(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"))
                .getAsJsonObject().get("amount").getAsInt());
        // Coming back from payment without success shows the cancellation toast and starts
        // nothing.
        payThrough(buy, pay);
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
        // The order is read through the API with a signed GET and toBlocking().first(), so its
        // disp_state is checked at once, not through a screen; order 51 is still reserved.
        assertEquals("reserved", ApiManager.getInstance().getCachedV4Api()
                .getMyMdtOrder(ApiManager.getInstance().buildSignature("GET"), "51", userKey).toBlocking().first().getDisp_state());

        // the new order's deposit paid: no longer offered for payment
        KawsPreciseServiceBuyActivity depositBuy = Robolectric.buildActivity(KawsPreciseServiceBuyActivity.class, deposit).setup().get();
        // The deposit intent captured at submit is replayed into a fresh buy screen, so the new
        // order is paid without going back through the list.
        click(depositBuy.findViewById(R.id.ll_wx));
        click(depositBuy.findViewById(R.id.tv_pay_now));
        Intent payDeposit = awaitStarted(depositBuy);
        // answerPaidForTest(true) makes the payment come back paid; the finally block resets it,
        // so a failure here cannot leave later payments answered as paid.
        PaymentActivity.answerPaidForTest(true);
        try {
            payThrough(depositBuy, payDeposit);
        } finally {
            PaymentActivity.answerPaidForTest(false);
        }
        // A newly opened list shows the paid state: row 0, the new order, has its pay button GONE.
        final KawsMyExpertOrderActivity paid = open(KawsMyExpertOrderActivity.class, new Intent().putExtra("userkey", userKey));
        waitFor("paid MDT order", () -> paid.findViewById(R.id.ptr_square) != null && rows(listIn(paid)).getCount() == 3);
        ListView paidList = listIn(paid);
        assertEquals(View.GONE, rows(paidList).getView(0, null, paidList).findViewById(R.id.text_pay).getVisibility());
        screenshot(paid, "paid");

        // a finished consultation shows its result
        click(rows(list).getView(2, null, list));
        final KawsExpertOrderDetailActivity order = next(orders, KawsExpertOrderDetailActivity.class);
        // The status view exists before the order loads, so the wait compares its text with the
        // finished status rather than checking it is non-empty.
        waitFor("finished order", () -> order.findViewById(R.id.tv_order_status) != null
                && "已完成".equals(((TextView) order.findViewById(R.id.tv_order_status)).getText().toString()));
        screenshot(order, "order");
        click(order.findViewById(R.id.tv_lookup));
        final KawsMDTResult result = next(order, KawsMDTResult.class);
        // Waiting for the play button's listener waits for the result to load; the play tap then
        // starts PlayerActivity with EXTRA_URL set to the report video.
        waitFor("MDT result", () -> result.findViewById(R.id.image_play) != null && result.findViewById(R.id.image_play).hasOnClickListeners());
        screenshot(result, "mdt-result");
        click(result.findViewById(R.id.image_play));
        PlayerActivity report = next(result, PlayerActivity.class);
        assertEquals("http://127.0.0.1:9/report52.mp4", report.getIntent().getStringExtra(PlayerActivity.EXTRA_URL));
    }

    /**
     * Order 53 has a report image, which opens with its address as the first imageuri entry. Order
     * 54 has no result, yet the title bar's right button still starts CallDoctorAssistant.
     */
    @Test
    public void anMdtReportWithoutVideoOpensItsImageAndOneWithoutResultStillCalls() throws Exception {
        final KawsMDTResult image = open(KawsMDTResult.class, new Intent().putExtra("order_id", "53").putExtra("userkey", "u1"));
        waitFor("report image", () -> image.findViewById(R.id.image_result) != null && image.findViewById(R.id.image_result).hasOnClickListeners());
        click(image.findViewById(R.id.image_result));
        assertEquals("http://127.0.0.1:9/report53.png", shadowOf(image).getNextStartedActivity().getStringArrayListExtra("imageuri").get(0));

        final KawsMDTResult none = open(KawsMDTResult.class, new Intent().putExtra("order_id", "54").putExtra("userkey", "u1"));
        waitFor("empty result", () -> none.findViewById(R.id.image_result) != null);
        click(none.findViewById(R.id.btn_use_v3_right));
        assertEquals(CallDoctorAssistant.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The server holds two records, 31 complete and 32 incomplete. Picking 31 fills the field.
     * Picking 32 raises an AskDialog, and cancelling it leaves no record chosen, so submitting is
     * refused with the choose-record toast and starts nothing.
     */
    @Test
    public void anIncompleteRecordLeftIncompleteIsNotBookedUnderTheEarlierChoice() throws Exception {
        logIn("13900000038");
        // The flag is spelled icompleted; the second record has it false.
        serverSend("PUT", "/p/confirm_patient", "{\"medical_records\": [{\"id\": \"31\", \"name\": \"张三\", \"icompleted\": true},"
                + " {\"id\": \"32\", \"name\": \"李四\", \"icompleted\": false}]}");
        final KawsExpertDetailActivity team = open(KawsExpertDetailActivity.class, new Intent().putExtra("mdtid", "4"));
        waitFor("team", () -> team.findViewById(R.id.but_appoint) != null && team.findViewById(R.id.but_appoint).hasOnClickListeners());
        click(team.findViewById(R.id.but_appoint));
        final KawsPreciseServiceCommitActivity form = next(team, KawsPreciseServiceCommitActivity.class);
        waitFor("records", () -> form.findViewById(R.id.edit_phone) != null && ((TextView) form.findViewById(R.id.edit_phone)).length() > 0);
        ((TextView) form.findViewById(R.id.edit_name)).setText("张三");
        click(form.findViewById(R.id.tv_bingli));
        pickInPopup(0);
        assertEquals("张三", ((TextView) form.findViewById(R.id.tv_bingli)).getText().toString());
        // The wait runs past the debounce interval again, since tv_bingli is tapped twice in a
        // row.
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(form.findViewById(R.id.tv_bingli));
        pickInPopup(1);
        // The incomplete record raises an AskDialog, and its cancel button is pressed rather than
        // confirm.
        click(((com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getCancelButton());
        click(form.findViewById(R.id.btn_doctorDetail_bottom));
        assertEquals("请选择病历", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * The remote list's single doctor opens a detail page whose video area leads to the
     * classic-case screen. That screen's video starts PlayerActivity with its title and the case
     * video address.
     */
    @Test
    public void remoteDoctorCaseVideoPlays() throws Exception {
        final KawsRemoteMedicalActivity remote = open(KawsRemoteMedicalActivity.class, new Intent());
        waitFor("remote doctors", () -> rows(listIn(remote, R.id.ptr_square)).getCount() == 1);
        final ListView list = listIn(remote, R.id.ptr_square);
        screenshot(remote, "remote");
        View row = rows(list).getView(0, null, list);
        assertTrue(texts(row).contains("钱医生-主任医师"));
        click(row);

        final RemoteDoctorDetailActivity doctor = next(remote, RemoteDoctorDetailActivity.class);
        waitFor("remote doctor", () -> doctor.txtDoctorHeaderDetail != null && doctor.txtDoctorHeaderDetail.length() > 0);
        assertEquals("远程会诊二十年", doctor.txtDoctorHeaderDetail.getText().toString());
        screenshot(doctor, "remote-doctor");
        click(doctor.rlVideoContent);
        KawsClassicsCaseActivity caseVideo = next(doctor, KawsClassicsCaseActivity.class);
        screenshot(caseVideo, "case");
        click(caseVideo.findViewById(R.id.rl_video_content));
        PlayerActivity player = next(caseVideo, PlayerActivity.class);
        assertEquals("经典案例", ((TextView) player.findViewById(R.id.tv_tile)).getText().toString());
        assertEquals("http://127.0.0.1:9/case61.mp4", player.getIntent().getStringExtra(PlayerActivity.EXTRA_URL));
    }

    /**
     * Filters the drug guide by type through a popup and resets the filter. Then it opens a drug's
     * product list and a product's details, and finally lists the free-medicine programmes.
     */
    @Test
    public void drugGuideLeadsToTheDrugAndFreeMedicineProgrammesList() throws Exception {
        final KawsDrugGuideActivity guide = open(KawsDrugGuideActivity.class, new Intent());
        waitFor("generic drugs", () -> rows(listIn(guide, R.id.ptr_square)).getCount() == 2);
        final ListView drugs = listIn(guide, R.id.ptr_square);
        // A short page shows its last row, which asks for the next page: let it answer before a filter is picked.
        settle(500);
        click(guide.findViewById(R.id.rl_drug_type));
        // types is taken from the first popup and reused below; entry 2 is the type with one drug
        // and entry 0 shows all drugs again.
        ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mlv_popup);
        click(types.getAdapter().getView(2, null, types));
        waitFor("targeted drugs", () -> rows(drugs).getCount() == 1);
        assertTrue(texts(rows(drugs).getView(0, null, drugs)).contains("吉非替尼"));
        screenshot(guide, "drug-guide");
        // The same wait as above, this time for the one-row page that the filter left.
        settle(500);
        click(guide.findViewById(R.id.rl_drug_type));
        click(types.getAdapter().getView(0, null, types));
        waitFor("all drugs again", () -> rows(drugs).getCount() == 2);
        click(rows(drugs).getView(0, null, drugs).findViewById(R.id.layout_drug_name));

        final KawsDrugNameListActivity products = next(guide, KawsDrugNameListActivity.class);
        // The product list's title bar shows the chosen drug name before its rows load.
        assertEquals("吉非替尼", ((TextView) products.findViewById(R.id.txt_title_v3_title_bar)).getText().toString());
        waitFor("products", () -> rows(listIn(products, R.id.ptr_square)).getCount() == 1);
        final ListView list = listIn(products, R.id.ptr_square);
        screenshot(products, "products");
        click(rows(list).getView(0, null, list).findViewById(R.id.ll_item_drug_name));

        final MedicineDetailsActivity drug = next(products, MedicineDetailsActivity.class);
        final TextView name = (TextView) drug.findViewById(R.id.txt_medicineDetails_name);
        waitFor("drug", () -> name.length() > 0);
        assertEquals("易瑞沙", name.getText().toString());
        assertEquals("阿斯利康", ((TextView) drug.findViewById(R.id.txt_medicineDetails_company)).getText().toString());
        screenshot(drug, "drug");

        // The free-medicine programmes are opened directly, not from the guide.
        final KawsFreeMedicinesActivity free = open(KawsFreeMedicinesActivity.class, new Intent());
        waitFor("free medicines", () -> free.findViewById(R.id.ptr_square) != null && rows(listIn(free)).getCount() == 1);
        ListView programmes = listIn(free);
        screenshot(free, "free");
        assertTrue(texts(rows(programmes).getView(0, null, programmes)).contains("易瑞沙慈善援助项目"));
    }

    /** A step count as the home tab's step-counter listener hands it on (RxBus code 122). */
    static void walk(int steps) {
        // UserProfile carries the count: the steps go in its userId, which the listener of code
        // 122 reads.
        UserProfile record = new UserProfile();
        record.setUserId(steps);
        RxBus.getInstance().postWithCode(122, record);
        // Callers assert right after walk returns, with no waitFor, so the posted count is handled
        // by idle() before returning.
        idle();
    }

    /**
     * With todaySteps 0 and a 6000-step target, the rest shown drops as steps arrive until the
     * target is met. The prize is then claimed once and recorded on the server. A second claim,
     * after the local mark is cleared, is refused by the server.
     */
    @Test
    public void pedometerReachesTheTargetAndClaimsTheDailyPrize() throws Exception {
        String userKey = logIn("13900000021");
        final LoveSportActivity sport = open(LoveSportActivity.class, new Intent().putExtra("todaySteps", "0"));
        waitFor("pedometer target", () -> sport.findViewById(R.id.tv_rest) != null
                && ((TextView) sport.findViewById(R.id.tv_rest)).length() > 0);
        TextView rest = (TextView) sport.findViewById(R.id.tv_rest);
        assertEquals("距离完成目标6000步", rest.getText().toString());
        assertEquals("达到6000步，将获得10积分", ((TextView) sport.findViewById(R.id.tv_youhui)).getText().toString());
        screenshot(sport, "sport");

        // The target is 6000 steps, so 5000 steps leave 6000 − 5000 = 1000, and 6000 steps
        // complete it.
        walk(5000);
        assertEquals("距离完成目标1000步", rest.getText().toString());
        walk(6000);
        assertEquals("已完成目标", rest.getText().toString());
        final TextView prize = (TextView) sport.findViewById(R.id.tv_get);
        // tv_get is selected once the target is met, which marks the prize as claimable.
        assertTrue(prize.isSelected());
        click(prize);
        waitFor("prize", () -> "已领取".equals(prize.getText().toString()));
        assertEquals("恭喜您领取10积分", ShadowToast.getTextOfLatestToast());
        // The server recorded the claim with the user's key, config_id 101 and steps_count 6000.
        JsonObject taken = serverGet("/p/pedometer_prizes/taking").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(userKey, taken.get("userkey").getAsString());
        assertEquals("101", taken.get("config_id").getAsString());
        assertEquals("6000", taken.get("steps_count").getAsString());

        // Clearing the get_prize mark stored under love_sport_config makes the screen forget the
        // claim, so the refusal must come from the server.
        com.tallevo.cancerprevention_anticancer.utils.SharedPrefs.putString2("love_sport_config", userKey + "get_prize", ""); // as on another phone
        final LoveSportActivity other = open(LoveSportActivity.class, new Intent().putExtra("todaySteps", "6000"));
        waitFor("prize offered", () -> other.findViewById(R.id.tv_get) != null && other.findViewById(R.id.tv_get).isSelected());
        final TextView again = (TextView) other.findViewById(R.id.tv_get);
        click(again);
        waitFor("second claim refused", () -> "已领取".equals(again.getText().toString()));
        // The second claim also ends with the button showing claimed, but with the already-claimed
        // toast.
        assertEquals("今日奖励已领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClockSetAfterBootAddsOnlyTheNewStepsToToday() throws Exception {
        // A step counter is added to the SensorManager before the home screen starts, so its
        // listener has a sensor to register with.
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor counter = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        long now = System.currentTimeMillis();
        // Step counts are stored per day under a yyyy-MM-dd key, with the day's base reading under
        // the same key plus begin.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now));
        // 1000 steps today since the counter stood at 120000; the clock was set a minute on since the last start
        app.getSharedPreferences("love_sport_config", 0).edit().putInt(today, 1000).putInt(today + "begin", 120000)
                .putString("lastStep", now + "@1000")
                .putLong("last_system_reboot_time", now - android.os.SystemClock.elapsedRealtime() - 60000).commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        final KawsAnticancerButlerActivity home = (KawsAnticancerButlerActivity) menu.getLocalActivityManager().getCurrentActivity();
        waitFor("step count", () -> home.findViewById(R.id.tv_steps) != null);
        // With a base of 120000 and a reading of 121050, the asserted count is 121050 − 120000 =
        // 1050. It is not the stored 1000 plus 1050 = 2050, even though the stored reboot time is
        // a minute off the one that now − elapsedRealtime gives.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(counter, new float[] {121050})
                .setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
        // The assertion follows the event directly, so the count is expected to be shown by the
        // time sendSensorEventToListeners returns.
        assertEquals("1050步", ((TextView) home.findViewById(R.id.tv_steps)).getText().toString());
    }

    @Test
    public void patientEducationOpensItsTabsWhenTheBannerFails() throws Exception {
        // With the banner's data deleted the banner request fails, and the wait for the tab pager
        // is the whole check.
        serverSend("DELETE", "/focus_pic", "{}");
        final KawsPatientEducationActivity education = open(KawsPatientEducationActivity.class, new Intent());
        waitFor("education tabs", () -> education.pager != null && education.pager.getAdapter() != null);
    }

    /**
     * Opens a topic from the first tab and checks its articles. It then opens an article from the
     * second tab and starts its video. Pausing and resuming the article stands for the return from
     * the player, after which the server holds one watched-video record with the user's key.
     */
    @Test
    public void patientEducationRecordsTheWatchedVideo() throws Exception {
        final String userKey = logIn("13900000022");
        final KawsPatientEducationActivity education = open(KawsPatientEducationActivity.class, new Intent());
        waitFor("education tabs", () -> education.pager != null && education.pager.getAdapter() != null);
        // The waits below reach each tab's list through tabs.getItem at that position.
        final FragmentPagerAdapter tabs = (FragmentPagerAdapter) education.pager.getAdapter();
        waitFor("topics", () -> listOf(tabs.getItem(0)) != null && listOf(tabs.getItem(0)).getAdapter() != null
                && rows(listOf(tabs.getItem(0))).getCount() == 1);
        ListView topics = listOf(tabs.getItem(0));
        screenshot(education, "education");
        click(rows(topics).getView(0, null, topics));
        final KawsPatientEduCatActivity topic = next(education, KawsPatientEduCatActivity.class);
        waitFor("topic articles", () -> topic.findViewById(R.id.ptr_square) != null && rows(listIn(topic)).getCount() == 1);
        ListView topicArticles = listIn(topic);
        screenshot(topic, "topic");
        assertTrue(texts(rows(topicArticles).getView(0, null, topicArticles)).contains("术后呼吸训练"));

        // Switching to tab 1 is what loads its article list.
        education.pager.setCurrentItem(1);
        waitFor("articles", () -> listOf(tabs.getItem(1)) != null && listOf(tabs.getItem(1)).getAdapter() != null
                && rows(listOf(tabs.getItem(1))).getCount() == 1);
        ListView articles = listOf(tabs.getItem(1));
        click(rows(articles).getView(0, null, articles));
        Intent open = shadowOf(education).getNextStartedActivity();
        // The article is built from the started intent with its own controller, so the test can
        // pause and resume it.
        ActivityController<KawsPatientEduArticleDetailActivity> controller =
                Robolectric.buildActivity(KawsPatientEduArticleDetailActivity.class, open).setup();
        final KawsPatientEduArticleDetailActivity article = controller.get();
        waitFor("article", () -> article.tvPatientEduTitle != null && article.tvPatientEduTitle.length() > 0);
        assertEquals("化疗期间的饮食", article.tvPatientEduTitle.getText().toString());
        screenshot(article, "education-article");
        click(article.image);
        Intent video = shadowOf(article).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        // The pause, two seconds of main-looper time and the resume stand for a return from the
        // player; the wait below then polls for the record.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.resume();
        waitFor("study record", () -> {
            try {
                return serverGet("/p/pe_doc_patient_infos/5/watched_video").getAsJsonArray().size() == 1;
            } catch (java.io.FileNotFoundException notYet) {
                return false;
            }
        });
        assertEquals(userKey, serverGet("/p/pe_doc_patient_infos/5/watched_video").getAsJsonArray().get(0)
                .getAsJsonObject().get("userkey").getAsString());
    }

    @Test
    public void aFailedPedometerConfigShowsTheRetry() throws Exception {
        // With the pedometer config deleted the config request fails, and the retry button is
        // expected to appear.
        serverSend("DELETE", "/p/pedometer_config", "{}");
        final LoveSportActivity sport = open(LoveSportActivity.class, new Intent().putExtra("todaySteps", "0"));
        waitFor("the retry button", () -> sport.findViewById(R.id.button_try_net) != null);
    }

    @Test
    public void aShortVideoOpensTheExamOncePlayed() throws Exception {
        logIn("13900000024");
        // A 30-second video with has_exam true: after the player is started, tapping
        // tvPatientEduWin opens the exam in ThirdPartnerActivity.
        serverSend("PUT", "/p/pe_doc_patient_infos/5", "{\"pe_info\": {\"title\": \"短视频\", \"has_exam\": true,"
                + " \"video_url\": \"http://127.0.0.1:9/edu5.mp4\", \"video_duration\": 30}}");
        final KawsPatientEduArticleDetailActivity article = open(KawsPatientEduArticleDetailActivity.class,
                new Intent().putExtra("articleId", "5"));
        waitFor("article", () -> article.tvPatientEduTitle != null && article.tvPatientEduTitle.length() > 0);
        click(article.image);
        // The player intent is taken off the queue, so the next intent read is the exam's.
        shadowOf(article).getNextStartedActivity(); // the player
        click(article.tvPatientEduWin);
        Intent exam = shadowOf(article).getNextStartedActivity();
        // A null intent is mapped to null, so a missing start fails as a wrong class name rather
        // than a NullPointerException.
        assertEquals(ThirdPartnerActivity.class.getName(), exam == null ? null : exam.getComponent().getClassName());
    }

    /** A card tap whose prize draw fails leaves the cards open to another tap. */
    @Test
    public void aFailedPrizeDrawLeavesTheCardsClickable() throws Exception {
        String userKey = logIn("13900000023");
        // The registration date is set to today before the menu is built, and the menu then offers
        // the prize cards in a ShuffleDialog.
        new UserPrefs(app, userKey).setRegisterTime(DateUtils2.getTodayString()); // a newbie, as LoginActivity leaves it
        serverSend("PUT", "/p/newbie_prize", "{\"group_id\": 3, \"prize\": [{\"name\": \"10积分\", \"image\": \"null\"}]}");
        Robolectric.buildActivity(MenuActivity.class).setup();
        waitFor("the prize cards", () -> ShadowDialog.getLatestDialog() instanceof ShuffleDialog);
        ViewGroup cards = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.nine_shuffle_view);
        // With the server stopped the draw request fails; the dialog then closes, and the first
        // card must still be clickable for another try.
        server.stop(); // no network
        click(cards.getChildAt(0));
        waitFor("the failed draw", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue("the cards stay locked", cards.getChildAt(0).isClickable());
    }
}
