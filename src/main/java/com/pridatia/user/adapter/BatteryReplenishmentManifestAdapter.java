/*
 * Binds a replenishment manifest list given at construction, showing each entry's battery type and
 * its number as text in the item_replenishment_manifest row layout.
 */
package com.pridatia.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.BatteryReplenishmentManifestModel;

import java.util.List;

public class BatteryReplenishmentManifestAdapter extends BaseQuickAdapter<BatteryReplenishmentManifestModel,BaseViewHolder> {


    public BatteryReplenishmentManifestAdapter(List<BatteryReplenishmentManifestModel> data) {
        super(R.layout.item_replenishment_manifest, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BatteryReplenishmentManifestModel item) {
        holder.setText(R.id.tv_battery_type,item.getBatteryType())
                .setText(R.id.tv_battery_num,""+item.getNumber());
    }
}
