/*
 * Loads one income record by the id in the "incomeRecordId" intent extra and fills the detail
 * labels. The request carries the member id and a service id and type that depend on the role. The
 * role and the reply's order type decide which amount lines are shown. Labels the reply does not
 * set keep their layout text.
 */
package com.pridatia.user.activity.shareservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.IncomeRecordDetailModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益记录详情
 */
public class IncomeRecordDetailActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_shop_type)
    TextView tv_shop_type;
    @BindView(R.id.tv_money_type)
    TextView tv_money_type;
    @BindView(R.id.tv_battery_sn)
    TextView tv_battery_sn;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_battery_no)
    TextView tvBatteryNo;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_income_record_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("收益记录");
        String incomeRecordiId = getIntent().getStringExtra("incomeRecordId");
        // The request is asynchronous, so the row heading below is set before the reply arrives.
        IncomeRecordDetail(incomeRecordiId);
        // Only the heading of the name row depends on the role here; its value comes from the
        // reply as the service name or the nickname.
        if (SPUtil.getIsStation()) {
            //加盟商
            tvName.setText("加盟商名称");
        } else {
            tvName.setText("用户");
        }
    }

    @OnClick({R.id.btn_bar_left})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    /**
     * 收益记录详情接口
     */
    private void IncomeRecordDetail(String id) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        // Franchisees send the station id with type 2, agents the service id with type 1.
        if (SPUtil.getIsStation()) {
            //加盟商
            params.put("service_id", SPUtil.getStationId());
            params.put("service_type", 2);
        } else {
            //代理商
            params.put("service_id", SPUtil.getServiceId());
            params.put("service_type", 1);
        }
        params.put("id", id);
        HttpUtil.post(ApiConfig.INSTALL_MONEY_DETAIL, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                IncomeRecordDetailModel incomeRecordDetailModel = JSONUtils.parseJSON(json.toString(), IncomeRecordDetailModel.class);
                // Amounts are doubles joined into text, so 10 shows as "10.0元" and 12.5 as
                // "12.5元".
                double income_money = incomeRecordDetailModel.getIncome_money();
                int orderType = incomeRecordDetailModel.getOrder_type();
                // Franchisees see the service name and an agent income line. The order type is not
                // used for them, and the fee line keeps its layout text.
                if (SPUtil.getIsStation()) {
                    tvUser.setText(incomeRecordDetailModel.getService_name());
                    tv_shop_type.setText("代理商收益：" + income_money + "元");
                } else {
                    tvUser.setText(incomeRecordDetailModel.getNickname());
                    double changePrice = incomeRecordDetailModel.getChange_price();
                    // Order types: 1 shows franchisee income plus the install fee, 2 shows
                    // franchisee income plus the change fee, and 3 hides the income line and shows
                    // only the change fee. Any other value leaves both lines untouched.
                    switch (orderType) {
                        case 1:
                            String installPrice = incomeRecordDetailModel.getInstall_price();
                            tv_shop_type.setText("加盟商收益：" + income_money + "元");
                            // install_price is a string, so zero is matched as text. Empty, "0",
                            // "0.0" and "0.00" hide the line, while any other spelling, such as
                            // "0.000", is shown.
                            if (TextUtils.isEmpty(installPrice) || (TextUtils.equals(installPrice, "0")) || (TextUtils.equals(installPrice, "0.0")) || (TextUtils.equals(installPrice, "0.00"))) {
                                tv_money_type.setVisibility(View.GONE);
                            } else {
                                tv_money_type.setText("安装费：" + incomeRecordDetailModel.getInstall_price() + "元");
                            }
                            break;
                        case 2:
                            tv_shop_type.setText("加盟商收益：" + income_money + "元");
                            // change_price is a double, so only an exact 0.0 hides the line.
                            if (changePrice == 0.0) {
                                tv_money_type.setVisibility(View.GONE);
                            } else {
                                tv_money_type.setText("更换费：" + incomeRecordDetailModel.getChange_price() + "元");
                            }
                            break;
                        case 3:
                            tv_shop_type.setVisibility(View.GONE);
                            if (changePrice == 0.0) {
                                tv_money_type.setVisibility(View.GONE);
                            } else {
                                tv_money_type.setText("更换费：" + incomeRecordDetailModel.getChange_price() + "元");
                            }
                            break;
                    }
                }
                String battery_sn = incomeRecordDetailModel.getBattery_sn();
                // A null serial shows "无"; an empty string is shown as empty.
                if (battery_sn == null) {
                    tvBatteryNo.setText("无");
                } else {
                    tvBatteryNo.setText(battery_sn);
                }
                tvServiceTime.setText(NumUtil.sec2TimeHour(incomeRecordDetailModel.getConfirm_time()));
                // tv_battery_sn receives the battery name, not the serial.
                tv_battery_sn.setText(incomeRecordDetailModel.getBattery_name());
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                // A failure closes the loading dialog with no message and leaves every label as
                // laid out.
                dismissLoadingDialog();
            }
        });
    }

}
