/*
 * Static helpers that read the screen size, the status bar height and dip-to-pixel conversions
 * from the context's resources and display metrics.
 */
package com.tencent.ysdk.libware.ui;

import android.content.Context;

public class ScreenUtil
{
    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context)
    {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimen, so the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dip)
    {
        // Adding 0.5 before the int cast rounds half up: for example, 10 dip at density 1.75 gives
        // 17.5 + 0.5 = 18.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
