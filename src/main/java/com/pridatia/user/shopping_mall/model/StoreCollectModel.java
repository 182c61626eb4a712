/*
 * Serializable outer type nesting an empty serializable GoodsListModel; neither type holds data.
 */
package com.pridatia.user.shopping_mall.model;

import java.io.Serializable;

public class StoreCollectModel implements Serializable {
    public static class GoodsListModel implements Serializable{
    }
}
