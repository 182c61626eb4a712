/*
 * Feeds coupon rows to a list view in one of two modes, chosen by the constructor. One mode lists
 * CouponsModel.DataBean items. Choose mode lists CanUseCouponsNumModel items, and a tap there
 * picks or drops a coupon. The picked row index lives in pos. A tap posts a CanUseCouponsEvent on
 * the default EventBus with the coupon money, the new pos and the coupon id (0 when deselected),
 * then finishes the hosting Activity. getCount and getView both read whichever list isChoose
 * selects, so the mode and the supplied list must agree.
 */
package com.pridatia.user.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatia.user.R;
import com.pridatia.user.event.CanUseCouponsEvent;
import com.pridatia.user.pojo.CanUseCouponsNumModel;
import com.pridatia.user.pojo.CouponsModel;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponsAdapter extends BaseAdapter {
    private List<CouponsModel.DataBean> datas;
    private List<CanUseCouponsNumModel> canUseCouponsNumModels;
    private Activity context;
    /**
     * Index of the selected row in choose mode, where -1 means none. getView compares each
     * position against it to set the check images.
     */
    private int pos = -1;
    /**
     * False after the listing constructor, so datas is used. The choose constructor copies the
     * caller's flag, and passing false there leaves datas null, so getCount returns 0.
     */
    private boolean isChoose;

    public CouponsAdapter(Activity context, List<CouponsModel.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Choose-mode constructor. pos seeds the preselected row, and datas stays null.
     */
    public CouponsAdapter(Activity context, List<CanUseCouponsNumModel> canUseCouponsNumModels, boolean isChoose, int pos) {
        this.context = context;
        this.isChoose = isChoose;
        this.pos = pos;
        this.canUseCouponsNumModels = canUseCouponsNumModels;
    }

    /**
     * Replaces only the listing data and redraws. Choose mode keeps reading
     * canUseCouponsNumModels, so this has no visible effect there.
     */
    public void setData(List<CouponsModel.DataBean> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list for the active mode counts as zero rows rather than failing.
        int result = 0;
        if (isChoose) {
            if (canUseCouponsNumModels != null) {
                result = canUseCouponsNumModels.size();
            }
        } else {
            if (datas != null)
                result = datas.size();
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model, so callers that need the item must index the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder holder;
        // Recycles rows: a new row is inflated, bound, scaled and tagged with its holder once, and
        // later calls reuse that holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_coupons, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (isChoose) {
            holder.imgUncheck.setVisibility(View.VISIBLE);
            final CanUseCouponsNumModel canUseCouponsNumModel = canUseCouponsNumModels.get(position);
            holder.tvCouponsMoney.setText("¥" + StringUtil.judgeString(canUseCouponsNumModel.getMoney()));
            holder.tvCouponsType.setText("满" + StringUtil.judgeString(canUseCouponsNumModel.getMin_money()) + "元可用");
            holder.tvCouponsData.setText("有效期:" + ((canUseCouponsNumModel.getStart_use_time() == null ? null : NumUtil.getStrTime(canUseCouponsNumModel.getStart_use_time()))) + "~" + (canUseCouponsNumModel.getEnd_use_time() == null ? null : NumUtil.getStrTime(canUseCouponsNumModel.getEnd_use_time())));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row again deselects it. For example, with pos 2, a tap
                    // on row 2 sets pos to -1 and posts id 0. A tap on row 3 sets pos to 3 and
                    // posts that coupon's id.
                    if (pos == position) {
                        pos = -1;
                        EventBus.getDefault().post(new CanUseCouponsEvent(canUseCouponsNumModel.getMoney(), pos, 0));
                        context.finish();
                    } else {
                        pos = position;
                        EventBus.getDefault().post(new CanUseCouponsEvent(canUseCouponsNumModel.getMoney(), pos, canUseCouponsNumModel.getId()));
                        context.finish();
                    }
                }
            });
            // Only the row equal to pos shows the check image. The else branch also resets a
            // recycled view that was checked before.
            if (pos == position) {
                holder.imgUncheck.setVisibility(View.GONE);
                holder.imgCheck.setVisibility(View.VISIBLE);
            } else {
                holder.imgUncheck.setVisibility(View.VISIBLE);
                holder.imgCheck.setVisibility(View.GONE);
            }

        } else {
            final CouponsModel.DataBean dataBean = datas.get(position);
            holder.tvCouponsMoney.setText("¥" + StringUtil.judgeString(dataBean.getMoney()));
            holder.tvCouponsType.setText("满" + StringUtil.judgeString(dataBean.getMin_money()) + "元可用");
            holder.tvCouponsData.setText("有效期:" + ((dataBean.getStart_use_time() == null ? null : NumUtil.getStrTime(dataBean.getStart_use_time()))) + "~" + (dataBean.getEnd_use_time() == null ? null : NumUtil.getStrTime(dataBean.getEnd_use_time())));
            // use_scene 0 hides the restriction label, and any other value shows the mall-only
            // text.
            int use_scene = dataBean.getUse_scene();
            if (use_scene == 0) {
                holder.tvUse.setVisibility(View.GONE);
            } else {
                holder.tvUse.setText("限商城使用");
                holder.tvUse.setVisibility(View.VISIBLE);
            }


        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_couponsMoney)
        TextView tvCouponsMoney;
        @BindView(R.id.tv_couponsType)
        TextView tvCouponsType;
        @BindView(R.id.tv_couponsData)
        TextView tvCouponsData;
        @BindView(R.id.tv_use)
        TextView tvUse;
        @BindView(R.id.img_uncheck)
        ImageView imgUncheck;
        @BindView(R.id.img_check)
        ImageView imgCheck;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks for confirmation before dropping the chosen coupon. The positive button clears pos,
     * posts an event with id 0 and finishes the Activity. The negative button's listener does
     * nothing, so the dialog just closes.
     */
    private void useCouponsDialog(final CanUseCouponsNumModel canUseCouponsNumModel) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("确定取消使用优惠券?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pos = -1;
                EventBus.getDefault().post(new CanUseCouponsEvent(canUseCouponsNumModel.getMoney(), pos, 0));
                context.finish();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();

    }
}
