/*
 * Shows the account's security status and routes to the edit screens. The pay-password state and
 * masked phone number are read from SPUtil in onResume rather than initSomething, so they refresh
 * when the user returns from a change screen. Phone and trade-password changes both go through
 * ChangeValidationActivity, told apart by the CHANGE_TYPE extra.
 */
package com.pridatia.user.activity.personal.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ReplaceStarUtil;
import com.pridatia.user.utils.SPUtil;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.tv_trade_pwd)
    TextView tvTradePwd;

    @BindView(R.id.tv_tel)
    TextView tvTel;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_account;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("账户");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A getSetPayPassword value of 1 means a pay password is set; any other value shows the
        // unset label.
        tvTradePwd.setText(SPUtil.getSetPayPassword()==1?"已设置":"未设置");
        tvTel.setText(ReplaceStarUtil.replacePhoneNum(SPUtil.getPhone()));
    }

    @OnClick({R.id.btn_bar_left,R.id.ll_change_tel,
            R.id.ll_trade_pwd,R.id.ll_change_pwd})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_change_tel:
                startActivity(new Intent(this,ChangeValidationActivity.class)
                        .putExtra(ConstantsUtils.CHANGE_TYPE,0));
                break;
            case R.id.ll_trade_pwd:
                // CHANGE_TYPE 1 plus is_edit lets the validation screen choose between the set and
                // modify titles; is_edit is true only when the flag equals 1.
                startActivity(new Intent(this,ChangeValidationActivity.class)
                        .putExtra(ConstantsUtils.CHANGE_TYPE,1)
                        .putExtra("is_edit",SPUtil.getSetPayPassword()==1));
                break;
            case R.id.ll_change_pwd:
                startActivity(new Intent(this,ChangePwdActivity.class));
                break;
        }
    }
}
