/*
 * Serializable type whose only state is the private String goodHead.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class OrderDetailModel implements Serializable{

    private String goodHead;

}
