/*
 * Orders brand entries by their mark string. "@" comes before every other mark, "#" after every
 * other mark, and the rest follow String.compareTo. For example, the marks B, @, #, A sort to @,
 * A, B, #.
 */
package com.pridatia.user.utils;

import com.pridatia.user.pojo.CarBrandListModel;

import java.util.Comparator;

/**
 * 描述:按首字母对品牌集合排序的类
 */
public class PinyinComparator implements Comparator<CarBrandListModel.BrandBean> {

    @Override
    public int compare(CarBrandListModel.BrandBean o1, CarBrandListModel.BrandBean o2) {
        // Equal marks (including both "@" or both "#") compare as 0, as the
        // Comparator contract requires.
        if (o1.getMark().equals(o2.getMark())) {
            return 0;
        } else if (o1.getMark().equals("@")||o2.getMark().equals("#")) {
            return -1;
        } else if (o1.getMark().equals("#")||o2.getMark().equals("@")) {
            return 1;
        } else {
            return o1.getMark().compareTo(o2.getMark());
        }
    }


}
