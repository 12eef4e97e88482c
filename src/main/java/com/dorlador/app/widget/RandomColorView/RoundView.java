/*
 * Draws a filled circle, centered and as large as the smaller side allows, in one of five fixed
 * colors.
 */
package com.dorlador.app.widget.RandomColorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * A filled circle in a color picked at random from a small palette when the view is created.
 */
public class RoundView extends View {

    private static final int[] COLORS = {
            Color.parseColor("#2AA4E9"), Color.parseColor("#FA8385"), Color.parseColor("#6CC788"),
            Color.parseColor("#F6B957"), Color.parseColor("#9B8AE6")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is picked once per view instance. It stays the same across redraws, but can
        // differ between views and after a view is recreated.
        paint.setColor(COLORS[new Random().nextInt(COLORS.length)]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
