/*
 * Draws the icon as a blue oval behind centered white text; a tap swaps the icon window for the
 * float window through IconWindowManager. A main-looper handler runs one fade task: startHideTimer
 * reschedules it, onHide cancels it, and onShow or refreshView undo it by restoring full alpha.
 * The position comes from the window params once they are set, and otherwise from pos_x and pos_y
 * in the extra config.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ysdk.module.icon.impl.IconWindowManager;

/**
 * The floating icon: a plain blue circle. A tap opens the float menu; left alone it fades to half
 * after the hide timer.
 */
public class IconView extends TextView
{
    public static final int ICON_WIDTH = 120;
    public static final int ICON_HEIGHT = 120;
    public boolean attached = false;
    /**
     * Null until setWindowParams runs. The object is kept as given, so changes the caller makes to
     * its x and y show in getPosX and getPosY.
     */
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Bound to the main looper, so the fade changes the view on the UI thread whatever thread
     * starts the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fadeTask = new Runnable()
    {
        @Override
        public void run()
        {
            setAlpha(0.5F);
        }
    };

    public IconView(Context context)
    {
        super(context);
        setText("助手");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF1E88E5);
        setBackground(circle);
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IconWindowManager.getInstance().hideIconWindow();
                IconWindowManager.getInstance().showFloatWindow();
            }
        });
    }

    /** Where the icon stands: its window once shown, else the position of the config. */
    public int getPosX()
    {
        // Before any window params are set, an extra config without pos_x gives 0.
        return windowParams != null ? windowParams.x : IconConfig.getInstance().getExtraInt("pos_x", 0);
    }

    public int getPosY()
    {
        return windowParams != null ? windowParams.y : IconConfig.getInstance().getExtraInt("pos_y", 0);
    }

    public void setWindowParams(WindowManager.LayoutParams params)
    {
        windowParams = params;
    }

    public void refreshView()
    {
        setAlpha(1.0F);
    }

    public void onShow()
    {
        setAlpha(1.0F);
    }

    public void onHide()
    {
        // Cancels a pending fade but leaves the alpha as it is.
        handler.removeCallbacks(fadeTask);
    }

    public void startHideTimer(long delayMillis)
    {
        // Removing first keeps at most one fade pending, so each call restarts the delay: for
        // example, calls at 0 ms and 2000 ms, each with 3000 ms, fade the icon at 5000 ms.
        handler.removeCallbacks(fadeTask);
        handler.postDelayed(fadeTask, delayMillis);
    }
}
