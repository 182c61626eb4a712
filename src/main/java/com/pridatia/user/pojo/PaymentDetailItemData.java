/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.pridatia.user.pojo;

public class PaymentDetailItemData {
}
