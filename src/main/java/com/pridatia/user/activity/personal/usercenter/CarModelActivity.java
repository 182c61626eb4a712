/*
 * Shows the car models of one brand in a list. The brand id is read from the starting Intent, an
 * empty list is bound to the adapter, and the models for that brand are then fetched from the
 * server and written into that same list. The activity also listens on EventBus for
 * FinishActivityEvent so another screen can close it. It registers in initSomething and
 * unregisters in onDestroy, so such an event posted while it is registered ends it.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.adapter.CarModelAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.FinishActivityEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CarModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class CarModelActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.carModel_list)
    ListView lvCarModel;
    private CarModelAdapter carModelAdapter;
    /**
     * This one list object is handed to the adapter in initData and refilled in place by the
     * request callback, so the activity and the adapter share it.
     */
    private List<CarModel> carModelDataList = new ArrayList<>();
    /**
     * Brand whose models are requested. It is -1 when the Intent has no LOVE_CAR_BRAND_ID extra,
     * and -1 is then sent as brand_id.
     */
    private int carBrandId;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_car_model;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("选择型号");
        // Paired with the unregister in onDestroy; between the two, subscribeFinish receives every
        // FinishActivityEvent that is posted.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers the event on the UI thread whatever thread posted it. The event's contents are
     * ignored and only its arrival matters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFinish(FinishActivityEvent finishActivityEvent) {
        finish();
    }

    private void initData() {

        Intent intent = getIntent();
        carBrandId = intent.getIntExtra(ConstantsUtils.LOVE_CAR_BRAND_ID, -1);
        // The adapter is created before brandTypeRequest starts, so it already exists when
        // onSuccess calls setData on it.
        carModelAdapter = new CarModelAdapter(this, carModelDataList);
        lvCarModel.setAdapter(carModelAdapter);
        brandTypeRequest();


    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }


    /**
     * The loading dialog shown here is dismissed in all three callbacks (success, error code and
     * failure), so no outcome leaves it on screen.
     */
    private void brandTypeRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("brand_id", carBrandId);
        HttpUtil.get(ApiConfig.BRAND_MODEL_LIST, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray data) throws JSONException {
                dismissLoadingDialog();
                // The anonymous TypeToken subclass keeps the full type ArrayList<CarModel> at
                // runtime, which Gson needs in order to build CarModel objects.
                Type type = new TypeToken<ArrayList<CarModel>>() {
                }.getType();
                // Clearing before addAll replaces the old contents instead of appending to them.
                // For example, 5 old models followed by a reply of 3 leaves 3.
                carModelDataList.clear();
                carModelDataList.addAll(JSONUtils.parseJsonArray(data.toString(), type));
                carModelAdapter.setData(carModelDataList);

            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // ErrorCode.parseCode turns the numeric code into the toast text; onFail only
                // closes the dialog and shows nothing.
                showToast(ErrorCode.parseCode(errCode));

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }
}
