package com.blankj.swipepanel;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int bottomDrawable = 2130968723;
        public static final int bottomEdgeSize = 2130968724;
        public static final int bottomSwipeColor = 2130968728;
        public static final int isBottomCenter = 2130969364;
        public static final int isBottomEnabled = 2130969365;
        public static final int isLeftCenter = 2130969366;
        public static final int isLeftEnabled = 2130969367;
        public static final int isRightCenter = 2130969370;
        public static final int isRightEnabled = 2130969371;
        public static final int isTopCenter = 2130969372;
        public static final int isTopEnabled = 2130969373;
        public static final int leftDrawable = 2130969524;
        public static final int leftEdgeSize = 2130969525;
        public static final int leftSwipeColor = 2130969528;
        public static final int rightDrawable = 2130970203;
        public static final int rightEdgeSize = 2130970204;
        public static final int rightSwipeColor = 2130970207;
        public static final int topDrawable = 2130970763;
        public static final int topEdgeSize = 2130970764;
        public static final int topSwipeColor = 2130970765;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] SwipePanel = {
                2130968723,
                2130968724,
                2130968728,
                2130969364,
                2130969365,
                2130969366,
                2130969367,
                2130969370,
                2130969371,
                2130969372,
                2130969373,
                2130969524,
                2130969525,
                2130969528,
                2130970203,
                2130970204,
                2130970207,
                2130970763,
                2130970764,
                2130970765
        };
        public static final int SwipePanel_bottomDrawable = 0;
        public static final int SwipePanel_bottomEdgeSize = 1;
        public static final int SwipePanel_bottomSwipeColor = 2;
        public static final int SwipePanel_isBottomCenter = 3;
        public static final int SwipePanel_isBottomEnabled = 4;
        public static final int SwipePanel_isLeftCenter = 5;
        public static final int SwipePanel_isLeftEnabled = 6;
        public static final int SwipePanel_isRightCenter = 7;
        public static final int SwipePanel_isRightEnabled = 8;
        public static final int SwipePanel_isTopCenter = 9;
        public static final int SwipePanel_isTopEnabled = 10;
        public static final int SwipePanel_leftDrawable = 11;
        public static final int SwipePanel_leftEdgeSize = 12;
        public static final int SwipePanel_leftSwipeColor = 13;
        public static final int SwipePanel_rightDrawable = 14;
        public static final int SwipePanel_rightEdgeSize = 15;
        public static final int SwipePanel_rightSwipeColor = 16;
        public static final int SwipePanel_topDrawable = 17;
        public static final int SwipePanel_topEdgeSize = 18;
        public static final int SwipePanel_topSwipeColor = 19;
    }
}
