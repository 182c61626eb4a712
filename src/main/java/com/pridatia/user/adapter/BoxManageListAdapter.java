/*
 * Fills the shared record row for each box: a fixed label before the serial number as title, its
 * status text in the status field, and time and amount left blank by the base.
 */
package com.pridatia.user.adapter;

import android.content.Context;

import com.pridatia.user.pojo.BoxModel;
import com.pridatia.user.utils.StringUtil;

import java.util.List;

/**
 * The provider's or station's boxes: serial number and state.
 */
public class BoxManageListAdapter extends RecordListAdapter<BoxModel.DataBean> {

    public BoxManageListAdapter(Context context, List<BoxModel.DataBean> boxList) {
        super(context);
        this.list = boxList;
    }

    @Override
    protected void bind(Row row, BoxModel.DataBean item) {
        row.title.setText("箱体编号：" + StringUtil.judgeString(item.getBox_sn()));
        row.status.setText(StringUtil.judgeString(item.getStatus_text()));
    }
}
