/*
 * Feeds a grid of picture cells from a list of image path strings, adding one extra add-button
 * cell after the pictures unless the list holds exactly five. setData swaps the list and refreshes
 * the grid, and getCount and getView both branch on the same five-item check so the cell count and
 * the cell content stay in step.
 */
package com.pridatia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class AddPicAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> pics;

    public AddPicAdapter(Context context, ArrayList<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    public void setData(ArrayList<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the grid at five cells. With 3 pictures it reports 4 cells (3 images plus the add
        // cell), and with 5 it reports exactly 5 and no add cell.
        if (pics.size() == 5)
            return 5;
        else
            return pics.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_add_pic, parent, false);
        ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);
        AutoUtils.autoSize(view);
        if (pics.size() == 5) {
            Glide.with(context).load(pics.get(position)).placeholder(R.drawable.default_image).into(imgPic);
        } else if (pics.size() == position) {
            imgPic.setImageResource(R.drawable.add_pic);
        } else {
            Glide.with(context).load(pics.get(position)).placeholder(R.drawable.default_image).into(imgPic);
        }

        return view;
    }

}
