/*
 * Gives every screen a common lifecycle: onCreate registers the screen with ActivityManager and
 * makes sure the single LogoutHandler listens on the default EventBus. It then sets the layout,
 * binds views with ButterKnife, and calls initToolBar and then initSomething. The toast and
 * loading-dialog helpers move to the UI thread, so network callbacks can call them. onDestroy
 * closes the dialog, unbinds and removes the screen. LogoutHandler is static, so one signed-out
 * flag covers all screens.
 */
package com.pridatia.user.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pridatia.user.App;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.event.LogoutEvent;
import com.pridatia.user.utils.ActivityManager;
import com.pridatia.user.widget.GlideCircleTransform;
import com.pridatia.user.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the content view, binds the views, registers the screen with
 * ActivityManager, and offers toasts, the loading dialog and image helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;

    protected abstract int getContentViewID();

    protected abstract void initSomething();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        if (this instanceof HomeActivity) {
            // a sign-in opens the main screen: the next ended session signs out again
            LogoutHandler.INSTANCE.signedOut = false;
        }
        // The handler is one static object, so this check stops later screens from registering it
        // again, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(LogoutHandler.INSTANCE)) {
            EventBus.getDefault().register(LogoutHandler.INSTANCE);
        }
        setContentView(getContentViewID());
        // ButterKnife must run after setContentView to find the views; initSomething runs last so
        // it can use them.
        mUnbinder = ButterKnife.bind(this);
        initToolBar();
        initSomething();
    }

    protected void initToolBar() {
    }

    public void setStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    public void setStatusBarColor(String color) {
        getWindow().setStatusBarColor(Color.parseColor(color));
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Callers may be on a network thread, and may dismiss a dialog that was never shown.
    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing screen gets no dialog, since it is going away.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(BaseActivity.this);
                }
                // Repeated show calls while the dialog is up do nothing, so one dismiss closes it
                // however many shows came before.
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void showCircleImageFromNet(String url, ImageView iv) {
        Glide.with(this).load(url).transform(new GlideCircleTransform(this)).placeholder(R.drawable.default_avatar).into(iv);
    }

    public void showRectangleImageFromNet(String url, ImageView iv) {
        Glide.with(this).load(url).placeholder(R.drawable.default_image).into(iv);
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        // The swap goes ahead even after state was saved, but it is lost if the screen is
        // restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Closed before the screen goes so the dialog window does not outlive it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Signs the user out when HttpUtil reports that the session ended on the server side. Every request in flight
     * reports it: the ended session signs out once.
     */
    public static class LogoutHandler {
        static final LogoutHandler INSTANCE = new LogoutHandler();
        /**
         * Set by the first logout event and cleared when HomeActivity is created, so only one of
         * many concurrent events acts.
         */
        boolean signedOut;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLogout(LogoutEvent event) {
            if (signedOut) {
                return;
            }
            signedOut = true;
            String msg;
            // Types 1 and 2 have their own text; any other type, 3 included, gets the other-device
            // text.
            switch (event.getType()) {
                case 1:
                    msg = "密码已修改，请重新登录";
                    break;
                case 2:
                    msg = "账号已被禁用";
                    break;
                default:
                    msg = "账号已在其他设备登录，请重新登录";
                    break;
            }
            // The application context keeps the toast independent of the screens closed next.
            Toast.makeText(App.applicationContext, msg, Toast.LENGTH_LONG).show();
            ActivityManager.finishAllAcivitiesExceptLogin();
        }
    }
}
