/*
 * Read-only screen that shows the applicant's real name and ID card number, both taken from the
 * launching Intent and both partly masked with stars. The only action is the back button, which
 * closes it.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ReplaceStarUtil;

/**
 * 实名信息认证
 */

public class RealNameCertificationActivity extends BaseActivity
{

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_appliy)
    TextView tvAppliy;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_real_name_certification;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("实名认证信息");

        Intent intent = getIntent();

        String name = intent.getStringExtra(ConstantsUtils.PROPOSER);
        String cardNo = intent.getStringExtra(ConstantsUtils.CARD_NO);
        // Replaces the first character with a star and keeps the rest; a three-character name
        // shows as a star followed by its last two characters.
        tvAppliy.setText("*"+name.substring(1,name.length()));
        // Masking of the ID number is left entirely to ReplaceStarUtil.
        tvIdcard.setText(ReplaceStarUtil.replaceIdentifyNumber(cardNo));
    }

    @OnClick({R.id.btn_bar_left})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

}
