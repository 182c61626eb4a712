/*
 * Shows car brands in a list with a letter header above the first brand of each letter run, and
 * opens that brand's models on tap. updateListView works out each brand's letter into the letters
 * map and swaps in the list. getPositionForSection and getView read those letters back through
 * letterAt, so a list passed only to the constructor has no letters and every row falls back to
 * '#'. A tap stores the brand name and id in SPUtil before starting CarModelActivity.
 */
package com.pridatia.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.usercenter.CarModelActivity;
import com.pridatia.user.pojo.CarBrandListModel;
import com.pridatia.user.utils.CharacterParser;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Car brands grouped by initial letter, with a letter header over the first brand of each group.
 * A row remembers the brand and opens its models.
 */
public class CarBrandAdapter extends BaseAdapter {
    private final Context context;
    private List<CarBrandListModel.BrandBean> list;
    /** Initial letter of each brand: its mark, or else the pinyin initial of its name. */
    private final Map<CarBrandListModel.BrandBean, String> letters = new HashMap<>();

    public CarBrandAdapter(Context context, List<CarBrandListModel.BrandBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows the brands (sorted by the caller) under their letters.
     */
    public void updateListView(List<CarBrandListModel.BrandBean> list, CharacterParser parser) {
        letters.clear();
        for (CarBrandListModel.BrandBean b : list) {
            String letter = b.getMark();
            if (letter == null || letter.isEmpty()) {
                String pinyin = parser.getSelling(b.getName());
                // Empty pinyin gives '#'; otherwise its first character is upper-cased, e.g.
                // pinyin starting with "b" gives "B".
                letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                // A pinyin first character outside A-Z becomes '#', so derived letters are only
                // A-Z or '#'.
                letter = letter.matches("[A-Z]") ? letter : "#";
            }
            // A mark from the data skips the A-Z check and is only cut and upper-cased, e.g. mark
            // "bmw" gives "B".
            letters.put(b, letter.substring(0, 1).toUpperCase());
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Position of the first brand under the letter, or -1.
     */
    public int getPositionForSection(char section) {
        // Linear scan, so the lowest matching position wins; headers are right only if brands of
        // one letter sit next to each other.
        for (int i = 0; i < getCount(); i++) {
            if (letterAt(i) == section) {
                return i;
            }
        }
        return -1;
    }

    private char letterAt(int position) {
        String letter = letters.get(list.get(position));
        // A brand missing from the map, such as one set by the constructor, counts as '#'.
        return letter == null ? '#' : letter.charAt(0);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_car_brand, parent, false);
        }
        final CarBrandListModel.BrandBean brand = list.get(position);
        TextView tvCatalog = (TextView) convertView.findViewById(R.id.tv_catalog);
        // A header shows only where this row is its letter's first position, e.g. letters A, A, B
        // give headers on rows 0 and 2.
        boolean first = getPositionForSection(letterAt(position)) == position;
        tvCatalog.setVisibility(first ? View.VISIBLE : View.GONE);
        tvCatalog.setText(String.valueOf(letterAt(position)));
        ((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(StringUtil.judgeString(brand.getName()));
        Glide.with(context).load(StringUtil.checkImageUrl(brand.getLogo()))
                .placeholder(R.drawable.default_car).into((ImageView) convertView.findViewById(R.id.img_brand_logo));
        // Set again on every bind so a recycled row opens the brand it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SaveMyCarActivity reads the brand back from SPUtil when the model is saved.
                SPUtil.putCarBrand(brand.getName());
                // The id is saved as text, e.g. 12 becomes "12", while the intent carries it
                // unconverted.
                SPUtil.putCarBrandId(brand.getId() + "");
                context.startActivity(new Intent(context, CarModelActivity.class)
                        .putExtra(ConstantsUtils.LOVE_CAR_BRAND_ID, brand.getId()));
            }
        });
        return convertView;
    }
}
