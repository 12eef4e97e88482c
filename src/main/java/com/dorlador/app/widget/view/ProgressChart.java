/*
 * Draws a circular progress indicator. setProgress and setValue store their state and call
 * invalidate, and onDraw then paints a full background ring, an arc swept in proportion to the
 * clamped percentage starting at the top, and a text label centred in the view. The three Paints
 * and the oval rectangle are built once and reused on every draw, so onDraw makes no new objects.
 */
package com.dorlador.app.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring chart: a grey ring, a blue arc for the progress (0 to 100) starting at the top, and a
 * value text (e.g. "46%") in the middle.
 */
public class ProgressChart extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String value = "";

    public ProgressChart(Context context) {
        this(context, null);
    }

    public ProgressChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Both rings are 6 dp wide, and onDraw insets the oval by the ring's width only, so the
        // arc stays inside the view while its width matches.
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        // Round caps give both ends of the progress arc a rounded tip.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#298BF4"));
        textPaint.setColor(Color.parseColor("#298BF4"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /** The progress in percent; values outside 0..100 are clamped. */
    public void setProgress(float progress) {
        // Keeps progress within 0..100; e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setValue(String value) {
        // Null becomes an empty string, so onDraw always has text to pass to drawText.
        this.value = value == null ? "" : value;
        invalidate();
    }

    public String getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // A stroke is centred on its path, so half of it falls outside the oval; shrinking the
        // square by one full stroke keeps the whole ring inside the view, e.g. a 200×120 view with
        // a 12 px stroke gives size 108.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        // Centres the square oval in the view; for the 200×120 example, left is 46 and top is 6.
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // In Android's clockwise angles, -90 degrees is the top, and the sweep is progress as a
        // share of 360; e.g. progress 46 sweeps 165.6 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average from the centre
        // puts the glyphs' vertical middle at the view's centre.
        canvas.drawText(value, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
