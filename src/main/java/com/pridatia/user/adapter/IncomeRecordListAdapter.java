/*
 * Lists income records, one row each with battery number, amount, counterpart name and time.
 * Tapping a row opens IncomeRecordDetailActivity with the record's id. The name column depends on
 * a stored flag read through SPUtil on every bind: service name when true, user nickname
 * otherwise. Rows reuse a tagged holder whose four TextViews are found once at inflation.
 */
package com.pridatia.user.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.activity.shareservice.IncomeRecordDetailActivity;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.pojo.IncomeRecordModel;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeRecordListAdapter extends BaseAdapter {

    /**
     * The empty list is overwritten by both the constructor and setData. Callers must pass a
     * non-null list, since getCount calls size() on it directly.
     */
    private List<IncomeRecordModel.DataBean> incomeRecordList=new ArrayList<>();
    private BaseActivity context;

    public IncomeRecordListAdapter(BaseActivity context, List<IncomeRecordModel.DataBean> incomeRecordList) {
        this.incomeRecordList = incomeRecordList;
        this.context = context;
    }

    public void setData(List<IncomeRecordModel.DataBean> incomeRecordList) {
        this.incomeRecordList = incomeRecordList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts whatever list was last assigned, with no null guard.
        return incomeRecordList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows find their four TextViews once and keep them in the holder tag. Recycled rows
        // skip all lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_income_list, null);
            holder.tv_battery_no = (TextView) convertView.findViewById(R.id.tv_battery_no);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IncomeRecordModel.DataBean dataBean = incomeRecordList.get(position);
        holder.tv_battery_no.setText("电池编号：" + dataBean.getBattery_sn());
        holder.tv_money.setText("收入" + dataBean.getMoney() + "元");
        holder.tv_time.setText(NumUtil.sec2TimeHour(dataBean.getConfirm_time()));
        // The flag is read from SPUtil on each bind, so changing it changes which name appears
        // after the next redraw.
        if (SPUtil.getIsStation()){//驿站
            holder.tv_user_name.setText(dataBean.getService_name());
        }else {
            holder.tv_user_name.setText(dataBean.getNickname());
        }
        // A new listener is set on every bind so a recycled row opens the record now shown, not
        // the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, IncomeRecordDetailActivity.class)
                .putExtra("incomeRecordId",dataBean.getId()));
            }
        });
        return convertView;
    }
    /**
     * A plain holder filled by findViewById rather than ButterKnife, so it needs no generated
     * binding class.
     */
    class ViewHolder{
        private TextView tv_battery_no,tv_money,tv_user_name,tv_time;
    }
}
