/*
 * Shop screen that does nothing beyond inflating its layout and setting its title; the static
 * starter builds an explicit intent for it from any Context, with no extras.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;

public class ActivityCenterActivity extends BaseShopActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_activity_center;
    }

    @Override
    protected void initSomething() {
        setTitle("活动中心");
    }

    public static void startToActivityCenterActivity(Context context) {
        Intent intent = new Intent(context, ActivityCenterActivity.class);
        context.startActivity(intent);
    }
}
