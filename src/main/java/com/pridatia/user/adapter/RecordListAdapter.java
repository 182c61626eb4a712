package com.pridatia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatia.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters whose rows (list_item_record) show a title, a status, a time and an
 * amount. Subclasses fill a row in bind; a row they leave a field of empty shows nothing there.
 */
public abstract class RecordListAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * Starts empty rather than null. A null set later by setData or a subclass counts as no rows
     * in getCount.
     */
    protected List<T> list = new ArrayList<>();

    protected RecordListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself. Later changes the caller makes to it show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_record, parent, false);
            // The holder is kept in the view's tag so recycled rows skip the findViewById lookups.
            row = new Row(convertView);
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        // Every field is reset, since a recycled row keeps the texts of the item it showed before.
        row.title.setText("");
        row.status.setText("");
        row.time.setText("");
        row.money.setText("");
        // Runs after the reset, so bind only sets the fields it shows.
        bind(row, list.get(position));
        return convertView;
    }

    protected abstract void bind(Row row, T item);

    /**
     * The views of one list_item_record row, found once per inflated view.
     */
    public static class Row {
        public final View view;
        public final TextView title, status, time, money;

        Row(View view) {
            this.view = view;
            title = (TextView) view.findViewById(R.id.tv_title);
            status = (TextView) view.findViewById(R.id.tv_status);
            time = (TextView) view.findViewById(R.id.tv_time);
            money = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
