/*
 * Checks the UserPrefs login gate and the per-user check-in day. Each test starts from empty
 * databases because freshDatabases drops the static DbHelper instances. A logged-out user is sent
 * to LoginActivity through an Intent that carries what to open afterwards, and Robolectric records
 * that Intent. Once UserDataManager has saved a user key, every gate passes. The check-in day is
 * stored separately for each user key.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The login gate and the per-user check-in day. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabases() {
        // the helpers are kept in statics; each test starts with its own empty databases
        DbHelper.userInstance = null;
        DbHelper.pushInstance = null;
        DbHelper.headInstance = null;
    }

    @Test
    public void aLoggedOutUserIsSentToLoginWithTheItemToOpenAfterwards() {
        JumpItemBean item = new JumpItemBean();
        item.setItem_pk("v1");
        item.setQuantity(2);

        // Logged out, the gate answers false and starts LoginActivity instead of going on.
        assertFalse(UserPrefs.checkLoginAndJump(app, true, item, 631));

        // Robolectric records the Intents that the application starts; this reads the first one
        // that has not been read yet.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extras copy the call's arguments: the boolean passed in as isJpush, 631 as type_id,
        // and item_pk and quantity from the item, so the target can be opened after login.
        assertTrue(login.getBooleanExtra("isJpush", false));
        assertEquals(631, login.getIntExtra("type_id", 0));
        assertEquals("v1", login.getStringExtra("item_pk"));
        assertEquals(2, login.getIntExtra("quantity", 0));
    }

    @Test
    public void aLoggedInUserPassesEveryGate() {
        // Saving a user key through UserDataManager is enough for all three gates to treat the
        // user as logged in.
        new UserDataManager(app).saveUserKey("user-1");

        assertTrue(UserPrefs.checkLoginAndJump(app, false, new JumpItemBean(), 201));
        assertTrue(UserPrefs.requireLogin(app));
        assertTrue(UserPrefs.checkLogin(app));
        // Null shows that no login screen was started on the way through.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("user-1", new UserPrefs(app).getUserKey());
    }

    @Test
    public void checkInCountsOncePerDayAndPerUser() {
        UserPrefs prefs = new UserPrefs(app, "user-1");
        // With no date stored for this user, the day counts as new.
        assertTrue(prefs.isNewDay());
        prefs.setCheckedInDate("2001-01-01T08:00:00+08:00");
        assertTrue(prefs.isNewDay());
        // Today's local time without a zone offset, so the stored day is today and the next check
        // counts as done.
        prefs.setCheckedInDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
        assertFalse(prefs.isNewDay());
        // user-2 has no stored date, so user-1's check-in does not carry over to it.
        assertTrue(new UserPrefs(app, "user-2").isNewDay());
    }
}
