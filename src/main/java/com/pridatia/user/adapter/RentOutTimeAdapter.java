/*
 * Shows a list of rent-out time slots, each with its time and a count followed by 组, and
 * highlights one selected row. setPosition stores the chosen adapter position and redraws every
 * row, so only that row is drawn in colorPrimary.
 */
package com.pridatia.user.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.RentOutTimeModel;

public class RentOutTimeAdapter extends BaseQuickAdapter<RentOutTimeModel, BaseViewHolder> {
    private int position = -1;

    public RentOutTimeAdapter() {
        super(R.layout.item_rent_out_time);
    }


    @Override
    protected void convert(BaseViewHolder helper, RentOutTimeModel item) {
        helper.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_num, item.getNumber() + "组");
        // For example, after setPosition(2), row 2 gets colorPrimary on both its texts and every
        // other row gets black. The initial -1 matches no row, so nothing is highlighted at first.
        helper.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, position == helper.getAdapterPosition() ? R.color.colorPrimary : R.color.black));
        helper.setTextColor(R.id.tv_num, ContextCompat.getColor(mContext, position != helper.getAdapterPosition() ? R.color.black : R.color.colorPrimary));
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
