/*
 * A vertical white panel with a black title line over a dark gray content line. Callers set the
 * text and may fade the panel out, passing their own listener to act when the fade ends.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A result message with a title and content that fades out when hidden.
 */
public class AcceleratedResultView extends LinearLayout
{
    public static final int VIEW_WIDTH = 600;
    public static final int VIEW_HEIGHT = 300;
    /**
     * Not changed anywhere in this class.
     */
    public boolean attached = false;
    private final TextView titleView;
    private final TextView contentView;

    public AcceleratedResultView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        addView(titleView);
        addView(contentView);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setContent(CharSequence content)
    {
        contentView.setText(content);
    }

    /**
     * The alpha goes from 1 to 0 over 300 ms, but nothing here removes the view or keeps it
     * hidden. Without fill-after, the view draws fully opaque again when the animation ends, so
     * removing it belongs in the listener's end callback.
     */
    public void hideWithAnimation(Animation.AnimationListener listener)
    {
        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setDuration(300);
        fade.setAnimationListener(listener);
        startAnimation(fade);
    }
}
