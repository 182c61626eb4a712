/*
 * Lists a brand's models by name in the shared record row; a tap starts SaveMyCarActivity with the
 * whole CarModel as an extra, so CarModel is Serializable or Parcelable.
 */
package com.pridatia.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pridatia.user.activity.personal.usercenter.SaveMyCarActivity;
import com.pridatia.user.pojo.CarModel;
import com.pridatia.user.utils.ConstantsUtils;

import java.util.List;

/**
 * Models of the chosen brand; a row opens SaveMyCarActivity in add mode with that model.
 */
public class CarModelAdapter extends RecordListAdapter<CarModel> {

    public CarModelAdapter(Context context, List<CarModel> carModelList) {
        super(context);
        this.list = carModelList;
    }

    @Override
    protected void bind(Row row, final CarModel item) {
        row.title.setText(item.getName());
        // Set again on every bind so a recycled row opens its current model.
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SaveMyCarActivity.class)
                        .putExtra(ConstantsUtils.LOVE_CAR_BRAND_TYPE, item));
            }
        });
    }
}
