/*
 * Draws five stars as paths, filling as many as the rating rounds to, and sizes itself to 24 dp
 * per star unless the parent's spec says otherwise. starRating is the one piece of state:
 * setStarRating clamps and redraws it, and the touch path goes through setStarRating too, then
 * calls the listener. A touch turns the finger's x into a star cell from the current width, so its
 * result depends on the last layout. The listener hears only touch changes, never values set from
 * code.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating; a touch picks the star under the finger (1 to 5) and
 * reports it through OnChangeStart. setStarRating only shows a value.
 */
public class StarBarView extends View {

    private static final int STARS = 5;

    public interface OnChangeStart {
        void onChangeSelectStart(float starSelectCount);
    }

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starRating;
    private OnChangeStart onChangeStart;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onPaint.setColor(Color.parseColor("#F83800"));
        offPaint.setColor(Color.parseColor("#D8D8D8"));
    }

    public float getStarRating() {
        return starRating;
    }

    public void setStarRating(float starRating) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0; a value such as 2.6 is kept and only
        // rounded when drawn.
        this.starRating = Math.max(0, Math.min(STARS, starRating));
        invalidate();
    }

    public void setOnChangeStart(OnChangeStart onChangeStart) {
        this.onChangeStart = onChangeStart;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 24 dp square per star plus padding; resolveSize lets an exact or smaller
        // parent spec win.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = starCell();
            // Maps the touch x to a 1-based star: with 300 px of content width each cell is 60 px,
            // so x = 130 gives ceil(130 / 60) = 3. A view with no width yields 0, lifted to 1
            // below.
            int picked = cell <= 0 ? 0 : (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            // Touches left of the first star or past the last still pick 1 or 5, so a touch never
            // sets 0.
            picked = Math.max(1, Math.min(STARS, picked));
            // Compares the picked int with the float rating, so dragging within one star fires the
            // listener once, not on every move event.
            if (picked != starRating) {
                setStarRating(picked);
                if (onChangeStart != null) onChangeStart.onChangeSelectStart(picked);
            }
            // Calls performClick on lift so click listeners and accessibility see the touch as a
            // tap.
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float starCell() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = starCell();
        // Radius is 90% of half the smaller of cell width and content height, leaving a gap
        // between neighbouring stars.
        float r = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * 0.9f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            star.reset();
            for (int p = 0; p < 10; p++) {
                // Ten points 36 degrees apart, starting straight up at 90 degrees, alternate
                // between the outer radius (even p) and 0.45 of it (odd p); y is subtracted
                // because screen y grows downward.
                double a = Math.PI / 2 + p * Math.PI / 5;
                float rr = p % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy - (float) (rr * Math.sin(a));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            // Fills stars whose index is below the rounded rating: 2.5 rounds to 3 and fills the
            // first three.
            canvas.drawPath(star, i < Math.round(starRating) ? onPaint : offPaint);
        }
    }
}
