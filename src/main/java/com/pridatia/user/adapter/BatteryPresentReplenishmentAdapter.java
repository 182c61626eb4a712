/*
 * Binds rows of battery types with a number to replenish, and registers the minus and plus icons
 * as child click targets.
 */
package com.pridatia.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.ServiceBatteryConfigModel;

public class BatteryPresentReplenishmentAdapter extends BaseQuickAdapter<ServiceBatteryConfigModel.BatteryListBean,BaseViewHolder> {

    public BatteryPresentReplenishmentAdapter() {
        super(R.layout.item_battery_present_replenishment);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBatteryConfigModel.BatteryListBean item) {
        holder.setText(R.id.tv_battery_type, item.getBattery_name())
                .setText(R.id.tv_battery_num, ""+item.getNumber());
        // The number itself is not changed here. These clicks go to whatever child-click listener
        // is set on the adapter.
        holder.addOnClickListener(R.id.iv_reduce);
        holder.addOnClickListener(R.id.iv_add);
    }
}
