/*
 * Lists the goods of an order, one row per item, showing image, name, quantity, price and
 * after-sale period. Data arrives through the constructor or setData, and a null list yields no
 * rows. Each row's views are held in a ViewHolder that is stored as the row's tag and reused when
 * Android hands back a recycled row.
 */
package com.pridatia.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.pojo.OrderGoodsModel;
import com.pridatia.user.utils.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private Activity context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null.
     */
    private List<OrderGoodsModel> orderGoodsModelList = new ArrayList<>();

    public OrderDetailAdapter(Activity context, List<OrderGoodsModel> orderGoodsModelList) {
        this.context = context;
        this.orderGoodsModelList = orderGoodsModelList;
    }

    public void setData(List<OrderGoodsModel> orderGoodsModelList) {
        this.orderGoodsModelList = orderGoodsModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called with it.
        return orderGoodsModelList == null ? 0 : orderGoodsModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the goods model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated, bound and scaled with AutoUtils; a recycled row reuses the
        // holder stored as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderGoodsModel orderGoodsModel = orderGoodsModelList.get(position);
        viewHolder.tvOrderPro.setText(StringUtil.judgeString(orderGoodsModel.getProduct_name()));
        // Quantity is prefixed with "x"; for example 2 shows as "x2".
        viewHolder.tvGoodNum.setText("x" + orderGoodsModel.getProduct_num());
        // Price gets a yuan sign prefix, with the text passed through StringUtil.judgeString.
        viewHolder.tvGoodPrince.setText("¥" + StringUtil.judgeString(orderGoodsModel.getProduct_price()));
        // The image URL goes through StringUtil.checkImageUrl, and default_image shows while it
        // loads.
        Glide.with(context).load(StringUtil.checkImageUrl(orderGoodsModel.getProduct_image())).placeholder(R.drawable.default_image).into(viewHolder.imgGoodLogo);

        int server_time = orderGoodsModel.getServer_time();
        // A service time of 0 reads "无售后". Any other value reads as a number of days, so 7 gives
        // "售后保证7天".
        if (server_time == 0) {
            viewHolder.tvSaledTime.setText("无售后");
        } else {
            viewHolder.tvSaledTime.setText("售后保证" + server_time + "天");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_good_logo)
        ImageView imgGoodLogo;
        @BindView(R.id.tv_order_pro)
        TextView tvOrderPro;
        @BindView(R.id.tv_saled_time)
        TextView tvSaledTime;
        @BindView(R.id.tv_good_prince)
        TextView tvGoodPrince;
        @BindView(R.id.tv_good_num)
        TextView tvGoodNum;
        @BindView(R.id.tv_good_refund)
        TextView tvGoodRefund;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
