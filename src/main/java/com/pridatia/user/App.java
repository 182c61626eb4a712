/*
 * Sets up process-wide state once, before any activity starts. It keeps the application context in
 * a static field for code that has no Context of its own. It installs one OkHttpClient into
 * HttpUtil, with a 15 s connect timeout and a 30 s read timeout. It then creates and registers the
 * WeChat handle and registers for push.
 */
package com.pridatia.user;

import android.app.Application;
import android.content.Context;

import com.pridatia.user.http.HttpUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: makes the HTTP client that every request uses, registers with WeChat and starts
 * push.
 */
public class App extends Application {
    private static final String MI_PUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MI_PUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static IWXAPI mWxApi;
    public static Context applicationContext;

    public static Context getAppContext() {
        return applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        HttpUtil.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build());
        // The same wx_appid value both creates the handle and registers it. The true argument asks
        // the SDK to check the app signature.
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), true);
        mWxApi.registerApp(getString(R.string.wx_appid));
        MiPushClient.registerPush(this, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
    }
}
