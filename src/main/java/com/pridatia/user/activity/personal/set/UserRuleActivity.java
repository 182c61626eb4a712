/*
 * Shows a web page whose URL comes from the launching intent's ABOUT_DATA_URL extra, with a title
 * picked by an integer "id" extra.
 */
package com.pridatia.user.activity.personal.set;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;

public class UserRuleActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_user_rule;
    }

    @Override
    protected void initSomething() {
        String url = getIntent().getStringExtra(ConstantsUtils.ABOUT_DATA_URL);
        int id = getIntent().getIntExtra("id", 0);
        // An id of 1 gives the user-agreement title; any other value, including the default 0 when
        // the extra is missing, gives the service-agreement title.
        tvBarTitle.setText(id == 1 ? "用户协议" : "服务协议");
        webview.loadUrl(url);
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }
}
