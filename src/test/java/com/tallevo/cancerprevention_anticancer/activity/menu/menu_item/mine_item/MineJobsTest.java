/*
 * Drives the mine tab's screens end to end under Robolectric against a BackendServer loaded from
 * mine.json, with a user saved locally before each test. Most tests start at my page, tap through
 * views with next, which returns the intent the tap started, and build that intent into the next
 * screen with open. Screens that load from the server are polled with waitFor until their adapters
 * or texts fill. Results are checked on screen through text and allText, and on the server by
 * fetching JSON with serverGet. The server is started on a free port before each test and stopped
 * after it, so no test sees another's writes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * The jobs of the mine tab through the app's screens, against the backend stand-in
 * with the data file src/test/resources/mine/mine.json and a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {
    /**
     * Backend for the current test, created and started in startServer; serverGet builds its
     * request URLs from it, and aFailedRefreshOfMyCommentsEnds stops it in the middle of the test.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Resets the static DbHelper.userInstance before the user is saved, so no value set by an
        // earlier test carries into this one.
        DbHelper.userInstance = null;
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/mine/mine.json"), StandardCharsets.UTF_8));
        // Port 0 lets the server choose a free port; the returned base URL goes into the static
        // AppConfig.BASE_URL before any screen is built.
        AppConfig.BASE_URL = server.start(0);
        // Saves the signed-in user with id u1; myPage later waits until the nickname passed here
        // is shown.
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUser("u1", "小周", null, "小周", "1");
    }

    @After
    public void stopServer() {
        // Runs after every test, including aFailedRefreshOfMyCommentsEnds, where the server has
        // already been stopped once.
        server.stop();
    }

    /** My page shows the name, level and counters that the server holds for me. */
    @Test
    public void myPageShowsTheProfileFromTheServer() throws Exception {
        MineActivity mine = myPage();
        // The expected values are the profile counters from mine.json, shown with the Lv. prefix
        // for the level and the 元 suffix for the coupon.
        assertEquals("Lv.3", text(mine, R.id.txt_level_mine));
        assertEquals("12", text(mine, R.id.txt_mine_fans_num));
        assertEquals("7", text(mine, R.id.txt_mine_attention_num));
        assertEquals("2", text(mine, R.id.txt_mine_collect_num));
        assertEquals("150", text(mine, R.id.tv_gongxianzhi));
        assertEquals("15元", text(mine, R.id.tv_youhuiquan));
        screenshot(mine, "mine");
        // Scrolls the page's ScrollView 400 pixels down, so the second screenshot shows the rows
        // below the first screen.
        mine.findViewById(R.id.sv_mine).scrollBy(0, 400);
        screenshot(mine, "mine-scrolled");
    }

    /** The patient's illness note is listed, previewed with its record, and deleted. */
    @Test
    public void illnessNoteIsPreviewedAndDeleted() throws Exception {
        // next taps the patient-manager entry on my page and returns the intent it started, which
        // open builds into the PatientManagement screen.
        PatientManagement patients = open(PatientManagement.class, next(myPage(), R.id.tv_patient_manager));
        final GridView grid = (GridView) patients.findViewById(R.id.lv_list);
        // The grid fills only after the server answers, so the count is polled; the data file
        // yields three cells.
        waitFor("patients", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 3;
            }
        });
        screenshot(patients, "patients");
        // getView builds cell 1 outside the grid, so performClick reaches that cell's own click
        // listener; the intent it starts must carry note id "1".
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        Intent previewIntent = shadowOf(patients).getNextStartedActivity();
        assertEquals("1", previewIntent.getStringExtra(KawsIllNotePreviewActivity.noteIdKey));

        KawsIllNotePreviewActivity preview = open(KawsIllNotePreviewActivity.class, previewIntent);
        final ListView rows = (ListView) preview.findViewById(R.id.lv_list);
        waitFor("preview", new Callable<Boolean>() {
            public Boolean call() {
                // The null checks cover the time before the list has its adapter, when the first
                // polls run.
                return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0;
            }
        });
        screenshot(preview, "preview");
        ListAdapter rowAdapter = rows.getAdapter();
        boolean recordShown = false;
        // Each row is built and searched in turn because only some rows hold the history record;
        // |= keeps the flag true once any row matches.
        for (int i = 0; i < rowAdapter.getCount(); i++) {
            recordShown |= allText(rowAdapter.getView(i, null, rows)).contains("穿刺活检确诊");
        }
        assertTrue("the history record is in the preview", recordShown);

        // a new imaging record, added from the note's imaging page that the edit button opens
        final KawsIllNoteActivity note = open(KawsIllNoteActivity.class, next(preview, R.id.btn_use_v3_title_bar));
        // A one-element array lets the lambda hand the found list back out, since a lambda can
        // capture only effectively final locals.
        final ListView[] imaging = new ListView[1];
        waitFor("imaging page", () -> {
            for (android.support.v4.app.Fragment f : note.getSupportFragmentManager().getFragments()) {
                // Of the note's KawsIllNoteData fragments, only the one whose type argument is 2
                // is taken as the imaging page. It is accepted once its list has at least one row,
                // and each pass overwrites imaging[0], so a list that has emptied again reads as
                // not ready.
                if (f instanceof com.tallevo.cancerprevention_anticancer.fragment.mine.KawsIllNoteData && f.getView() != null
                        && f.getArguments().getInt("type") == 2) {
                    ListView list = (ListView) f.getView().findViewById(R.id.lv_list);
                    imaging[0] = list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
                }
            }
            return imaging[0] != null;
        });
        screenshot(note, "illness-note");
        // Row 0 of the imaging list carries the add button, whose tap starts
        // NewIllNoteImageActivity.
        View imagingRow = imaging[0].getAdapter().getView(0, null, imaging[0]);
        Activity record = open(com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.NewIllNoteImageActivity.class,
                next(imagingRow, R.id.img_add));
        ((TextView) record.findViewById(R.id.edt_description_new_ill_note_image)).setText("CT 复查未见异常");
        ((TextView) record.findViewById(R.id.txt_time_new_ill_note_image)).setText("2016-06-01");
        // The description and date were written straight into the form's views. The title-bar
        // button then saves, and the screen must finish before the server is read.
        screenshot(record, "record");
        record.findViewById(R.id.btn_use_v3_title_bar).performClick();
        waitFor("record saved", finished(record));
        // The first item under medical record 1 on the server must hold the typed description; the
        // next check expects its record_date to be the typed day at midnight at offset +08:00.
        assertEquals("CT 复查未见异常", serverGet("/p/medical_records/1/items").getAsJsonArray().get(0)
                .getAsJsonObject().get("content").getAsString());
        // the date shown in the form is the one saved
        assertEquals("2016-06-01T00:00:00.000+08:00", serverGet("/p/medical_records/1/items").getAsJsonArray().get(0)
                .getAsJsonObject().get("record_date").getAsString());


        // rowAdapter is the preview's adapter from before the navigation to the note. Its last row
        // holds the delete button, and idle lets the confirmation dialog show before ShadowDialog
        // reads it.
        View end = rowAdapter.getView(rowAdapter.getCount() - 1, null, rows);
        end.findViewById(R.id.tv_delete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming sends the delete; the server's /p/patients list is then polled until it holds
        // one entry.
        confirm.findViewById(R.id.btn_askDialog_sub).performClick();
        waitFor("deleted", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return serverGet("/p/patients").getAsJsonArray().size() == 1;
            }
        });
    }

    /** The default record moves to the one chosen, as the list reopened shows. */
    @Test
    public void defaultRecordMovesToTheChosenOne() throws Exception {
        PatientManagement patients = open(PatientManagement.class, next(myPage(), R.id.tv_patient_manager));
        final GridView grid = (GridView) patients.findViewById(R.id.lv_list);
        waitFor("patients", () -> grid.getAdapter().getCount() == 3);
        // Taps the default checkbox inside cell 1, built on its own by getView.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.cb_default).performClick();
        // A second, freshly built PatientManagement screen is opened, so the check reads cell 1 as
        // it is newly rendered rather than the view that was tapped.
        final GridView again = (GridView) open(PatientManagement.class, new Intent()).findViewById(R.id.lv_list);
        // Passes once the reopened grid has its three cells and cell 1's checkbox text is the
        // 默认病历本 label.
        waitFor("the new default", () -> again.getAdapter().getCount() == 3 && "默认病历本".equals(
                ((TextView) again.getAdapter().getView(1, null, again).findViewById(R.id.cb_default)).getText().toString()));
    }

    /** The keyboard's action key in a new note's name field leaves the typed name in the form. */
    @Test
    public void keyboardActionInTheNoteNameKeepsTheForm() throws Exception {
        // An empty intent opens the note form for a new note; idle runs pending main-looper work
        // so the form is ready before typing.
        KawsIllNoteActivity note = open(KawsIllNoteActivity.class, new Intent());
        idle();
        TextView name = (TextView) note.findViewById(R.id.et_name);
        name.setText("张三");
        // Calls the field's editor action with IME_ACTION_DONE, as the keyboard's action key
        // would. The typed name must remain and the activity must not be finishing.
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("张三", text(note, R.id.et_name));
        assertFalse(note.isFinishing());
    }

    /** An expense is added, shows in the statistics, and is edited from its detail page. */
    @Test
    public void expenseIsAddedEditedAndCounted() throws Exception {
        // The expenses intent is saved and reused for every visit; expenses and the price loop
        // each pass in a copy, because open calls setClass on the intent it is given.
        Intent expensesIntent = next(myPage(), R.id.tv_zhichutongji);
        View list = expenses(expensesIntent);
        // The statistics page's bottom button starts the add form.
        Activity add = open(KawsExpenditureAddOrModify.class, next(list, R.id.txt_doctorDetail_bottom));
        // fill writes cost 120, the title and the day, then taps the title-bar button that submits
        // the form.
        fill(add, "120", "化疗药费", "2016-05-03");
        waitFor("added", finished(add));

        // Reopens the statistics so the list is read again after the add.
        list = expenses(expensesIntent);
        String shown = allText(list);
        assertTrue(shown, shown.contains("化疗药费") && shown.contains("120"));

        // rowWith searches the inner ListView of the pull-to-refresh list for the row that shows
        // the new title; that row's ll_detail tap starts the detail page.
        View row = rowWith(((PullToRefreshListView) list.findViewById(R.id.plv_list)).getRefreshableView(), "化疗药费");
        KawsExpenditureViewActivity detail = open(KawsExpenditureViewActivity.class, next(row, R.id.ll_detail));
        waitFor("detail", () -> "化疗药费".equals(text(detail, R.id.tv_reason)));
        screenshot(detail, "expense-detail");
        // The detail page's title-bar button starts the same add form, which must open with the
        // stored title and cost already filled in.
        Activity edit = open(KawsExpenditureAddOrModify.class, next(detail, R.id.btn_use_v3_title_bar));
        assertEquals("化疗药费", text(edit, R.id.et_title));
        assertEquals("120", text(edit, R.id.et_cost));
        screenshot(edit, "edit");
        fill(edit, "150", "化疗药费", "2016-05-03");
        waitFor("edited", finished(edit));

        // The server copy of expense 1 must hold the edited cost, read as a string from its item
        // object.
        assertEquals("150", serverGet("/p/expense_trackings/1").getAsJsonObject().getAsJsonObject("item").get("cost").getAsString());
        assertTrue(allText(expenses(expensesIntent)).contains("150"));

        for (int visit = 0; visit < 2; visit++) { // the price reference; the second visit reads the cached list
            // Each visit opens a new screen on a copy of the saved intent, so the first visit
            // loads the list and the second is built after it.
            final Activity pricePage = open(KawsExpenditureActivity.class, new Intent(expensesIntent));
            final View prices = pricePage.getWindow().getDecorView();
            // The page counts as loaded once any TextView under the window shows the 紫杉醇 entry.
            waitFor("prices", () -> allText(prices).contains("紫杉醇"));
            screenshot(pricePage, "prices");
        }
    }

    /** A date turned to February by the wheels offers February's days, so its last day is a real date. */
    @Test
    public void expenseDateTurnedToFebruaryEndsOnItsLastDay() throws Exception {
        Activity add = open(KawsExpenditureAddOrModify.class, new Intent());
        add.findViewById(R.id.tv_select_time).performClick(); // opens on today
        idle();
        // The date field opens a PopupPicker popup window, which is read back through the
        // application shadow; its first, second and third wheels hold the year, month and day.
        PopupPicker picker = (PopupPicker) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 2023 - 1915 gives row 108 of the year wheel, the row that the final assertion reads as
        // 2023; drag moves the wheel there with touch events, the way a finger does.
        drag(picker.getFirstWheel(), 2023 - 1915);
        drag(picker.getSecondWheel(), 1); // 2月
        // With February chosen, the last item of the day wheel's adapter must be day 28 in 2023.
        WheelView days = picker.getThirdWheel();
        days.setCurrentItem(days.getViewAdapter().getItemsCount() - 1);
        // Submitting writes the chosen date into the field in yyyy-MM-dd form.
        picker.getSubmitButton().performClick();
        assertEquals("2023-02-28", text(add, R.id.tv_select_time));
    }

    /** My town opens on my mood notes as the server lists them. */
    @Test
    public void myTownListsMyNotes() throws Exception {
        final KawsMyTownActivity town = open(KawsMyTownActivity.class, next(myPage(), R.id.tv_my_town));
        waitFor("my notes", new Callable<Boolean>() {
            public Boolean call() {
                // town.fragments is read directly and is null until it has been set up; fragment 0
                // is the page of my notes.
                View notes = town.fragments == null ? null : town.fragments.get(0).getView();
                return notes != null && allText(notes).contains("今天复查结果很好");
            }
        });
        screenshot(town, "my-town");
        // Notes by other users in the data file must not appear on my notes page.
        assertFalse(allText(town.fragments.get(0).getView()).contains("老李的心情"));
        // The title bar's last button switches to fragment 2, the comments page, whose view is
        // polled because it can be null right after the switch.
        town.findViewById(R.id.btn_v4_titleBar_last).performClick();
        waitFor("my comments", () -> town.fragments.get(2).getView() != null && allText(town.fragments.get(2).getView()).contains("一起加油"));
        // Comments by other users in the data file must not appear on my comments page.
        assertFalse(allText(town.fragments.get(2).getView()).contains("老李的评论"));
    }

    /** After my town is recreated, as after a rotation, my comments are still only mine. */
    @Test
    public void myCommentsAreStillMineAfterMyTownIsRecreated() throws Exception {
        // The ActivityController is kept, and not only the activity, so the screen can be
        // recreated as after a configuration change.
        org.robolectric.android.controller.ActivityController<KawsMyTownActivity> screen = Robolectric.buildActivity(
                KawsMyTownActivity.class, next(myPage(), R.id.tv_my_town)).setup();
        screen.get().findViewById(R.id.btn_v4_titleBar_last).performClick();
        // idle lets the switch to the comments page run before recreate.
        idle();
        screen.recreate();
        // After recreate, screen.get() returns the new activity, and myComments finds the comments
        // page by its fragment type among the restored fragments, not by a list index.
        waitFor("my comments", () -> myComments(screen.get()) != null && allText(myComments(screen.get())).contains("一起加油"));
        assertFalse(allText(myComments(screen.get())).contains("老李的评论"));
    }

    /** A refresh of my comments that fails for want of the server ends its spinner. */
    @Test
    public void aFailedRefreshOfMyCommentsEnds() throws Exception {
        final KawsMyTownActivity town = open(KawsMyTownActivity.class, next(myPage(), R.id.tv_my_town));
        town.findViewById(R.id.btn_v4_titleBar_last).performClick();
        waitFor("my comments", () -> myComments(town) != null && allText(myComments(town)).contains("一起加油"));
        // The ptr_square list inside the comments page is the pull-to-refresh list whose state is
        // checked below.
        final PullToRefreshListView list = (PullToRefreshListView) myComments(town).findViewById(R.id.ptr_square);
        // Stopping the server makes the refresh's request fail; the list must still leave its
        // refreshing state.
        server.stop();
        // setRefreshing starts a refresh as a pull by the user would.
        list.setRefreshing();
        waitFor("the refresh ends", () -> !list.isRefreshing());
    }

    /** The view of my comments page that the screen shows. */
    private static View myComments(android.support.v4.app.FragmentActivity town) {
        // Returns the view of the first KawsMyTownComments fragment in the support fragment
        // manager, or null when there is none; that view is itself null until the fragment has
        // created it.
        for (android.support.v4.app.Fragment f : town.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tallevo.cancerprevention_anticancer.fragment.mine.KawsMyTownComments) {
                return f.getView();
            }
        }
        return null;
    }

    /** My favourites list the items the server keeps as my collections. */
    @Test
    public void favouritesListMyCollections() throws Exception {
        final My_Favorites_Activity favourites = open(My_Favorites_Activity.class, next(myPage(), R.id.mine_user_collect_lin));
        final PullToRefreshListView list = (PullToRefreshListView) favourites.findViewById(R.id.ptr_square);
        waitFor("favourites", new Callable<Boolean>() {
            public Boolean call() {
                ListAdapter adapter = list.getRefreshableView().getAdapter();
                // A ListView wraps its adapter in a HeaderViewListAdapter when it has header or
                // footer views. The wrapped adapter, which leaves out the headers, must hold the
                // two collections from the data file.
                return adapter instanceof HeaderViewListAdapter
                        && ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() == 2;
            }
        });
        screenshot(favourites, "favourites");
        ListView rows = list.getRefreshableView();
        // Position getHeaderViewsCount() is the first data row after the header views.
        assertTrue(allText(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows))
                .contains("化疗期间的饮食"));
    }

    /** A favourite article, first in the list too, is drawn as an article row, not a product row. */
    @Test
    public void favouriteArticlesUseTheArticleRow() throws Exception {
        final My_Favorites_Activity favourites = open(My_Favorites_Activity.class, next(myPage(), R.id.mine_user_collect_lin));
        final ListView rows = ((PullToRefreshListView) favourites.findViewById(R.id.ptr_square)).getRefreshableView();
        waitFor("favourites", () -> rows.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
        // The first data row sits right after the headers. It must contain the article row's title
        // view, since findViewById returns null when another row layout was inflated.
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertTrue(first.findViewById(R.id.txt_item_info_title) != null);
    }

    // ---- helpers ----

    private MineActivity myPage() throws Exception {
        // MineActivity is opened with the setup extra set to 1, and counts as loaded once the
        // nickname saved in startServer is shown.
        final MineActivity mine = open(MineActivity.class, new Intent().putExtra("setup", 1));
        waitFor("my page", new Callable<Boolean>() {
            public Boolean call() {
                return "小周".equals(text(mine, R.id.txt_mine_nickName));
            }
        });
        return mine;
    }

    /** Taps a view of the screen and returns the intent that the tap starts. */
    static Intent next(Activity from, int id) {
        // Searches the whole window by starting from the activity's decor view.
        return next(from.getWindow().getDecorView(), id);
    }

    static Intent next(View from, int id) {
        // idle before the tap lets pending layout and posted work run, and idle after it lets any
        // work the click posted start its activity.
        idle();
        from.findViewById(id).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A tap that starts nothing fails the test, naming the view by its resource entry name.
        if (intent == null) {
            fail("nothing started by " + from.getResources().getResourceEntryName(id));
        }
        return intent;
    }

    /** Drags the wheel with a finger, one row a second, until that row is in the middle, and lifts it. */
    static void drag(WheelView wheel, int row) {
        int rowHeight = wheel.getHeight() / 5; // the five rows in sight
        // Every event shares one down time, and each move is stamped one simulated second after
        // the one before, matching the pace of one row a second.
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // steps is the distance in rows; for example, from row 0 to row 3 there are three moves of
        // one row height each.
        int steps = Math.abs(wheel.getCurrentItem() - row);
        for (int i = 1; i <= steps; i++) {
            // The direction is worked out again on each step from the wheel's current item. The
            // finger moves down one row height while the wheel is past the target, and up while it
            // is short of it.
            y += wheel.getCurrentItem() > row ? rowHeight : -rowHeight;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The lift comes one second after the last move, and idle lets the wheel finish settling
        // before the caller reads it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 1) * 1000, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    /** The expense statistics page of the expenses screen, once it has loaded. */
    static View expenses(Intent intent) throws Exception {
        // Opens on a copy of the caller's intent, because open calls setClass on the intent it is
        // given.
        final Activity expenses = open(KawsExpenditureActivity.class, new Intent(intent));
        // The gallery radio button switches the screen to the statistics page.
        expenses.findViewById(R.id.rbtn_expenditure_gallery).performClick();
        final View[] page = new View[1];
        waitFor("expense statistics", () -> {
            // The statistics page is taken to be the KawsExpenditureFragment whose plv_list
            // already has a header view, which is the sign here that it has loaded.
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) expenses)
                    .getSupportFragmentManager().getFragments()) {
                View view = f instanceof com.tallevo.cancerprevention_anticancer.fragment.mine.KawsExpenditureFragment
                        ? f.getView() : null;
                PullToRefreshListView list = view == null ? null : (PullToRefreshListView) view.findViewById(R.id.plv_list);
                if (list != null && list.getRefreshableView().getHeaderViewsCount() > 0) {
                    page[0] = view;
                }
            }
            return page[0] != null;
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the pager's scroll to the page
        screenshot(expenses, "statistics");
        // Returns the page's view rather than the activity, so callers can find the statistics
        // list inside it.
        return page[0];
    }

    /** The row of the list that shows the text. */
    static View rowWith(ListView list, String text) {
        // Each row is built on its own by the adapter, so rows that are off screen are searched
        // too; throwing AssertionError makes a missing row fail the test.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (allText(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Fills the expense form as the user does (the picker writes the date) and taps 完成. */
    static void fill(Activity form, String cost, String title, String day) {
        // idle lets pending main-looper work run before the fields are written. The date is set as
        // text in tv_select_time, where the picker would put it.
        idle();
        ((TextView) form.findViewById(R.id.et_cost)).setText(cost);
        ((TextView) form.findViewById(R.id.et_title)).setText(title);
        ((TextView) form.findViewById(R.id.tv_select_time)).setText(day);
        form.findViewById(R.id.btn_use_v3_title_bar).performClick();
    }

    static Callable<Boolean> finished(final Activity activity) {
        // Polled by waitFor; it turns true once the activity has called finish.
        return () -> activity.isFinishing();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the intent at the requested type, replacing any component the tap set,
        // and setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static String text(Activity activity, int id) {
        // The cast assumes the view with that id is a TextView.
        TextView view = (TextView) activity.findViewById(id);
        // Gives null when the layout has no view with that id, so an assertion on a missing view
        // fails as a mismatch.
        return view == null ? null : view.getText().toString();
    }

    /** The text of every TextView under the view, for checking what a row or list shows. */
    static String allText(View view) {
        // Walks the tree depth first and adds one line per TextView, so a row with texts 120 and a
        // title yields "120\n" followed by the title and "\n".
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // AdapterViews are walked through their adapters, building every item, so rows scrolled
        // out of sight count as well; their child views are skipped, so on-screen rows are not
        // read twice.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            if (list.getAdapter() != null) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // The adapters of the ListView and GridView used here are ListAdapters, so the
                    // cast holds for them.
                    out.append(allText(((ListAdapter) list.getAdapter()).getView(i, null, list)));
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            // Any other ViewGroup is walked through its child views in order.
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(allText(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    JsonElement serverGet(String path) throws Exception {
        // Fetches the JSON at the path with a plain GET; try-with-resources closes the stream even
        // when parsing throws.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }


}
