/*
 * Shows the details of one of the member's cars. The car id comes from the LOVE_CAR_ID extra, and
 * initSomething immediately requests the car's info with that id and the stored member id. The
 * success callback parses the reply into a LoveCarDetailModel and writes its fields into the bound
 * TextViews. The only user action on this screen is the back button.
 */
package com.pridatia.user.activity.personal.usercenter;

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
import com.pridatia.user.pojo.LoveCarDetailModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarDetailActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_carName)
    TextView tvCarName;
    @BindView(R.id.tv_carBeauty)
    TextView tvCarBeauty;
    @BindView(R.id.tv_carKm)
    TextView tvCarKm;
    @BindView(R.id.tv_carDisplacement)
    TextView tvCarDisplacement;
    @BindView(R.id.tv_carBirth)
    TextView tvCarBirth;
    @BindView(R.id.tv_carLoadTime)
    TextView tvCarLoadTime;
    @BindView(R.id.tv_carWhere)
    TextView tvCarWhere;
    @BindView(R.id.tv_carId)
    TextView tvCarId;

    /**
     * It is -1 when the Intent has no LOVE_CAR_ID extra, and -1 is then sent as car_id.
     */
    private int carId;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_car_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("爱车详情");
        Intent intent = getIntent();
        // The id must be read before loveCarDetailRequest, which puts it into the request
        // parameters.
        carId = intent.getIntExtra(ConstantsUtils.LOVE_CAR_ID, -1);
        loveCarDetailRequest();
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }


    private void loveCarDetailRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("car_id", carId);
        HttpUtil.get(ApiConfig.GET_MY_CAR_INFO, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject data) throws JSONException {
                dismissLoadingDialog();

                final LoveCarDetailModel loveCarDetailModel = JSONUtils.parseJSON(data.toString(), LoveCarDetailModel.class);
                // Name, location and plate pass through StringUtil.judgeString before display,
                // while mileage and displacement are concatenated directly.
                tvCarName.setText(StringUtil.judgeString(loveCarDetailModel.getName()));
                // Mileage gets a "km" suffix, so 12000 shows as "12000km". Displacement becomes
                // text by appending an empty string.
                tvCarKm.setText(loveCarDetailModel.getMileage() + "km");
                tvCarDisplacement.setText(loveCarDetailModel.getDisplacement() + "");
                // Both timestamps are formatted with NumUtil.getStrTime only when they are not
                // null; a null timestamp passes null to setText, which leaves the view empty.
                tvCarBirth.setText(loveCarDetailModel.getProduction_time() == null ? null : NumUtil.getStrTime(loveCarDetailModel.getProduction_time()));
                tvCarLoadTime.setText(loveCarDetailModel.getStart_off_time() == null ? null : NumUtil.getStrTime(loveCarDetailModel.getStart_off_time()));
                tvCarWhere.setText(StringUtil.judgeString(loveCarDetailModel.getLocation()));
                tvCarId.setText(StringUtil.judgeString(loveCarDetailModel.getPlate()));
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // onError toasts the parsed code; onFail only closes the dialog.
                showToast(ErrorCode.parseCode(errCode));

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }
}
