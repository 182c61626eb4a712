/*
 * Collects a six-character password in a modal dialog. A text field takes the input while six
 * separate text views mirror its length as masked characters. The commit button passes the text to
 * an IPwdDialog listener only when it has exactly six characters. The constructor calls show()
 * itself, which runs onCreate, so the views exist as soon as the constructor returns and the
 * chained setters can be called right after it. Commit leaves the dialog open, so the caller can
 * report an error with setTvErrorMsg or reset the input with clearEdittext; only cancel dismisses
 * it.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatia.user.R;
import com.pridatia.user.callback.IPwdDialog;

public class PasswordDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private EditText edit;
    private TextView tvErrorMsg;
    private TextView titleName;
    private TextView btnCancel;
    private TextView btnCommit;

    /**
     * Ids of the six masking cells in display order. onTextChanged indexes this array from 0 to 5,
     * so it must hold at least six ids.
     */
    private int[] textId = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
    private Context context;

    public PasswordDialog(Context context) {
        super(context, R.style.MyLoadingDialog);
        // Set before show(), so a touch outside the dialog never closes it.
        setCanceledOnTouchOutside(false);
        this.context = context;
        // Showing here triggers onCreate, which assigns edit, tvErrorMsg and the other view
        // fields. The setters below dereference those fields, so they rely on this call having
        // run.
        this.show();
    }

    private IPwdDialog listener;

    public PasswordDialog setOnDialogClickListener(IPwdDialog listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_edit_view);
        initView();
        initListener();
    }

    private void initListener() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    private void initView() {
        edit = (EditText) findViewById(R.id.edit);
        edit.addTextChangedListener(this);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        titleName = (TextView) findViewById(R.id.tv_title);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnCommit = (TextView) findViewById(R.id.btn_commit);
    }

    public void setTvErrorMsg(String msg) {
        this.tvErrorMsg.setText(msg);
    }

    public PasswordDialog setTitleName(String titleName) {
        this.titleName.setText(titleName);
        return this;
    }

    public PasswordDialog setCancelName(String cancelName) {
        this.btnCancel.setText(cancelName);
        return this;
    }

    public PasswordDialog setCommitName(String commitName) {
        this.btnCommit.setText(commitName);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // Fills cell i with an asterisk when the text has more than i characters and clears it
        // otherwise. For example, text of length 3 shows stars in cells 0 to 2 and blanks in cells
        // 3 to 5. Characters beyond the sixth have no cell.
        for (int i = 0; i < 6; i++) {
            if (i < str.length()) {
                ((TextView) findViewById(textId[i])).setText("*");
            } else {
                ((TextView) findViewById(textId[i])).setText("");
            }
        }
    }

    public void clearEdittext() {
        // This goes through the TextWatcher, so the six cells are cleared as well.
        edit.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                String str = edit.getText().toString();
                // Only the length is checked. For example, five or seven characters produce the
                // toast and no callback.
                if (str.length() != 6) {
                    Toast.makeText(context, "请输入6位数密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        // The dialog stays open here, unlike the cancel branch.
                        listener.commit(str);
                    }
                }
                break;
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.cancel();
                    dismiss();
                }
                break;
        }
    }

}
