/*
 * Lists the member's saved cars and offers a button to add one. initSomething binds the adapter to
 * an empty list, and onResume fetches the member's cars each time the screen comes to the front,
 * so a car added through ChooseBrandActivity appears on return. When the reply holds no cars, the
 * no-car layout is shown in place of the list.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.adapter.MyLoveCarAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.MyLoveCarListModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyLoveCarActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.lv_car)
    ListView lvCar;

    @BindView(R.id.ll_no_car)
    LinearLayout llNoCar;

    private MyLoveCarAdapter myLoveCarAdapter;
    /**
     * The same list object is given to the adapter and refilled in place by each successful fetch.
     */
    private List<MyLoveCarListModel> myLoveCarList = new ArrayList<>();


    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_love_car;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("选择爱车");
        myLoveCarAdapter = new MyLoveCarAdapter(this, myLoveCarList);
        lvCar.setAdapter(myLoveCarAdapter);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_add_car})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_add_car:
                // No result is read back from the brand picker; the list refreshes through
                // onResume when this screen returns.
                startActivity(new Intent(this, ChooseBrandActivity.class));
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, including the first one after initSomething, so the
        // adapter already exists when a reply arrives.
        getLoveCarListRequest();
    }

    public void getLoveCarListRequest() {
        // The dialog shown here is dismissed in each of the three callbacks.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.get(ApiConfig.GET_MY_CAR, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray data) throws JSONException {
                dismissLoadingDialog();

                Type type = new TypeToken<ArrayList<MyLoveCarListModel>>() {
                }.getType();
                // Clearing first replaces the old cars, so a car removed on the server disappears
                // on the next resume.
                myLoveCarList.clear();
                myLoveCarList.addAll(JSONUtils.parseJsonArray(data.toString(), type));
                // A size is never negative, so this tests for an empty list: a reply of [] shows
                // llNoCar, hides lvCar and skips setData.
                if (myLoveCarList.size() <= 0) {
                    llNoCar.setVisibility(View.VISIBLE);
                    lvCar.setVisibility(View.GONE);
                } else {
                    llNoCar.setVisibility(View.GONE);
                    lvCar.setVisibility(View.VISIBLE);
                    // setData is called only on this non-empty branch.
                    myLoveCarAdapter.setData(myLoveCarList);
                }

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
