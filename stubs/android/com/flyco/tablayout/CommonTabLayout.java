/* Stand-in for FlycoTabLayout's CommonTabLayout (not served): a row of icon+title tabs; selecting one
   shows its fragment in the container and hides the others. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashSet;

public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabs;
    private ArrayList<CustomTabEntity> entities;
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    private final HashSet<Fragment> added = new HashSet<>();
    private int containerViewId;
    private int current = -1;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.entities = tabEntitys;
        this.fragments = fragments;
        this.containerViewId = containerViewId;
        fm = fa.getSupportFragmentManager();
        tabs.removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntitys.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == current) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        select(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    /** Adds the tab's fragment on first use, shows it and hides the others. */
    private void select(int position) {
        current = position;
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == position) {
                // Each fragment is added to the container only the first time its tab is selected,
                // whereas the library's CommonTabLayout adds all of them, hidden, when the tab
                // data is set.
                if (added.add(f)) {
                    ft.add(containerViewId, f);
                }
                ft.show(f);
            } else if (added.contains(f)) {
                ft.hide(f);
            }
        }
        ft.commit();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            CustomTabEntity e = entities.get(i);
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i == position ? e.getTabSelectedIcon() : e.getTabUnselectedIcon(), 0, 0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
