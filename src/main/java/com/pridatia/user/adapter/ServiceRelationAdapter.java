/*
 * Binds service relation entries in a popup list, filling three TextViews with the service name,
 * phone and detailed address. Each value is inserted into its string-resource template with
 * String.format. There is no selection or click handling.
 */
package com.pridatia.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.pojo.ServiceRelationModel;

public class ServiceRelationAdapter extends BaseQuickAdapter<ServiceRelationModel, BaseViewHolder> {

    public ServiceRelationAdapter() {
        super(R.layout.item_service_relation_pop);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceRelationModel item) {
        helper.setText(R.id.tv_service_name, String.format(mContext.getResources().getString(R.string.service_name), item.getService_name()))
                .setText(R.id.tv_sharing_service_phone, String.format(mContext.getResources().getString(R.string.sharing_service_phone), item.getPhone()))
                .setText(R.id.tv_service_detailed_address, String.format(mContext.getResources().getString(R.string.service_detailed_address), item.getDetailed()));
    }
}
