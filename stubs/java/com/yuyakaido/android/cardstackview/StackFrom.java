// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): the side the cards behind the top one peek out.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom, Left, Right
}
