/*
 * Centres a drawable on the middle of the text. getSize widens the line's font metrics so a tall
 * image fits, and draw shifts the canvas so the image's middle sits halfway between ascent and
 * descent.
 */
package com.pridatia.user.shopping_mall.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan centred on the text line instead of sitting on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Middle of the text relative to the baseline. ascent is negative, so ascent -30 and
            // descent 10 give -10.
            int centerY = (pfm.ascent + pfm.descent) / 2;
            fm.ascent = fm.top = Math.min(pfm.ascent, centerY - rect.height() / 2);
            fm.descent = fm.bottom = Math.max(pfm.descent, centerY + rect.height() / 2);
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        canvas.save();
        // Same centre as in getSize: with baseline y 100, ascent -30, descent 10 and an image 40
        // high, the top lands at 100 - 10 - 20 = 70.
        canvas.translate(x, y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
