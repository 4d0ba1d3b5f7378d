package com.tallevo.cancerprevention_anticancer.activity;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The backend stand-in with the app's own clients: an account registered with the SMS code from
 * the server's log, a login through LoginActivity, then the profile read back with the token that
 * the login stored and the client sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackendAccountTest extends AccountTestSupport {

    @Test
    public void registersLogsInAndReadsTheProfileBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginBean registered = signUp("13900000001", "小周", "pass123");
        LoginActivity login = passwordLogin();
        type(login, R.id.edit_user, "13900000001");
        type(login, R.id.edit_pwd, "pass123");
        screenshot(login, "password-login");
        click(login, R.id.bt_login);
        waitFor("login", login::isFinishing);
        // neither the password in clear in user.db nor the last login name on shared storage
        assertNotEquals("pass123", new UserDataManager(app).getUserPwd());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".kaws_uuid").exists());

        final Object[] answer = new Object[1];
        ApiManager.getInstance().getCachedV3Api().getUserProfile(sign("GET"), storedUserKey(), new Callback<UserBean>() {
            @Override
            public void success(UserBean user, Response response) {
                answer[0] = user;
            }

            @Override
            public void failure(RetrofitError error) {
                answer[0] = error;
            }
        });
        waitFor("profile", () -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof UserBean);
        UserBean profile = (UserBean) answer[0];
        assertEquals(registered.getUserkey(), profile.getUserkey());
        assertEquals("小周", profile.getUsername());
    }
}
