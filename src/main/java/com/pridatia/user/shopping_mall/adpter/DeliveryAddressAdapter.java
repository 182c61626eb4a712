/*
 * Lists delivery addresses with one row's radio button checked: the row whose adapter position
 * equals the stored position. Taps on the radio button and the edit label are reported as child
 * clicks.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.DeliveryAddressModel;

public class DeliveryAddressAdapter extends BaseQuickAdapter<DeliveryAddressModel,BaseViewHolder> {
    public DeliveryAddressAdapter() {
        super(R.layout.item_delivery_address);
    }

    /**
     * Starts at 0, so the first row shows as checked until setPosition is called.
     */
    private int position;
    @Override
    protected void convert(BaseViewHolder helper, DeliveryAddressModel item) {
        helper.setChecked(R.id.rb_default_address, this.position == helper.getAdapterPosition());
        helper.addOnClickListener(R.id.rb_default_address);
        helper.addOnClickListener(R.id.tv_redact);

    }

    public void setPosition(int position) {
        this.position = position;
        // Rebinds every row, so the old checked row is unchecked and the new one is checked.
        notifyDataSetChanged();
    }

}
