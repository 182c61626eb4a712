/*
 * Shows the app's version and, after a GET to the about endpoint, the site name, keeping the
 * protocol and site URLs that come back. The two URL fields stay null until that request succeeds.
 * The row clicks hand the stored URL to UserRuleActivity or WebSiteActivity under the same intent
 * extra key. A loading dialog covers the request and is dismissed in each of the success, error
 * and fail callbacks.
 */
package com.pridatia.user.activity.personal.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.AppVersonUtils;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_ver)
    TextView tvVer;

    @BindView(R.id.tv_netweb)
    TextView tvNetweb;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    /**
     * Set only by a successful aboutRequest and read when the user-rule row is tapped.
     */
    private String protocolUrl;
    private String siteUrl;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("关于");
        tvVer.setText(AppVersonUtils.getVersionName(this));
        aboutRequest();
    }

    /**
     * Sends read_type 2 and type 0 as parameters; org.json's getString throws JSONException if
     * site_name, html_url or site_url is absent from the response.
     */
    private void aboutRequest() {
        showLoadingDialog();
        Map<String,Object> params = new HashMap<>();
        params.put("read_type",2);
        params.put("type",0);
        HttpUtil.get(ApiConfig.SET_ABOUT, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                tvNetweb.setText(json.getString("site_name"));
                protocolUrl = json.getString("html_url");
                siteUrl = json.getString("site_url");
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // ErrorCode.parseCode turns the numeric error into user-facing text before the
                // toast.
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_user_rule, R.id.ll_netweb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_user_rule:
                if (!"".equals(protocolUrl)) {
                    Intent intent = new Intent(this, UserRuleActivity.class);
                    intent.putExtra(ConstantsUtils.ABOUT_DATA_URL, protocolUrl);
                    startActivity(intent);

                }
                break;
            // Same pattern as the user-rule row, but passes siteUrl on to WebSiteActivity.
            case R.id.ll_netweb:
                if (!"".equals(siteUrl)) {
                    Intent intent = new Intent(this, WebSiteActivity.class);
                    intent.putExtra(ConstantsUtils.ABOUT_DATA_URL, siteUrl);
                    startActivity(intent);

                }
                break;
        }
    }


}
