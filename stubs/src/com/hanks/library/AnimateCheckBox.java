// Stand-in for the AnimateCheckBox library, written for this project: a View drawing a rounded
// box, outlined when unchecked and filled with a tick when checked; clicks go to the app's listener.
package com.hanks.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AnimateCheckBox extends View {

    private boolean checked;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path tick = new Path();

    public AnimateCheckBox(Context context) {
        this(context, null);
    }

    public AnimateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f * density);
        outlinePaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#0288D1"));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2.5f * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(Color.WHITE);
        // Clickable so taps reach the listener set with setOnClickListener; the state itself is
        // changed only by setChecked, as the app decides which box is checked.
        setClickable(true);
    }

    /**
     * Switches between the outlined and the ticked box at once on the next redraw, with no
     * transition, unlike the library, whose check mark animates in.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(w, h);
        if (side <= 0) {
            return;
        }
        float inset = outlinePaint.getStrokeWidth();
        float left = getPaddingLeft() + (w - side) / 2f + inset;
        float top = getPaddingTop() + (h - side) / 2f + inset;
        float s = side - 2 * inset;
        box.set(left, top, left + s, top + s);
        float corner = s * 0.15f;
        if (checked) {
            canvas.drawRoundRect(box, corner, corner, fillPaint);
            tick.reset();
            tick.moveTo(left + s * 0.25f, top + s * 0.52f);
            tick.lineTo(left + s * 0.43f, top + s * 0.70f);
            tick.lineTo(left + s * 0.77f, top + s * 0.33f);
            canvas.drawPath(tick, tickPaint);
        } else {
            canvas.drawRoundRect(box, corner, corner, outlinePaint);
        }
    }
}
