/*
 * Lets an agent or a franchisee move a battery or a box into or out of stock by its typed number.
 * Three selection dialogs report back to this activity, which keeps the choice in two int fields
 * (kind: 1 battery, 2 box; operation: 1 out, 2 in or return) and shows it in two labels. The
 * confirm button checks the labels and the number field. It then picks one of five POST methods
 * from the role flag in SPUtil and the two fields. Each method shows the loading dialog, sends the
 * number and the encoded member id, and toasts the reply's msg on the UI thread.
 */
package com.pridatia.user.activity.shareservice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.IBatteryOrBoxSelectDialog;
import com.pridatia.user.callback.IInOrOutSelectDialog;
import com.pridatia.user.callback.IStationBoxSelectDialog;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.BatteryOrBoxDialog;
import com.pridatia.user.widget.InOrOutDialog;
import com.pridatia.user.widget.StationBoxDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//手动出入库
public class HandWriteActivity extends BaseActivity implements IInOrOutSelectDialog, IBatteryOrBoxSelectDialog, IStationBoxSelectDialog {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;
    @BindView(R.id.tv_operation_type)
    TextView tvOperationType;
    @BindView(R.id.et_number)
    EditText etNumber;
    /**
     * Each dialog is created once in initSomething with this activity as its listener, so its
     * choice arrives in the interface methods below.
     */
    private InOrOutDialog inOrOutDialog;
    private BatteryOrBoxDialog batteryOrBoxDialog;
    private StationBoxDialog stationBoxDialog;
    /**
     * Operation code: 0 until something is chosen, 1 for out (chooseOut), 2 for in or return
     * (chooseIn, chooseReturn, and chooseBox for franchisees). The request code sends any value
     * other than 1 down the in or return path.
     */
    private int inOrOutType;
    /**
     * Item kind: 0 until chosen, 1 battery (chooseBattery), 2 box (chooseBox). The confirm branch
     * treats anything but 1 as a box.
     */
    private int batteryOrBoxType;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_hand_write;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("手动出入库");
        inOrOutDialog = new InOrOutDialog(this);
        stationBoxDialog = new StationBoxDialog(this);
        batteryOrBoxDialog = new BatteryOrBoxDialog(this);
        inOrOutDialog.setOnInOrOutDialogItemClickListener(this);
        batteryOrBoxDialog.setOnBatteryOrBoxDialogItemClickListener(this);
        stationBoxDialog.setOnStationBoxDialogItemClickListener(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_select_type, R.id.ll_operation_type, R.id.btn_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_select_type:
                batteryOrBoxDialog.show();
                break;
            case R.id.ll_operation_type:
                // A franchisee who picked box gets the station box dialog instead of the in/out
                // dialog, because a franchisee box can only be returned. With no kind picked yet
                // (0), the in/out dialog opens.
                if (SPUtil.getIsStation()) {
                    if (batteryOrBoxType == 2) {
                        //加盟商箱体
                        stationBoxDialog.show();
                    } else {
                        inOrOutDialog.show();
                    }
                } else {
                    //代理商
                    inOrOutDialog.show();
                }
                break;
            case R.id.btn_confirm:
                String selectType = tvSelectType.getText().toString();
                String operatType = tvOperationType.getText().toString();
                String bumber = etNumber.getText().toString();
                // Checks run in the order kind, number, operation, so only the first missing field
                // is reported. They test the label text, not the int fields.
                if (selectType.isEmpty()) {
                    showToast("请选择类型");
                    return;
                } else if (bumber.isEmpty()) {
                    showToast("请输入编号");
                    return;
                } else if (operatType.isEmpty()) {
                    showToast("请选择操作类型");
                    return;
                }
                // Dispatch example: a franchisee with battery (1) and out (1) calls powerFinish,
                // and battery with 2 calls batteryReturn. A box calls boxReturn whatever
                // inOrOutType holds. An agent gets batteryInOrOut or boxInOrOut, which pick the
                // out or in URL themselves.
                if (SPUtil.getIsStation()) {
                    if (batteryOrBoxType == 1) {
                        //电池
                        if (inOrOutType == 1) {
                            //出库
                            powerFinish();
                        } else {
                            //回收
                            batteryReturn();
                        }
                    } else {
                        //箱体
                        boxReturn();
                    }
                } else {
                    if (batteryOrBoxType == 1) {
                        //电池
                        batteryInOrOut();
                    } else {
                        //箱体
                        boxInOrOut();
                    }
                }
                break;
        }
    }

    @Override
    public void chooseOut() {
        tvOperationType.setText("出库");
        inOrOutType = 1;
    }

    /**
     * Both roles store code 2; only the label differs, reading return for franchisees and stock-in
     * for agents.
     */
    @Override
    public void chooseIn() {
        if (SPUtil.getIsStation()) {
            tvOperationType.setText("回收");
        } else {
            tvOperationType.setText("入库");
        }
        inOrOutType = 2;
    }

    @Override
    public void chooseBattery() {
        tvSelectType.setText("电池");
        batteryOrBoxType = 1;
    }

    /**
     * For franchisees, picking box also forces the operation to return (2) and updates its label,
     * overwriting an earlier out choice. Switching back to battery afterwards leaves the operation
     * at return. Agents keep whatever operation they chose.
     */
    @Override
    public void chooseBox() {
        if (SPUtil.getIsStation()) {
            //加盟商箱体
            tvOperationType.setText("回收");
            inOrOutType = 2;
        }
        tvSelectType.setText("箱体");
        batteryOrBoxType = 2;
    }

    @Override
    public void chooseReturn() {
        tvOperationType.setText("回收");
        inOrOutType = 2;
    }

    /**
     * Dismissing a dialog changes nothing, so earlier choices and labels stay as they were.
     */
    @Override
    public void cancel() {
    }

    /**
     * 电池出入库接口
     */
    private void batteryInOrOut() {
        // Agent battery move: posts to the out URL when inOrOutType is 1 and to the in URL
        // otherwise.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        // Agents send getServiceId here, while the franchisee methods below send getStationId
        // under the same key.
        params.put("service_id", SPUtil.getServiceId());
        params.put("battery_sn", etNumber.getText().toString());
        // The member id is concatenated into a string and encoded with Des3; every request in this
        // class sends it the same way.
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        String url;
        if (inOrOutType == 1) {
            //出库
            url = ApiConfig.BATTERY_GET_OUT;
        } else {
            //入库
            url = ApiConfig.BATTERY_GET_IN;
        }
        // Callback methods of okhttp3 run off the main thread, so each UI step is posted with
        // runOnUiThread.
        HttpUtil.post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the loading dialog. No message is shown and the
                // form keeps its values.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed body read is passed to onFailure, so the loading dialog still
                    // closes.
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            // The body is read before posting to the UI thread, so only the
                            // parsing runs on the main thread.
                            JSONObject jsonObject = new JSONObject(body);
                            // Whatever msg the server returns is toasted, whether or not the
                            // operation succeeded; no status field is read. If the body is not
                            // JSON or has no msg, the JSONException is only logged and no toast
                            // appears.
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 箱体出入库接口
     */
    private void boxInOrOut() {
        // Same flow as batteryInOrOut, but sends the number as box_sn and picks between the box
        // out and in URLs.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service_id", SPUtil.getServiceId());
        params.put("box_sn", etNumber.getText().toString());
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        String url;
        if (inOrOutType == 1) {
            //出库
            url = ApiConfig.BOX_GET_OUT;
        } else {
            //入库
            url = ApiConfig.BOX_GET_IN;
        }
        HttpUtil.post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 加盟商电池出库接口
     */
    private void powerFinish() {
        // Franchisee battery out: a fixed URL and the station id as service_id. The reply is
        // handled exactly as in the agent methods.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service_id", SPUtil.getStationId());
        params.put("battery_sn", etNumber.getText().toString());
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        HttpUtil.post(ApiConfig.STATION_BATTERY_GET_OUT, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // As above, a failed body read goes through onFailure to close the loading
                    // dialog.
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 代理商-加盟商电池返回
     */
    private void batteryReturn() {
        // Franchisee battery return; it differs from powerFinish only in the URL.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service_id", SPUtil.getStationId());
        params.put("battery_sn", etNumber.getText().toString());
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        HttpUtil.post(ApiConfig.STATION_BATTERY_GET_IN, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 代理商-加盟商箱体返回
     */
    private void boxReturn() {
        // Franchisee box return; it sends box_sn and is the only franchisee path for boxes.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service_id", SPUtil.getStationId());
        params.put("box_sn", etNumber.getText().toString());
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        HttpUtil.post(ApiConfig.STATION_BOX_GET_IN, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
