/*
 * Lets the user edit their personal signature. The field starts with the value from the launching
 * Intent, and a TextWatcher keeps the character counter in step with each edit. On save, the text
 * is checked and posted to the same role-info endpoint as other profile fields, with field set to
 * signature. Success notifies subscribers on the EventBus and closes the screen. A server error
 * shows a toast, and a failed request only hides the loading dialog.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个性签名设置
 */
public class SignatureActivity extends BaseActivity implements TextWatcher
{

    /**
     * Screen for editing the personal signature, with a live counter against the 30-char limit. On
     * a successful save it posts a UserCenteryEvent with code 2.
     */
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected int getContentViewID()
    {
        return R.layout.activity_signature;
    }

    @Override
    protected void initSomething()
    {
        btnBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setText("保存");
        tvBarTitle.setText("个性签名");

        Intent intent = getIntent();
        String signContent = intent.getStringExtra(ConstantsUtils.SIGNATURE);
        // An incoming 未设置 is turned into empty text, so that word is never shown as editable
        // content or saved as a signature.
        if (signContent.equals("未设置"))
        {
            signContent ="";
        }
        etSign.setText(signContent);
        etSign.setSelection(signContent.length());
        // The counter is set here by hand because the watcher is attached only after setText, so
        // the initial text does not fire it; 12 characters show as 12/30.
        tvNum.setText(signContent.length()+"/30");

        // 进入页面时自动弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // 设置监听
        etSign.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right:
                // 判断签名是否为空
                String s = etSign.getText().toString();
                // Empty text is rejected first, with its own message; the length limit is not
                // checked for it.
                if (s.isEmpty())
                {
                    showToast("个性签名不能为空");
                    return;
                }
                // 判断签名长度
                if (s.length()<=30)
                {
                    // The limit is 30 UTF-16 chars: 30 passes and 31 fails. The request reads the
                    // field again rather than taking s.
                    editorSignRequest();
                }
                else
                {
                    showToast("个性签名最多30个字");
                }
                break;
            default:
                break;
        }
    }

    // 个性签名设置
    private void editorSignRequest()
    {
        // Kept final so the success callback sends subscribers the exact text that was submitted,
        // even if the field changes while the request is pending.
        final String signContent = etSign.getText().toString();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("field","signature");
        params.put("value", signContent);
        params.put("type", 0);
        // This is the same endpoint and type 0 as the nickname screen; only field and value
        // differ.
        HttpUtil.post(ApiConfig.SAVE_ROLE_INFO, params, new JsonCallback<JSONArray>()
        {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException
            {
                dismissLoadingDialog();
                // 设置成功告知我的界面进行更新
                EventBus.getDefault().post(new UserCenteryEvent(2,signContent));
                finish();
            }

            @Override
            protected void onError(int errCode)
            {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail()
            {
                // On failure only the dialog is hidden; the screen stays open with the text, so
                // the user can retry.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Left empty: TextWatcher requires this callback, but only onTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String s1 = s.toString();
        // Runs on every edit, including text over the limit; 31 characters show 31/30, and save
        // then rejects the text.
        tvNum.setText(s1.length()+"/30");
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
