/*
 * Lists common problems by name and opens a detail screen for the tapped one. getView reuses row
 * views through a holder kept in the view's tag. Each bind attaches a click listener that starts
 * CommomProblemDetailActivity with the problem's name and content as extras.
 */
package com.pridatia.user.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.client.CommomProblemDetailActivity;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.pojo.CommomProblemModel;
import com.pridatia.user.utils.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CommomProblemsListAdapter extends BaseAdapter {

    private BaseActivity context;
    /**
     * The starting empty list is replaced by the constructor argument, which may be null; getCount
     * treats null as no rows.
     */
    private List<CommomProblemModel> commomProblemList = new ArrayList<>();

    public CommomProblemsListAdapter(BaseActivity context, List<CommomProblemModel> commomProblemList) {
        this.context = context;
        this.commomProblemList = commomProblemList;
    }

    public void setData(List<CommomProblemModel> commomProblemList) {
        this.commomProblemList = commomProblemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commomProblemList == null ? 0 : commomProblemList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_common_problem_list, null);
            holder.tv_problem_content = (TextView) convertView.findViewById(R.id.tv_problem_content);


            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommomProblemModel commomProblemModel = commomProblemList.get(position);

        holder.tv_problem_content.setText(StringUtil.judgeString(commomProblemModel.getName()));
        // The listener is set on each bind and captures this row's model. A recycled row view
        // therefore opens the problem it now shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras go under the keys name and content, so a screen reading them has to
                // use exactly these keys.
                context.startActivity(
                        new Intent(context ,CommomProblemDetailActivity.class)
                        .putExtra("name",commomProblemModel.getName())
                        .putExtra("content",commomProblemModel.getContent()));
            }
        });


        return convertView;
    }


    class ViewHolder {
        private TextView tv_problem_content;
    }
}
