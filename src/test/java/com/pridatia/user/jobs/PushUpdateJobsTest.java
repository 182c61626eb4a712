/*
 * Drives two end-to-end flows in the app under Robolectric: a push message about an order reaching
 * the app's receiver, and an app update handed to the package installer. The push test signs in
 * and places an order. It moves the order on through backend.control and, after each change, calls
 * deliver to broadcast a message naming the order and the screen to open. The update test
 * publishes a release through backend.control and walks to settings, granting the install
 * permission between two presses of the download button. It then runs the started UpdateService by
 * hand and checks the install intent and the saved file.
 */
package com.pridatia.user.jobs;

import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.main.OrderResultActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.order.MapOrderDetailActivity;
import com.pridatia.user.activity.personal.order.OrderDetailActivity;
import com.pridatia.user.activity.personal.set.SetActivity;
import com.pridatia.user.update.UpdateService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J47-J48: a push notification opens its order; an app update is downloaded and handed to the installer. */
public class PushUpdateJobsTest extends AppTestCase {

    @Test
    public void j47APushNotificationOpensTheRelatedOrder() {
        // the push stand-in keeps its records for the process: start without this member's alias
        MiPushClient.unsetAlias(app(), "xm_user_1", null);
        MiPushClient.unsubscribe(app(), "official", null);
        HomeActivity home = signIn("13800000001", "123456");
        // These checks follow signIn; the unset and unsubscribe calls above keep them from passing
        // on records left by an earlier test.
        assertTrue(MiPushClient.getAllAlias(app()).contains("xm_user_1"));
        assertTrue(MiPushClient.getAllTopic(app()).contains("official"));
        String id = placeOrder(home, 1, "刹车异响");
        backend.control("order/take", "id", id);
        // a pass-through message opens nothing; a tapped notification opens the order it names
        shadowOf(app()).clearNextStartedActivities();
        deliver(id, MapOrderDetailActivity.class, false);
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // The same message with notified set to true stands for a tapped notification, and the app
        // starts the activity named in its intent_uri extra.
        deliver(id, MapOrderDetailActivity.class, true);
        MapOrderDetailActivity map = awaitScreen(MapOrderDetailActivity.class);
        waitUntil("the order", () -> text(map, R.id.tv_pay_type).equals("议价中"));
        // The expected shop name is read from the backend: the order row's repair_id picks the
        // store row whose repair_name the screen must show.
        String shop = row("store", "id", row("order", "id", id).get("repair_id").getAsString()).get("repair_name").getAsString();
        assertEquals(shop, text(map, R.id.tv_repair_name));
        assertTrue(text(map, R.id.tv_item_name).endsWith("刹车异响"));

        // Pricing the order at 80 moves it on, so this notification aims at OrderDetailActivity,
        // which shows the amount as ¥80.00.
        backend.control("order/price", "id", id, "money", "80");
        deliver(id, OrderDetailActivity.class, true);
        OrderDetailActivity detail = awaitScreen(OrderDetailActivity.class);
        waitUntil("the priced order", () -> text(detail, R.id.tv_order_status).equals("待付款"));
        assertEquals("¥80.00", text(detail, R.id.tv_order_prince));
        assertEquals(row("order", "id", id).get("order_sn").getAsString(), text(detail, R.id.tv_order_sn));
    }

    @Test
    public void j48DownloadAndInstallAnAppUpdate() throws Exception {
        // the release is published with its file; the stand-in serves the file at that URL only
        backend.control("version", "version_url", "uploads/app/user-1.1.0-b2.apk");
        SetActivity set = settings();
        // The marker beside the version row is waited for with waitUntil instead of being asserted
        // at once.
        waitUntil("version check", () -> set.findViewById(R.id.img_update_ver).getVisibility() == View.VISIBLE);
        assertEquals("1.0.0", text(set, R.id.tv_ver_code));
        click(set, R.id.ll_ver_update);
        assertNotNull(dialogWith("1. 新增扫码用电\n2. 修复已知问题"));
        assertNotNull(dialogWith("取消"));
        // the installer permission first: the app sends the user to the system setting
        shadowOf(app()).clearNextStartedActivities();
        press("立即下载");
        // Without the install permission, the first press opens the system setting for unknown app
        // sources and explains it in a toast; no download service is started yet.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("》设置为允许"));
        // Granting the permission on the shadow package manager is what lets the second press
        // start the download.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        press("立即下载");
        assertNotNull(dialogWith("正在升级，请稍候..."));
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // The release's relative path is joined onto the server address, so
        // uploads/app/user-1.1.0-b2.apk arrives as the full URL in the apkurl extra.
        assertEquals("http://prod.service.example/uploads/app/user-1.1.0-b2.apk", start.getStringExtra("apkurl"));
        shadowOf(app()).clearNextStartedActivities();
        // Robolectric only records a started service, so the recorded intent is fed to
        // UpdateService here with flags 0 and start id 1; the activities were cleared just before,
        // so the next started one can only be the installer.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitUntil("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through a content URI under the app's provider authority, not a
        // file path; the file behind it is update.apk in the external cache directory, read back
        // below.
        assertEquals("content://com.pridatia.user.provider/cache/update.apk", install.getData().toString());
        File apk = new File(app().getExternalCacheDir(), "update.apk");
        assertEquals("stand-in update package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static SetActivity settings() {
        // Reaches settings the way a user does: sign in, tap the avatar on the home screen, then
        // the settings row in the personal centre.
        HomeActivity home = signIn("13800000001", "123456");
        click(home, R.id.img_home_head);
        PersonalCenterActivity pc = awaitScreen(PersonalCenterActivity.class);
        click(pc, R.id.ll_set);
        return awaitScreen(SetActivity.class);
    }

    /** What the push service hands the app's receiver for a message about the order, aimed at a screen. */
    private static void deliver(String orderId, Class<?> screen, boolean notified) {
        MiPushMessage m = new MiPushMessage();
        m.setAlias("xm_user_1");
        m.setContent("您的订单有新进展");
        m.setNotified(notified);
        Map<String, String> extra = new HashMap<>();
        extra.put("order_detail_id", orderId);
        // The target screen travels as an intent URI string built from the app's package and the
        // class name, so any activity class can be aimed at.
        extra.put("intent_uri", new Intent().setClassName(app().getPackageName(), screen.getName()).toUri(Intent.URI_INTENT_SCHEME));
        m.setExtra(extra);
        // The broadcast is limited to the app's own package and carries the message under
        // key_message; idle() follows, so callers assert only after the send.
        app().sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app().getPackageName()).putExtra("key_message", m));
        idle();
    }
}
