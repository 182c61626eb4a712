/*
 * Screen for entering an SMS verification code. It binds a phone label and a code input, sets the
 * bar title, and closes when the bar's back button is tapped.
 */
package com.pridatia.user.activity.personal.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;

public class MessageValidationActivity extends BaseActivity{
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_validation_tel)
    TextView tvValidationTel;
    @BindView(R.id.et_validation_code)
    EditText etValidationCode;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_message_validation;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("短信验证");
    }
    /**
     * One handler serves both the bar back button and the get-code view, and tells them apart by
     * view id.
     */
    @OnClick({R.id.btn_bar_left, R.id.tv_getcode})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.tv_getcode:
                break;
        }
    }
}
