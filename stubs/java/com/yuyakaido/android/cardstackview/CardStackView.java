// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): a RecyclerView whose cards are swiped off by finger or by swipe().
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    private float downX;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** swipes the top card with the layout manager's SwipeAnimationSetting, after the animation's time */
    public void swipe() {
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof CardStackLayoutManager)) return;
        CardStackLayoutManager manager = (CardStackLayoutManager) lm;
        SwipeAnimationSetting setting = manager.getSwipeAnimationSetting();
        // This stub only waits the setting's duration and then drops the card with no motion,
        // ignoring the interpolator; the library instead animates the top card off screen over
        // that duration with the interpolator.
        postDelayed(() -> manager.swipe(setting.getDirection()), setting.getDuration());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downX = e.getX();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > 20) return true;
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof CardStackLayoutManager)) return super.onTouchEvent(e);
        CardStackLayoutManager manager = (CardStackLayoutManager) lm;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                manager.drag(e.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                manager.release(e.getX() - downX);
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
