/*
 * Lets the user edit their nickname. The screen opens with the nickname passed in the launching
 * Intent and checks the edited text when save is tapped. It then posts the text to the shared
 * role-info endpoint. A successful response posts a UserCenteryEvent with code 0 and the new
 * nickname on the EventBus, then closes the screen. A server error dismisses the loading dialog
 * and shows a toast for the error code; a failed request only dismisses the dialog.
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
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 修改昵称
 */
public class NickActivity extends BaseActivity
{

    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_nick)
    EditText etNick;

    @Override
    protected int getContentViewID()
    {
        return R.layout.activity_nick;
    }

    @Override
    protected void initSomething()
    {
        btnBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setText("保存");
        tvBarTitle.setText("昵称");

        Intent intent = getIntent();
        String nickName = intent.getStringExtra(ConstantsUtils.NICKNAME);
        etNick.setText(nickName);
        // Places the cursor after the last character so typing appends to the current name; for a
        // 6-character name the selection index is 6.
        etNick.setSelection(nickName.length());

        // 进入页面时自动弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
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
                // 判断昵称是否为空
                String s = etNick.getText().toString();
                // Empty text is rejected first, so it gets its own message instead of the
                // length-range message.
                if (s.isEmpty())
                {
                    showToast("昵称不能为空");
                    return;
                }
                // 判断昵称长度
                if (s.length()>=4 && s.length() <= 20)
                {
                    // Length counts UTF-16 chars: 3 fails, 4 through 20 pass, 21 fails. The
                    // request reads the field again rather than taking s.
                    editorNickNameRequest();
                }
                else
                {
                    showToast("昵称由4-20个字，可由中英文、数字组成");
                }
                break;
            default:
                break;
        }
    }

    // 昵称设置
    private void editorNickNameRequest()
    {
        // Kept final so the success callback sends subscribers the exact value that was submitted,
        // even if the field is edited while the request is pending.
        final String nickName = etNick.getText().toString();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id",SPUtil.getMemberId());
        // field selects which profile attribute SAVE_ROLE_INFO updates; the signature screen calls
        // the same endpoint with field set to signature.
        params.put("field","nickname");
        params.put("value",nickName);
        params.put("type",0);
        HttpUtil.post(ApiConfig.SAVE_ROLE_INFO, params, new JsonCallback<JSONArray>()
        {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException
            {
                dismissLoadingDialog();
                // 设置成功告知我的界面进行更新
                EventBus.getDefault().post(new UserCenteryEvent(0,nickName));
                // The event is posted before finish, so subscribers learn the new name while this
                // screen closes.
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
                // A failed request only hides the dialog, with no message, and the screen stays
                // open so save can be tapped again.
                dismissLoadingDialog();
            }
        });
    }
}
