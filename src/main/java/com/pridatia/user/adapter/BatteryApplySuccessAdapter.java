/*
 * Fills each row from one battery apply record, setting the battery name and three counts: number,
 * used battery number and needed number.
 */
package com.pridatia.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.BatteryApplySuccessModel;

import java.util.List;

public class BatteryApplySuccessAdapter extends BaseQuickAdapter<BatteryApplySuccessModel,BaseViewHolder> {

    public BatteryApplySuccessAdapter(List<BatteryApplySuccessModel> data) {
        super(R.layout.item_battery_apply,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BatteryApplySuccessModel item) {
        // Counts are joined to an empty string so setText receives text; an int would be taken as
        // a string resource id.
        holder.setText(R.id.tv_battery_type, item.getBattery_name())
                .setText(R.id.tv_replenishment_battery_num, ""+item.getNumber())
                .setText(R.id.tv_put_storage,""+item.getUsed_battery_num())
                .setText(R.id.tv_battery_num,""+item.getNeed_number());
    }

}
