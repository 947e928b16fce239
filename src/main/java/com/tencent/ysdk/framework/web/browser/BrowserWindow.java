/*
 * Each create call builds a full-screen dialog holding a close bar, a progress bar, and a WebView
 * that fills the remaining height. openUrl loads a page, and the progress bar hides when the page
 * finishes. changeVisibility shows or hides the dialog. The close bar dismisses the dialog and
 * calls the close listener. The static isShowing flag is shared by all windows: showing sets it,
 * and only the close bar clears it.
 */
package com.tencent.ysdk.framework.web.browser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page in a WebView over the game, with a close control that calls the close listener.
 */
public class BrowserWindow
{
    public interface OnCloseListener
    {
        void onClose();
    }

    /** Whether a page is open; hiding it for a pause keeps this set. */
    public static boolean isShowing = false;

    private final Dialog dialog;
    private final WebView webView;
    private final ProgressBar loadingBar;
    /**
     * Not final, and read by the close handler at click time, so a listener set after construction
     * still runs.
     */
    private OnCloseListener closeListener;

    private BrowserWindow(Activity activity, int width, int height)
    {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView closeView = new TextView(activity);
        closeView.setText("关闭");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0xFF1E88E5);
        closeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                isShowing = false;
                if (closeListener != null)
                {
                    closeListener.onClose();
                }
            }
        });
        loadingBar = new ProgressBar(activity);
        webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Runs for every page that finishes, so the bar stays hidden after later
                // navigations unless setLoadingBarVisible shows it again.
                loadingBar.setVisibility(View.GONE);
            }
        });
        layout.addView(closeView);
        layout.addView(loadingBar);
        // Height 0 with weight 1 lets the WebView take all the space left below the close bar and
        // the progress bar.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        // A size of 0 or less fills the screen in that direction; 800 by 0 gives a window 800
        // pixels wide and full height.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A window of that size; 0 fills the screen. */
    public static BrowserWindow create(Activity activity, int width, int height)
    {
        return new BrowserWindow(activity, width, height);
    }

    public void setCloseListener(OnCloseListener listener)
    {
        closeListener = listener;
    }

    public void setLoadingBarVisible(boolean visible)
    {
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void changeVisibility(int visibility)
    {
        if (visibility == View.VISIBLE)
        {
            dialog.show();
            isShowing = true;
        }
        else
        {
            dialog.hide();
        }
    }

    public void openUrl(String url)
    {
        webView.loadUrl(url);
    }

    public void onResume()
    {
        webView.onResume();
    }
}
