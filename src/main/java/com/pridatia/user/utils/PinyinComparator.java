package com.pridatia.user.utils;

import com.pridatia.user.pojo.CarBrandListModel;

import java.util.Comparator;

/**
 * 描述:按首字母对品牌集合排序的类
 */
public class PinyinComparator implements Comparator<CarBrandListModel.BrandBean> {

    /**
     * "@" always sorts first and "#" always last; other marks compare as strings.
     */
    @Override
    public int compare(CarBrandListModel.BrandBean o1, CarBrandListModel.BrandBean o2) {
        // When both marks are "@" (or both "#") this returns -1 both ways, which breaks the
        // Comparator contract and may make sorting throw.
        if (o1.getMark().equals("@")||o2.getMark().equals("#")) {
            return -1;
        } else if (o1.getMark().equals("#")||o2.getMark().equals("@")) {
            return 1;
        } else {
            return o1.getMark().compareTo(o2.getMark());
        }
    }


}
