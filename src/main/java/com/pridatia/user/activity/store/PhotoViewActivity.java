/*
 * Full-screen image gallery whose image URLs arrive as a sticky event instead of intent extras.
 * Registering with the event bus in initSomething delivers any pending sticky image-list event at
 * once on the main thread, which fills the pager and the page counter. Page changes update the
 * "position/total" counter, a tap on an image closes the screen, and onDestroy unregisters from
 * the bus.
 */
package com.pridatia.user.activity.store;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.ImageListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class PhotoViewActivity extends BaseActivity implements GalleryViewPager.OnItemClickListener,ViewPager.OnPageChangeListener{
    @BindView(R.id.viewer)
    GalleryViewPager mViewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private List<String> imgUrls = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return  R.layout.activity_photo_view;
    }

    @Override
    protected void initSomething() {
        mViewPager.setOnItemClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Registered last so the pager listeners are set before a sticky event fills the pager.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means an event posted before this screen opened is still received on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subsImages(ImageListEvent event){
        if (event.getImgs()!=null){
            // URLs are appended, so a second event adds to the images already shown rather than
            // replacing them.
            imgUrls.addAll(event.getImgs());
            UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, imgUrls);
            // Keeps up to three pages on each side of the current one in memory.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(pagerAdapter);
            // The pager starts at the first image, so the counter starts at 1, e.g. "1/4" for four
            // URLs.
            tvNum.setText("1/"+imgUrls.size());
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the third image shows "3/4".
        tvNum.setText((position+1)+"/"+imgUrls.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
