/*
 * Drives the account screens through Robolectric as a user would, one test per job, and then
 * checks both the screen reached and what the app and backend hold afterward. Each test starts
 * from a fresh LoginActivity or a signed-in HomeActivity. It types into views and clicks them by
 * id, then waits for the next screen or toast. Finally it reads member rows from the backend and
 * the values kept by SPUtil. The tests share no state: the seeded backend supplies members such as
 * 13800000001 and 13800000002, which sign in with 123456.
 */
package com.pridatia.user.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.login.ForgetActivity;
import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.activity.login.RegistActivity;
import com.pridatia.user.activity.login.VerifyCodeLoginActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.set.PrivacyActivity;
import com.pridatia.user.activity.personal.set.SetActivity;
import com.pridatia.user.activity.personal.set.UserRuleActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1-J7: privacy on first launch, the three sign-ins, registration, forgotten password, sign-out. */
public class AccountJobsTest extends AppTestCase {

    @Test
    public void j1AcceptThePrivacyPolicyOnFirstLaunch() {
        // Setting is_first to false makes the login screen act as on a first launch and show the
        // privacy dialog; accepting it sets the flag to true, as checked after the agree button is
        // pressed.
        SPUtil.put("is_first", false);
        LoginActivity login = launch(LoginActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView content = privacy.findViewById(R.id.tv_content);
        Spanned s = (Spanned) content.getText();
        // The dialog text must carry exactly two clickable spans, agreement then policy, and the
        // pages table lists them in that same order.
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each row holds the bracketed link text, the title PrivacyActivity's bar must show and
        // the URL its WebView must have loaded.
        String[][] pages = {{"《服务协议》", "服务协议", ApiConfig.SERVICE_AGREEMENT_URL}, {"《隐私政策》", "隐私政策", ApiConfig.PRIVACY_URL}};
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], s.subSequence(s.getSpanStart(links[i]), s.getSpanEnd(links[i])).toString());
            // Clicking a span opens PrivacyActivity over the dialog; its back button must finish
            // it before the next link is tried.
            links[i].onClick(content);
            PrivacyActivity page = awaitScreen(PrivacyActivity.class);
            assertEquals(pages[i][1], text(page, R.id.tv_bar_title));
            assertEquals(pages[i][2], shadowOf((WebView) page.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
            click(page, R.id.btn_bar_left);
            assertTrue(page.isFinishing());
        }
        press("同意");
        assertFalse(privacy.isShowing());
        assertTrue((boolean) SPUtil.getParam("is_first", false));
        // the login form is ready at once, register entry included
        assertEquals("登录", text(login, R.id.tv_bar_title));
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_bar_right).getVisibility());
        // A second launch raises no new dialog: the latest dialog is still the same instance,
        // because the flag is now true.
        launch(LoginActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() == privacy);
    }

    @Test
    public void j2LogInWithPhoneAndPassword() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_phone, "13800000002");
        // With the password empty the check fails on the device, so the toast is read at once
        // rather than awaited.
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_pwd, "1234567");
        click(login, R.id.btn_login);
        // A wrong password has to go to the server, so its answer is awaited.
        waitForToast("密码错误");
        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        awaitScreen(HomeActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        JsonObject m = row("member", "phone", "13800000002");
        // After success the test expects member id 2, the member's server token as the stored
        // secret, the nickname from the row, a registered device and auto-login on; the last check
        // proves the plain password is kept in no user_info preference.
        assertEquals(2, SPUtil.getMemberId());
        assertEquals(m.get("token").getAsString(), SPUtil.getPwd());
        assertEquals("西湖车行老李", SPUtil.getNickname());
        assertFalse(m.get("device").getAsString().isEmpty());
        assertTrue(SPUtil.getAutoStatus());
        assertFalse(app().getSharedPreferences("user_info", 0).getAll().containsValue("123456"));
    }

    @Test
    public void j3LogInWithAnSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        // The code-login button finishes the login screen rather than stacking
        // VerifyCodeLoginActivity on it.
        click(login, R.id.btn_verify);
        assertTrue(login.isFinishing());
        VerifyCodeLoginActivity v = awaitScreen(VerifyCodeLoginActivity.class);
        type(v, R.id.edit_phone, "13900000003");
        click(v, R.id.btn_get_code);
        waitForToast("验证码发送成功");
        // The first attempt types six digits sure to differ from the code sent: 000001 if the
        // backend sent 000000, otherwise 000000.
        type(v, R.id.edit_code, "000000".equals(backend.sms("13900000003")) ? "000001" : "000000");
        click(v, R.id.btn_login);
        waitForToast("验证码错误或已过期");
        type(v, R.id.edit_code, backend.sms("13900000003"));
        click(v, R.id.btn_login);
        HomeActivity home = awaitScreen(HomeActivity.class);
        // The intent extra tells HomeActivity the sign-in was by code, and for this new member
        // (is_set_password 0) it then asks whether to set a password.
        assertTrue(home.getIntent().getBooleanExtra(ConstantsUtils.ISVERIFYCODELOGIN, false));
        // a new number becomes a member without a password: the main screen offers to set one
        JsonObject m = row("member", "phone", "13900000003");
        assertEquals(m.get("id").getAsInt(), SPUtil.getMemberId());
        assertEquals(0, m.get("is_set_password").getAsInt());
        assertNotNull(dialogWith("您还未设置登录密码，是否现在设置？"));
    }

    @Test
    public void j4LogInWithWechatReachesTheNotInstalledAnswer() {
        LoginActivity login = launch(LoginActivity.class);
        // No WeChat client exists under Robolectric, so the button stops at the not-installed
        // toast; the callback is then driven by hand with a successful SendAuth response.
        click(login, R.id.btn_wx_login);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // past it, WeChat's own answer: the callback screen hands the code to the login screen
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        entry.onResp(resp);
        // onResp finishes the callback screen, and a loading dialog stays up while the code is
        // exchanged.
        assertTrue(entry.isFinishing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertTrue(loading.isShowing());
        // the token exchange goes to WeChat's server, which cannot be had here: the wait ends
        waitUntil("the token exchange to end", () -> !loading.isShowing());
        assertEquals(0, SPUtil.getMemberId());
    }

    @Test
    public void j5Register() {
        LoginActivity login = launch(LoginActivity.class);
        // The right bar button is the register entry that j1 found visible.
        click(login, R.id.btn_bar_right);
        RegistActivity reg = awaitScreen(RegistActivity.class);
        // Typing alone triggers the phone check: a known number gets the already-exists toast, a
        // new one the available toast.
        type(reg, R.id.edit_phone, "13800000001");
        waitForToast("手机号码已存在");
        type(reg, R.id.edit_phone, "13900000005");
        waitForToast("手机号码可用");
        // The referrer is given by phone number and shown by name; it ends up as the new member's
        // parent_id 1.
        type(reg, R.id.edit_invitor, "13800000001");
        waitUntil("referrer", () -> text(reg, R.id.tv_invitor).startsWith("推荐人:王"));
        click(reg, R.id.tv_protocol);
        UserRuleActivity rule = awaitScreen(UserRuleActivity.class);
        // The agreement screen must be handed a URL on the production service host.
        assertTrue(rule.getIntent().getStringExtra(ConstantsUtils.ABOUT_DATA_URL).startsWith("http://prod.service.example/"));
        type(reg, R.id.edit_pwd, "abc123");
        click(reg, R.id.btn_get_code);
        waitUntil("SMS code", () -> backend.sms("13900000005") != null);
        type(reg, R.id.edit_code, backend.sms("13900000005"));
        click(reg, R.id.btn_regist);
        // RegistEvent: the login screen signs the new member in
        awaitScreen(HomeActivity.class);
        assertTrue(ShadowToast.showedToast("注册成功"));
        // Both the register and the login screen finish once HomeActivity is up.
        assertTrue(reg.isFinishing() && login.isFinishing());
        JsonObject m = row("member", "phone", "13900000005");
        assertEquals(m.get("id").getAsInt(), SPUtil.getMemberId());
        assertEquals(1, m.get("parent_id").getAsInt());
        // The backend keeps the password as typed, and the new member gets at least one coupon.
        assertEquals("abc123", m.get("password").getAsString());
        assertTrue(rows("coupon", "member_id", m.get("id").getAsString()).size() > 0);
    }

    @Test
    public void j6ResetAForgottenPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_forget);
        ForgetActivity f = awaitScreen(ForgetActivity.class);
        type(f, R.id.edit_phone, "13800000003");
        click(f, R.id.btn_get_code);
        waitUntil("SMS code", () -> backend.sms("13800000003") != null);
        type(f, R.id.edit_code, backend.sms("13800000003"));
        // "new" has fewer than 6 characters, so the rule check fails on the device before any
        // request.
        type(f, R.id.edit_pwd, "new");
        click(f, R.id.btn_commit);
        assertEquals("密码由6-20位数字、字母组成", ShadowToast.getTextOfLatestToast());
        type(f, R.id.edit_pwd, "new12345");
        click(f, R.id.btn_commit);
        waitForToast("重置密码成功");
        assertTrue(f.isFinishing());
        assertEquals("new12345", row("member", "phone", "13800000003").get("password").getAsString());
        // The original login screen is still open under ForgetActivity, and the new password signs
        // member 3 in there.
        type(login, R.id.edit_phone, "13800000003");
        type(login, R.id.edit_pwd, "new12345");
        click(login, R.id.btn_login);
        awaitScreen(HomeActivity.class);
        assertEquals(3, SPUtil.getMemberId());
    }

    @Test
    public void j7SignOutFromTheSettings() {
        HomeActivity home = signIn("13800000001", "123456");
        // Signing in sets the MiPush alias xm_user_1 for member 1.
        assertTrue(MiPushClient.getAllAlias(app()).contains("xm_user_1"));
        click(home, R.id.img_home_head);
        PersonalCenterActivity pc = awaitScreen(PersonalCenterActivity.class);
        click(pc, R.id.ll_set);
        SetActivity set = awaitScreen(SetActivity.class);
        click(set, R.id.btn_exit_login);
        assertNotNull(dialogWith("是否要注销？"));
        // Confirming must finish home, personal centre and settings and return to LoginActivity.
        // It turns auto-login off, drops the alias and the official topic, and pauses push; the
        // next sign-in resumes push and sets the alias again.
        press("注销");
        LoginActivity login = awaitScreen(LoginActivity.class);
        assertTrue(home.isFinishing() && pc.isFinishing() && set.isFinishing());
        assertFalse(SPUtil.getAutoStatus());
        assertFalse(MiPushClient.getAllAlias(app()).contains("xm_user_1"));
        assertFalse(MiPushClient.getAllTopic(app()).contains("official"));
        assertTrue(MiPushClient.isPushPaused());
        // signing in again brings the push back
        type(login, R.id.edit_phone, "13800000001");
        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        awaitScreen(HomeActivity.class);
        assertFalse(MiPushClient.isPushPaused());
        assertTrue(MiPushClient.getAllAlias(app()).contains("xm_user_1"));
    }

    // ---- helpers ----

}
