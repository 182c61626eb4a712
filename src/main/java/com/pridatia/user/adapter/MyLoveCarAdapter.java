/*
 * Supplies a list of the member's cars, one row per car, showing its picture, name, mileage and a
 * checked or unchecked default marker. Each row has three tap areas: one opens the car detail
 * screen, one opens the edit screen, and one asks for confirmation before posting a request that
 * marks the car as default (is_default 1) or not (0). Both requests go to the same endpoint with
 * the car id and the stored member id. On success they ask the owning activity to reload its list,
 * which then reaches the rows through setData. Errors are shown as toasts on that activity.
 */
package com.pridatia.user.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.usercenter.MyCarDetailActivity;
import com.pridatia.user.activity.personal.usercenter.MyLoveCarActivity;
import com.pridatia.user.activity.personal.usercenter.SaveMyCarActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.MyLoveCarListModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.pridatia.user.widget.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLoveCarAdapter extends BaseAdapter {

    /**
     * Typed as MyLoveCarActivity rather than a plain Context because the request callbacks call
     * its getLoveCarListRequest and showToast.
     */
    private MyLoveCarActivity mContext;
    /**
     * Must be non-null once set, because getCount and getView call it without a null check.
     */
    private List<MyLoveCarListModel> list = null;

    public MyLoveCarAdapter(MyLoveCarActivity mContext, List<MyLoveCarListModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws all rows; the caller's list is used as is, and any
     * later change to it shows on the next redraw.
     */
    public void setData(List<MyLoveCarListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The same item as the one read two lines below. The default-toggle listener reads the id
        // from this one, and the other listeners use the second.
        MyLoveCarListModel myLoveCarListModel = list.get(position);
        ViewHolder viewHolder = null;
        // A recycled row already carries its holder as a tag and was already scaled, so only a new
        // row is inflated, bound, tagged and passed to AutoUtils.autoSize.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_love_car, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            AutoUtils.autoSize(view);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Captured by the toggle listener so that it reads the check image's visibility at tap
        // time, not at bind time.
        final ViewHolder finalViewHolder = viewHolder;
        final MyLoveCarListModel myLoveCarListModel1 = list.get(position);

        Glide.with(mContext).load(myLoveCarListModel1.getImage())
                .placeholder(R.drawable.default_car)
                .transform(new GlideCircleTransform(mContext))
                .into(viewHolder.imgCarPic);
        viewHolder.tvCarName.setText(StringUtil.judgeString(myLoveCarListModel1.getName()));
        // Mileage is shown with a unit suffix; for example 1200 becomes "1200 km".
        viewHolder.tvCarKm.setText(myLoveCarListModel1.getMileage() + " km");

        // 0 shows the unchecked image. Any other value shows the checked image. Exactly one of the
        // two is visible, and the toggle below relies on that.
        int is_default = myLoveCarListModel1.getIs_default();
        if (is_default == 0) {
            viewHolder.imgunCheck.setVisibility(View.VISIBLE);
            viewHolder.imgCheck.setVisibility(View.GONE);
        } else {
            viewHolder.imgunCheck.setVisibility(View.GONE);
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
        }

        //点击查看详情
        viewHolder.llCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the car id under LOVE_CAR_ID to the detail screen.
                mContext.startActivity(new Intent(mContext, MyCarDetailActivity.class).putExtra(ConstantsUtils.LOVE_CAR_ID, myLoveCarListModel1.getId()));
            }
        });
        //设置或取消默认车辆
        viewHolder.llSelectCheck.setOnClickListener(new View.OnClickListener() {
            // Listeners are set again on every getView, so a recycled row drops the previous
            // item's handlers. A checked image means the car is default, so tapping offers to
            // cancel; otherwise it offers to set it.
            @Override
            public void onClick(View v) {
                //勾选
                if (finalViewHolder.imgCheck.getVisibility() == View.VISIBLE) {
                    //弹窗提示取消
                    cancleDefaultCar(myLoveCarListModel.getId());
                } else {
                    //弹窗提示添加
                    selectDefaultCar(myLoveCarListModel.getId());
                }
            }
        });
        //编辑车辆
        viewHolder.llEdtextor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save screen is reused for editing: the editor flag true plus the car id
                // under LOVE_CAR_ID.
                mContext.startActivity(new Intent(mContext, SaveMyCarActivity.class).putExtra(ConstantsUtils.LOVE_CAR_BRAND_EDITOR, true).putExtra(ConstantsUtils.LOVE_CAR_ID, myLoveCarListModel1.getId()));
            }
        });
        return view;
    }

    /**
     * Row views, filled by ButterKnife.bind through MyLoveCarAdapter$ViewHolder_ViewBinding; each
     * field name must match the ones that class assigns.
     */
    static class ViewHolder {
        @BindView(R.id.img_check)
        ImageView imgCheck;
        @BindView(R.id.img_carPic)
        ImageView imgCarPic;
        @BindView(R.id.tv_carName)
        TextView tvCarName;
        @BindView(R.id.tv_carKm)
        TextView tvCarKm;
        @BindView(R.id.ll_select_check)
        LinearLayout llSelectCheck;
        @BindView(R.id.ll_check_detail)
        LinearLayout llCheckDetail;
        @BindView(R.id.ll_edtextor)
        LinearLayout llEdtextor;
        @BindView(R.id.img_uncheck)
        ImageView imgunCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 展示默认车辆弹窗
     */
    private void selectDefaultCar(final int id) {
        // Only the positive button sends setDefaultCarRequest. The negative button's listener does
        // nothing, so the dialog just closes.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("提示");

        alertDialog.setMessage("确定设置默认车辆?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDefaultCarRequest(id);
                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    /**
     * Mirror of selectDefaultCar. Its positive button sends cancleDefaultCarRequest for the same
     * car id.
     */
    private void cancleDefaultCar(final int id) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("提示");

        alertDialog.setMessage("确定要取消默认车辆?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancleDefaultCarRequest(id);
                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    /**
     * 设置默认车辆网络请求
     */
    private void setDefaultCarRequest(int id) {
        // The server gets the car id, the member id from SPUtil and the new default flag 1.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("member_id", SPUtil.getMemberId());
        params.put("is_default", 1);
        // The response body is ignored. The check markers only change once the activity reloads
        // the list and passes it back through setData.
        HttpUtil.post(ApiConfig.SAVE_DEFAULT_CAR, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                mContext.getLoveCarListRequest();
            }

            @Override
            protected void onError(int errCode) {
                mContext.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {

            }
        });
    }

    /**
     * 取消默认车辆网络请求
     */
    private void cancleDefaultCarRequest(int id) {
        // Same endpoint and fields as setDefaultCarRequest, but is_default 0 clears the default
        // flag.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("member_id", SPUtil.getMemberId());
        params.put("is_default", 0);
        HttpUtil.post(ApiConfig.SAVE_DEFAULT_CAR, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                mContext.getLoveCarListRequest();
            }

            @Override
            protected void onError(int errCode) {
                mContext.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {

            }
        });
    }
}
