/*
 * Watches layout passes of a root view and tells the registered listeners when the soft keyboard
 * appears or goes away. The constructor registers the helper, so events start as soon as it
 * exists. isOpened makes each change fire only once.
 */
package com.pridatia.user.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the soft keyboard opening and closing, judged from how much of the window the visible
 * frame leaves out (more than a quarter of the screen means the keyboard is up).
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private boolean isOpened;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // This is the height the visible frame leaves out. For example, a 2000 px window with a
        // 1200 px visible frame gives 800, which is above the 500 threshold, so the keyboard
        // counts as open.
        int heightDiff = screenHeight - (r.bottom - r.top);
        if (!isOpened && heightDiff > screenHeight / 4) {
            isOpened = true;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isOpened && heightDiff < screenHeight / 4) {
            isOpened = false;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardClosed();
            }
        }
    }
}
