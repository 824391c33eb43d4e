// Stand-in for the XRefreshView library (not served): a frame around one content view with refresh/load-more callbacks, an empty view and a plain pull gesture (no header/footer animation).
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadMore = true;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loadingMore;
    private XRefreshViewListener listener;
    private View emptyView;
    private float downY;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = () -> {
        View target = target();
        // Reaching the bottom of a scrolled list loads the next page.
        if (autoLoadMore && target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            loadMore(false);
        }
    };

    public XRefreshView(Context context) {
        super(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** Refreshes once the view is attached, so a listener set after this call still gets it. */
    public void setAutoRefresh(boolean auto) {
        if (auto) {
            post(this::startRefresh);
        }
    }

    public void startRefresh() {
        refresh(false);
    }

    private void refresh(boolean isPullDown) {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        listener.onRefresh(isPullDown);
    }

    private void loadMore(boolean isSilence) {
        if (!pullLoadEnable || loadComplete || loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(isSilence);
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /** true: no more pages, load-more stops; false: loading more is possible again. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loadingMore = false;
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Shows the empty view in place of the content, or the content again. */
    public void enableEmptyView(boolean enable) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(enable ? VISIBLE : GONE);
        View content = content();
        if (content != null) {
            content.setVisibility(enable ? GONE : VISIBLE);
        }
    }

    // The following only tune the pull animation of the library; there is none here.
    public void setPinnedTime(int time) {
    }

    public void setMoveForHorizontal(boolean enable) {
    }

    public void enableReleaseToLoadMore(boolean enable) {
    }

    public void enableRecyclerViewPullUp(boolean enable) {
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != emptyView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private View target() {
        return emptyView != null && emptyView.getVisibility() == VISIBLE ? emptyView : content();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A pull of 60dp at the top refreshes; at the bottom it loads more.
            float dy = ev.getY() - downY;
            float min = 60 * getResources().getDisplayMetrics().density;
            View target = target();
            if (dy > min && pullRefreshEnable && (target == null || !target.canScrollVertically(-1))) {
                refresh(true);
            } else if (dy < -min && (target == null || !target.canScrollVertically(1))) {
                loadMore(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** Listener with empty bodies; callers override what they need. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
