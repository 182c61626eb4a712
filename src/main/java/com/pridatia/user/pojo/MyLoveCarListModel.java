/*
 * One row of the member's car list: an id, image, name, mileage text, and is_default held as an
 * int flag rather than a boolean.
 */
package com.pridatia.user.pojo;

public class MyLoveCarListModel {

    private int id;
    private String image;
    private String name;
    private String mileage;
    private int is_default;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getMileage() {
        return mileage;
    }

    public int getIs_default() {
        return is_default;
    }
}
