/*
 * Paints a bar filled from the left edge in proportion to the last progress set, and redraws on
 * each change.
 */
package com.ixleto.currency.cpu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar whose filled width follows setProgress(0 to 100).
 */
public class WebProgressView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps fractions: a width of 1080 at progress 37 fills 399.6 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
