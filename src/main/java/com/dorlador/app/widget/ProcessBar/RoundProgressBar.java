/*
 * Draws a circular progress ring with its value printed in the center, and redraws whenever
 * setProgress changes the value. Stroke width and text size are scaled by screen density on each
 * draw.
 */
package com.dorlador.app.widget.ProcessBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A ring showing a percentage (e.g. the sales reach rate): a grey track, a blue arc over
 * progress/100 of it (a full ring above 100) and the value as text in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    /** The percentage to show; negative values count as 0. */
    public void setProgress(float progress) {
        // Only the lower bound is clamped. Values above 100 are kept so the text can show them:
        // 150 prints "150.0%" while the arc stays full.
        this.progress = Math.max(0f, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 6 * density;
        float size = Math.min(getWidth(), getHeight());
        // The ring fits the largest centered square and is inset by half the stroke so the stroke
        // is not clipped. For a 100x60 view at density 2, the stroke is 12 and the oval spans
        // 26..74 across and 6..54 down.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(230, 230, 230));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(42, 164, 233));
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise, so 25% gives a
        // 90-degree sweep.
        canvas.drawArc(oval, -90, 360 * Math.min(progress, 100f) / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(39, 39, 39));
        String text = String.format(Locale.CHINA, "%.1f%%", progress);
        // Subtracting half of descent plus ascent moves the baseline so the text sits vertically
        // centered.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
