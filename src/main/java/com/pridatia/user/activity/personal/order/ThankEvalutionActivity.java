/*
 * Shows a fixed thank-you screen after an evaluation: the base activity inflates the layout from
 * getContentViewID, initSomething sets the bar title, and the bar's left button closes the screen.
 */
package com.pridatia.user.activity.personal.order;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;

public class ThankEvalutionActivity extends BaseActivity {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_thank_evalution;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("感谢评价");
    }


    @OnClick({R.id.btn_bar_left})
    public void onclick(View view) {
        // Only the left bar button is bound, so any other view id falls through without action.
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }
}
