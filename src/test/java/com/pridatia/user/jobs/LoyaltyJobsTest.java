/*
 * Drives the signed-in app through its loyalty screens under Robolectric: daily sign-in and beans,
 * coupons, activity web pages with their share sheets, system messages and customer service. Each
 * test seeds or shifts the backend with backend.control or given, signs in, taps views by id, then
 * checks both what the screens draw and the rows the backend stored. Screens fill from network
 * answers, so checks that depend on one go through waitUntil rather than reading once. The helpers
 * at the end flatten list rows into strings so adapter output can be compared whole.
 */
package com.pridatia.user.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.ActivityActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.news.NewsActivity;
import com.pridatia.user.activity.news.NewsDetailActivity;
import com.pridatia.user.activity.news.SystemNewsActivity;
import com.pridatia.user.activity.personal.CouponsActivity;
import com.pridatia.user.activity.personal.client.ClientActivity;
import com.pridatia.user.activity.personal.client.CommomProblemDetailActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.sign.BeanShopActivity;
import com.pridatia.user.activity.personal.sign.SignActivity;
import com.pridatia.user.activity.personal.sign.WhatMooBeanActivity;
import com.pridatia.user.fragment.coupons.UnUseCouponsFragment;
import com.pridatia.user.fragment.home.MapFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J29-J33: sign-in and beans, coupons, activity pages, system messages, customer service. */
public class LoyaltyJobsTest extends AppTestCase {

    /**
     * The member starts at 30 beans and each sign-in adds 5, so the balance goes 30, 35, then 40
     * after the next day's sign-in, and the point log ends with one row per sign-in, two in all.
     * Moving the backend clock on by one day is what lets the second sign-in count as a new streak
     * day; without it the button would still read 已签到.
     */
    @Test
    public void j29SignInDailyAndSpendBeans() {
        HomeActivity home = signIn("13800000001", "123456");
        PersonalCenterActivity pc = personalCentre(home);
        assertEquals("签到", text(pc, R.id.btn_sign));
        assertEquals("30", text(pc, R.id.tv_been_num));
        click(pc, R.id.btn_sign);
        Dialog d = dialogWith(R.id.btn_sign_in);
        assertEquals("连续签到1天 摩豆+5 明天继续签到可以获得+5魔豆 签到", texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.btn_sign_in).performClick();
        waitUntil("beans 35", () -> text(pc, R.id.tv_been_num).equals("35"));
        assertEquals("已签到", text(pc, R.id.btn_sign));

        // A personal centre opened afresh must also show the signed state, so the state has to
        // come back from the backend and not only from the screen that was tapped.
        assertEquals("已签到", text(personalCentre(home), R.id.btn_sign));
        // the next day the stand-in no longer answers "already signed": the streak goes on
        backend.control("clock", "days", "1");
        PersonalCenterActivity next = personalCentre(home);
        assertEquals("签到", text(next, R.id.btn_sign));
        // The bean row opens the sign screen, whose list already holds yesterday's record before
        // today's sign-in adds the second.
        click(next, R.id.ll_been);
        SignActivity sign = follow(SignActivity.class);
        waitUntil("one record", () -> rows(sign, R.id.lv_sign_list).size() == 1);
        assertEquals("签到", text(sign, R.id.btn_sign_bean));
        click(sign, R.id.btn_sign_bean);
        Dialog d2 = dialogWith(R.id.btn_sign_in);
        assertEquals("连续签到2天 摩豆+5 明天继续签到可以获得+10魔豆 签到", texts(d2.getWindow().getDecorView()));
        d2.findViewById(R.id.btn_sign_in).performClick();
        waitUntil("two records", () -> rows(sign, R.id.lv_sign_list).size() == 2);
        assertEquals("已连续签到2天", text(sign, R.id.tv_sign_day));
        assertEquals("40", text(sign, R.id.tv_bean_num));
        // Row 0 is today's reward, so the list runs newest first.
        assertTrue(rows(sign, R.id.lv_sign_list).get(0), rows(sign, R.id.lv_sign_list).get(0).startsWith("签到奖励 +5 "));
        // a second tap the same day only says so
        click(sign, R.id.btn_sign_bean);
        dialogWith(R.id.btn_already_sign_in).findViewById(R.id.btn_already_sign_in).performClick();
        // After the repeat tap the stored points and the log count must still be those of two
        // sign-ins: 40 and 2.
        assertEquals(40, row("member", "id", "1").get("point").getAsInt());
        assertEquals(2, rows("point_log", "member_id", "1").size());

        // Both links are checked by the URL their WebView last loaded: the explainer only by its
        // file name, the shop by its full address.
        click(sign, R.id.ll_what_bean);
        WhatMooBeanActivity what = follow(WhatMooBeanActivity.class);
        assertTrue(shadowOf((WebView) what.findViewById(R.id.wb_bean)).getLastLoadedUrl().endsWith("what_is_modou.html"));
        click(sign, R.id.btn_bean_shop);
        BeanShopActivity shop = follow(BeanShopActivity.class);
        assertEquals("http://prod.service.example/home/bean/shop", shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Two coupons are granted just before login; the personal centre then counts 5 unused, so
     * three unused ones were already there, and one expired coupon fills the third tab. The dialog
     * prints the fullwidth sign ￥ while the list rows print ¥, so copied expectations must keep
     * each sign as it is.
     */
    @Test
    public void j30CouponsGrantedShownOnHomeThenListedByStatus() {
        backend.control("coupon", "phone", "13800000001", "money", "15", "min_money", "80");
        backend.control("coupon", "phone", "13800000001", "money", "6", "days", "7");
        HomeActivity home = openMainScreen("13800000001", "123456");
        // the poster comes first; closing it shows the coupons just received
        click(dialogWith(R.id.img_close).findViewById(R.id.img_close));
        // The coupon dialog is found by its go-home button; its whole text must name both new
        // coupons, the second with a 0.00 minimum since none was given for it.
        Dialog list = dialogWith(R.id.btn_go_home);
        String got = texts(list.getWindow().getDecorView());
        assertTrue(got, got.contains("￥15.00 满80.00元可用") && got.contains("￥6.00 满0.00元可用"));
        click(list.findViewById(R.id.btn_go_home));
        // Closing the dialog must have marked every granted coupon as shown, so no coupon row with
        // shown=0 is left.
        assertEquals(0, rows("coupon", "shown", "0").size());

        PersonalCenterActivity pc = personalCentre(home);
        assertEquals("5", text(pc, R.id.tv_coupons_num));
        click(pc, R.id.ll_coupons);
        CouponsActivity coupons = follow(CouponsActivity.class);
        TabLayout tabs = (TabLayout) coupons.findViewById(R.id.tabLayout);
        // Tab titles carry counts from the backend, so the test waits for all three tabs before
        // reading their titles.
        waitUntil("tabs", () -> tabs.getTabCount() == 3);
        assertEquals("未使用(5) 已使用(0) 已失效(1)", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        waitUntil("coupon lists", () -> couponRows(coupons, 0).size() == 5 && couponRows(coupons, 2).size() == 1);
        // The 6-yuan coupon comes first; row 2 is one limited to the mall (限商城使用), and the expired
        // row is matched by a pattern because its validity dates are only pinned to a range.
        assertTrue(couponRows(coupons, 0).get(0), couponRows(coupons, 0).get(0).startsWith("¥6.00 满0.00元可用"));
        assertTrue(couponRows(coupons, 0).toString(), couponRows(coupons, 0).get(2).contains("限商城使用"));
        assertTrue(couponRows(coupons, 2).get(0), couponRows(coupons, 2).get(0).matches("¥8.00 满50.00元可用 有效期:2023-11-1\\d~2024-03-\\d\\d"));
        // The used tab, index 1, holds no coupons, so its fragment shows the empty-state panel.
        assertEquals(View.VISIBLE, fragment(coupons, 1).getView().findViewById(R.id.ll_no_unused_coupons).getVisibility());
    }

    /** Back on the coupons after a second page was loaded, the unused list starts again from its first page. */
    @Test
    public void unusedCouponsComeBackFromTheFirstPage() {
        // Eight coupons of 20.00 to 27.00 are added with shown=1 so no popup gets in the way; with
        // those already present the unused list fills a first page of 10, and the second page adds
        // one, 11 in all.
        for (int i = 0; i < 8; i++) {
            given("coupon", "{member_id:1,money:'" + (20 + i) + ".00',min_money:'0.00',start_use_time:1700000000,"
                    + "end_use_time:4102416000,use_scene:0,status:0,shown:1}");
        }
        click(personalCentre(signIn("13800000001", "123456")), R.id.ll_coupons);
        ActivityController<CouponsActivity> screen = opened(CouponsActivity.class);
        CouponsActivity coupons = screen.get();
        waitUntil("tabs", () -> ((TabLayout) coupons.findViewById(R.id.tabLayout)).getTabCount() == 3);
        waitUntil("the first page", () -> couponRows(coupons, 0).size() == 10);
        String first = couponRows(coupons, 0).get(0);
        ((UnUseCouponsFragment) fragment(coupons, 0)).loadMore(); // the list was scrolled to its end
        waitUntil("the second page", () -> couponRows(coupons, 0).size() == 11);
        // Pausing and resuming is the step under test: afterwards the list must be back to 10 rows
        // with the same first row, not the 11 loaded before. quiet() is called before reading
        // because there is no changed value to wait for.
        screen.pause().resume();
        quiet();
        assertEquals(10, couponRows(coupons, 0).size());
        assertEquals(first, couponRows(coupons, 0).get(0));
    }

    /**
     * The link is pulled from the served HTML with a regex capturing the href that contains
     * flag=lanjie; if nothing matches, replaceAll hands back the whole page unchanged. The link
     * then goes to the WebView client as if tapped.
     */
    @Test
    public void j31OpenActivityPagesAndShareThem() throws Exception {
        HomeActivity home = openMainScreen("13800000001", "123456");
        // the full-screen poster opens its page
        click(dialogWith(R.id.img_activity).findViewById(R.id.img_activity));
        ActivityActivity page = awaitScreen(ActivityActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://prod.service.example/home/activity/spring", shadowOf(web).getLastLoadedUrl());
        // the page's "分享给好友" link: a share sheet with the WeChat rows only; WeChat is not installed here
        String link = page("home/activity/spring").replaceAll("(?s).*href=\"([^\"]*flag=lanjie[^\"]*)\".*", "$1");
        // A true return means the app takes over the link and shows its own sheet instead of
        // loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Dialog sheet = dialogWith(R.id.ll_wx_friend);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_wx_circle).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_qq_friend).getVisibility());
        sheet.findViewById(R.id.ll_wx_friend).performClick();
        waitForToast("您还未安装微信客户端");
        // the page's script asks for the full share sheet; copying the link puts it on the clipboard
        page.new JsInterface().android_share("http://prod.service.example/home/activity/spring");
        Dialog all = dialogWith(R.id.ll_copy_link);
        all.findViewById(R.id.ll_copy_link).performClick();
        waitForToast("复制成功");
        // The copied text is read back from the first item of the system clipboard's primary clip.
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://prod.service.example/home/activity/spring", cb.getPrimaryClip().getItemAt(0).getText().toString());
        // Finishing the page returns to home, whose map fragment is then reached by its tag "map".
        page.finish();

        // the battery activity badge on the map opens its page too
        MapFragment map = (MapFragment) home.getSupportFragmentManager().findFragmentByTag("map");
        View badge = map.getView().findViewById(R.id.iv_activity);
        // The badge only shows once the map's data arrives, so the test waits for it before
        // tapping.
        waitUntil("activity badge", () -> badge.getVisibility() == View.VISIBLE);
        badge.performClick();
        ActivityActivity battery = awaitScreen(ActivityActivity.class);
        assertEquals("http://prod.service.example/home/activity/battery", shadowOf((WebView) battery.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * One unread message is added before login; the centre then counts 2, so one unread was
     * already there, and the list shows three, newest first, the oldest already read. Opening the
     * newest marks it read, and the detail reports that with result code 20.
     */
    @Test
    public void j32ReadSystemMessagesAndUnreadGoesDown() {
        backend.control("message", "phone", "13800000001", "title", "订单已报价", "content", "商家已报价 60.00 元");
        HomeActivity home = signIn("13800000001", "123456");
        View dot = home.findViewById(R.id.img_news_reminder);
        waitUntil("unread dot", () -> dot.getVisibility() == View.VISIBLE);
        click(home, R.id.rl_home_news);
        NewsActivity news = follow(NewsActivity.class);
        waitUntil("message centre", () -> text(news, R.id.tv_system_news_count).equals("2"));
        assertEquals("订单已报价", text(news, R.id.tv_system_news_title));
        click(news, R.id.rl_system_news);
        SystemNewsActivity list = follow(SystemNewsActivity.class);
        waitUntil("three messages", () -> rows(list, R.id.lv_system_news).size() == 3);
        assertTrue(rows(list, R.id.lv_system_news).toString(), rows(list, R.id.lv_system_news).get(0).startsWith("未读 订单已报价"));
        assertTrue(rows(list, R.id.lv_system_news).get(2).startsWith("已读 欢迎使用"));

        ListView lv = (ListView) list.findViewById(R.id.lv_system_news);
        // The row is drawn by the adapter and clicked directly; the click starts the detail for a
        // result, which the test takes off the list activity's queue and launches itself.
        lv.getAdapter().getView(0, null, lv).performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        NewsDetailActivity detail = launch(NewsDetailActivity.class, open.intent);
        waitUntil("detail", () -> text(detail, R.id.tv_news_content).equals("商家已报价 60.00 元"));
        assertEquals("订单已报价", text(detail, R.id.tv_news_title));
        waitUntil("marked read", () -> shadowOf(detail).getResultCode() == 20);
        // Robolectric does not pass the detail's result back to the list by itself, so the test
        // relays the code and intent; the list then redraws row 0 as read.
        shadowOf(list).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(rows(list, R.id.lv_system_news).get(0).startsWith("已读 订单已报价"));
        // Status 1 in the message table is the read state the detail stored.
        assertEquals(1, row("message", "title", "订单已报价").get("status").getAsInt());

        // back in the message centre and on the personal centre one unread message is left
        NewsActivity again = launch(NewsActivity.class);
        waitUntil("count 1", () -> text(again, R.id.tv_system_news_count).equals("1"));
        // One unread message remains, so the personal centre's reminder dot must still show.
        PersonalCenterActivity pc = personalCentre(home);
        waitUntil("dot stays", () -> pc.findViewById(R.id.img_news_reminder).getVisibility() == View.VISIBLE);
    }

    /**
     * The FAQ list holds two entries from the backend; the hotline tap must start a dial intent
     * rather than a call, and the second entry opens its question and answer.
     */
    @Test
    public void j33CustomerServiceHotlineAndFaq() {
        PersonalCenterActivity pc = personalCentre(signIn("13800000001", "123456"));
        click(pc, R.id.ll_client);
        ClientActivity client = follow(ClientActivity.class);
        waitUntil("faq", () -> rows(client, R.id.lv_commom_problem).size() == 2);
        assertEquals("如何下维修订单？", rows(client, R.id.lv_commom_problem).get(0));
        click(client, R.id.tv_client_tel);
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        ListView lv = (ListView) client.findViewById(R.id.lv_commom_problem);
        lv.getAdapter().getView(1, null, lv).performClick();
        CommomProblemDetailActivity detail = follow(CommomProblemDetailActivity.class);
        assertEquals("订单可以取消吗？", text(detail, R.id.tv_problem_name));
        assertTrue(text(detail, R.id.tv_problem_answer).startsWith("商家报价前可随时取消"));
    }

    // ---- helpers ----

    static Fragment fragment(CouponsActivity a, int tab) {
        // Returns the pager adapter's item for the tab; couponRows and the empty-panel check read
        // that fragment's view, so they only see the screen when getItem hands back the attached
        // fragment.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter()).getItem(tab);
    }

    /**
     * Yields an empty list while the fragment has no view or its list no adapter, so waitUntil can
     * poll from the first frame without failing. Every tab is read through the same list id,
     * lv_unuse_coupons.
     */
    static List<String> couponRows(CouponsActivity a, int tab) {
        View v = fragment(a, tab).getView();
        ListView lv = v == null ? null : (ListView) v.findViewById(R.id.lv_unuse_coupons);
        List<String> out = new ArrayList<>();
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            out.add(texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    /** A page as the stand-in serves it to the WebView. */
    static String page(String path) throws Exception {
        // Fetches the page from the backend's local port; the delimiter \A makes Scanner return
        // the whole stream as one token, an empty body would make next() throw
        // NoSuchElementException, and try-with-resources closes the stream.
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:" + backend.port() + "/" + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Each row of a list as the adapter draws it. */
    static List<String> rows(Activity a, int listId) {
        // Asks the adapter for each position with no view to reuse, so rows scrolled off screen
        // count too. A null adapter gives an empty list, so polling before data arrives just
        // waits; an id not in the activity gives null and the loop throws.
        ListView lv = (ListView) a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            out.add(texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }
}
