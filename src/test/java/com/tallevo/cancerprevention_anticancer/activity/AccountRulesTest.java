/*
 * Checks the validation the account forms do on the client before anything is sent. Each form is
 * filled one field at a time, and after every submit the latest toast must name the next missing
 * or invalid input. Only the wrong-password test waits on the server, and it checks that the
 * server's message is shown and that nothing is stored. The per-test server and the screen helpers
 * come from AccountTestSupport.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.FeedBackActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks the account forms make before they send anything. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestSupport {

    /**
     * The toast record is reset before the click, so a toast left by an earlier step cannot
     * satisfy the check. Only the latest toast is compared.
     */
    private static void submitShows(Activity activity, int button, String message) {
        ShadowToast.reset();
        click(activity, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksTheAccountPhoneAndCode() {
        // passwordLogin gives the nickname/password page. The plain screen opened next is the
        // SMS-code page.
        LoginActivity byPassword = passwordLogin();
        submitShows(byPassword, R.id.bt_login, "请输入用户名/手机号码");
        type(byPassword, R.id.edit_user, "小王");
        submitShows(byPassword, R.id.bt_login, "请输入密码");

        LoginActivity byCode = open(LoginActivity.class, new Intent());
        // A seven-digit number is refused when a code is requested. An eleven-digit one passes
        // that check, after which the code must be present and of the right length, and two digits
        // are refused.
        type(byCode, R.id.edit_user, "1380000");
        submitShows(byCode, R.id.but_valid_code, "请输入正确的手机号码");
        type(byCode, R.id.edit_user, "13800000001");
        submitShows(byCode, R.id.bt_login, "请输入验证码");
        type(byCode, R.id.edit_pwd, "12");
        submitShows(byCode, R.id.bt_login, "请输入正确的验证码");
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        signUp("13800000001", "小王", "secret1");
        LoginActivity login = passwordLogin();
        // The login is tried with the nickname and a wrong password. The server's message must be
        // shown, no user key stored and the login screen left open.
        type(login, R.id.edit_user, "小王");
        type(login, R.id.edit_pwd, "secret2");
        click(login, R.id.bt_login);
        waitForToast("wrong password");
        assertNull(storedUserKey());
        assertFalse(login.isFinishing());
    }

    @Test
    public void nicknameMustBeTwoToEightLettersAndNotOfficial() {
        new UserDataManager(app).saveUser("k1", "旧昵称", null, "旧昵称", "0");
        ChangeNickNameActivity change = open(ChangeNickNameActivity.class, new Intent().putExtra("nickName", "旧昵称"));
        // Each rejected input breaks one rule: empty, a single character, containing the reserved
        // official name, or only digits and a symbol. The last nickname passes every check and
        // brings up the confirmation AskDialog instead of a toast.
        type(change, R.id.edt_changeNick, "");
        submitShows(change, R.id.bt_changeNick_submit, "请输入正确的昵称");
        type(change, R.id.edt_changeNick, "王");
        submitShows(change, R.id.bt_changeNick_submit, "昵称必须为2-8位");
        type(change, R.id.edt_changeNick, "抗癌卫士小王");
        submitShows(change, R.id.bt_changeNick_submit, "“抗癌卫士”为官方使用，请重新输入");
        type(change, R.id.edt_changeNick, "123_45");
        submitShows(change, R.id.bt_changeNick_submit, "不能以符号和数字作为昵称");
        type(change, R.id.edt_changeNick, "小王2号");
        click(change, R.id.bt_changeNick_submit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AskDialog);
    }

    @Test
    public void passwordResetChecksPhoneCodeAndBothPasswords() {
        ForgetpwdActivity forget = open(ForgetpwdActivity.class, new Intent().putExtra("titleflag", "forget_password"));
        // In turn, the form refuses a short phone, a five-digit code, a missing password, two
        // passwords that differ and, with equal passwords, one shorter than six characters.
        type(forget, R.id.forgetpwd_phone, "1234");
        submitShows(forget, R.id.forgetpwd_submit, "请输入正确的电话号码");
        type(forget, R.id.forgetpwd_phone, "13800000004");
        type(forget, R.id.forgetpwd_edit_verify, "12345");
        submitShows(forget, R.id.forgetpwd_submit, "请正确输入验证码");
        type(forget, R.id.forgetpwd_edit_verify, "123456");
        submitShows(forget, R.id.forgetpwd_submit, "请输入密码后再提交修改");
        type(forget, R.id.edit_password, "newpass1");
        type(forget, R.id.edit_password_again, "newpass2");
        submitShows(forget, R.id.forgetpwd_submit, "两次密码不一致");
        type(forget, R.id.edit_password, "abc");
        type(forget, R.id.edit_password_again, "abc");
        submitShows(forget, R.id.forgetpwd_submit, "密码长度6-16位");
    }

    @Test
    public void registrationAsksForGenderAndRelation() throws Exception {
        // The form is opened with the phone and code extras it would receive after an SMS step.
        // Gender is checked after the name, and the relation after the date and city.
        KawsRegisterLastStepActivity register = open(KawsRegisterLastStepActivity.class, new Intent()
                .putExtra("phoneNum", "13800000009").putExtra("verifyCode", "123456"));
        waitFor("register form", () -> register.findViewById(R.id.button_finish) != null);
        type(register, R.id.tv_name, "新用户");
        submitShows(register, R.id.button_finish, "请选择性别");
        click(register, R.id.rb_female);
        type(register, R.id.tv_age, "1980-05-06");
        type(register, R.id.tv_city, "北京 北京");
        // The two finish clicks are kept more than a second apart, as the registration test does
        // with DebouncedClickListener's interval.
        Thread.sleep(1100);
        submitShows(register, R.id.button_finish, "请选择与患者的关系");
    }

    @Test
    public void feedbackNeedsContentAndAContact() {
        // Each case uses a fresh screen: an empty form first, then content with no contact.
        FeedBackActivity empty = open(FeedBackActivity.class, new Intent());
        submitShows(empty, R.id.btn_submit_feed_back, "您还没有填写反馈内容哦~");
        FeedBackActivity noContact = open(FeedBackActivity.class, new Intent());
        type(noContact, R.id.edt_content_feed_back, "建议");
        submitShows(noContact, R.id.btn_submit_feed_back, "请至少填写一个联系方式哦~");
    }
}
