/* Stand-in for TouchGallery's UrlPagerAdapter (not served): one ImageView per URL, loaded with
   Glide; a click goes to the GalleryViewPager's OnItemClickListener. */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class UrlPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<String> mResources;

    public UrlPagerAdapter(Context context, List<String> resources) {
        mContext = context;
        mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The library's adapter builds a zoomable UrlTouchImageView that downloads the image
        // itself, while this stub uses a plain ImageView loaded by Glide.
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mResources.get(position)).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container instanceof GalleryViewPager && ((GalleryViewPager) container).mOnItemClickListener != null) {
                    ((GalleryViewPager) container).mOnItemClickListener.onItemClicked(v, position);
                }
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
