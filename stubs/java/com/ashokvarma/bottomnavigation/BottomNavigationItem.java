// Stand-in for the bottom-navigation-bar library (the served 2.2.0 lacks the icon-only item and the
// onIsSelected veto the main screen uses): one tab's icon and optional title.
package com.ashokvarma.bottomnavigation;

public class BottomNavigationItem {
    final int iconResource;
    final String title;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem(int iconResource) {
        this(iconResource, null);
    }
}
