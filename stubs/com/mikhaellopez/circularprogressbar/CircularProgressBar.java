// Stand-in for the circularprogressbar library (a ring-shaped progress view), not the real
// library: a background ring and, over it, a progress arc from the top, clockwise, for
// progress 0..100. setBackgroundColor colours the background ring, not the view background.
// Widths are in pixels.
package com.mikhaellopez.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private final Paint backgroundPaint = newRingPaint(Color.GRAY);
    private final Paint foregroundPaint = newRingPaint(Color.BLACK);
    private final RectF rectF = new RectF();
    private float progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Paint newRingPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        return paint;
    }

    public void setColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setProgressBarWidth(float progressBarWidth) {
        foregroundPaint.setStrokeWidth(progressBarWidth);
        invalidate();
    }

    public void setBackgroundProgressBarWidth(float backgroundProgressBarWidth) {
        backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = Math.max(foregroundPaint.getStrokeWidth(), backgroundPaint.getStrokeWidth()) / 2;
        rectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(rectF, backgroundPaint);
        canvas.drawArc(rectF, -90, 360 * progress / 100, false, foregroundPaint);
    }
}
