/*
 * Binds replenishment record entries into the same row layout the manifest list uses. The battery
 * type view gets the battery name and the number view gets the count.
 */
package com.pridatia.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.ReplenishmentRecordModel;

import java.util.List;

public class BatteryReplenishmentRecordAdapter extends BaseQuickAdapter<ReplenishmentRecordModel.ReplenishsConfigBean, BaseViewHolder> {


    public BatteryReplenishmentRecordAdapter(List<ReplenishmentRecordModel.ReplenishsConfigBean> data) {
        super(R.layout.item_replenishment_manifest, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReplenishmentRecordModel.ReplenishsConfigBean item) {
        holder.setText(R.id.tv_battery_type, item.getBattery_name())
                .setText(R.id.tv_battery_num, ""+item.getNumber());
    }
}
