/*
 * Lets the user pay a merchant named by the obj_id and obj_type extras from the scan screen. On
 * start, those values are posted to the shop-gathering endpoint, and the reply's logo, name and
 * phone fill the header. While the user types, the amount field is trimmed to at most two
 * decimals, or eight digits when it has no dot. Confirming validates the amount and posts an order
 * with the same merchant values. A 200 reply opens OrderPayMentActivity with the order's price,
 * number and id, then closes this screen.
 */
package com.pridatia.user.scan;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.order.OrderPayMentActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.ScanPayInfoModel;
import com.pridatia.user.pojo.ScanPayOrderModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.GlideCircleTransform;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanPayForBusniessActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.img_busniess_head)
    ImageView imgBusniessHead;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_busniess_name)
    TextView tvBusniessName;
    @BindView(R.id.tv_busniess_tel)
    TextView tvBusniessTel;
    @BindView(R.id.edit_money)
    EditText editMoney;

    /**
     * Read once in initSomething and reused by getScanPayRequest, so the order goes to the
     * merchant whose details are shown; either is null when the extra is missing.
     */
    private String obj_id;
    private String obj_type;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_scan_pay_for_busniess;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("向商家付款");
        Intent intent = getIntent();
        obj_id = intent.getStringExtra("obj_id");
        obj_type = intent.getStringExtra("obj_type");

        getScanInfoRequest(obj_id, obj_type);
        editMoney.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_confirm_pay})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_confirm_pay:
                String temp = editMoney.getText().toString();
                // The empty check comes first so NumUtil.isLargePrice never sees blank text.
                if (temp.isEmpty()) {
                    showToast("请输入付款金额");
                } else if (NumUtil.isLargePrice(temp)) {
                    showToast("付款金额不能过亿");
                } else {
                    getScanPayRequest();
                }
                break;
            default:
                break;
        }
    }

    private void getScanInfoRequest(String obj_id, String obj_type) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("obj_id", obj_id);
        map.put("obj_type", obj_type);
        map.put("pay_type", 0);
        HttpUtil.post(ApiConfig.SHOP_GATHERING, map, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) throws JSONException {
                dismissLoadingDialog();
                // All three header values come from the repair object of the parsed reply.
                ScanPayInfoModel model = JSONUtils.parseJSON(data.toString(), ScanPayInfoModel.class);
                Glide.with(ScanPayForBusniessActivity.this).load(model.getRepair().getLogo())
                        .placeholder(R.drawable.default_avatar)
                        .transform(new GlideCircleTransform(ScanPayForBusniessActivity.this))
                        .into(imgBusniessHead);
                tvBusniessName.setText(model.getRepair().getRepair_name());
                tvBusniessTel.setText(model.getRepair().getPhone());
            }

            @Override
            protected void onError(int code) {
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    private void getScanPayRequest() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SPUtil.getMemberId());
        map.put("member_type", 0);
        // Sends the raw text, already limited in form by afterTextChanged.
        map.put("money", editMoney.getText().toString());
        map.put("obj_id", obj_id);
        map.put("obj_type", obj_type);
        map.put("source", "android");
        HttpUtil.post(ApiConfig.CREATION_SCAN_CODE_PAY_ORDER, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // OkHttp calls back on a worker thread, so UI work is posted to the main thread.
                // The body can be read only once; it is read here on the worker thread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            // 200 means the order was created, 400185 shows the server's own
                            // message, and any other code is turned into a message by
                            // ErrorCode.parseCode.
                            if (code == 200) {
                                JSONObject data = json.getJSONObject("data");
                                ScanPayOrderModel model = JSONUtils.parseJSON(data.toString(), ScanPayOrderModel.class);
                                startActivity(new Intent(ScanPayForBusniessActivity.this, OrderPayMentActivity.class)
                                        .putExtra(ConstantsUtils.ORDER_DETAIL_PRINCE, model.getOrder_price())
                                        .putExtra(ConstantsUtils.ORDER_DETAIL_SN, model.getOrder_sn())
                                        .putExtra(ConstantsUtils.ORDER_DETAIL_ID, model.getId())
                                        .putExtra(ConstantsUtils.IS_SCAN, true));
                                finish();
                            } else if (code == 400185) {
                                showToast(json.getString("msg"));
                            } else {
                                showToast(ErrorCode.parseCode(code));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the loading dialog is already
                            // dismissed, so the screen stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * With a dot, one character just past two decimals is removed; for example, 12.345 gives
     * posDot 2 and 3 decimals, so index 5 goes, leaving 12.34.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        if (temp.contains(".")) {
            int posDot = temp.indexOf(".");
            if (temp.length() - posDot - 1 > 2) {
                // Editing s fires this watcher again, so pasted text with extra decimals shrinks
                // one character per pass until two remain.
                s.delete(posDot + 3, posDot + 4);
            }
        } else if (temp.length() > 8) {
            s.delete(8, 9);
        }
    }

}
