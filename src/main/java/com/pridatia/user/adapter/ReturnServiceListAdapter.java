/*
 * Feeds a ListView with return records. Each row shows a nickname, a formatted time and, when
 * present, a battery serial prefixed with 电池编号. The rows come from the list passed to the
 * constructor or to setData, which swaps the reference and asks the view to redraw. getView reuses
 * rows through a ViewHolder kept in the view's tag.
 */
package com.pridatia.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.pojo.ReturnModel;
import com.pridatia.user.utils.NumUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnServiceListAdapter extends BaseAdapter {
    private BaseActivity context;

    private List<ReturnModel.DataBean> returnList = new ArrayList<>();

    public ReturnServiceListAdapter(BaseActivity context, List<ReturnModel.DataBean> returnList) {
        this.returnList = returnList;
        this.context = context;
    }

    public void setData(List<ReturnModel.DataBean> returnList) {
        this.returnList = returnList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return returnList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the layout, caches its three TextViews in a holder stored as the view
        // tag, and is scaled once with AutoUtils. A recycled row only reads the holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_return_list, null);
            viewHolder.tv_useName = (TextView) convertView.findViewById(R.id.tv_useName);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_battery_no = (TextView) convertView.findViewById(R.id.tv_battery_no);

            convertView.setTag(viewHolder);

            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReturnModel.DataBean dataBean = returnList.get(position);

        viewHolder.tv_useName.setText(dataBean.getNickname());
        // A null add_time shows an empty date instead of being passed to NumUtil.
        viewHolder.tv_date.setText(dataBean.getAdd_time() == null ? "" : NumUtil.getStrTime2Hours(dataBean.getAdd_time()));
        String battery_sn = dataBean.getBattery_sn();
        // Visibility is set in both branches because a recycled row may still carry the previous
        // row's state.
        if (battery_sn.isEmpty()) {
            viewHolder.tv_battery_no.setVisibility(View.GONE);
        } else {
            viewHolder.tv_battery_no.setVisibility(View.VISIBLE);
            viewHolder.tv_battery_no.setText("电池编号：" + battery_sn);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv_useName;
        private TextView tv_date;
        private TextView tv_battery_no;
    }
}
