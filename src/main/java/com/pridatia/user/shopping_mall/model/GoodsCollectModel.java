/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.pridatia.user.shopping_mall.model;

import java.io.Serializable;

public class GoodsCollectModel implements Serializable {
}
