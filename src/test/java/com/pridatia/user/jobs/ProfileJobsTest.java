/*
 * Robolectric scenario tests that drive the rider app's personal area screen by screen, through
 * the helpers inherited from AppTestCase and the shared backend object. Each test signs in, opens
 * screens with click and follow or launch, types input, waits for asynchronous results with
 * waitUntil or waitForToast, then checks both the visible text and the stored rows read with row.
 * The static helpers at the end cover steps several tests share: fetching SMS codes, reading order
 * badges, feeding a picture through the album-and-crop flow, reading private fields, building list
 * rows and reading loaded web addresses. ProfileRulesTest reuses the sms helper.
 */
package com.pridatia.user.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.activity.login.VerifyCodeLoginActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.set.AboutActivity;
import com.pridatia.user.activity.personal.set.AccountActivity;
import com.pridatia.user.activity.personal.set.ChangePwdActivity;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.activity.personal.set.PrivacyActivity;
import com.pridatia.user.activity.personal.set.SetActivity;
import com.pridatia.user.activity.personal.set.SetPwdActivity;
import com.pridatia.user.activity.personal.set.SetTradePwdActivity;
import com.pridatia.user.activity.personal.set.UserRuleActivity;
import com.pridatia.user.activity.personal.set.ValidationNewTelActivity;
import com.pridatia.user.activity.personal.set.WebSiteActivity;
import com.pridatia.user.activity.personal.usercenter.CarModelActivity;
import com.pridatia.user.activity.personal.usercenter.ChooseBrandActivity;
import com.pridatia.user.activity.personal.usercenter.ContactTelActivity;
import com.pridatia.user.activity.personal.usercenter.MyCarDetailActivity;
import com.pridatia.user.activity.personal.usercenter.MyLoveCarActivity;
import com.pridatia.user.activity.personal.usercenter.NickActivity;
import com.pridatia.user.activity.personal.usercenter.SaveMyCarActivity;
import com.pridatia.user.activity.personal.usercenter.SignatureActivity;
import com.pridatia.user.activity.personal.usercenter.UserCenterActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.update.UpdateService;
import com.pridatia.user.utils.SPUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J34-J38: personal centre, profile, vehicles, account security, settings. */
public class ProfileJobsTest extends AppTestCase {

    @Test
    public void j34PersonalCentreShowsProfileCountsAndOrderBadges() {
        // Orders 1 and 2 are left as placed, order 3 is passed to the "order/take" control and
        // order 4 to "order/price" with a price of 60, which gives the badge counts expected
        // below.
        HomeActivity home = signIn("13800000001", "123456");
        placeOrder(home, 1, "刹车异响");
        placeOrder(home, 2, "刹车异响");
        backend.control("order/take", "id", placeOrder(home, 3, "刹车异响"));
        backend.control("order/price", "id", placeOrder(home, 4, "刹车异响"), "money", "60");
        PersonalCenterActivity pc = personalCentre(home);
        // The five profile values are joined with single spaces, so a single assertion checks the
        // name, vehicle, and the three counters together.
        assertEquals("骑手小王 小牛NQi 30 3 200.00", text(pc, R.id.tv_personal_name) + " " + text(pc, R.id.tv_personal_moto) + " "
                + text(pc, R.id.tv_been_num) + " " + text(pc, R.id.tv_coupons_num) + " " + text(pc, R.id.tv_wallet_num));
        // Worked example: two untouched orders give "2", the taken and priced orders give "1" and
        // "1", and badge returns "" for the servicing count because no badge is shown there; that
        // is why the expected string ends with a trailing space.
        assertEquals("2 1 1 ", badge(pc, R.id.ll_untreated_order_num) + " " + badge(pc, R.id.ll_bargaining_num) + " "
                + badge(pc, R.id.ll_unpayment_num) + " " + badge(pc, R.id.ll_servicing_num));
        assertEquals("成为加盟商", text(pc, R.id.tv_alliance_business));
        waitUntil("unread dot", () -> pc.findViewById(R.id.img_news_reminder).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pc.findViewById(R.id.ll_charging_station).getVisibility());
        // Refund and after-sales is expected to do nothing beyond the "not yet open" toast.
        click(pc, R.id.ll_refund_saled);
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        // the franchisee of service point 1 sees its management entry instead
        PersonalCenterActivity owner = personalCentre(signIn("13800000003", "123456"));
        // The franchisee label changes asynchronously after the second sign-in, so it is polled
        // instead of read once.
        waitUntil("franchisee", () -> text(owner, R.id.tv_alliance_business).equals("加盟商管理"));
    }

    @Test
    public void j35EditProfileFields() throws Exception {
        HomeActivity home = signIn("13800000001", "123456");
        click(personalCentre(home), R.id.img_head);
        UserCenterActivity uc = follow(UserCenterActivity.class);
        // The user centre fills its fields from a request, so the test waits for the name before
        // reading the other fields.
        waitUntil("profile", () -> text(uc, R.id.tv_userName).equals("骑手小王"));
        assertEquals("男 未设置 13800000001 风雨无阻 小牛NQi *小明", text(uc, R.id.tv_sex) + " " + text(uc, R.id.tv_birthday) + " "
                + text(uc, R.id.tv_userTel) + " " + text(uc, R.id.tv_userSign) + " " + text(uc, R.id.tv_userCar) + " "
                + text(uc, R.id.tv_userAuthentication));

        click(uc, R.id.ll_user_nick);
        NickActivity nick = follow(NickActivity.class);
        type(nick, R.id.et_nick, "小王");
        // A two-character nickname is refused on the device with the 4-20 length toast, so no
        // request is made and the next attempt starts from the same screen.
        click(nick, R.id.btn_bar_right);
        assertEquals("昵称由4-20个字，可由中英文、数字组成", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_nick, "风一样的小王");
        click(nick, R.id.btn_bar_right);
        // Saving the nickname returns to the user centre and updates its row, which the waits
        // below rely on for each edited field.
        waitUntil("nickname", () -> text(uc, R.id.tv_userName).equals("风一样的小王"));
        click(uc, R.id.ll_user_tel);
        ContactTelActivity tel = follow(ContactTelActivity.class);
        type(tel, R.id.et_contact_tel, "13912345678");
        click(tel, R.id.btn_bar_right);
        waitUntil("phone", () -> text(uc, R.id.tv_userTel).equals("13912345678"));
        click(uc, R.id.ll_user_sign);
        SignatureActivity sign = follow(SignatureActivity.class);
        type(sign, R.id.et_sign, "晴天骑车");
        click(sign, R.id.btn_bar_right);
        waitUntil("signature", () -> text(uc, R.id.tv_userSign).equals("晴天骑车"));

        click(uc, R.id.ll_user_sex);
        // The sex choice is a dialog; tapping the female option applies it at once, with no
        // confirm step.
        dialogWith(R.id.chooseFemale).findViewById(R.id.chooseFemale).performClick();
        click(uc, R.id.ll_user_birthday);
        Dialog picker = dialogWith(android.R.id.button1);
        // DatePicker months are zero-based, so month 4 here is May and the screen is expected to
        // show 1995-05-20.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1995, 4, 20);
        picker.findViewById(android.R.id.button1).performClick();
        // idle lets the date dialog's callback update the row before it is read.
        idle();
        assertEquals("女 1995-05-20", text(uc, R.id.tv_sex) + " " + text(uc, R.id.tv_birthday));

        click(uc, R.id.ll_user_head);
        pickPicture(uc);
        // The avatar upload is done when the member row's headimgurl contains the upload folder
        // name, so the test polls the row rather than the screen.
        waitUntil("avatar saved", () -> row("member", "id", "1").get("headimgurl").getAsString().contains("userCenteryPic"));
        JsonObject m = row("member", "id", "1");
        // After choosing female, the member row stores sex as "2".
        assertEquals("风一样的小王 13912345678 晴天骑车 2", m.get("nickname").getAsString() + " " + m.get("contact_phone").getAsString()
                + " " + m.get("signature").getAsString() + " " + m.get("sex").getAsString());
        // The birthday column holds seconds, so it is multiplied by 1000 to get milliseconds
        // before formatting in the default time zone.
        assertEquals("1995-05-20", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(m.get("birthday").getAsLong() * 1000)));
        // the home screen takes the new avatar (UserHeadPicEvent) and keeps it for the next start
        assertEquals(m.get("headimgurl").getAsString(), SPUtil.getHeadImgUrl());
    }

    @Test
    public void j36AddChooseDefaultAndEditVehicles() throws Exception {
        HomeActivity home = signIn("13800000001", "123456");
        click(personalCentre(home), R.id.img_head);
        UserCenterActivity uc = follow(UserCenterActivity.class);
        click(uc, R.id.ll_user_car);
        MyLoveCarActivity cars = follow(MyLoveCarActivity.class);
        // The seeded member starts with exactly one car, shown as the default.
        waitUntil("one car", () -> LoyaltyJobsTest.rows(cars, R.id.lv_car).size() == 1);
        assertEquals("默认车辆 小牛NQi 3200 km 编辑", LoyaltyJobsTest.rows(cars, R.id.lv_car).get(0));

        click(cars, R.id.btn_add_car);
        ChooseBrandActivity brands = follow(ChooseBrandActivity.class);
        // Seven rows are expected once the brand request returns; each row's text starts with its
        // letter heading.
        waitUntil("brands", () -> LoyaltyJobsTest.rows(brands, R.id.car_list).size() == 7);
        // sorted by initial letter, a letter heading over the first brand of each letter
        assertEquals("[A 爱玛, B 本田, F 飞越, L 凌风, T 台铃, X 小牛, Y 雅迪]", LoyaltyJobsTest.rows(brands, R.id.car_list).toString());
        // Row 2 of the sorted list is the third brand, the one the save screen below is expected
        // to show.
        rowView(brands, R.id.car_list, 2).performClick();
        CarModelActivity models = follow(CarModelActivity.class);
        waitUntil("models", () -> LoyaltyJobsTest.rows(models, R.id.carModel_list).size() == 2);
        // Row 1 is the second model of that brand, which gives the "F5" name on the save screen.
        rowView(models, R.id.carModel_list, 1).performClick();
        SaveMyCarActivity add = follow(SaveMyCarActivity.class);
        assertEquals("飞越 F5", text(add, R.id.tv_car_name));
        type(add, R.id.et_travlled_distance, "120");
        type(add, R.id.et_carId, "浙A·F5555");
        click(add, R.id.btn_bar_right);
        // Saving without a picture is refused locally with the "please upload a car picture"
        // toast.
        assertEquals("请上传爱车图片", ShadowToast.getTextOfLatestToast());
        click(add, R.id.img_carPic);
        pickPicture(add);
        // The save screen keeps the uploaded picture's server path in a private field, read by
        // reflection because it has no view of its own.
        waitUntil("picture uploaded", () -> String.valueOf(field(add, "host_path")).contains("myLoveCarPic"));
        click(add, R.id.btn_bar_right);
        waitUntil("saved", add::isFinishing);
        // A successful save also closes the brand and model screens behind it, not only the save
        // screen.
        assertTrue(brands.isFinishing() && models.isFinishing());
        JsonObject car = row("car", "name", "飞越F5");
        // A newly added car is stored with is_default 0, so the seeded car stays the default until
        // the step below.
        assertEquals("1 7 12 120 浙A·F5555 0", car.get("member_id").getAsString() + " " + car.get("brand_id").getAsString() + " "
                + car.get("model_id").getAsString() + " " + car.get("mileage").getAsString() + " " + car.get("plate").getAsString()
                + " " + car.get("is_default").getAsString());

        // back on the car list, which reloads: the new car, then made the default one
        MyLoveCarActivity again = launch(MyLoveCarActivity.class);
        waitUntil("two cars", () -> LoyaltyJobsTest.rows(again, R.id.lv_car).size() == 2);
        // Row 1 is the new car; its check area asks for confirmation, and the positive button
        // makes it the default.
        rowView(again, R.id.lv_car, 1).findViewById(R.id.ll_select_check).performClick();
        dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        waitUntil("new default", () -> row("car", "id", car.get("id").getAsString()).get("is_default").getAsInt() == 1);
        // Making one car the default clears the flag on the seeded car, so at most one car per
        // member is default here.
        assertEquals(0, row("car", "id", "1").get("is_default").getAsInt());

        rowView(again, R.id.lv_car, 1).findViewById(R.id.ll_check_detail).performClick();
        MyCarDetailActivity detail = follow(MyCarDetailActivity.class);
        waitUntil("detail", () -> text(detail, R.id.tv_carId).equals("浙A·F5555"));
        assertEquals("飞越F5 120km", text(detail, R.id.tv_carName) + " " + text(detail, R.id.tv_carKm));
        // The row view is rebuilt from the list's adapter, so its edit control still starts the
        // edit screen after the detail screen opened.
        rowView(again, R.id.lv_car, 1).findViewById(R.id.ll_edtextor).performClick();
        SaveMyCarActivity edit = follow(SaveMyCarActivity.class);
        waitUntil("loaded", () -> text(edit, R.id.et_carId).equals("浙A·F5555"));
        // Each field's parent layout is read as a whole, so the label and the value loaded into
        // the field are checked together.
        assertEquals("行驶距离(km) 120 车牌号 浙A·F5555", texts((View) edit.findViewById(R.id.et_travlled_distance).getParent())
                + " " + texts((View) edit.findViewById(R.id.et_carId).getParent()));
        type(edit, R.id.et_travlled_distance, "450");
        click(edit, R.id.btn_bar_right);
        waitUntil("edited", edit::isFinishing);
        assertEquals("450", row("car", "name", "飞越F5").get("mileage").getAsString());
    }

    @Test
    public void j37AccountSecurity() {
        HomeActivity home = signIn("13800000001", "123456");
        click(personalCentre(home), R.id.ll_set);
        SetActivity set = follow(SetActivity.class);
        click(set, R.id.ll_account);
        AccountActivity account = follow(AccountActivity.class);
        // The login phone is shown masked, and the pay password shows as already set for the
        // seeded member.
        assertEquals("138****0001 已设置", text(account, R.id.tv_tel) + " " + text(account, R.id.tv_trade_pwd));

        // pay password: an SMS code to the login phone, a wrong one first
        click(account, R.id.ll_trade_pwd);
        ChangeValidationActivity check = follow(ChangeValidationActivity.class);
        assertEquals("修改交易密码", text(check, R.id.tv_bar_title));
        String sms = sms(check, R.id.btn_get_code, "13800000001");
        // The wrong code is chosen so it can never match the real one: "111111" if the sent code
        // happens to be "000000", otherwise "000000".
        type(check, R.id.edit_code, "000000".equals(sms) ? "111111" : "000000");
        click(check, R.id.btn_change_next);
        waitForToast("验证码错误或已过期");
        type(check, R.id.edit_code, sms);
        click(check, R.id.btn_change_next);
        SetTradePwdActivity trade = awaitScreen(SetTradePwdActivity.class);
        ((EditText) ((ViewGroup) trade.findViewById(R.id.et_trade_pwd)).getChildAt(1)).setText("654321");
        click(trade, R.id.btn_setpwd_confirm);
        waitForToast("修改交易密码成功");
        // The stored pay password is compared in plain text, as the backend row holds it.
        assertEquals("654321", row("member", "id", "1").get("safe_password").getAsString());

        // login password: every screen closes and the login form opens
        click(account, R.id.ll_change_pwd);
        ChangePwdActivity pwd = follow(ChangePwdActivity.class);
        type(pwd, R.id.et_cur_pwd, "123456");
        type(pwd, R.id.et_new_pwd, "abc12345");
        type(pwd, R.id.et_again_pwd, "abc1234");
        click(pwd, R.id.btn_confirm_change);
        // Mismatched new passwords are refused locally before any request.
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_again_pwd, "abc12345");
        click(pwd, R.id.btn_confirm_change);
        awaitScreen(LoginActivity.class);
        // After the login password changes, the set and account screens are finishing and the
        // login screen is open, so the next part signs in again with the new password.
        assertTrue(set.isFinishing() && account.isFinishing());
        assertEquals("abc12345", row("member", "id", "1").get("password").getAsString());

        // phone: the old phone's code, then the new phone's code and the password
        click(personalCentre(signIn("13800000001", "abc12345")), R.id.ll_set);
        click(follow(SetActivity.class), R.id.ll_account);
        click(follow(AccountActivity.class), R.id.ll_change_tel);
        ChangeValidationActivity old = follow(ChangeValidationActivity.class);
        type(old, R.id.edit_code, sms(old, R.id.btn_get_code, "13800000001"));
        click(old, R.id.btn_change_next);
        ValidationNewTelActivity tel = awaitScreen(ValidationNewTelActivity.class);
        type(tel, R.id.edit_new_tel, "13900000009");
        // The new phone needs its own code, fetched for the new number, not the old one.
        type(tel, R.id.edit_code, sms(tel, R.id.btn_get_code, "13900000009"));
        type(tel, R.id.edit_old_pwd, "abc12345");
        click(tel, R.id.btn_change_confirm);
        waitForToast("修改号码成功");
        // After the phone changes, the app returns to the login screen.
        LoginActivity login = awaitScreen(LoginActivity.class);
        assertEquals("13900000009", row("member", "id", "1").get("phone").getAsString());

        // a code sign-in of a new number has no password: the home screen offers to set one
        click(login, R.id.btn_verify);
        VerifyCodeLoginActivity code = follow(VerifyCodeLoginActivity.class);
        type(code, R.id.edit_phone, "13700000007");
        type(code, R.id.edit_code, sms(code, R.id.btn_get_code, "13700000007"));
        click(code, R.id.btn_login);
        HomeActivity fresh = awaitScreen(HomeActivity.class);
        // The positive button of the home screen's prompt leads to the set-password screen.
        dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        idle();
        SetPwdActivity setPwd = follow(SetPwdActivity.class);
        type(setPwd, R.id.et_set_pwd, "pass1234");
        type(setPwd, R.id.et_set_again_pwd, "pass1234");
        click(setPwd, R.id.btn_set_confirm_change);
        waitForToast("设置密码成功");
        JsonObject m = row("member", "phone", "13700000007");
        // Setting the password also sets is_set_password to 1 for the new member.
        assertEquals("pass1234 1", m.get("password").getAsString() + " " + m.get("is_set_password").getAsString());
        // The home screen stays open under the set-password screen.
        assertFalse(fresh.isFinishing());
    }

    @Test
    public void j38SettingsNotificationsUpdateAboutAgreements() {
        HomeActivity home = signIn("13800000001", "123456");
        click(personalCentre(home), R.id.ll_set);
        SetActivity set = follow(SetActivity.class);
        // The red dot on the version row shows that the published version is newer than the
        // installed one.
        waitUntil("version", () -> set.findViewById(R.id.img_update_ver).getVisibility() == View.VISIBLE);
        assertEquals("1.0.0", text(set, R.id.tv_ver_code));

        CompoundButton notice = (CompoundButton) set.findViewById(R.id.sbtn_set_notice);
        assertTrue(notice.isChecked());
        // Switching notices off pauses push through MiPushClient and stores the switch as off;
        // switching it back resumes push.
        notice.performClick();
        assertTrue(MiPushClient.isPushPaused());
        assertFalse(SPUtil.getNoticeSwitch(1));
        notice.performClick();
        assertFalse(MiPushClient.isPushPaused());

        click(set, R.id.ll_about);
        AboutActivity about = follow(AboutActivity.class);
        waitUntil("about", () -> text(about, R.id.tv_netweb).equals("骑点出行"));
        assertEquals("1.0.0", text(about, R.id.tv_ver));
        click(about, R.id.ll_user_rule);
        assertEquals("http://prod.service.example/home/protocol/index/id/128", loaded(follow(UserRuleActivity.class), R.id.webview));
        click(about, R.id.ll_netweb);
        assertEquals("http://prod.service.example/home/site/index", loaded(follow(WebSiteActivity.class), R.id.wb_website));
        click(set, R.id.tv_service_agreement);
        PrivacyActivity service = follow(PrivacyActivity.class);
        // The service agreement and the privacy policy both open PrivacyActivity; only the title
        // and the address taken from ApiConfig differ.
        assertEquals("服务协议 " + ApiConfig.SERVICE_AGREEMENT_URL, text(service, R.id.tv_bar_title) + " " + loaded(service, R.id.wv_privacy));
        click(set, R.id.tv_privacy);
        PrivacyActivity privacy = follow(PrivacyActivity.class);
        assertEquals("隐私政策 " + ApiConfig.PRIVACY_URL, text(privacy, R.id.tv_bar_title) + " " + loaded(privacy, R.id.wv_privacy));

        // update, last (its notice stays over the screen): the system asks to allow installs, then the download starts
        click(set, R.id.ll_ver_update);
        Dialog update = dialogWith(android.R.id.message);
        assertEquals("1. 新增扫码用电\n2. 修复已知问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        click(update.findViewById(android.R.id.button1));
        // While the app may not install packages, confirming the update opens the system screen
        // for unknown app sources and shows a toast asking the user to allow it there.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("》设置为允许"));
        // The shadow package manager now allows installs, as if the user had allowed them in
        // settings.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        // back from the settings: the dialog asks again
        click(dialogWith(android.R.id.button1).findViewById(android.R.id.button1));
        // With installs allowed, the second confirm starts UpdateService with the package address
        // in the "apkurl" extra.
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://prod.service.example/uploads/app/user-1.1.0.apk", download.getStringExtra("apkurl"));
    }

    // ---- helpers ----

    /** Taps "get code" and returns the new SMS code the stand-in sent to the phone. */
    static String sms(Activity a, int button, String phone) {
        // The earlier code is kept so a code left from an earlier step is not taken for the new
        // one; the wait ends only when a non-null code that differs from it is seen.
        String before = backend.sms(phone);
        click(a, button);
        waitUntil("sms to " + phone, () -> backend.sms(phone) != null && !backend.sms(phone).equals(before));
        return backend.sms(phone);
    }

    /** The badge over an order-count view: its count, or "" while hidden. */
    static String badge(Activity a, int id) {
        // The badge is a sibling of the count view in the same parent, so the parent's children
        // are searched for it.
        ViewGroup p = (ViewGroup) a.findViewById(id).getParent();
        for (int i = 0; i < p.getChildCount(); i++) {
            // Only a visible BadgeView counts, so a hidden badge gives "" rather than a stale
            // number.
            if (p.getChildAt(i) instanceof BadgeView && p.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((BadgeView) p.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    /** Album choice in the photo dialog, a picture from the album, then uCrop's result, as a device gives them. */
    static void pickPicture(Activity a) throws Exception {
        // The album option starts a pick intent for a result, which the test answers itself
        // because no gallery app is present.
        dialogWith(R.id.choosePhoto).findViewById(R.id.choosePhoto).performClick();
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File pic = new File(app().getCacheDir(), "album.png");
        // An 8x8 RGB PNG written with ImageIO in the cache directory serves as the album picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", pic);
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        // Returning the picked picture makes the activity start uCrop, so the next result request
        // must carry UCrop.REQUEST_CROP.
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The picture is copied to uCrop's output path so a file exists where the activity will
        // read the cropped image.
        Files.copy(pic.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /**
     * Reads a possibly private field by name; getDeclaredField finds only fields declared on the
     * object's own class, not inherited ones, and any reflection failure becomes an AssertionError
     * so the test fails.
     */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View rowView(Activity a, int listId, int i) {
        ListView lv = (ListView) a.findViewById(listId);
        // Builds a fresh row from the adapter with no view to reuse, so the click listeners the
        // adapter sets on that row are present even if the list has not laid it out.
        return lv.getAdapter().getView(i, null, lv);
    }

    static String loaded(Activity a, int webId) {
        // Returns the last address passed to the WebView, as recorded by Robolectric's WebView
        // shadow, without any page being fetched.
        return shadowOf((WebView) a.findViewById(webId)).getLastLoadedUrl();
    }
}
