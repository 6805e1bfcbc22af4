// Stand-in for the SimpleRatingBar library, written for this project: a View drawing five stars
// filled up to the rating; a tap sets a whole-star rating (1..5) and then performs a click.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    private static final int NUM_STARS = 5;

    private float rating = 0f;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View, so XML settings the library reads for star count, star size
     * and colours have no effect here; five 24 dp stars in fixed colours are always drawn.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FFC107"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#FFA000"));
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setRating(float rating) {
        if (rating < 0f) {
            rating = 0f;
        } else if (rating > NUM_STARS) {
            rating = NUM_STARS;
        }
        this.rating = rating;
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (24 * density);
        int desiredWidth = starSize * NUM_STARS + getPaddingLeft() + getPaddingRight();
        int desiredHeight = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        float cell = contentWidth / NUM_STARS;
        float size = Math.min(cell, contentHeight);
        float outer = size * 0.45f;
        float inner = outer * 0.45f;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, outer, inner);
            float fill = rating - i;
            if (fill >= 1f) {
                canvas.drawPath(starPath, fillPaint);
            } else if (fill > 0f) {
                // Partially filled star: clip the fill to the rated fraction of its width.
                int save = canvas.save();
                canvas.clipRect(cx - outer, cy - outer, cx - outer + 2 * outer * fill, cy + outer);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer, float inner) {
        starPath.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.toRadians(-90 + p * 36);
            float r = (p % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setRating(ratingAt(event.getX()));
            performClick();
        }
        return true;
    }

    private float ratingAt(float x) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (contentWidth <= 0) {
            return 1f;
        }
        float cell = contentWidth / NUM_STARS;
        // Rounds up to a whole star, with no finer step, and only when the finger lifts: a 200 px
        // content width gives 40 px cells, so a tap 85 px past the left padding gives ceil(2.125)
        // = 3 stars.
        int stars = (int) Math.ceil((x - getPaddingLeft()) / cell);
        if (stars < 1) {
            stars = 1;
        } else if (stars > NUM_STARS) {
            stars = NUM_STARS;
        }
        return stars;
    }
}
