// Stand-in for the DragTopLayout library (not served): a top view over a content panel that can be dragged down to show it, and past it to refresh.
package github.chenupt.dragtoplayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Child 0 is the top view, child 1 the panel laid at an offset below it. The offset runs from 0
 * (collapsed) to the top view's height (expanded), and while dragging up to refreshRatio times that;
 * reaching the far end reports onRefresh. On release the panel springs back to 0 or the top height.
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState { COLLAPSED, EXPANDED, SLIDING }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    public static class SimplePanelListener implements PanelListener {
        @Override
        public void onPanelStateChanged(PanelState panelState) {
        }

        @Override
        public void onSliding(float ratio) {
        }

        @Override
        public void onRefresh() {
        }
    }

    private final int mTouchSlop;
    private PanelListener mListener;
    private float mRefreshRatio = 1.5f;
    private boolean mTouchMode = true;
    private boolean mRefreshing;
    private boolean mRefreshSent;
    private int mOffset = -1;
    private float mDownY;
    private int mDownOffset;
    private boolean mDragging;
    private PanelState mState = PanelState.EXPANDED;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragTopLayout listener(PanelListener listener) {
        mListener = listener;
        return this;
    }

    public DragTopLayout setRefreshRatio(float ratio) {
        mRefreshRatio = ratio;
        return this;
    }

    public DragTopLayout setTouchMode(boolean touchMode) {
        mTouchMode = touchMode;
        return this;
    }

    public void setRefreshing(boolean refreshing) {
        // Stored only: this stub never reads it, and onRefresh fires once per drag gesture
        // instead, whereas the library skips onRefresh while refreshing is set until it is
        // cleared.
        mRefreshing = refreshing;
    }

    private int topHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        if (mOffset < 0 || !mDragging && mState == PanelState.EXPANDED) {
            mOffset = topHeight();
        }
        View panel = getChildAt(1);
        panel.layout(panel.getLeft(), mOffset, panel.getRight(), mOffset + panel.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mTouchMode || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && (dy > 0 || mOffset > 0)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchMode || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                int max = (int) (topHeight() * mRefreshRatio);
                setOffset(Math.max(0, Math.min(max, mDownOffset + (int) (ev.getY() - mDownY))));
                if (!mRefreshSent && max > 0 && mOffset >= max) {
                    mRefreshSent = true;
                    if (mListener != null) mListener.onRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mRefreshSent = false;
                int h = topHeight();
                settle(mOffset > h / 2 ? h : 0);
                return true;
            default:
                return true;
        }
    }

    private void settle(int target) {
        ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(int offset) {
        View panel = getChildAt(1);
        panel.offsetTopAndBottom(offset - panel.getTop());
        mOffset = offset;
        int h = topHeight();
        PanelState state = offset <= 0 ? PanelState.COLLAPSED : offset == h ? PanelState.EXPANDED : PanelState.SLIDING;
        if (mListener != null) {
            mListener.onSliding(h > 0 ? (float) offset / h : 0);
            if (state != mState) mListener.onPanelStateChanged(state);
        }
        mState = state;
    }
}
