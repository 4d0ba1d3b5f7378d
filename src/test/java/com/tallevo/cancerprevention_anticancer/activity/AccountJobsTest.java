/*
 * Robolectric tests that drive the account screens through whole jobs: SMS-code login, third-party
 * sign-up, phone registration, quick registration, password reset, mobile binding, profile and
 * nickname edits, logout and feedback. They run against the server and helpers inherited from
 * AccountTestSupport. Each test opens an activity with open, fills it with type and click, then
 * blocks with waitFor, waitForToast or awaitNewCode until the background answer has arrived. When
 * a screen starts another, the test takes the started Intent from the shadow and opens the next
 * screen with it. Outcomes are checked in the stored user key and in the server's own records, and
 * where needed by calling api() with a sign() header outside the UI.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.FeedBackActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineSetUpActivity;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs through the account screens against the backend stand-in (login with a password is
 * BackendAccountTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest extends AccountTestSupport {

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        LoginBean user = signUp("13800000002", "小李", null);
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edit_user, "13800000002");
        // Reads the last code before asking, so awaitNewCode can tell the freshly sent code apart
        // from any earlier one for the same number.
        String before = server.smsCode("13800000002");
        click(login, R.id.but_valid_code);
        String code = awaitNewCode("13800000002", before);
        // A wrong code must be refused with a toast and leave the screen open, so the same
        // activity is reused for the second try.
        type(login, R.id.edit_pwd, "000000");
        screenshot(login, "login");
        click(login, R.id.bt_login);
        waitForToast("wrong verification code");

        type(login, R.id.edit_pwd, code);
        click(login, R.id.bt_login);
        // Finishing is the only sign of a successful login; the stored key is compared only after
        // it.
        waitFor("login", login::isFinishing);
        assertEquals(user.getUserkey(), storedUserKey());
    }

    @Test
    public void weiboSignInRegistersOnceThenSignsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.iv_qq_login);
        // The first third-party button only toasts that its app is missing and starts nothing. The
        // second button is the one that goes on to registration.
        waitForToast("QQ尚未安装");
        click(login, R.id.iv_weibo_login);
        waitFor("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // peekNextStartedActivity waits without consuming the Intent; getNextStartedActivity then
        // takes it, so the register screen opens with the extras the login screen set.
        KawsRegisterLastStepActivity register = open(KawsRegisterLastStepActivity.class, shadowOf(login).getNextStartedActivity());
        waitFor("register form", () -> register.findViewById(R.id.button_finish) != null);
        type(register, R.id.tv_name, "微博新人");
        click(register, R.id.rb_male);
        type(register, R.id.tv_age, "1980-05-06");
        type(register, R.id.tv_city, "北京 北京");
        type(register, R.id.tv_relation, "父母");
        type(register, R.id.edit_cellphone, "13800000008");
        click(register, R.id.but_valid_code);
        type(register, R.id.edit_valid_code, awaitNewCode("13800000008", null));
        // The code button was tapped just before. Waiting past the debounce interval, plus a 100
        // ms margin, keeps the finish tap from being taken as a repeated click.
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(register, R.id.button_finish);
        waitFor("registered", () -> storedUserKey() != null);
        String userkey = storedUserKey();
        // the push registration is bound to the new account
        waitFor("push bound", register::isFinishing);
        // Takes the first entry of the server's binding list. An entry without a userkey yields
        // null and fails the comparison with the new key.
        JsonObject bound = serverGet("/notifications/binding").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(userkey, bound.has("userkey") ? bound.get("userkey").getAsString() : null);
        assertNoSharedDefaultPassword("微博新人");

        // A second tap on the same third-party button must sign in to the account made above
        // rather than register again. The key stays the same and the server keeps the name typed
        // at registration.
        LoginActivity again = open(LoginActivity.class, new Intent());
        click(again, R.id.iv_weibo_login);
        waitFor("signed in", again::isFinishing);
        assertEquals(userkey, storedUserKey());
        assertEquals("微博新人", serverGet("/users/" + userkey).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void registersWithPhoneCodeAndTheAccountLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edit_user, "13800000003");
        click(login, R.id.but_valid_code);
        type(login, R.id.edit_pwd, awaitNewCode("13800000003", null));
        // An unknown mobile with a valid code does not log in; it starts the registration screen
        // instead.
        click(login, R.id.bt_login);
        waitFor("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        KawsRegisterLastStepActivity register = open(KawsRegisterLastStepActivity.class, shadowOf(login).getNextStartedActivity());
        waitFor("register form", () -> register.findViewById(R.id.button_finish) != null);
        type(register, R.id.tv_name, "新用户");
        click(register, R.id.rb_male);
        type(register, R.id.tv_age, "1980-05-06");
        type(register, R.id.tv_city, "北京 北京");
        type(register, R.id.tv_relation, "父母");
        screenshot(register, "register");
        click(register, R.id.button_finish);
        // Success shows as the login screen finishing, not the register screen.
        waitFor("login closed", login::isFinishing);

        String userkey = storedUserKey();
        JsonObject onServer = serverGet("/users/" + userkey).getAsJsonObject();
        assertEquals("新用户", onServer.get("username").getAsString());
        assertEquals("13800000003", onServer.get("mobile").getAsString());
        // Asks for a fresh code through the API, then signs in with it via simpleSignIn. Getting
        // the same key back shows the mobile is bound to the new account. toBlocking().first()
        // waits for the single answer and rethrows a failure as a runtime exception.
        api().sendForgetPasswordCode(sign("POST"), "13800000003", "").toBlocking().first();
        assertEquals(userkey, api().simpleSignIn(sign("POST"), "13800000003", server.smsCode("13800000003"))
                .toBlocking().first().getUserkey());
    }

    @Test
    public void quickRegistersWithAnSmsCode() throws Exception {
        // The which_page extra switches LoginActivity into quick registration. Success shows as an
        // AskDialog with a fixed prompt rather than the screen finishing.
        LoginActivity quick = open(LoginActivity.class, new Intent().putExtra("which_page", "isQuickRegister"));
        type(quick, R.id.edit_user, "13800000010");
        click(quick, R.id.but_valid_code);
        type(quick, R.id.edit_pwd, awaitNewCode("13800000010", null));
        click(quick, R.id.bt_login);
        waitFor("registered", () -> ShadowDialog.getLatestDialog() instanceof AskDialog && "您可以在个人中心设置账户密码"
                .equals(((AskDialog) ShadowDialog.getLatestDialog()).getContent().getText().toString()));
        assertEquals("13800000010", serverGet("/users/" + storedUserKey()).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void aDoctorAppDownloadThatFailsClosesItsProgressAndSaysWhy() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The server is stopped before the download starts, so the download must fail.
        server.stop(); // no network
        // The dialog-opening method is private, so it is reached by reflection.
        java.lang.reflect.Method offer = LoginActivity.class.getDeclaredMethod("showDownloadDialog"); // a doctor's login offers it
        offer.setAccessible(true);
        offer.invoke(login);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, the latest dialog is the download's progress dialog. It must
        // be dismissed once the no-connection toast has appeared.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        waitForToast("无法连接服务器,请检查网络");
        assertFalse(progress.isShowing());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        signUp("13800000004", "小张", "oldpass1");
        ForgetpwdActivity forget = open(ForgetpwdActivity.class, new Intent().putExtra("titleflag", "forget_password"));
        type(forget, R.id.forgetpwd_phone, "13800000004");
        String before = server.smsCode("13800000004");
        click(forget, R.id.forgetpwd_bt_obtain);
        type(forget, R.id.forgetpwd_edit_verify, awaitNewCode("13800000004", before));
        type(forget, R.id.edit_password, "newpass1");
        type(forget, R.id.edit_password_again, "newpass1");
        screenshot(forget, "forget");
        // The dialog check is the UI's report; the API calls below confirm the password really
        // changed on the server.
        click(forget, R.id.forgetpwd_submit);
        waitFor("done dialog", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertEquals("密码修改成功!", ((TipsDialog) ShadowDialog.getLatestDialog()).getContentTextView().getText().toString());

        assertNotNull(api().signIn(sign("POST"), "13800000004", "newpass1").toBlocking().first().getToken());
        // Signing in with the old password must throw. RxThrowable reads the server's error code
        // from the exception, and it must be 1001. Reaching fail means the old password was still
        // accepted.
        try {
            api().signIn(sign("POST"), "13800000004", "oldpass1").toBlocking().first();
            fail("the old password still works");
        } catch (RuntimeException e) {
            assertEquals(1001, RxThrowable.getErrorCode(e));
        }
    }

    @Test
    public void theOlderThirdPartyRegistrationGivesTheAccountItsOwnPassword() throws Exception {
        // The older registration screen is opened directly with a third-party id, a mark and a
        // nickname. Its submit must finish it and start CompleteActivity.
        ThirdPartRegisterSecondStepActivity register = open(ThirdPartRegisterSecondStepActivity.class, new Intent()
                .putExtra("usid", "qq1").putExtra("mark", 1).putExtra("nickName", "企鹅新人"));
        click(register, R.id.btn_secondStep_submit);
        waitFor("registered", register::isFinishing);
        assertEquals(CompleteActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertNoSharedDefaultPassword("企鹅新人");
    }

    /** A third-party account's password is not the one every such account would share. */
    private void assertNoSharedDefaultPassword(String name) {
        try {
            // Signs in by the account's name with "123456". It must be refused with the same error
            // code 1001 as the wrong password above.
            api().signIn(sign("POST"), name, "123456").toBlocking().first();
            fail("signed in with the shared default password");
        } catch (RuntimeException e) {
            assertEquals(1001, RxThrowable.getErrorCode(e));
        }
    }

    @Test
    public void bindsAMobileToAThirdPartyAccount() throws Exception {
        // Creates a third-party account with no mobile through the API, leaving the optional
        // fields null. The bind_phone mode of ForgetpwdActivity then binds a mobile, and hasMobile
        // must report that number.
        LoginBean user = api().registerThirdParty(sign("POST"), "无号", "123456", 3, "wx1", null, null, null, null,
                null, null, null, null, null).toBlocking().first();
        signedIn(user);
        ForgetpwdActivity bind = open(ForgetpwdActivity.class, new Intent().putExtra("titleflag", "bind_phone"));
        type(bind, R.id.forgetpwd_phone, "13800000009");
        click(bind, R.id.forgetpwd_bt_obtain);
        type(bind, R.id.forgetpwd_edit_verify, awaitNewCode("13800000009", null));
        click(bind, R.id.forgetpwd_submit);
        waitForToast("绑定成功");
        assertEquals("13800000009", api().hasMobile(sign("GET"), user.getUserkey()).toBlocking().first().getMobile());
    }

    @Test
    public void changesTheNicknameFromTheProfile() throws Exception {
        LoginBean user = signUp("13800000005", "旧昵称", "pass123");
        signedIn(user);
        // With personal_profile set, the registration screen edits an existing profile. It is
        // ready only once the finish button shows the edit-mode label.
        KawsRegisterLastStepActivity profile = open(KawsRegisterLastStepActivity.class, new Intent()
                .putExtra("personal_profile", true).putExtra("userkey", user.getUserkey()));
        waitFor("profile", () -> profile.findViewById(R.id.button_finish) != null
                && "确认修改".equals(((TextView) profile.findViewById(R.id.button_finish)).getText().toString()));
        screenshot(profile, "profile");
        ((android.view.View) profile.findViewById(R.id.ll_image_head).getParent().getParent()).scrollBy(0, 300);
        screenshot(profile, "profile-scrolled");
        click(profile, R.id.ll_nickname);
        // The nickname row starts the change screen and passes the current nickname as an extra.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals("旧昵称", next.getStringExtra("nickName"));

        ChangeNickNameActivity change = open(ChangeNickNameActivity.class, next);
        type(change, R.id.edt_changeNick, "新昵称");
        screenshot(change, "nickname");
        click(change, R.id.bt_changeNick_submit);
        ((AskDialog) ShadowDialog.getLatestDialog()).getSubButton().performClick();
        waitFor("saved", change::isFinishing);
        // 275 is the result code the change screen sets on success. The same code is fed back to
        // the profile below.
        assertEquals(275, shadowOf(change).getResultCode());
        assertEquals("新昵称", serverGet("/users/" + user.getUserkey()).getAsJsonObject().get("username").getAsString());

        // Hands the change screen's result to the profile as if it had returned, so the profile
        // holds the new nickname before the remaining fields are filled and saved.
        shadowOf(profile).receiveResult(next, 275, shadowOf(change).getResultIntent());
        click(profile, R.id.rb_male);
        type(profile, R.id.tv_age, "1980-05-06"); // as the date picker writes it
        type(profile, R.id.tv_city, "北京 北京");
        type(profile, R.id.tv_relation, "父母");
        click(profile, R.id.button_finish);
        waitFor("profile saved", profile::isFinishing);
        // Reopens the profile with the same Intent to check the birth date reads back in the same
        // year-month-day form it was typed in.
        KawsRegisterLastStepActivity again = open(KawsRegisterLastStepActivity.class, profile.getIntent());
        waitFor("birth date", () -> again.findViewById(R.id.tv_age) != null
                && "1980-05-06".equals(((TextView) again.findViewById(R.id.tv_age)).getText().toString()));

        MineActivity mine = open(MineActivity.class, new Intent()); // my page's 密码 row
        waitFor("my page", () -> "新昵称".equals(((TextView) mine.findViewById(R.id.txt_mine_nickName)).getText().toString()));
        // The password row must start the password screen in modify_password mode.
        click(mine, R.id.tv_mima);
        waitFor("password screen", () -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals("modify_password", shadowOf(mine).getNextStartedActivity().getStringExtra("titleflag"));
    }

    @Test
    public void logsOutAndKeepsTheAutoUpdateSetting() throws Exception {
        signedIn(signUp("13800000006", "小赵", "pass123"));
        MineSetUpActivity setUp = open(MineSetUpActivity.class, new Intent());
        CheckBox autoUpdate = (CheckBox) setUp.findViewById(R.id.cb_auto_update);
        assertTrue(autoUpdate.isChecked());
        screenshot(setUp, "settings");
        autoUpdate.performClick();
        // A freshly opened settings screen must show the box unchecked, so the click was persisted
        // and not only held in the first screen's view.
        assertFalse(((CheckBox) open(MineSetUpActivity.class, new Intent()).findViewById(R.id.cb_auto_update)).isChecked());

        click(setUp, R.id.exit_the_current_account);
        ((AskDialog) ShadowDialog.getLatestDialog()).getSubButton().performClick();
        // Logout's confirmation queues work on the main looper; idle runs it before the stored key
        // is checked.
        idle();
        assertNull(storedUserKey());
    }

    @Test
    public void sendsFeedback() throws Exception {
        LoginBean user = signUp("13800000007", "小孙", "pass123");
        signedIn(user);
        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent());
        type(feedback, R.id.edt_content_feed_back, "希望增加夜间模式");
        type(feedback, R.id.edt_phone_feed_back, "13800000007");
        screenshot(feedback, "feedback");
        click(feedback, R.id.btn_submit_feed_back);
        waitForToast("提交成功");

        JsonArray stored = serverGet("/p/suggestion").getAsJsonArray();
        // Exactly one suggestion is stored, and the server keeps the contact as the typed phone
        // with a trailing comma.
        assertEquals(1, stored.size());
        assertEquals("希望增加夜间模式", stored.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("13800000007,", stored.get(0).getAsJsonObject().get("connect").getAsString());
        assertEquals(user.getUserkey(), stored.get(0).getAsJsonObject().get("userkey").getAsString());
    }
}
