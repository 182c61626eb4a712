package com.pridatia.user.adapter;

import android.content.Context;

import com.pridatia.user.pojo.NearbyStoreModel;
import com.pridatia.user.utils.StringUtil;

/**
 * Shops near the map position. Rows take no clicks themselves: NearStoreFragment handles item
 * clicks by position.
 */
public class NearStoreAdapter extends RecordListAdapter<NearbyStoreModel> {

    public NearStoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(Row row, NearbyStoreModel item) {
        row.title.setText(StringUtil.judgeString(item.getRepair_name()));
        // A null count shows nothing instead of "null单". A count of zero still shows.
        row.status.setText(item.getOrder_count() == null ? "" : item.getOrder_count() + "单");
        row.time.setText(StringUtil.judgeString(item.getAddress()));
        // Distance and unit are joined with no space: "1.2" and "km" give "1.2km".
        row.money.setText(StringUtil.judgeString(item.getDistance()) + StringUtil.judgeString(item.getDistance_unit()));
    }
}
