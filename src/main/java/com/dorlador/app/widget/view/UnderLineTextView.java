package com.dorlador.app.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws a line under itself in a set colour (0 = no line), e.g. to mark the
 * chosen tab of a filter row.
 */
public class UnderLineTextView extends TextView {

    private final Paint paint = new Paint();
    private int underLineColor = 0;

    public UnderLineTextView(Context context) {
        super(context);
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnderLineColor(int color) {
        this.underLineColor = color;
        invalidate();
    }

    public int getUnderLineColor() {
        return underLineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (underLineColor != 0) {
            paint.setColor(underLineColor);
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), paint);
        }
    }
}
