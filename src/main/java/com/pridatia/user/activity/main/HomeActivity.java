package com.pridatia.user.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.news.NewsActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.set.SetPwdActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.ChangeFragmentEvent;
import com.pridatia.user.event.FinishPaySucessEvent;
import com.pridatia.user.event.UserHeadPicEvent;
import com.pridatia.user.fragment.home.MapFragment;
import com.pridatia.user.fragment.home.NearStoreFragment;
import com.pridatia.user.scan.QrCodeActivity;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.SPUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen after login: the map and the nearby-store list (switched by ChangeFragmentEvent),
 * with the entries to the personal centre, the messages and the scanner.
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.img_home_head)
    ImageView imgHomeHead;
    private Fragment mapFragment;
    private Fragment nearStoreFragment;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initSomething() {
        // Needed for the three @Subscribe methods below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        showCircleImageFromNet(SPUtil.getHeadImgUrl(), imgHomeHead);
        // Both stay added (a restored instance already holds them): the store list follows
        // MapDragEvent while hidden.
        FragmentManager fm = getSupportFragmentManager();
        // Both fragments are added in one transaction, so finding "map" alone shows whether "near"
        // exists too.
        mapFragment = fm.findFragmentByTag("map");
        nearStoreFragment = fm.findFragmentByTag("near");
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            nearStoreFragment = new NearStoreFragment();
            fm.beginTransaction().add(R.id.fl_home, mapFragment, "map").add(R.id.fl_home, nearStoreFragment, "near")
                    .hide(nearStoreFragment).commit();
        }
        // Push for this member: the alias and topic that SetActivity unsets on sign-out.
        int memberId = SPUtil.getMemberId();
        // One alias per member, e.g. member 25 gives "xm_user_25", or "xm_user_25_test" in a debug
        // build.
        MiPushClient.setAlias(this, "xm_user_" + memberId + (ApiConfig.IS_DEBUG ? "_test" : ""), null);
        // Debug and release builds subscribe to separate topics, so test pushes stay apart from
        // official ones.
        MiPushClient.subscribe(this, ApiConfig.IS_DEBUG ? "test" : "official", null);
        // Push is resumed only when this member's notice switch is on; otherwise it stays as it
        // was.
        if (SPUtil.getNoticeSwitch(memberId)) {
            MiPushClient.resumePush(this, null);
        }
        // A code or WeChat sign-in has no typed password: offer to set one.
        if (getIntent().getBooleanExtra(ConstantsUtils.ISVERIFYCODELOGIN, false) && SPUtil.getIsSetPassword() == 0) {
            new AlertDialog.Builder(this).setMessage("您还未设置登录密码，是否现在设置？")
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(HomeActivity.this, SetPwdActivity.class));
                        }
                    }).show();
        }
    }

    @OnClick({R.id.img_home_head, R.id.rl_home_news, R.id.tv_home_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_home_head:
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.rl_home_news:
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.tv_home_scan:
                startActivity(new Intent(this, QrCodeActivity.class));
                break;
        }
    }

    // 4 = nearby store list, 2 = map
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(ChangeFragmentEvent event) {
        // Only type 4 shows the store list; any other type shows the map, not just 2.
        boolean near = event.getType() == 4;
        // The event can arrive after state is saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().show(near ? nearStoreFragment : mapFragment)
                .hide(near ? mapFragment : nearStoreFragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subsHeadPic(UserHeadPicEvent event) {
        // kept for the next start, which shows the stored avatar
        SPUtil.putHeadImgUrl(event.getHostPath());
        showCircleImageFromNet(event.getHostPath(), imgHomeHead);
    }

    // A paid rental closes the screens behind it; the pay result screen opens a new home.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subsPaySucess(FinishPaySucessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; no event is delivered to this activity past this point.
        EventBus.getDefault().unregister(this);
    }
}
