package com.pridatia.user;

import android.app.Activity;
import android.content.Intent;

import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start as a device makes it: the launcher that the manifest declares, opened under Robolectric with
 * the backend stand-in answering. The README's start command runs this test and prints what the screen shows.
 */
public class LauncherTest extends AppTestCase {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        // The launch intent is resolved from the manifest's launcher entry, so this follows
        // whatever activity the manifest declares instead of naming one; the class is loaded by
        // the component's name.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        String shown = describe(screen);
        System.out.println(shown);
        // Only the login screen may be the declared entry; the texts below are read from what is
        // actually laid out.
        assertTrue(screen instanceof LoginActivity);
        assertTrue(shown, shown.contains("tv_bar_title: 登录") && shown.contains("tv_bar_right: 注册")
                && shown.contains("edit_phone") && shown.contains("edit_pwd") && shown.contains("btn_login"));
    }

    @Test
    public void signedInUserGoesStraightToTheMainScreen() {
        // With auto sign-in stored, opening the login screen must hand over to the main screen
        // without any typing.
        signIn("13800000001", "123456");
        assertTrue(SPUtil.getAutoStatus());
        launch(LoginActivity.class);
        HomeActivity home = awaitScreen(HomeActivity.class);
        System.out.println(describe(home));
        // Member 1 is the one behind 13800000001, the number signed in above.
        assertEquals(1, SPUtil.getMemberId());
    }
}
