/*
 * Lists bank cards in one of two modes chosen at construction. In my-cards mode each row shows an
 * unbind link; in selection mode the row whose account matches the selected fund account shows a
 * check mark. The unbind link opens a confirm dialog, and only a positive answer sends the server
 * request; on success the card is removed from the backing list and the rows are redrawn. The
 * hosting BaseActivity supplies the loading dialog, the toasts and the logo loading.
 */
package com.pridatia.user.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BankardModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.ReplaceStarUtil;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardListAdapter extends BaseAdapter {

    private BaseActivity context;
    private List<BankardModel> datas;
    /**
     * Account string compared with each row's account in selection mode. It must be set before
     * rows render in that mode, because getView calls equals on it.
     */
    private String selFundAccount;
    private boolean isMyBankCard;//是否为我的银行卡列表 true：我的银行卡 false：选择银行卡

    public BankCardListAdapter(BaseActivity context, boolean isMyBankCard) {
        this.context = context;
        this.isMyBankCard = isMyBankCard;
    }

    /**
     * Keeps the caller's list object itself, so the removal after a successful unbind acts on that
     * same list, which getData also returns.
     */
    public void setData(List<BankardModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setSelFundAccount(String selFundAccount) {
        this.selFundAccount = selFundAccount;
    }

    public List<BankardModel> getData() {
        return datas;
    }

    @Override
    public int getCount() {
        // A null list, before setData is first called, counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bankcard_list, null);
            holder.img_bankcard_logo = (ImageView) convertView.findViewById(R.id.img_bankcard_logo);
            holder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
            holder.tv_bankcard_name = (TextView) convertView.findViewById(R.id.tv_bankcard_name);
            holder.tv_bankcard_num = (TextView) convertView.findViewById(R.id.tv_bankcard_num);
            holder.tv_remove_binding = (TextView) convertView.findViewById(R.id.tv_remove_binding);


            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BankardModel bankardModel = datas.get(position);

        if (isMyBankCard) {
            holder.tv_remove_binding.setVisibility(View.VISIBLE);
            holder.img_check.setVisibility(View.GONE);
            // The listener is set on every bind so a recycled row never keeps a listener for the
            // position it showed before.
            holder.tv_remove_binding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindCard(position);
                }
            });
        } else {
            holder.tv_remove_binding.setVisibility(View.GONE);
            // Visibility is set in both branches on every bind, so a recycled row never keeps a
            // check mark or unbind link from another card.
            holder.img_check.setVisibility(selFundAccount.equals(bankardModel.getAccount()) ? View.VISIBLE : View.GONE);
        }

        context.showCircleImageFromNet(bankardModel.getLogo(), holder.img_bankcard_logo);
        holder.tv_bankcard_name.setText(StringUtil.judgeString(bankardModel.getBank_name()));
        holder.tv_bankcard_num.setText(ReplaceStarUtil.replaceBankCard(StringUtil.judgeString(bankardModel.getAccount())));


        return convertView;
    }

    /**
     * Asks for confirmation first. The cancel button has an empty handler, so the dialog just
     * closes and nothing is sent.
     */
    private void unbindCard(final int pos) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("提示");
        dialog.setMessage("确定要解绑该银行卡吗");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "解绑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindBankCard(pos);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /***
     * 解绑银行卡
     *
     * @param pos
     */
    private void unbindBankCard(final int pos) {
        // Shows the loading dialog before the request. Each of the three callbacks dismisses it,
        // so it closes on success, on an error code and on failure alike.
        context.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SPUtil.getMemberId());
        map.put("fund_account_id", datas.get(pos).getId());
        HttpUtil.get(ApiConfig.RELIEVE_FUND_ACCOUNT_BAND, map, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                context.dismissLoadingDialog();
                context.showToast("解绑成功");
                // Drops the card locally by index instead of reloading from the server.
                // notifyDataSetChanged then rebinds the rows, so later cards shift up one
                // position.
                datas.remove(pos);
                notifyDataSetChanged();
            }

            @Override
            protected void onError(int errCode) {
                context.dismissLoadingDialog();
                // The numeric error code is turned into a message by ErrorCode.parseCode; onFail
                // shows no toast.
                context.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                context.dismissLoadingDialog();
            }
        });

    }


    class ViewHolder {
        private ImageView img_bankcard_logo;
        private TextView tv_bankcard_name;
        private TextView tv_bankcard_num;
        private ImageView img_check;
        private TextView tv_remove_binding;
    }
}
