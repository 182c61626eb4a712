/*
 * Drives the login, code-login, registration, forced sign-out and WeChat callback paths on real
 * activities under Robolectric against the backend, then checks toasts, finished screens and
 * stored rows. Checks made on the phone alone read the latest toast at once, while answers from
 * the server are awaited with waitForToast and awaitScreen.
 */
package com.pridatia.user.jobs;

import android.content.Intent;
import android.view.KeyEvent;

import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.activity.login.RegistActivity;
import com.pridatia.user.activity.login.VerifyCodeLoginActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules, branches and error paths of the account jobs. */
public class AccountRulesTest extends AppTestCase {

    @Test
    public void declinedPrivacyPolicyClosesTheAppAndIsAskedAgain() {
        // With is_first false the login screen asks about the privacy policy; cancelling must
        // finish it and keep the flag false, so the question is asked again on the next launch.
        SPUtil.put("is_first", false);
        LoginActivity login = launch(LoginActivity.class);
        press("取消");
        assertTrue(login.isFinishing());
        assertFalse((boolean) SPUtil.getParam("is_first", false));
        launch(LoginActivity.class);
        assertNotNull(dialogWith("同意"));
    }

    @Test
    public void loginFormChecksThePhoneBeforeAskingAndEnterSubmits() {
        LoginActivity login = launch(LoginActivity.class);
        // An empty phone is refused at once, because the toast is read without waiting.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the format check on the phone; an unregistered 11-digit number passes it
        // and is then refused by the server.
        type(login, R.id.edit_phone, "1380000000");
        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, "13900000009");
        click(login, R.id.btn_login);
        waitForToast("该手机号未注册");
        type(login, R.id.edit_phone, "13800000004");
        // Enter on the activity submits like the button does; member 4 signs in with the password
        // already typed.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitScreen(HomeActivity.class);
        assertEquals(4, SPUtil.getMemberId());
    }

    @Test
    public void codeLoginAndRegistrationRejectWrongInputAndGoBackToLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_verify);
        VerifyCodeLoginActivity v = awaitScreen(VerifyCodeLoginActivity.class);
        type(v, R.id.edit_phone, "13800000001");
        click(v, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(v, R.id.edit_code, "123456");
        click(v, R.id.btn_login);
        waitForToast("验证码错误或已过期");
        // The back key must finish the code screen and bring a LoginActivity up again.
        v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(v.isFinishing());
        LoginActivity back = awaitScreen(LoginActivity.class);

        click(back, R.id.btn_bar_right);
        RegistActivity reg = awaitScreen(RegistActivity.class);
        // Typing the phone starts an availability check without any button being pressed.
        type(reg, R.id.edit_phone, "13900000007");
        waitForToast("手机号码可用");
        // A five-character password fails the 6-20 rule before the code is looked at.
        type(reg, R.id.edit_pwd, "12345");
        type(reg, R.id.edit_code, "123456");
        click(reg, R.id.btn_regist);
        assertEquals("密码由6-20位数字、字母组成", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_pwd, "123456");
        type(reg, R.id.edit_invitor, "13900000008");
        waitForToast("该手机号未注册");
        click(reg, R.id.btn_regist);
        waitForToast("推荐人不存在");
        // With the unknown invitor cleared, only the wrong code remains, so the form stays open
        // and no member row is created.
        type(reg, R.id.edit_invitor, "");
        click(reg, R.id.btn_regist);
        waitForToast("验证码错误或已过期");
        assertFalse(reg.isFinishing());
        assertEquals(0, rows("member", "phone", "13900000007").size());
    }

    @Test
    public void forcedSignOutForEachReasonTheServerGives() {
        // Each case pairs a backend control that ends member 1's session with the toast the app
        // must show for it.
        String[][] cases = {{"member/reset_password", "密码已修改，请重新登录"}, {"member/disable", "账号已被禁用"},
                {"member/other_device", "账号已在其他设备登录，请重新登录"}};
        for (String[] c : cases) {
            // Clears backend state so that each case starts from a fresh sign-in.
            backend.reset();
            HomeActivity home = signIn("13800000001", "123456");
            quiet(); // the main screen's own requests answered first
            backend.control(c[0], "member_id", "1");
            // Counted before opening the personal centre, so exactly one new toast proves that two
            // failing requests give only one message.
            int toasts = shadowOf(app()).getShownToasts().size();
            // the personal centre makes two requests on opening: each learns that the session ended
            click(home, R.id.img_home_head);
            PersonalCenterActivity pc = awaitScreen(PersonalCenterActivity.class);
            waitForToast(c[1]);
            quiet();
            assertTrue(home.isFinishing() && pc.isFinishing());
            assertFalse(SPUtil.getAutoStatus());
            assertEquals(toasts + 1, shadowOf(app()).getShownToasts().size());
            int logins = 0;
            // Drains every started intent; exactly one must be for LoginActivity, so the two
            // failing requests don't each open the login screen.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                logins += i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName()) ? 1 : 0;
            }
            assertEquals(1, logins);
        }
    }

    @Test
    public void cancelledWechatAuthorisationHandsNothingOn() {
        LoginActivity login = launch(LoginActivity.class);
        // The WeChat entry screen is built on its own and given a cancelled auth response that
        // still carries a code; it must finish with no dialog and leave the login screen open.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.code = "wx-code-2";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }
}
