/*
 * Robolectric tests that drive the doctor screens end to end against a local server: filtering the
 * doctor list, following a doctor and answering his message, chats, booking and paying a telephone
 * consultation, paying for and asking a question, and creating a new patient record from a form.
 * All but one test log in as u1 first, then act only through views (clicks, typed text, popup
 * buttons) and wait for the screens to settle. Results are checked both on screen and on the
 * server, through serverGet and serverSend, which also set up or break server data before a screen
 * opens. The helpers chain together: doctorPage feeds bookingPage and the question tests, and
 * awaitMyRecord must come before enterANewRecord, because the form only offers the new-record
 * choice once the existing records have loaded.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowMessageActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowMessageDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyAskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.KawsCommonSearchActivity;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.telrovan.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The doctors' jobs through the doctors' screens against the backend stand-in (data: doctors/doctors.json). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DoctorsJobsTest extends DoctorsTestSupport {

    @Test
    public void doctorListFiltersByCaseType() throws Exception {
        logInAsU1();
        // Opens the list the way a server item of type 1113 would, so the screen gets the same
        // intent the router builds; the waits below go through the pull-to-refresh wrapper's inner
        // ListView.
        final DoctorListActivity screen = routed(com.tallevo.cancerprevention_anticancer.activity.JumpRouter.TYPE_1113_DOCTOR_LIST, "0", DoctorListActivity.class);
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_doctor_list)).getRefreshableView();
        // The unfiltered list holds three doctors; the filter below must cut this to one.
        waitFor("all doctors", () -> rows(list).getCount() == 3);
        screenshot(screen, "doctors");

        // The title bar's centre button opens the case-type popup; the test takes the newest popup
        // window to reach its grid.
        click(screen.findViewById(R.id.btn_center_v3_title_bar));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        android.widget.GridView grid = (android.widget.GridView) popup.getContentView().findViewById(R.id.grid_Popup_case);
        // Builds cell 2 (the third case type) from the grid's adapter instead of finding it on
        // screen, then clicks its text view, which is where the item's click handler sits.
        View lungCancer = grid.getAdapter().getView(2, null, grid);
        click(lungCancer.findViewById(R.id.txt_item_popUp_chooseCase));
        waitFor("lung cancer doctors", () -> rows(list).getCount() == 1);
    }

    @Test
    public void followADoctorByCodeAndAnswerHisMessage() throws Exception {
        logInAsU1();
        // The search for code 5701 starts from my-follows' add button and returns a search screen
        // with exactly one hit.
        KawsCommonSearchActivity search = searchByCode(open(KawsMyFollowActivity.class, new Intent().putExtra("userkey", "u1")));
        ListView found = listIn(search);
        screenshot(search, "doctor-search");
        // Adding the found doctor opens a PopupPicker for choosing which medical record he
        // follows; submitting without moving the wheel keeps the first record.
        click(rows(found).getView(0, null, found).findViewById(R.id.tv_follow_search_add));
        waitFor("record picker", () -> shadowOf(app).getLatestPopupWindow() instanceof PopupPicker);
        click(((PopupPicker) shadowOf(app).getLatestPopupWindow()).getSubmitButton());
        // A fresh my-follows screen is opened so the list is loaded again from the server and
        // shows the new follow.
        final ListView followed = listIn(open(KawsMyFollowActivity.class, new Intent().putExtra("userkey", "u1")));
        waitFor("the followed record", () -> rows(followed).getCount() == 1);
        View record = rows(followed).getView(0, null, followed);
        // Each followed record row holds its own nested ListView of doctors; the check needs both
        // the record name in the row and the doctor's name in that inner list's first row.
        ListView doctors = (ListView) record.findViewById(R.id.mlv_follow_doctor_item);
        assertTrue(texts(record).contains("张三") && texts(doctors.getAdapter().getView(0, null, doctors)).contains("周医生"));

        // The item key "31,7" is passed through the router unchanged, as the router expects for
        // type 608.
        final KawsMyFollowMessageActivity messages = routed(
                com.tallevo.cancerprevention_anticancer.activity.JumpRouter.TYPE_608_FOLLOW_MESSAGE, "31,7", KawsMyFollowMessageActivity.class);
        final ListView list = listIn(messages);
        waitFor("the doctor's message", () -> rows(list).getCount() == 1);
        screenshot(messages, "messages");
        // Tapping leave-message starts the detail screen; the started intent is built into that
        // activity by hand, because Robolectric does not launch it by itself.
        click(messages.findViewById(R.id.rl_follow_leave_message));
        Intent answer = shadowOf(messages).getNextStartedActivity();
        KawsMyFollowMessageDetailActivity detail = org.robolectric.Robolectric.buildActivity(KawsMyFollowMessageDetailActivity.class, answer).setup().get();
        ((EditText) detail.findViewById(R.id.et_message_body)).setText("已复查，结果正常");
        screenshot(detail, "answer");
        click(detail.findViewById(R.id.btn_use_v3_title_bar));
        // Sending finishes the detail screen once the server accepts the answer.
        waitFor("answer sent", detail::isFinishing);
        // Robolectric does not hand a result back between activities built separately, so the
        // detail's result code is passed to the message list by hand; the list then reloads and
        // shows two rows, with the new answer second.
        shadowOf(messages).receiveResult(answer, shadowOf(detail).getResultCode(), null);
        waitFor("my answer listed", () -> rows(list).getCount() == 2);
        View mine = rows(list).getView(1, null, list);
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_my_follow_message_name)).getText().toString());
        assertEquals("已复查，结果正常", ((TextView) mine.findViewById(R.id.etv_my_follow_message_text)).getText().toString());
    }

    @Test
    public void doctorFollowedForTheFirstOfTwoSameNamedRecords() throws Exception {
        logInAsU1();
        // A second record with the same name as the existing one is created first; its id comes
        // from the server's reply, and both records are then set as the confirmed patient records,
        // so the picker shows two identical names.
        String second = serverSend("POST", "/p/patients", "{\"name\":\"张三\"}").getAsJsonObject().get("id").getAsString();
        serverSend("PUT", "/p/confirm_patient", "{\"medical_records\":[{\"id\":\"31\",\"name\":\"张三\"},{\"id\":\"" + second + "\",\"name\":\"张三\"}]}");
        final KawsMyFollowActivity follow = open(KawsMyFollowActivity.class, new Intent().putExtra("userkey", "u1"));
        waitFor("my follows", () -> follow.findViewById(R.id.rl_add_doctor) != null);
        ListView found = listIn(searchByCode(follow));
        click(rows(found).getView(0, null, found).findViewById(R.id.tv_follow_search_add));
        waitFor("record picker", () -> shadowOf(app).getLatestPopupWindow() instanceof PopupPicker);
        click(((PopupPicker) shadowOf(app).getLatestPopupWindow()).getSubmitButton());
        // Waits on the server rather than the screen, because the follow is only known to have
        // been stored once /p/pe_doctors has one entry; that entry must carry the id of the first
        // record, 31, not the new one.
        waitFor("the doctor followed", () -> serverGet("/p/pe_doctors").getAsJsonArray().size() == 1);
        assertEquals("31", serverGet("/p/pe_doctors").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
    }

    /** My follows' add button, and a search for doctor code 5701 that finds one doctor. */
    private KawsCommonSearchActivity searchByCode(KawsMyFollowActivity follow) throws Exception {
        // The add button starts KawsCommonSearchActivity; next takes the screen that this click
        // started.
        click(follow.findViewById(R.id.rl_add_doctor));
        final KawsCommonSearchActivity search = next(follow, KawsCommonSearchActivity.class);
        EditText code = (EditText) search.findViewById(R.id.edt_find_search);
        code.setText("5701");
        // The search runs on the keyboard's search action, not on a button, so the editor action
        // is fired directly on the field.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = listIn(search);
        waitFor("the doctor of the code", () -> rows(found).getCount() == 1);
        return search;
    }

    @Test
    public void answeredQuestionShownInTheRowOfTheNoQuestionsPlaceholder() throws Exception {
        // Needs no login or server: a bare activity only supplies a context for the adapter.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.tallevo.cancerprevention_anticancer.adapter.DoctorDetailQuestionAdapter questions =
                new com.tallevo.cancerprevention_anticancer.adapter.DoctorDetailQuestionAdapter(screen);
        com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean none = new com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean();
        // A bean with isNull set is the adapter's no-questions placeholder row.
        none.isNull = true;
        questions.getQuestions().add(none);
        // The app's own Gson decodes the question, so its field names map exactly as they do for
        // server data.
        questions.getQuestions().add(com.tallevo.cancerprevention_anticancer.api.ApiManager.getInstance().getGson().fromJson(
                "{\"id\":\"10\",\"title\":\"化疗后一直乏力\",\"latest_commented_at\":\"2026-12-01T08:00:00+08:00\"}",
                com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean.class));
        ListView list = new ListView(screen);
        // Row 1 is built by reusing the view made for the placeholder row 0, as a ListView
        // recycles rows; the placeholder view must not keep its own height, so the reused row has
        // to return to WRAP_CONTENT and show the title.
        View row = questions.getView(1, questions.getView(0, null, list), list);
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
        assertEquals("化疗后一直乏力", text(row, R.id.interaction_adapter_textView_messege));
    }

    @Test
    public void myDoctorsAndApplicationsListedAndAnActiveDoctorOpensChat() throws Exception {
        logInAsU1();
        final MyDoctorActivity screen = routed(com.tallevo.cancerprevention_anticancer.activity.JumpRouter.TYPE_201_MY_DOCTOR, "0", MyDoctorActivity.class);
        // The doctor and application fragments fill in asynchronously, so each wait first checks
        // that the fragment's list exists before counting rows: two doctors and one application.
        waitFor("my doctors", () -> listOf(screen.doctorListFragment) != null && rows(listOf(screen.doctorListFragment)).getCount() == 2);
        waitFor("my applications", () -> listOf(screen.applicationRecordFragment) != null
                && rows(listOf(screen.applicationRecordFragment)).getCount() == 1);
        screenshot(screen, "my-doctors");
        ListView doctors = listOf(screen.doctorListFragment);
        // The first doctor is active, so his row button starts ChatActivity with his user key d7
        // instead of offering a renewal.
        click(rows(doctors).getView(0, null, doctors).findViewById(R.id.btn_item_doctorList));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("d7", chat.getStringExtra("toUserKey"));
    }

    /** A chat opened by user key alone with an expired private doctor, as the server describes him. */
    @Test
    public void aChatOpenedByKeyWithAnExpiredDoctorOffersTheRenewal() throws Exception {
        logInAsU1();
        // The server is given a doctor d8 and told that chat is not available, with a subscription
        // price; the chat is then opened with the user key alone.
        serverSend("PUT", "/users/d8", "{\"userkey\":\"d8\",\"username\":\"吴明\",\"avatar_url\":\"\",\"is_doctor\":true,\"doctor_id\":8}");
        serverSend("PUT", "/p/chat_is_available", "{\"chat_is_available\":false,\"subscription_price\":30}");
        final ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("toUserKey", "d8"));
        // The send field appears only after the peer's profile has been fetched, so its presence
        // marks that the lookup finished.
        waitFor("the doctor's profile", () -> chat.findViewById(R.id.et_sendmessage) != null);
        // The title is the server's username followed by the doctor suffix.
        assertEquals("吴明医生", text(chat.getWindow().getDecorView(), R.id.txt_title_v3_title_bar));
        // With chat unavailable, an AskDialog offers the renewal; its content text is the expiry
        // message.
        waitFor("the expiry dialog", () -> ShadowDialog.getLatestDialog() instanceof AskDialog);
        assertEquals("您的私人医生已经到期", ((AskDialog) ShadowDialog.getLatestDialog()).getContent().getText().toString());
    }

    /** A chat whose peer cannot be looked up because the server is unreachable says so. */
    @Test
    public void aChatOpenedByKeyWithoutNetworkSaysTheServerIsUnreachable() throws Exception {
        logInAsU1();
        // With the server stopped, the peer lookup fails and the chat shows the unreachable-server
        // toast.
        server.stop(); // no network
        open(ChatActivity.class, new Intent().putExtra("toUserKey", "d8"));
        waitFor("the message", () -> "无法连接服务器，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void telephoneConsultationBookedThenListedInMyOrders() throws Exception {
        logInAsU1();
        final com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConsultationDetail book = bookingPage();
        screenshot(book, "book");
        // The booking page's bottom text starts KawsTelephoneConsultActivity for the first
        // bookable time and creates the order on the server; the order's call time and its full
        // price of 200 are checked there.
        click(book.findViewById(R.id.txt_doctorDetail_bottom));
        Intent form = awaitStarted(book);
        assertEquals(KawsTelephoneConsultActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("2026-12-20T10:00:00+8:00", form.getStringExtra("telephone_time"));
        JsonObject order = serverGet("/p/phone_consulting_orders/" + form.getStringExtra("order_id")).getAsJsonObject();
        assertEquals("2026-12-20T10:00:00+8:00", order.get("call_at").getAsString());
        assertEquals(200, order.get("price").getAsInt());

        final KawsTelephoneConsultActivity consult = open(KawsTelephoneConsultActivity.class, form);
        // The form picks the first coupon by itself, so the amount shown drops from 200 to 150.
        waitFor("the first coupon chosen", () -> "¥150".equals(((TextView) consult.findViewById(R.id.pay_money)).getText().toString()));
        click(consult.findViewById(R.id.tv_pay_confirm));
        Intent pay = awaitStarted(consult);
        // The charge handed to the payment activity is in the smallest currency unit: 150 × 100 =
        // 15000; the server order's price is already lowered to 150 at this point.
        assertTrue(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"amount\":15000"));
        assertEquals(150, serverGet("/p/phone_consulting_orders/" + form.getStringExtra("order_id")).getAsJsonObject().get("price").getAsInt());
        // answerPaidForTest is a static switch on the payment activity; the finally block turns it
        // off again so that later tests get the default cancelled answer.
        com.pingplusplus.android.PaymentActivity.answerPaidForTest(true);
        try {
            payThrough(consult, pay);
        } finally {
            com.pingplusplus.android.PaymentActivity.answerPaidForTest(false);
        }
        // After payment the pager moves to page 1, the consultation form, once the user's own
        // record has loaded.
        waitFor("the form with my record", () -> consult.getViewPager().getCurrentItem() == 1
                && "张三".equals(((TextView) consult.findViewById(R.id.tv_record_name)).getText().toString()));
        ((EditText) consult.findViewById(R.id.et_hold_name)).setText("张三");
        ((EditText) consult.findViewById(R.id.et_hold_phone)).setText("13800000000");
        ((EditText) consult.findViewById(R.id.edit_title)).setText("化疗后一直乏力，想问问医生");
        // Submitting with the holder's name and phone and a question title completes the order and
        // finishes the screen.
        click(consult.findViewById(R.id.tv_instant_consult));
        waitFor("completed", consult::isFinishing);

        final MyTelephoneConsultationActivity mine = open(MyTelephoneConsultationActivity.class, new Intent());
        // My consultations then list two orders, and the new one, with the doctor and its booked
        // time, is expected in the second row.
        waitFor("my consultation", () -> rows(listIn(mine)).getCount() == 2);
        assertTrue(texts(rows(listIn(mine)).getView(1, null, listIn(mine))).contains("周医生 2026-12-20 10:00|"));
        screenshot(mine, "consultation-orders");
    }

    @Test
    public void consultationBookableWhenTheFirstDayIsFull() throws Exception {
        logInAsU1();
        // The doctor's consulting times are cleared and rebuilt: the first day has no slices at
        // all, the second has two.
        serverSend("DELETE", "/p/phone_consulting_doctors/7/consulting_time", "{}");
        serverSend("POST", "/p/phone_consulting_doctors/7/consulting_time", "{\"date\":\"2026-12-19\",\"slices\":[]}");
        serverSend("POST", "/p/phone_consulting_doctors/7/consulting_time", "{\"date\":\"2026-12-20\",\"slices\":[20,21]}");
        final com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConsultationDetail book = bookingPage();
        click(book.findViewById(R.id.txt_doctorDetail_bottom));
        // The booked time must fall on the second day, so a full first day is skipped instead of
        // blocking the booking.
        assertEquals("2026-12-20T10:00:00+8:00", awaitStarted(book).getStringExtra("telephone_time"));
    }

    @Test
    public void returnedConsultationWithoutLoadedRecordsAsksForThePatient() throws Exception {
        logInAsU1();
        // An empty record list is set on the server before the screen opens, so the form cannot
        // load any records.
        serverSend("PUT", "/p/confirm_patient", "{\"medical_records\":[]}");
        // Order 71 is given returned details, and the screen is opened with isReturned set; it
        // shows the patient name from the order even though no records were loaded.
        serverSend("PUT", "/p/phone_consulting_orders/71/returned", "{\"order\":{\"details\":\"化疗后一直乏力，想问问医生\","
                + "\"order_medical_record\":{\"name\":\"张三\",\"relationship\":\"本人\"},"
                + "\"order_phone\":{\"phone_user_name\":\"张三\",\"phone_number\":\"13800000000\"}}}");
        final com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConfirmMsg confirm = open(
                com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConfirmMsg.class,
                new Intent().putExtra("isReturned", true).putExtra("doctor_id", 7).putExtra("order_id", "71").putExtra("userkey", "u1"));
        waitFor("the returned order", () -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.tv_name)));
        click(confirm.findViewById(R.id.txt_doctorDetail_bottom));
        // Since no loaded record matches, submitting shows the choose-patient toast instead of
        // sending.
        assertEquals("请选择患者姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the consult form to show my record, 张三. */
    private void awaitMyRecord(android.app.Activity form) throws Exception {
        // Checks for the view first, because the form page may not be built yet when the wait
        // starts.
        waitFor("the form with my record", () -> form.findViewById(R.id.tv_record_name) != null
                && "张三".equals(text(form.getWindow().getDecorView(), R.id.tv_record_name)));
    }

    /** Picks "new record" on the consult form and fills it: 李四, male, an age, lung cancer. */
    private void enterANewRecord(android.app.Activity form) throws Exception {
        // Tapping the record name opens a popup whose row 1 is the new-record choice, which shows
        // the name, sex and age fields.
        click(form.findViewById(R.id.tv_record_name));
        pickInPopup(1);
        ((EditText) form.findViewById(R.id.edit_name)).setText("李四");
        ((android.widget.RadioButton) form.findViewById(R.id.rb_male)).setChecked(true);
        click(form.findViewById(R.id.tv_age));
        // Submitting the age picker unchanged keeps its default date.
        click(((PopupPicker) shadowOf(app).getLatestPopupWindow()).getSubmitButton());
        // The case type is delivered to the form on event code 103 of the app's RxBus, without
        // opening the case screen.
        com.tallevo.cancerprevention_anticancer.rx.RxBus.getInstance().postWithCode(103, new android.util.Pair<>("肺癌", "肺癌"));
    }

    @Test
    public void newRecordCreatedOnceWhenARefusedConsultationIsSentAgain() throws Exception {
        logInAsU1();
        final KawsTelephoneConsultActivity consult = open(KawsTelephoneConsultActivity.class, new Intent().putExtra("doctor_id", 7)
                .putExtra("order_id", "99").putExtra("telephone_time", "2026-12-20T10:00:00+8:00"));
        // Goes straight to page 1, the form, skipping payment, since order 99 is only used to have
        // the send refused.
        consult.getViewPager().setCurrentItem(1);
        awaitMyRecord(consult);
        enterANewRecord(consult);
        ((EditText) consult.findViewById(R.id.et_hold_name)).setText("李四");
        ((EditText) consult.findViewById(R.id.et_hold_phone)).setText("13800000000");
        ((EditText) consult.findViewById(R.id.edit_title)).setText("化疗后一直乏力，想问问医生");
        final int patients = serverGet("/p/patients").getAsJsonArray().size();
        // Each attempt clicks send and waits until one more toast has been shown than before the
        // click; the count is read before each click because every refusal adds a toast.
        for (int attempt = 1; attempt <= 2; attempt++) {
            final int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            click(consult.findViewById(R.id.tv_instant_consult));
            waitFor("the order refused", () -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        }
        // Two refused sends must create the new record only once: the second attempt reuses the
        // record made by the first, so the server holds exactly one more patient.
        assertEquals(patients + 1, serverGet("/p/patients").getAsJsonArray().size());
    }

    @Test
    public void aNewRecordThatCannotBeCreatedSaysSo() throws Exception {
        logInAsU1();
        final AskDoctorActivity ask = open(AskDoctorActivity.class, new Intent().putExtra("which_page", 1));
        awaitMyRecord(ask);
        enterANewRecord(ask);
        ((EditText) ask.findViewById(R.id.edit_title)).setText("化疗后一直乏力");
        ((EditText) ask.findViewById(R.id.edit_describe)).setText("化疗后一直乏力，怎么办？");
        // Stopping the server after the form is filled makes creating the new record fail, and any
        // new toast counts as the error.
        server.stop(); // no network
        final int toasts = ShadowToast.shownToastCount();
        click(ask.findViewById(R.id.tv_instant_consult));
        waitFor("the error", () -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void newRecordCreatedOnceWhenARefusedQuestionIsSentAgain() throws Exception {
        logInAsU1();
        final AskDoctorActivity ask = open(AskDoctorActivity.class, new Intent().putExtra("which_page", 1).putExtra("order_id", "99"));
        awaitMyRecord(ask);
        enterANewRecord(ask);
        ((EditText) ask.findViewById(R.id.edit_title)).setText("化疗后一直乏力");
        ((EditText) ask.findViewById(R.id.edit_describe)).setText("化疗后一直乏力，怎么办？");
        final int patients = serverGet("/p/patients").getAsJsonArray().size();
        // Same check as for the consultation: two refused questions, exactly one new patient
        // record.
        for (int attempt = 1; attempt <= 2; attempt++) {
            final int toasts = ShadowToast.shownToastCount();
            click(ask.findViewById(R.id.tv_instant_consult));
            waitFor("the question refused", () -> ShadowToast.shownToastCount() > toasts);
        }
        assertEquals(patients + 1, serverGet("/p/patients").getAsJsonArray().size());
    }

    @Test
    public void aNewRecordKeepsTheShownBirthDateAfterAFutureOneIsRefused() throws Exception {
        logInAsU1();
        final AskDoctorActivity ask = open(AskDoctorActivity.class, new Intent().putExtra("which_page", 1).putExtra("order_id", "99"));
        awaitMyRecord(ask);
        enterANewRecord(ask);
        click(ask.findViewById(R.id.tv_age));
        PopupPicker picker = (PopupPicker) shadowOf(app).getLatestPopupWindow();
        // Moves the year wheel one step forward, so the birth date lies in the future; submitting
        // it is refused and cancel then closes the picker.
        picker.getFirstWheel().setCurrentItem(picker.getFirstWheel().getCurrentItem() + 1); // next year
        click(picker.getSubmitButton());
        click(picker.getContentView().findViewById(R.id.btn_pop_cancel));
        ((EditText) ask.findViewById(R.id.edit_title)).setText("化疗后一直乏力");
        ((EditText) ask.findViewById(R.id.edit_describe)).setText("化疗后一直乏力，怎么办？");
        final int patients = serverGet("/p/patients").getAsJsonArray().size();
        click(ask.findViewById(R.id.tv_instant_consult));
        // The record is created before the question is sent, so the wait is on the server's
        // patient count; the new patient sits at index patients, right after the ones counted
        // before.
        waitFor("the new record", () -> serverGet("/p/patients").getAsJsonArray().size() > patients);
        // The stored birth date must equal the text still shown in the age field, not the refused
        // future date.
        assertEquals(text(ask.getWindow().getDecorView(), R.id.tv_age), serverGet("/p/patients").getAsJsonArray()
                .get(patients).getAsJsonObject().get("birth_date").getAsString());
    }

    @Test
    public void recordsThatFailToLoadOfferToLoadAgain() throws Exception {
        logInAsU1();
        // Deleting the confirmed-patient data makes loading the records fail, and the form shows a
        // retry button.
        serverSend("DELETE", "/p/confirm_patient", "{}");
        final AskDoctorActivity ask = open(AskDoctorActivity.class, new Intent().putExtra("which_page", 1));
        waitFor("the retry button", () -> ask.findViewById(R.id.button_try_net) != null
                && ask.findViewById(R.id.button_try_net).isShown());
        // Records are restored with one record before the retry, so the second load succeeds.
        serverSend("PUT", "/p/confirm_patient", "{\"medical_records\":[{\"id\":\"31\",\"name\":\"张三\"}]}");
        click(ask.findViewById(R.id.button_try_net));
        awaitMyRecord(ask);
    }

    @Test
    public void failedQuestionOrderClosesTheLoadingDialog() throws Exception {
        logInAsU1();
        final AskDoctorActivity ask = next(doctorPage(), AskDoctorActivity.class);
        waitFor("pay page", () -> ask.findViewById(R.id.tv_pay_confirm) != null);
        // Deleting doctor 7 after the pay page has loaded makes the order request fail; the newest
        // dialog, the loading one, must then be closed.
        serverSend("DELETE", "/p/doctors/7", "{}");
        click(ask.findViewById(R.id.tv_pay_confirm));
        waitFor("the loading dialog closed", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void questionPaidAskedThenListedCommentedClosedAndRated() throws Exception {
        logInAsU1();
        final AskDoctorActivity ask = next(doctorPage(), AskDoctorActivity.class);
        waitFor("pay page", () -> ask.findViewById(R.id.tv_pay_confirm) != null);
        screenshot(ask, "question-pay");
        click(ask.findViewById(R.id.tv_pay_confirm));
        Intent pay = awaitStarted(ask);
        // Without the paid switch the payment comes back cancelled: a cancel toast, the pager
        // stays on page 0, and the order is listed as awaiting payment with a placeholder title.
        payThrough(ask, pay);
        assertEquals("用户中途取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, ask.getViewPager().getCurrentItem());
        View order = myQuestion(open(MyAskDoctorActivity.class, new Intent()), 0);
        assertEquals("问:请进行提问", text(order, R.id.tv_title));
        assertEquals("待支付", text(order, R.id.tv_state));

        com.pingplusplus.android.PaymentActivity.answerPaidForTest(true);
        try {
            // Paying again through the same payment intent with the switch on moves the pager to
            // page 1, the question form.
            payThrough(ask, pay);
        } finally {
            com.pingplusplus.android.PaymentActivity.answerPaidForTest(false);
        }
        assertEquals(1, ask.getViewPager().getCurrentItem());
        waitFor("the question form", () -> ask.findViewById(R.id.edit_title) != null);
        ((EditText) ask.findViewById(R.id.edit_title)).setText("化疗后一直乏力");
        ((EditText) ask.findViewById(R.id.edit_describe)).setText("化疗后一直乏力，怎么办？");
        screenshot(ask, "question-form");
        click(ask.findViewById(R.id.tv_instant_consult));
        // A sent question finishes the form and starts the purchase-success screen.
        waitFor("question asked", ask::isFinishing);
        assertEquals(com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsBuyConsultSuccess.class.getName(),
                awaitStarted(ask).getComponent().getClassName());

        final MyAskDoctorActivity mine = open(MyAskDoctorActivity.class, new Intent());
        View question = myQuestion(mine, 0);
        assertEquals("化疗后一直乏力", text(question, R.id.tv_title));
        assertEquals("服务中", text(question, R.id.tv_state));
        screenshot(mine, "questions");
        // Tab 0 now shows the question as in service; opening it starts QuestionDetailActivity,
        // whose title button reads close-and-rate once the question has loaded.
        click(question);
        final QuestionDetailActivity detail = next(mine, QuestionDetailActivity.class);
        final android.widget.Button close = (android.widget.Button) detail.findViewById(R.id.btn_use_v3_title_bar);
        waitFor("the question", () -> close.getVisibility() == View.VISIBLE);
        assertEquals("结束并评价", close.getText().toString());
        assertEquals("化疗后一直乏力，怎么办？", text(detail.getWindow().getDecorView(), R.id.ask_details_content));
        ((EditText) detail.findViewById(R.id.edt_squareDetail_comment)).setText("还需要复查吗？");
        click(detail.findViewById(R.id.btn_heartNoteDetail_comment));
        final ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.list_questionDetail)).getRefreshableView();
        // The posted comment shows as the only row of the detail's pull-to-refresh list, under the
        // user's name.
        waitFor("my comment", () -> rows(comments).getCount() == 1);
        View comment = rows(comments).getView(0, null, comments);
        assertEquals("user", text(comment, R.id.txt_item_comment_name));
        assertEquals("还需要复查吗？", text(comment, R.id.txt_item_comment_content));
        screenshot(detail, "question-detail");
        click(close);
        // Closing asks for confirmation in an AskDialog; its sub button confirms, starts the
        // rating screen for question 11, and moves the question to tab 1, finished.
        click(((com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getSubButton());
        Intent rate = awaitStarted(detail);
        assertEquals(AppraiseDoctorActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("11", rate.getStringExtra("questionID"));
        assertEquals("已结束", text(myQuestion(mine, 1), R.id.tv_state));

        AppraiseDoctorActivity appraise = org.robolectric.Robolectric.buildActivity(AppraiseDoctorActivity.class, rate).setup().get();
        ((EditText) appraise.findViewById(R.id.edt_appraiseDoctor_content)).setText("解答很耐心");
        screenshot(appraise, "rate");
        click(appraise.findViewById(R.id.btn_use_v3_title_bar));
        // A TipsDialog appears once the rating has been stored; the server then holds it as the
        // first entry under /p/questions/11/rate.
        waitFor("rating stored", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog);
        JsonObject rating = serverGet("/p/questions/11/rate").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("解答很耐心", rating.get("evaluation").getAsString());
    }

    /** The first row of a tab of my questions (0 in service, 1 finished), once the server has answered. */
    private static View myQuestion(MyAskDoctorActivity mine, int tab) throws Exception {
        // Tab pages are taken by their position in the fragment manager's list, so 0 and 1 rely on
        // that order.
        final android.support.v4.app.Fragment page = mine.getSupportFragmentManager().getFragments().get(tab);
        // The wait checks the adapter's class as well as the count, so the row is read only once
        // the list is bound to MyQuestionAdapter with exactly one row.
        waitFor("my questions", () -> rows(listOf(page)) instanceof com.tallevo.cancerprevention_anticancer.adapter.MyQuestionAdapter
                && rows(listOf(page)).getCount() == 1);
        return rows(listOf(page)).getView(0, null, listOf(page));
    }

    private static String text(View in, int id) {
        // Throws if the view with that id is missing or is not a TextView.
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    @Test
    public void myQuestionsAreStillListedAfterTheScreenIsRecreated() throws Exception {
        logInAsU1();
        // A pending question order is created directly on the server, so the list has one row
        // without going through payment.
        serverSend("POST", "/p/question_order", "{\"userkey\": \"u1\", \"doctor_id\": \"7\", \"channel\": \"alipay\"}");
        org.robolectric.android.controller.ActivityController<MyAskDoctorActivity> screen = org.robolectric.Robolectric.buildActivity(
                MyAskDoctorActivity.class, new Intent(app, MyAskDoctorActivity.class)).setup();
        myQuestion(screen.get(), 0);
        // After recreate, screen.get() returns the new activity, and its fragments must load the
        // list again.
        screen.recreate(); // as after a rotation
        assertEquals("待支付", text(myQuestion(screen.get(), 0), R.id.tv_state));
    }

    /** The doctor's page (the entry of the questions and the consultations) once loaded, after a click on its entry. */
    @Test
    public void aPictureForTheQuestionReachesTheFormAfterTheScreenIsRecreated() throws Exception {
        logInAsU1();
        org.robolectric.android.controller.ActivityController<AskDoctorActivity> screen = org.robolectric.Robolectric.buildActivity(
                AskDoctorActivity.class, new Intent(app, AskDoctorActivity.class).putExtra("which_page", 1)).setup();
        // The photo grid is looked up again after recreate, because the views of the first
        // instance are gone.
        waitFor("the first form", () -> screen.get().findViewById(R.id.grid_footer_albumGrid) != null);
        screen.recreate(); // as after a rotation
        final AskDoctorActivity ask = screen.get();
        waitFor("the question form", () -> ask.findViewById(R.id.grid_footer_albumGrid) != null);
        final com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox photos =
                (com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox) ask.findViewById(R.id.grid_footer_albumGrid);
        int before = photos.getChildCount();
        // The grid's last cell starts the picture picker; its intent is then answered by hand.
        click(photos.getChildAt(before - 1));
        java.io.File photo = new java.io.File(app.getCacheDir(), "report.png");
        // A real 8 × 8 PNG is written to the cache directory, so the form receives a path to a
        // file that exists.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked path comes back as a list under intent_selected_picture with RESULT_OK; the
        // grid must grow by one cell.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath()))));
        assertEquals(before + 1, photos.getChildCount()); // the picture is in the form's grid
    }

    /** The doctor page's telephone consultation entry, once its booking page shows bookable times. */
    private com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConsultationDetail bookingPage() throws Exception {
        // The consultation entry of doctor 7's page starts the booking screen, which is built from
        // that started intent.
        com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity doctor = doctorPage(R.id.ll_doctor_detail_consultation);
        final com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConsultationDetail book =
                com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConsultationDetail.class.cast(
                        org.robolectric.Robolectric.buildActivity(com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConsultationDetail.class,
                                awaitStarted(doctor)).setup().get());
        // The bottom button becomes visible only once bookable times have loaded, so callers can
        // click the booking entry right away.
        waitFor("bookable times", () -> book.findViewById(R.id.btn_doctorDetail_bottom).getVisibility() == View.VISIBLE);
        return book;
    }

    private com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity doctorPage(int entry) throws Exception {
        final com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity doctor =
                open(com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity.class, new Intent().putExtra("doctorID", 7));
        // Waits until the doctor's name is filled in, so the entry is clicked on a page that
        // already shows the server's data.
        waitFor("doctor page", () -> ((android.widget.TextView) doctor.findViewById(R.id.txt_doctorHeader_name)).length() > 0);
        click(doctor.findViewById(entry));
        return doctor;
    }

    private com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity doctorPage() throws Exception {
        // The ask-doctor entry; callers take the AskDoctorActivity it starts.
        return doctorPage(R.id.ll_ask_doctor);
    }

    /** The screen that JumpRouter opens for a server item of the given type. */
    private <T extends android.app.Activity> T routed(int type, String pk, Class<T> screen) {
        // A bare activity serves as the screen the router starts from, so next can pick up the
        // activity the router started.
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean item = new com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean();
        item.setItem_pk(pk);
        // The source string "test" is passed through to the router as its origin label.
        com.tallevo.cancerprevention_anticancer.activity.JumpRouter.jumpToItem(from, item, "test", type);
        return next(from, screen);
    }
}
