/*
 * Shows evaluation entries in a list with an avatar, star rating, text, nickname and date per row.
 * setData swaps in the list and triggers a redraw. getView reuses each row's bound holder and
 * fills it from the entry at that position. The avatar is loaded through the hosting BaseActivity,
 * so the adapter needs that activity type, not just any context.
 */
package com.pridatia.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.pojo.EvaluationModel;
import com.pridatia.user.utils.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluationAdapter extends BaseAdapter {
    private BaseActivity context;
    private List<EvaluationModel.DataBean> evaluations;
    private SimpleDateFormat format;

    public EvaluationAdapter(BaseActivity context) {
        this.context = context;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getCount() {
        // With no data set yet, the list reports zero rows, so getView is not asked for positions.
        return evaluations == null ? 0 : evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position, not the evaluation entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and binds a row only when no recycled view is offered. Otherwise it takes the
        // holder stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (evaluations != null) {
            EvaluationModel.DataBean evaluation = evaluations.get(position);
            // The activity helper loads the image URL into the avatar view. The helper's name says
            // it shows the image cropped to a circle.
            context.showCircleImageFromNet(evaluation.getHeadimgurl(), holder.imgEvaluationAvatar);
            holder.ratingEvaluation.setRating(evaluation.getLevel());
            holder.tvEvaluationContent.setText(evaluation.getContent());
            holder.tvEvaluationName.setText(evaluation.getNickname());
            // add_time is converted to display text by DateUtil.sec2DateTime, not by the format
            // field.
            holder.tvEvaluationDate.setText(DateUtil.sec2DateTime(evaluation.getAdd_time()));
        }
        return convertView;
    }

    /**
     * Replaces the list wholesale; null is allowed and empties the view.
     */
    public void setData(List<EvaluationModel.DataBean> data) {
        evaluations = data;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.img_evaluation_avatar)
        ImageView imgEvaluationAvatar;
        @BindView(R.id.tv_evaluation_date)
        TextView tvEvaluationDate;
        @BindView(R.id.tv_evaluation_content)
        TextView tvEvaluationContent;
        @BindView(R.id.rating_evaluation)
        MaterialRatingBar ratingEvaluation;
        @BindView(R.id.tv_evaluation_name)
        TextView tvEvaluationName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
