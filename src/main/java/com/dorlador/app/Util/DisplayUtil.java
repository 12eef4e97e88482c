/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.dorlador.app.Util;

import android.content.Context;

/**
 * Screen size and density conversions.
 */
public class DisplayUtil {

    public static float getMobileDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adds 0.5 before the cast so the result rounds: 3 dp at density 1.5 gives 4.5 + 0.5, cast to
     * 5 px.
     */
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * getMobileDensity(context) + 0.5f);
    }
}
