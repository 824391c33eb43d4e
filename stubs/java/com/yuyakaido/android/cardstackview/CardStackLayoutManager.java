// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): lays out the top cards as a stack and moves past swiped ones.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The card at topPosition fills the view; up to visibleCount - 1 cards behind it are drawn smaller
 * and shifted towards stackFrom. A swipe (finger or CardStackView.swipe()) takes the top card away
 * in an allowed direction, and the listener hears onCardDisappeared, onCardSwiped and then
 * onCardAppeared for the new top card.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition = 0;
    private int appearedPosition = -1;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) topPosition = count;
        int last = Math.min(topPosition + visibleCount, count) - 1;
        float density = context.getResources().getDisplayMetrics().density;
        View top = null;
        // the back cards first, so the top card is drawn over them
        for (int i = last; i >= topPosition; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = i - topPosition;
            float scale = (float) Math.pow(scaleInterval, depth);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(0f);
            view.setTranslationX(0f);
            float shift = depth * translationInterval * density;
            view.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0f);
            if (depth == 0) top = view;
        }
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    /** the top card follows a finger: ratio of the drag to the width, signed dx */
    void drag(float dx) {
        View top = getTopView();
        if (top == null || getWidth() == 0) return;
        top.setTranslationX(dx);
        top.setRotation(maxDegree * dx / getWidth());
        listener.onCardDragging(dx < 0 ? Direction.Left : Direction.Right, Math.min(1f, Math.abs(dx) / getWidth()));
    }

    /** the finger let go: far enough in an allowed direction swipes, else the card goes back */
    void release(float dx) {
        View top = getTopView();
        if (top == null) return;
        Direction d = dx < 0 ? Direction.Left : Direction.Right;
        if (Math.abs(dx) > getWidth() / 4f && directions.contains(d)) {
            swipe(d);
        } else {
            top.setTranslationX(0f);
            top.setRotation(0f);
            listener.onCardCanceled();
        }
    }

    /** takes the top card away in the given direction */
    void swipe(Direction direction) {
        if (topPosition >= getItemCount()) return;
        listener.onCardDisappeared(getTopView(), topPosition);
        topPosition++;
        listener.onCardSwiped(direction);
        requestLayout();
    }

    View getTopView() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != null && getPosition(v) == topPosition) return v;
        }
        return null;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
        requestLayout();
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("visibleCount must be at least 1");
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public List<Direction> getDirections() {
        return directions;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        this.swipeAnimationSetting = setting;
    }

    public SwipeAnimationSetting getSwipeAnimationSetting() {
        return swipeAnimationSetting;
    }
}
