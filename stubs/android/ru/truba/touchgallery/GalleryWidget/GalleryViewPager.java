/* Stand-in for TouchGallery's GalleryViewPager (not served): a ViewPager whose pages report clicks
   to OnItemClickListener (no pinch zoom). */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class GalleryViewPager extends ViewPager {
    OnItemClickListener mOnItemClickListener;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
}
