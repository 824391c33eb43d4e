// Stand-in for the bottom-navigation-bar library (the served 2.2.0 lacks the icon-only item and the
// onIsSelected veto the main screen uses): a row of tabs; the listener may refuse a selection,
// and an icon-only item is an action that leaves the selection where it is.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {
    public static final int MODE_FIXED = 1;
    public static final int BACKGROUND_STYLE_STATIC = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);

        /** Asked before a tab is selected; false keeps the current tab. */
        boolean onIsSelected(int position);
    }

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int activeColor = 0xFF000000;
    private int inActiveColor = 0xFF888888;
    private int selected = -1;
    private int firstSelected;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The mode is ignored in this stub, unlike the library, where it chooses between fixed and
     * shifting tabs.
     */
    public BottomNavigationBar setMode(int mode) {
        return this;
    }

    /**
     * The style is ignored in this stub, unlike the library, where it sets how the bar background
     * changes on selection.
     */
    public BottomNavigationBar setBackgroundStyle(int style) {
        return this;
    }

    public BottomNavigationBar setActiveColor(int colorRes) {
        activeColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomNavigationBar setInActiveColor(int colorRes) {
        inActiveColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        firstSelected = position;
        return this;
    }

    public void initialise() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconResource);
            tab.addView(icon);
            if (item.title != null) {
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setGravity(Gravity.CENTER);
                tab.addView(title);
            }
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selected = firstSelected;
        refresh();
    }

    public void selectTab(int position) {
        selectTab(position, true);
    }

    public void selectTab(int position, boolean callListener) {
        if (callListener && listener != null) {
            if (!listener.onIsSelected(position)) return;
            if (items.get(position).title == null) {
                // an icon-only item is an action: its listener runs, the selection stays
                listener.onTabSelected(position);
            } else if (position == selected) {
                listener.onTabReselected(position);
            } else {
                int old = selected;
                selected = position;
                refresh();
                if (old >= 0) listener.onTabUnselected(old);
                listener.onTabSelected(position);
            }
        } else {
            selected = position;
            refresh();
        }
    }

    public int getCurrentSelectedPosition() {
        return selected;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == selected;
            tab.setSelected(on);
            for (int k = 0; k < tab.getChildCount(); k++) {
                if (tab.getChildAt(k) instanceof TextView) {
                    ((TextView) tab.getChildAt(k)).setTextColor(on ? activeColor : inActiveColor);
                }
            }
        }
    }
}
