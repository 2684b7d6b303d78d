/*
 * Draws a count badge: a filled red circle whose radius is a quarter of the shorter side of the
 * bounds, set against the top and right edges, with the count in bold white text centred in it.
 * setCount stores the text and whether to draw it, then asks for a redraw.
 */
package com.vd.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A red circle with the count in white, drawn in the top right corner of its bounds. A count of 0
 * draws nothing.
 */
public class BadgeDrawable extends Drawable {

    private Paint badgePaint;
    private Paint textPaint;
    private Rect textRect = new Rect();
    private String count = "";
    private boolean willDraw = false;

    public BadgeDrawable(Context context) {
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Color.RED);
        badgePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        // Example: bounds from 0,0 to 48,48 give radius 12 and centre 36,12, so the circle touches
        // the top and right edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;

        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        // The text is centred on its own height, measured from the digits drawn.
        textPaint.getTextBounds(count, 0, count.length(), textRect);
        canvas.drawText(count, centerX, centerY + textRect.height() / 2f, textPaint);
    }

    public void setCount(int count) {
        this.count = Integer.toString(count);
        // Zero or a negative count turns drawing off, though the text is still stored.
        willDraw = count > 0;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Translucent because only the badge area inside the bounds is painted.
        return PixelFormat.TRANSLUCENT;
    }
}
