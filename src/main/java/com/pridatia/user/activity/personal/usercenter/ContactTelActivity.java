/*
 * Lets the user edit their contact phone number and save it to the server. initSomething reveals
 * the save button and fills the field from the CONNECT_TEL extra. Pressing save validates the text
 * and, only when it passes, posts it as the "phone" field for the stored member id. On success a
 * UserCenteryEvent carrying the new number is posted on EventBus and the screen closes, so a
 * subscriber elsewhere can show the new value.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.UserCenteryEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class ContactTelActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_contact_tel)
    EditText etContactTel;
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_contact_tel;
    }

    @Override
    protected void initSomething() {
        btnBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setText("保存");
        tvBarTitle.setText("联系电话");
        Intent intent = getIntent();
        String connectTel = intent.getStringExtra(ConstantsUtils.CONNECT_TEL);
        // "未设置" is the placeholder text for "no number set". It becomes an empty field rather than
        // text the user would have to delete.
        if ("未设置".equals(connectTel)) {
            etContactTel.setText("");
        } else {
            etContactTel.setText(connectTel);
            // Moves the cursor after the last character, for example to position 11 for an
            // 11-digit number, so typing continues at the end.
            etContactTel.setSelection(connectTel.length());
        }
        //设置键盘自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right:
                String connectTel = etContactTel.getText().toString();
                // The checks run in order: empty text gets its own message before the
                // NumUtil.isMobileNo format check, and the request is sent only when both pass.
                if (connectTel.isEmpty()) {
                    showToast("联系电话不能为空");
                } else if (!NumUtil.isMobileNo(connectTel)) {
                    showToast("请输入正确的手机号码");
                } else {
                    editorTelRequest();
                }
                break;
        }
    }

    private void editorTelRequest() {
        // The text is read again and captured as final, so the success callback posts exactly the
        // value that was sent.
        final String connectTel = etContactTel.getText().toString();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        // "field" names the profile attribute being changed and "value" carries the new number for
        // it.
        params.put("field", "phone");
        params.put("value", connectTel);
        params.put("type", 0);
        HttpUtil.post(ApiConfig.SAVE_ROLE_INFO, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray data) throws JSONException {
                dismissLoadingDialog();
                // finish() follows the event only on success; on an error or failure the screen
                // stays open with the typed text kept.
                EventBus.getDefault().post(new UserCenteryEvent(1, connectTel));
                finish();
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));

            }

            @Override
            protected void onFail() {
                // The dialog is closed silently here, without a toast.
                dismissLoadingDialog();
            }
        });
    }


}
