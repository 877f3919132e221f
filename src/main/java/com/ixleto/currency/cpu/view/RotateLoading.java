/*
 * Draws a spinning arc: start() and stop() flip a flag, and while the flag is set each onDraw
 * paints one frame and asks for the next.
 */
package com.ixleto.currency.cpu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading spinner: an arc that turns between start() and stop().
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean turning;
    private int angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        turning = true;
        invalidate();
    }

    public void stop() {
        turning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!turning) {
            return;
        }
        // Insetting by the stroke width keeps the stroke, which straddles the arc's path, inside
        // the view.
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, 270, false, paint);
        // Each frame moves the arc's start by 10 degrees, so one full turn takes 36 frames.
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
