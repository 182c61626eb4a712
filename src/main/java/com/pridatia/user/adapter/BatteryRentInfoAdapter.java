/*
 * Lists battery rent options as radio rows, each showing a month count and a rent amount through
 * formatted string resources, with at most one row checked.
 */
package com.pridatia.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.BatteryRentInfoModel;

public class BatteryRentInfoAdapter extends BaseQuickAdapter<BatteryRentInfoModel.RentInfoBean,BaseViewHolder>{

    /**
     * Index of the checked row. The starting -1 matches no adapter position, so nothing is checked
     * until setPosition is called.
     */
    private int mPosition = -1;

    public BatteryRentInfoAdapter() {
        super(R.layout.item_battery_rent_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, BatteryRentInfoModel.RentInfoBean item) {
        holder.setText(R.id.tv_battery_rent,String.format(mContext.getResources().getString(R.string.battery_rent),""+item.getMonth()))
                .setText(R.id.tv_battery_cash_rent,String.format(mContext.getResources().getString(R.string.battery_cash_rent),item.getRent_money()))
                .setChecked(R.id.rb_rent,mPosition == holder.getAdapterPosition());
    }
    public void setPosition(int position){
        mPosition = position;
        notifyDataSetChanged();
    }
}
