/*
 * Renders battery rental records through BaseQuickAdapter, filling each text line from a
 * string-resource template and letting at most one row expand its service information. setPosition
 * flips the expanded flag of the chosen row, clears it on every other row, records that row and
 * redraws. convert then shows the section and the "收起" label only for a row that is both flagged
 * and recorded. Taps on the more/less label are registered as child clicks, so the host's
 * child-click handler is what calls setPosition.
 */
package com.pridatia.user.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.BatteryConditionModel;

public class RentOutConditionAdapter extends BaseQuickAdapter<BatteryConditionModel, BaseViewHolder> {
    /**
     * Position of the row last passed to setPosition. -1 matches no adapter position, so initially
     * no row is expanded.
     */
    private int mPosition = -1;
    public RentOutConditionAdapter() {
        super(R.layout.item_rent_out_condition);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatteryConditionModel item) {
        // Each label formats its resource template with one field, and an empty member name shows
        // "未知". In BaseViewHolder, setGone(id, true) makes the view visible and false hides it, so
        // the old-battery and first-install notes appear only when their flag is 1.
        helper.setText(R.id.tv_rent_price, String.format(mContext.getResources().getString(R.string.rent_price), item.getRent_price()))
                .setText(R.id.tv_battery_name, String.format(mContext.getResources().getString(R.string.battery_name), item.getBattery_name()))
                .setText(R.id.tv_battery_sn, String.format(mContext.getResources().getString(R.string.battery_sn), item.getBattery_sn()))
                .setText(R.id.tv_battery_add_time, String.format(mContext.getResources().getString(R.string.battery_add_time), item.getAdd_time()))
                .setText(R.id.tv_member_name, String.format(mContext.getResources().getString(R.string.member_name), TextUtils.isEmpty(item.getMember_name()) ? "未知" : item.getMember_name()))
                .setText(R.id.tv_battery_user_phone, String.format(mContext.getResources().getString(R.string.battery_user_phone), item.getPhone()))
                .setText(R.id.tv_sharing_service_name, String.format(mContext.getResources().getString(R.string.sharing_service_name), item.getSharing_service_name()))
                .setText(R.id.tv_sharing_service_phone, String.format(mContext.getResources().getString(R.string.sharing_service_phone), item.getSharing_service_phone()))
                .setGone(R.id.tv_old_battery_money, item.getIs_old_battery_money() == 1)
                .setGone(R.id.tv_first_install, item.getIs_first_install() == 1)
                .setGone(R.id.cl_service_information, item.isLookingMore() && mPosition == helper.getAdapterPosition())
                .setText(R.id.tv_looking_more, item.isLookingMore() && mPosition == helper.getAdapterPosition() ? "收起" : "查看更多");
        // Routes taps on the more/less label to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_looking_more);
    }

    /**
     * For example, with three rows where row 1 is expanded, setPosition(1) collapses it, while
     * setPosition(2) collapses row 1 and expands row 2. A position outside the data clears every
     * flag but is still recorded.
     */
    public void setPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (i == position) {
                getData().get(position).setLookingMore(!getData().get(position).isLookingMore());
            } else {
                getData().get(i).setLookingMore(false);
            }
        }
        mPosition = position;
        // Full redraw, because the flags of every row may have changed.
        notifyDataSetChanged();
    }
}
