/*
 * Draws a white, stroked 270-degree arc. After spin() it redraws on every animation frame and
 * moves the start angle forward 6 degrees each time, so the arc makes one full turn every 60
 * frames.
 */
package com.sytavel.handzonesinglesdk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading wheel: an arc that turns once spin() is called.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = false;
    private float angle = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp turned into pixels, so it is 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    //开始转动
    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The arc is inset by the stroke width so that a stroke centred on the arc stays inside
        // the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        if (spinning) {
            //每帧转动一点
            angle = (angle + 6) % 360;
            postInvalidateOnAnimation();
        }
    }
}
