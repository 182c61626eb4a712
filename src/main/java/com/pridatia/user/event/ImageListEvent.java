/*
 * Event carrying image strings; getImgs returns the stored list itself.
 */
package com.pridatia.user.event;

import java.util.List;

public class ImageListEvent {
    private List<String> imgs;

    public ImageListEvent(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
