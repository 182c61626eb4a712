/*
 * Battery management screen with two tabs whose titles carry counts from the server. initSomething
 * requests the counts, and only a successful response builds the titles, the pager adapter and the
 * tab binding, so no tabs appear before it or after a failure. The adapter reads the shared titles
 * array and caches one fragment per tab in the activity's fields.
 */
package com.pridatia.user.activity.shareservice;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.fragment.NotUsedFragment;
import com.pridatia.user.fragment.ToBeUsedFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BatteryNumManage;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryManageActivity extends BaseActivity {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Null until the count response arrives; the adapter takes its page count and titles from it,
     * which is why the adapter is created only after it is set.
     */
    private String[] titles;

    /**
     * Both fragments are created lazily in getItem and reused afterwards.
     */
    private ToBeUsedFragment toBeUsedFragment;
    private NotUsedFragment notUsedFragment;
    private MyPagerAdapter adapter;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_battery_manage;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("电池管理");
        batteryStatusNum();

    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }


    private void batteryStatusNum() {
        Map<String, Object> params = new HashMap<>();
        // The member id is turned into a string and encoded with Des3. Station mode sends the
        // station id with service_type 2; otherwise the service id goes with service_type 1.
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        if (SPUtil.getIsStation()) {
            params.put("service_id", SPUtil.getStationId());
            params.put("service_type", 2);
        } else {
            params.put("service_id", SPUtil.getServiceId());
            params.put("service_type", 1);
        }
        HttpUtil.post(ApiConfig.SHARED_BATTERY_COUNT, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                BatteryNumManage batteryNumManage = JSONUtils.parseJSON(json.toString(), BatteryNumManage.class);
                String s = "待使用";
                String s1 = "不可用";
                // For example, use_num 3 and disuse_num 1 give the titles "待使用(3)" and "不可用(1)".
                titles = new String[]{s + "(" + batteryNumManage.getUse_num() + ")", s1 + "(" + batteryNumManage.getDisuse_num() + ")"};
                adapter = new MyPagerAdapter(getSupportFragmentManager());
                pager.setAdapter(adapter);
                // With a limit of 2, both of the two pages stay attached while the user switches
                // tabs.
                pager.setOffscreenPageLimit(2);
                // The tab labels come from the adapter's getPageTitle.
                tabLayout.setupWithViewPager(pager);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });


    }

    /**
     * Two-page adapter; the count follows titles.length, and getItem handles positions 0 and 1.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (toBeUsedFragment == null)
                        toBeUsedFragment = new ToBeUsedFragment();
                    fragment = toBeUsedFragment;
                    break;
                case 1:
                    if (notUsedFragment == null)
                        notUsedFragment = new NotUsedFragment();
                    fragment = notUsedFragment;
                    break;

            }

            return fragment;
        }
    }
}
