/*
 * Drives the doctor and question screens under Robolectric to check how they refuse input or
 * recover from failure. The cases are an empty doctor search, a question opened by a user who did
 * not ask it, an unknown follow code, a failed load of the user's own questions, and an empty list
 * of finished questions. Each test opens a screen with a fresh Intent and uses waitFor until the
 * asynchronous load has put the expected rows or views in place. It then acts through clicks or
 * editor actions and checks toasts, visibilities or the next started activity. Tests that need a
 * signed-in user call logInAsU1 before opening the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDoctorOnlineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyAskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.KawsCommonSearchActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Rules and error paths of the doctors' jobs (data: doctors/doctors.json). */
@RunWith(RobolectricTestRunner.class)
public class DoctorsRulesTest extends DoctorsTestSupport {

    @Test
    public void doctorSearchRefusesAnEmptyKeywordAndCancelRestoresTheList() throws Exception {
        final DoctorListActivity screen = open(DoctorListActivity.class, new Intent());
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_doctor_list)).getRefreshableView();
        // The browse list holds three doctors once loaded, and the search is only tried after
        // that, so the later counts of one and three are measured against a filled list.
        waitFor("all doctors", () -> rows(list).getCount() == 3);
        // The right title button brings up the search bar, and one second of main-looper time lets
        // its delayed steps run before the field is used.
        click(screen.findViewById(R.id.btn_use_v3_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText keyword = (EditText) screen.findViewById(R.id.edt_v3_titleBar_search);
        // The search action is fired while the field is still empty and must be refused with the
        // toast checked below.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索的信息不能为空!", ShadowToast.getTextOfLatestToast());
        // A one-character keyword is used, and the wait below expects exactly one of the three
        // doctors to match it.
        keyword.setText("李");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("found doctor", () -> rows(list).getCount() == 1);
        // Cancelling must bring back the full list of three rather than leave the single search
        // result showing.
        click(screen.findViewById(R.id.btn_v3_titleBar_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("browse list back", () -> rows(list).getCount() == 3);
    }

    @Test
    public void onlyTheAskerMayEndAQuestion() throws Exception {
        logInAsU1();
        // Question 10 is opened as the signed-in user, who by the test's name is not its asker.
        final QuestionDetailActivity other = open(QuestionDetailActivity.class,
                new Intent().putExtra("questionID", "10").putExtra("oldVersion", false));
        // The button label appearing shows that the question has loaded and the title button has
        // been set up, so only then does its visibility mean anything.
        waitFor("the question", () -> "结束并评价".contentEquals(((TextView) other.findViewById(R.id.btn_use_v3_title_bar)).getText()));
        // The button has its label but stays GONE, so a non-asker cannot end the question.
        assertEquals(View.GONE, other.findViewById(R.id.btn_use_v3_title_bar).getVisibility());
    }

    @Test
    public void unknownFollowCodeShowsTheBlankPage() throws Exception {
        logInAsU1();
        // The follow value of whichOne selects the follow-code search of this shared search
        // screen.
        final KawsCommonSearchActivity search = open(KawsCommonSearchActivity.class, new Intent().putExtra("whichOne", "follow"));
        EditText code = (EditText) search.findViewById(R.id.edt_find_search);
        code.setText("9999");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown code must hide the result list, and the blank page must be shown in its
        // place.
        waitFor("no result", () -> search.findViewById(R.id.ptr_square).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_my_follow_search_blank).getVisibility());
    }

    @Test
    public void myQuestionsThatFailToLoadStopTheLoadingBarAndSaySo() throws Exception {
        logInAsU1();
        // The server is stopped before the screen opens, so the very first load of the user's
        // questions fails.
        server.stop();
        final MyAskDoctorActivity mine = open(MyAskDoctorActivity.class, new Intent());
        // The first fragment holds the loading bar, which is looked up once after the activity is
        // open.
        final View loading = mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.progress_load);
        // The bar must be hidden even though the load failed, and then the error toast must be the
        // latest one.
        waitFor("the loading bar hidden", () -> loading.getVisibility() == View.GONE);
        assertEquals("请求数据错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noFinishedQuestionsOffersToAskADoctor() throws Exception {
        logInAsU1();
        final MyAskDoctorActivity mine = open(MyAskDoctorActivity.class, new Intent());
        // The second fragment is the list of finished questions.
        final Fragment finished = mine.getSupportFragmentManager().getFragments().get(1);
        // listOf may give null before the fragment's view is built, so that is checked first. With
        // no finished questions, the list shows a single row served by EmptyStateAdapter.
        waitFor("empty state", () -> listOf(finished) != null && rows(listOf(finished)).getCount() == 1
                && rows(listOf(finished)) instanceof EmptyStateAdapter);
        ListView list = listOf(finished);
        // The appoint button inside the empty row must start the online doctor activity, which is
        // read back as the next started activity.
        click(rows(list).getView(0, null, list).findViewById(R.id.btn_appoint));
        assertEquals(KawsDoctorOnlineActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
