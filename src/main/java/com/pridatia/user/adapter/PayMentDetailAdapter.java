/*
 * Supplies payment-detail rows to a list view. The row count follows the list handed to setData.
 * Rows are inflated once, then reused through a ViewHolder kept as the row's tag.
 */
package com.pridatia.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.pojo.PaymentDetailItemData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class PayMentDetailAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private BaseActivity context;
    //数据通过setData传入
    private ArrayList<PaymentDetailItemData> paymentDetailItemDataList;
    /**
     * Takes no data, so the adapter reports zero rows until setData is called.
     */
    public PayMentDetailAdapter(BaseActivity context){
        this.context = context;
    }
    public void setData(ArrayList<PaymentDetailItemData> paymentDetailItemDataList) {
        // Stores the reference, then notifies last so the list view re-reads the count from the
        // new data.
        this.paymentDetailItemDataList = paymentDetailItemDataList;
        //最后调用通知
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Null, either before setData or when null is passed, gives zero rows.
        return paymentDetailItemDataList == null ? 0 : paymentDetailItemDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the data item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        // A new row is inflated, bound, tagged and scaled with AutoUtils. A recycled row only has
        // its holder read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_detail_adapter, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_payment_type)
        TextView tvPaymentType;
        @BindView(R.id.tv_payment_time)
        TextView tvPaymentTime;
        @BindView(R.id.tv_payment_money)
        TextView tvPaymentMoney;
        @BindView(R.id.tv_payment_money_status)
        TextView tvPaymentMoneyStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
