/*
 * Binds repair orders into the shared record row: the item name in brackets before the message, a
 * status word from statusText, the formatted add time and a yuan amount. Each tap chooses the
 * detail screen from the status at tap time and passes the order id under ORDER_DETAIL_ID.
 */
package com.pridatia.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pridatia.user.activity.personal.order.MapOrderDetailActivity;
import com.pridatia.user.activity.personal.order.OrderDetailActivity;
import com.pridatia.user.pojo.OrderModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.StringUtil;

import java.util.List;

/**
 * Repair orders of one tab. A row opens the order: closed orders (status 9) the plain detail,
 * every other state the map detail, which has the buttons for that state.
 */
public class OrderAdapter extends RecordListAdapter<OrderModel.DataBean> {

    public OrderAdapter(Context context, List<OrderModel.DataBean> orderList) {
        super(context);
        this.list = orderList;
    }

    @Override
    protected void bind(Row row, final OrderModel.DataBean item) {
        // E.g. item name "Tyre" and message "flat" give "[Tyre]flat".
        row.title.setText("[" + StringUtil.judgeString(item.getItem_name()) + "]" + StringUtil.judgeString(item.getMsg()));
        row.status.setText(statusText(item.getStatus()));
        row.time.setText(NumUtil.getStrTime2Hours(StringUtil.judgeString(item.getAdd_time())));
        // No price leaves the amount blank instead of a bare ¥ sign.
        row.money.setText(item.getOrder_price() == null ? "" : "¥" + item.getOrder_price());
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> target = item.getStatus() == 9 ? OrderDetailActivity.class : MapOrderDetailActivity.class;
                context.startActivity(new Intent(context, target).putExtra(ConstantsUtils.ORDER_DETAIL_ID, item.getId()));
            }
        });
    }

    /**
     * Codes without a case, such as 5, 7, 8 or 10, show an empty status.
     */
    private static String statusText(int status) {
        switch (status) {
            case 1:
                return "待抢单";
            case 11:
                return "议价中";
            case 2:
                return "待付款";
            case 3:
                return "服务中";
            case 4:
                return "待确认";
            case 6:
                return "已完成";
            case 9:
                return "已关闭";
            default:
                return "";
        }
    }
}
