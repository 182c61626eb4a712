/*
 * Robolectric tests for the refusals and branches of the account and version screens, built on
 * AppTestCase's helpers and the sms helper from ProfileJobsTest. One test tries bad input on each
 * account change and then checks that the member row kept its password, phone and pay password.
 * The other sets the published version through backend.control and checks the version row, the
 * toast and the update dialog buttons for the latest, forced and optional cases.
 */
package com.pridatia.user.jobs;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.set.AccountActivity;
import com.pridatia.user.activity.personal.set.ChangePwdActivity;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.activity.personal.set.SetActivity;
import com.pridatia.user.activity.personal.set.SetTradePwdActivity;
import com.pridatia.user.activity.personal.set.ValidationNewTelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.pridatia.user.jobs.ProfileJobsTest.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules, branches and refusals that J29, J37 and J38 rest on. */
public class ProfileRulesTest extends AppTestCase {

    /** Wrong or short passwords, a number already registered and a short pay password change nothing. */
    @Test
    public void accountChangesRefusedOnBadInput() {
        HomeActivity home = signIn("13800000001", "123456");
        click(personalCentre(home), R.id.ll_set);
        click(follow(SetActivity.class), R.id.ll_account);
        AccountActivity account = follow(AccountActivity.class);

        click(account, R.id.ll_change_pwd);
        ChangePwdActivity pwd = follow(ChangePwdActivity.class);
        type(pwd, R.id.et_cur_pwd, "123456");
        type(pwd, R.id.et_new_pwd, "abc");
        type(pwd, R.id.et_again_pwd, "abc");
        click(pwd, R.id.btn_confirm_change);
        // A three-character password fails the 6 to 16 length rule on the device, before any
        // request is sent.
        assertEquals("密码长度6~16", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_cur_pwd, "654321");
        type(pwd, R.id.et_new_pwd, "abc12345");
        type(pwd, R.id.et_again_pwd, "abc12345");
        click(pwd, R.id.btn_confirm_change);
        // A wrong current password passes the local checks but is refused by the backend, so the
        // stored password stays the same.
        waitForToast("密码错误");
        assertEquals("123456", row("member", "id", "1").get("password").getAsString());

        click(account, R.id.ll_change_tel);
        ChangeValidationActivity check = follow(ChangeValidationActivity.class);
        type(check, R.id.edit_code, sms(check, R.id.btn_get_code, "13800000001"));
        click(check, R.id.btn_change_next);
        ValidationNewTelActivity tel = awaitScreen(ValidationNewTelActivity.class);
        type(tel, R.id.edit_new_tel, "13800000002");
        // Entering an already registered number is checked without any button press; the refusal
        // also empties the field.
        waitForToast("用户已存在，请重新输入");
        assertEquals("", text(tel, R.id.edit_new_tel));

        click(account, R.id.ll_trade_pwd);
        ChangeValidationActivity check2 = follow(ChangeValidationActivity.class);
        type(check2, R.id.edit_code, sms(check2, R.id.btn_get_code, "13800000001"));
        click(check2, R.id.btn_change_next);
        SetTradePwdActivity trade = awaitScreen(SetTradePwdActivity.class);
        click(trade, R.id.btn_setpwd_confirm);
        // An empty pay password is refused with the "please enter the pay password" prompt.
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) trade.findViewById(R.id.et_trade_pwd)).getChildAt(1)).setText("1234");
        click(trade, R.id.btn_setpwd_confirm);
        quiet();
        // A four-digit pay password gets the same prompt, and the row checks below show nothing
        // was saved.
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", row("member", "id", "1").get("safe_password").getAsString());
        assertEquals("13800000001", row("member", "id", "1").get("phone").getAsString());
    }

    /** The installed app (versionCode 1) against the published version: latest, optional or forced update. */
    @Test
    public void versionRowAndUpdateDialogFollowThePublishedVersion() {
        HomeActivity home = signIn("13800000001", "123456");
        // A published version_code of 1 equals the installed versionCode, so the row shows the
        // up-to-date text and no dot.
        backend.control("version", "version_code", "1");
        click(personalCentre(home), R.id.ll_set);
        SetActivity latest = follow(SetActivity.class);
        waitUntil("latest", () -> text(latest, R.id.tv_ver_code).equals("已是最新版本"));
        assertEquals(View.GONE, latest.findViewById(R.id.img_update_ver).getVisibility());
        click(latest, R.id.ll_ver_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // optional: a cancel button; forced (force_version_code above the installed one): only download
        backend.control("version", "version_code", "3", "force_status", "0", "force_version_code", "2");
        SetActivity forced = launch(SetActivity.class);
        waitUntil("new version", () -> forced.findViewById(R.id.img_update_ver).getVisibility() == View.VISIBLE);
        click(forced, R.id.ll_ver_update);
        Dialog d = dialogWith(android.R.id.button1);
        // Here force_version_code is 2, above the installed 1, so the dialog hides its cancel
        // button and only the download remains.
        assertEquals(View.GONE, d.findViewById(android.R.id.button2).getVisibility());
        // With force_version_code at 1, no higher than the installed version, the update becomes
        // optional.
        backend.control("version", "force_version_code", "1");
        SetActivity optional = launch(SetActivity.class);
        waitUntil("new version", () -> optional.findViewById(R.id.img_update_ver).getVisibility() == View.VISIBLE);
        click(optional, R.id.ll_ver_update);
        Dialog o = dialogWith(android.R.id.button2);
        assertEquals(View.VISIBLE, o.findViewById(android.R.id.button2).getVisibility());
        o.findViewById(android.R.id.button2).performClick();
        idle();
        // Cancelling an optional update closes the dialog without starting the download service.
        assertTrue(!o.isShowing() && shadowOf(app()).getNextStartedService() == null);
    }
}
