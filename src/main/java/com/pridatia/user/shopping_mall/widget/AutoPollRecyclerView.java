/*
 * Scrolls itself 2 px on each axis about every 16 ms after start(). It stops once it cannot scroll
 * further forward or when it is detached; the running flag and the posted task are the shared
 * state.
 */
package com.pridatia.user.shopping_mall.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that scrolls by itself after start(), a little every frame, until its end.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long DELAY = 16;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && (canScrollHorizontally(1) || canScrollVertically(1))) {
                scrollBy(2, 2);
                postDelayed(this, DELAY);
            } else {
                running = false;
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing the task first keeps repeated start() calls from stacking tasks and speeding up
        // the scroll.
        removeCallbacks(autoPollTask);
        running = true;
        postDelayed(autoPollTask, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending scrolling so the task does not keep posting after the view leaves the
        // window.
        running = false;
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }
}
