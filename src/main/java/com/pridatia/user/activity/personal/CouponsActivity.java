/*
 * Shows the member's coupons in three tabs, unused, used and expired, each titled with a count
 * fetched from the server. The pager and tab bar are built only after the count request succeeds,
 * because the adapter reads titles, which stays null until then. On error or failure the loading
 * dialog closes and no tabs are built. Each tab's fragment is created the first time the pager
 * asks for it and is kept in a field.
 */
package com.pridatia.user.activity.personal;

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
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.base.BaseFragmentActivity;
import com.pridatia.user.fragment.coupons.FailureCouponsFragment;
import com.pridatia.user.fragment.coupons.UnUseCouponsFragment;
import com.pridatia.user.fragment.coupons.UsedCouponsFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CouponsNumModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Holds the three tab labels in tab order, built from the server counts; it is null until the
     * count request succeeds.
     */
    private String[] titles;//标题数组
    private MyPagerAdapter adapter;
    private UnUseCouponsFragment unUseCouponsFragment;
    private UsedCouponsFragment usedCouponsFragment;
    private FailureCouponsFragment failureCouponsFragment;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("优惠券");

        initData();
    }

    private void initData() {
        couponsStatusNum();
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    /*
    * 获取优惠卷状态数量
    * */
    private void couponsStatusNum() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.get(ApiConfig.COUPON_NUM, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                CouponsNumModel couponsNumModel = JSONUtils.parseJSON(json.toString(), CouponsNumModel.class);
                // For example, counts 2, 5 and 0 give "未使用(2)", "已使用(5)" and "已失效(0)"; this order
                // must match the positions handled in getItem.
                titles = new String[]{"未使用(" + couponsNumModel.getUnuse() + ")", "已使用(" + couponsNumModel.getAlready_use() + ")", "已失效(" + couponsNumModel.getAlready_over() + ")"};
                adapter = new MyPagerAdapter(getSupportFragmentManager());
                pager.setAdapter(adapter);
                // With three tabs, a limit of 2 keeps both other pages alive, so none of the
                // fragments is torn down while switching tabs.
                pager.setOffscreenPageLimit(2);
                // setupWithViewPager takes its tab labels from the adapter's getPageTitle, so the
                // adapter has to be set on the pager first.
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
     * Serves the three coupon tabs; getPageTitle and getCount read the outer titles array, so this
     * adapter is only created after titles is filled.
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
            // Only positions 0 to 2 occur, because getCount returns the three entries in titles.
            BaseFragment fragment = null;
            switch (position) {
                case 0://未使用
                    // The null check makes repeated getItem calls for a position return the same
                    // cached fragment instead of a new one.
                    if (unUseCouponsFragment == null) {
                        unUseCouponsFragment = new UnUseCouponsFragment();
                    }
                    fragment = unUseCouponsFragment;
                    break;
                case 1://已使用
                    if (usedCouponsFragment == null) {
                        usedCouponsFragment = new UsedCouponsFragment();
                    }
                    fragment = usedCouponsFragment;
                    break;
                case 2://已失效
                    if (failureCouponsFragment == null) {
                        failureCouponsFragment = new FailureCouponsFragment();
                    }
                    fragment = failureCouponsFragment;
                    break;
            }
            return fragment;
        }
    }

}
