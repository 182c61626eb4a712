/*
 * Feeds a ListView with battery usage orders, showing per row the order time, battery serial and a
 * status label. Tapping a row opens UsePowerDetailActivity for that order. The data starts as an
 * empty list, so getCount is 0 until setData replaces the reference and triggers a redraw. Rows
 * reuse a ViewHolder stored in the view tag.
 */
package com.pridatia.user.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.UsePowerDetailActivity;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.pojo.UsePowerListModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.NumUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class UsePowerListAdapter extends BaseAdapter {
    private BaseActivity context;

    private List<UsePowerListModel.DataBean> usePowerList = new ArrayList<>();

    public UsePowerListAdapter(BaseActivity context) {
        this.context = context;
    }

    public void setData(List<UsePowerListModel.DataBean> usePowerList) {
        this.usePowerList = usePowerList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return usePowerList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the order bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the layout, caches its three TextViews and is scaled once with
        // AutoUtils. A recycled row reads the holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_usepower_list, null);
            viewHolder.tv_use_date = (TextView) convertView.findViewById(R.id.tv_use_date);
            viewHolder.tv_use_no = (TextView) convertView.findViewById(R.id.tv_use_no);
            viewHolder.tv_use_money = (TextView) convertView.findViewById(R.id.tv_use_money);

            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's order.
        final UsePowerListModel.DataBean dataBean = usePowerList.get(position);
        viewHolder.tv_use_date.setText(NumUtil.sec2TimeHour(dataBean.getAdd_time()));
        viewHolder.tv_use_no.setText("电池编号" + dataBean.getBattery_sn());

        int status = dataBean.getStatus();
        // The status picks the label: 1 is in use, 2 is awaiting payment, 3 shows the amount paid
        // (a payment of 12.5 gives 花费12.5元), and 4 is cancelled. Any other value sets no text.
        switch (status) {
            case 1:
                viewHolder.tv_use_money.setText("使用中");
                break;
            case 2:
                viewHolder.tv_use_money.setText("待付款");
                break;
            case 3:
                viewHolder.tv_use_money.setText("花费" + dataBean.getOrder_price_payment() + "元");
                break;
            case 4:
                viewHolder.tv_use_money.setText("取消关闭");
                break;
            default:
                break;
        }

        // A new listener is attached on every bind, so a recycled row opens the order it currently
        // shows. The order id is sent as the extra keyed by ConstantsUtils.SHARE_DETAIL.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View originView) {
                Intent intent = new Intent(context, UsePowerDetailActivity.class);
                intent.putExtra(ConstantsUtils.SHARE_DETAIL, dataBean.getOrder_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv_use_date;
        private TextView tv_use_no;
        private TextView tv_use_money;
    }
}
