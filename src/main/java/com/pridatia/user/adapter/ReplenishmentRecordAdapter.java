/*
 * Lists replenishment records as collapsible cards, where each header shows the formatted record
 * time. Header clicks go through the adapter's child-click listener, and setPosition expands one
 * record while collapsing all others. An expanded card shows a nested list of that record's
 * battery configs.
 */
package com.pridatia.user.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.ReplenishmentRecordModel;

public class ReplenishmentRecordAdapter extends BaseQuickAdapter<ReplenishmentRecordModel, BaseViewHolder> {
    private int mPosition = -1;

    public ReplenishmentRecordAdapter() {
        super(R.layout.item_replenishment_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplenishmentRecordModel item) {
        // A record is expanded only when its flag is set and it is the last position passed to
        // setPosition. In that case the detail block is visible, the header uses the top-rounded
        // background and the arrow points up.
        helper.setText(R.id.tv_replenishment_time, String.format(mContext.getResources().getString(R.string.replenishment_time), item.getReplenishs_add_time()))
                .setGone(R.id.ll_replenishment_record, item.isLookingMore() && mPosition == helper.getAdapterPosition())
                .setBackgroundRes(R.id.tv_replenishment_time, item.isLookingMore() && mPosition == helper.getAdapterPosition() ? R.drawable.shape_top_left_right_red_10 : R.drawable.shape_red_10)
                .setImageResource(R.id.iv_more, item.isLookingMore() && mPosition == helper.getAdapterPosition() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        // The nested list gets a new layout manager and adapter on every bind.
        RecyclerView rv = helper.getView(R.id.rv_battery_replenishment_record);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(new BatteryReplenishmentRecordAdapter(item.getReplenishs_config()));
        helper.addOnClickListener(R.id.tv_replenishment_time);
    }

    public void setPosition(int position) {
        // For example, setPosition(1) on a collapsed row 1 expands it and clears every other flag.
        // Calling setPosition(1) again flips row 1 back, so all rows are collapsed.
        for (int i = 0; i < getData().size(); i++) {
            if (i == position) {
                getData().get(position).setLookingMore(!getData().get(position).isLookingMore());
            } else {
                getData().get(i).setLookingMore(false);
            }
        }
        mPosition = position;
        notifyDataSetChanged();
    }
}
