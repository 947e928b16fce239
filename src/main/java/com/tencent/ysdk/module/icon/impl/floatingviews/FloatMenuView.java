/*
 * Builds its rows from IconConfig's menu items each time refreshMenu runs. Every row is 48 dip
 * tall, which lets getMenuHeight report the height without measuring. A tap hands the item's url
 * to IconWindowManager and closes the float window only when the load is accepted.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ysdk.libware.ui.ScreenUtil;
import com.tencent.ysdk.module.icon.impl.IconWindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The float menu: one row per menu item of the config; a row opens its url in the browser window.
 */
public class FloatMenuView extends LinearLayout
{
    public boolean attached = false;

    public FloatMenuView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xEE263238);
    }

    private int itemHeight()
    {
        return ScreenUtil.dip2px(getContext(), 48.0F);
    }

    public void refreshMenu()
    {
        // Clearing first means a second refresh replaces the rows instead of adding to them.
        removeAllViews();
        // With no menu in the config this is an empty array, so no rows are added and the height
        // is 0.
        JSONArray items = IconConfig.getInstance().getMenuItems();
        for (int i = 0; i < items.length(); i++)
        {
            // Final so the click listener keeps this row's own item.
            final JSONObject item = items.optJSONObject(i);
            TextView row = new TextView(getContext());
            row.setText(item.optString("title"));
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
            row.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // When loadUrlInH5 returns false, the menu stays open.
                    if (IconWindowManager.getInstance().loadUrlInH5(item.optString("url")))
                    {
                        IconWindowManager.getInstance().hideFloatWindow();
                    }
                }
            });
            addView(row);
        }
    }

    public int getMenuHeight()
    {
        // Counts the rows from the last refresh: for example, 3 rows at density 2 give 3 × 96 =
        // 288 pixels.
        return getChildCount() * itemHeight();
    }

    public void setLeftSide(boolean isLeft)
    {
        // Gravity aligns the rows to the left or right edge of the view.
        setGravity(isLeft ? Gravity.LEFT : Gravity.RIGHT);
    }
}
