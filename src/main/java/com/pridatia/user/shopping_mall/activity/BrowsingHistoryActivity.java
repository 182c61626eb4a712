/*
 * Shop screen that does nothing beyond inflating its layout and setting its title; the static
 * starter opens it from any Context through an explicit intent with no extras.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;

public class BrowsingHistoryActivity extends BaseShopActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_browsing_history;
    }

    @Override
    protected void initSomething() {
        setTitle("浏览历史");
    }

    public static void startToBrowsingHistoryActivity(Context context) {
        Intent intent = new Intent(context, BrowsingHistoryActivity.class);
        context.startActivity(intent);
    }
}
