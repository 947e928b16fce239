package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ysdk.module.icon.impl.IconWindowManager;

/**
 * A pop message with its title, content and a close control.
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
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        TextView closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0xFF1E88E5);
        closeView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IconWindowManager.getInstance().removeForcePopView();
            }
        });
        addView(titleView);
        addView(contentView);
        addView(closeView);
    }

    public void setPopInfo(ForcePopInfo info)
    {
        titleView.setText(info.getTitle());
        contentView.setText(info.getContent());
    }
}
