/*
 * Shows a list of batteries and colours every row as usable or unusable according to one flag,
 * which is set together with the list in setData. Each row shows the battery number, stock-in
 * time, model name and capacity with a V suffix. Views are found once per row view through a
 * ButterKnife-bound holder that is kept in the view's tag.
 */
package com.pridatia.user.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatia.user.R;
import com.pridatia.user.pojo.BatteryModel;
import com.pridatia.user.utils.NumUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class BatteryAdapter extends BaseAdapter {

    private Activity context;
    private List<BatteryModel.DataBean> batteryList = new ArrayList<>();
    /**
     * Applies to the whole list, not to each battery. It stays false until setData is called, so
     * rows from the constructor list are drawn in the grey unusable style.
     */
    private boolean isToBeUse;//true 可用电池    false不可用电池

    public BatteryAdapter(Activity context, List<BatteryModel.DataBean> batteryList) {
        this.context = context;
        this.batteryList = batteryList;
    }

    public void setData(List<BatteryModel.DataBean> batteryList, boolean isToBeUse) {
        this.batteryList = batteryList;
        this.isToBeUse = isToBeUse;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list passed to the constructor or to setData must not be null, because its size is
        // read directly.
        return batteryList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_battery, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BatteryModel.DataBean dataBean = batteryList.get(position);

        // Every bind sets all colours and the background image in both branches, so a recycled row
        // never keeps the look of its previous battery state.
        if (isToBeUse) {
            holder.tvBatteryNo.setTextColor(Color.parseColor("#333333"));
            holder.tv_battery_sn.setTextColor(Color.parseColor("#333333"));
            holder.img_capacity_bg.setImageResource(R.drawable.can_use);
            holder.tv_battery_caption.setTextColor(Color.parseColor("#29ab91"));
        } else {
            holder.tv_battery_sn.setTextColor(Color.parseColor("#7d7c7c"));
            holder.tvBatteryNo.setTextColor(Color.parseColor("#7d7c7c"));
            holder.img_capacity_bg.setImageResource(R.drawable.not_use);
            holder.tv_battery_caption.setTextColor(Color.parseColor("#7d7c7c"));
        }
        holder.tvBatteryNo.setText("电池编号：" + dataBean.getBattery_sn());
        holder.tvBatteryTime.setText("入库时间：" + NumUtil.sec2TimeHour(dataBean.getIn_add_time()));
        holder.tv_battery_caption.setText(dataBean.getCapacity()+"V");
        holder.tv_battery_sn.setText("电池型号："+dataBean.getBattery_name());


        return convertView;
    }


    /**
     * ButterKnife fills this holder's fields in the constructor through the generated
     * ViewHolder_ViewBinding class. The fields are package-private so that class can write them
     * directly.
     */
    static class ViewHolder {

        @BindView(R.id.tv_battery_no)
        TextView tvBatteryNo;
        @BindView(R.id.tv_battery_time)
        TextView tvBatteryTime;
        @BindView(R.id.tv_battery_sn)
        TextView tv_battery_sn;
        @BindView(R.id.tv_battery_capacity)
        TextView tv_battery_caption;
        @BindView(R.id.img_capacity_bg)
        ImageView img_capacity_bg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
