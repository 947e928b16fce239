/*
 * Lays out one pop from IconConfig in a single white row. The close control asks IconWindowManager
 * to remove the pop, so this view never detaches itself. setPopInfo fills the texts and can be
 * called again to show another pop in the same view.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ysdk.module.icon.impl.IconWindowManager;

/**
 * A pop message in one row: its title, its content (wrapped over as many lines as it needs) and a
 * close control, each as tall as the view.
 */
public class ForcePopView extends LinearLayout
{
    public static final int POP_WIDTH = 600;
    public boolean attached = false;
    private final TextView titleView;
    private final TextView contentView;

    public ForcePopView(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // The title stays on one line and sizes to its text, with 16 pixels of padding on each
        // side.
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(16, 0, 16, 0);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        TextView closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0xFF1E88E5);
        closeView.setPadding(24, 0, 24, 0);
        closeView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Removal is left to IconWindowManager, which owns the window this view sits in.
                IconWindowManager.getInstance().removeForcePopView();
            }
        });
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the content whatever width the title and the close control
        // leave, so long content wraps instead of pushing the close control out.
        addView(contentView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setPopInfo(ForcePopInfo info)
    {
        // A null info fails here, and IconConfig.getForcePopInfo returns null when no pop matches
        // the scene, so callers must check first.
        titleView.setText(info.getTitle());
        contentView.setText(info.getContent());
    }
}
