/*
 * Runs ElecRecordActivity for user "u1" against a BackendServer built from "/old/old.json" and
 * waits for its pull-to-refresh list to receive two records. It then checks that ElecNewActivity
 * refuses to publish before a date is chosen. AppConfig.BASE_URL and ListHttpClients.PATH are
 * static and are both set from the server's port, so the list request reaches this server. Native
 * graphics mode lets screenshot render real pixels.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The old case book lists the user's records from the server (ListHttpClients). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class OldRecordJobsTest {
    /**
     * Null until the test starts it; the null check in stopServer keeps a failure before start
     * from raising a second error.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void caseBookListsTheRecordsFromTheServer() throws Exception {
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/old/old.json"), StandardCharsets.UTF_8));
        AppConfig.BASE_URL = server.start(0);
        // ListHttpClients keeps its own base path, which must follow the port chosen at start(0).
        ListHttpClients.PATH = AppConfig.BASE_URL + "/_fight_cancer_interface/";

        // The user is stored before the screen opens, since the screen is given "u1" as its
        // userkey.
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1");
        ElecRecordActivity book = Robolectric.buildActivity(ElecRecordActivity.class,
                new Intent().putExtra("userkey", "u1")).setup().get();
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.elecRecordActivity_listview)).getRefreshableView();
        // Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each time so the
        // response callback posted there can set the adapter.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (list.getAdapter() == null) fail("the records never arrived");
        // The pull-to-refresh list may wrap its adapter in HeaderViewListAdapter; unwrapping gives
        // only the record rows, so the count of 2 excludes headers and footers.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(2, rows.getCount());
        screenshot(book, "casebook");
        // countNUM of the second record holds its date text.
        assertEquals("2016-04-12", ((CommunicationEntity) rows.getItem(1)).countNUM);

        ElecNewActivity record = Robolectric.buildActivity(ElecNewActivity.class, new Intent().putExtra("innerType", 1)).setup().get();
        record.findViewById(R.id.text_right_common_titlebar).performClick(); // publish before a date is chosen
        assertEquals("请输入时间", ShadowToast.getTextOfLatestToast());
    }
}
