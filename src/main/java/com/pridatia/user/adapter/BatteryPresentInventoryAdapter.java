/*
 * Binds rows for the current battery stock, each showing a battery name, its remaining number and
 * its total number. The list is supplied later, since the constructor passes only the layout.
 */
package com.pridatia.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.ServiceBatteryConfigModel;

public class BatteryPresentInventoryAdapter extends BaseQuickAdapter<ServiceBatteryConfigModel.NowBatteryConfigBean,BaseViewHolder>{


    public BatteryPresentInventoryAdapter() {
        super(R.layout.item_battery_present_inventory);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBatteryConfigModel.NowBatteryConfigBean item) {

        holder.setText(R.id.tv_battery_type, item.getBattery_name())
                .setText(R.id.tv_battery_surplus, ""+item.getNumber())
                .setText(R.id.tv_all_battery_num,""+item.getTotal_number());
    }
}
