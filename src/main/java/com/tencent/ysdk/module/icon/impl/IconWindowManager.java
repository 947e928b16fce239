/*
 * Owns the overlay windows of the icon feature (the floating icon, its side menu, a centred pop, a
 * centred result view and an H5 browser window) and adds, repositions, hides and removes them
 * through the activity's WindowManager. Each view carries an attached flag that decides between
 * addView and updateViewLayout, so showing again only moves a view already on screen. The showing
 * flags record what was visible so onResume can restore it after onPause hid everything.
 * closeAllViews detaches all views and drops the lazily built singleton, so the next getInstance
 * starts over.
 */
package com.tencent.ysdk.module.icon.impl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.framework.common.ScreenOrientation;
import com.tencent.ysdk.framework.web.browser.BrowserWindow;
import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.libware.ui.ScreenUtil;
import com.tencent.ysdk.libware.util.TextUtil;
import com.tencent.ysdk.libware.util.UrlUtil;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.icon.impl.floatingviews.AcceleratedResultView;
import com.tencent.ysdk.module.icon.impl.floatingviews.FloatMenuView;
import com.tencent.ysdk.module.icon.impl.floatingviews.ForcePopInfo;
import com.tencent.ysdk.module.icon.impl.floatingviews.ForcePopView;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconConfig;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconView;

import java.util.HashMap;
import java.util.Map;

public class IconWindowManager {
    /**
     * Built lazily by ensureH5View; removeH5View only drops the reference and its close listener.
     */
    private BrowserWindow h5View;
    private ForcePopView forcePopView;
    private final String pkgNameKey = "pkgname";
    private final String gameScreenDirKey = "gameScreenDir";
    private final String sceneKey = "scene";
    /**
     * Fixed value sent as the scene parameter on every URL loaded into the browser window.
     */
    private final String sceneId = "20180701";
    private final String versionKey = "version";
    private final String ysdkVersionKey = "YSDKVersion";
    /**
     * Package-private so RemoveViewAnimationListener can detach and clear it when the hide
     * animation ends.
     */
    AcceleratedResultView resultView;
    /**
     * Fetched lazily from the current activity and cached for the life of this instance.
     */
    private  WindowManager windowManager;
    private Context context = null;
    private static volatile IconWindowManager instance = null;
    private IconView iconView;
    private FloatMenuView floatMenuView;
    /**
     * Set when the icon or menu is shown and cleared only by the explicit hide methods, not by
     * onPause, so onResume knows what to bring back.
     */
    private boolean iconShowing = false;
    private boolean floatShowing = false;

    /**
     * Read once in the constructor; a later change of screen size is seen only after closeAllViews
     * discards this instance.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int statusBarHeight = 0;

    public static IconWindowManager getInstance() {
        if (instance == null) {
            synchronized (IconApi.class) {
                if (instance == null) {
                    instance = new IconWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * The icon, menu and result views are built on the framework context, while the pop and the H5
     * window are built on the current activity.
     */
    private IconWindowManager() {
        context = FrameworkContext.getInstance().getContext();
        iconView = new IconView(context);
        floatMenuView = new FloatMenuView(context);

        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);

        statusBarHeight = ScreenUtil.getStatusBarHeight(context);

    }

    /**
     * Hidden while it is being positioned, then centred. For example, x = (1080 - 600) >> 1 = 240
     * for a 1080 px screen and a 600 px view. The window is as tall as the view measures at that
     * width.
     */
    private void attachForcePopView() {
        forcePopView.setVisibility(View.GONE);
        WindowManager wm = getWindowManager();
        LayoutParams wmParams = createLayoutParams();
        wmParams.width = ForcePopView.POP_WIDTH;
        forcePopView.measure(View.MeasureSpec.makeMeasureSpec(wmParams.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wmParams.height = forcePopView.getMeasuredHeight();
        wmParams.x = (screenWidth - wmParams.width) >> 1;
        wmParams.y = (screenHeight - wmParams.height) >> 1;
        forcePopView.setLayoutParams(wmParams);
        if (forcePopView.attached) {
            wm.updateViewLayout(forcePopView, forcePopView.getLayoutParams());
        } else {
            wm.addView(forcePopView, forcePopView.getLayoutParams());
        }
        forcePopView.attached = true;
        forcePopView.setVisibility(View.VISIBLE);
    }

    private void ensureH5View() {
        if (h5View == null) {
            h5View = BrowserWindow.create(FrameworkContext.getInstance()
                    .getActivity(), 0, 0);
            h5View.setCloseListener(new WebCloseListener(this));
        }
    }

    protected void showForcePopView(ForcePopInfo forcePopPara) {
        YSDKLogger.info("YSDK MyWindowManager", "createForcePopViewAndShow");
        // One pop view is kept and reused; only its info is replaced on each call, and its pushId
        // is reported after it is attached.
        if (forcePopView == null) {
            forcePopView = new ForcePopView(FrameworkContext.getInstance().getActivity());
        }

        forcePopView.setPopInfo(forcePopPara);
        attachForcePopView();

        Map tmpMap = new HashMap();
        tmpMap.put("pushId", String.valueOf(forcePopPara.getPushId()));
        IconStatReporter.reportIconStatForUser("YSDK_Icon_POP", 0, "showPopView", tmpMap);
    }

    /**
     * Reuses one result view, replacing its title and content, and centres it; for example, a 1080
     * px screen and an 800 px view give x = (1080 - 800) >> 1 = 140.
     */
    public void showAcceleratedView(String text, final CharSequence spannableTextList)
    {
        YSDKLogger.info("YSDK MyWindowManager", "createAcceleratedViewAsync");
        WindowManager wm = this.getWindowManager();

        if (this.resultView == null)
        {
            YSDKLogger.info("YSDK MyWindowManager", "new result view");
            this.resultView = new AcceleratedResultView(this.context);
        }

        this.resultView.setTitle(text);
        this.resultView.setContent(spannableTextList);

        LayoutParams wmParams = this.createLayoutParams();
        wmParams.width = AcceleratedResultView.VIEW_WIDTH;
        wmParams.height = AcceleratedResultView.VIEW_HEIGHT;
        wmParams.x = (getScreenWidth() - wmParams.width) >> 1;
        wmParams.y = (getScreenHeight() - wmParams.height) >> 1;
        this.resultView.setLayoutParams(wmParams);

        if (this.resultView.attached)
        {
            wm.updateViewLayout(this.resultView, this.resultView.getLayoutParams());
        }
        else
        {
            wm.addView(this.resultView, this.resultView.getLayoutParams());
        }
        this.resultView.attached = true;
        this.resultView.setVisibility(View.VISIBLE);
    }

    public void removeAcceleratedView()
    {
        YSDKLogger.info("YSDK MyWindowManager", "removeAcceleratedView");
        if (resultView != null)
        {
            resultView.hideWithAnimation(new RemoveViewAnimationListener(this));
        }
        else
        {
            YSDKLogger.info("mFloatWindowResultView is null");
        }
    }

    /**
     * Reuses the browser window if one exists and only changes its loading bar and visibility.
     */
    public void showH5View(boolean isShowLoadingBar)
    {
       this.ensureH5View();
        h5View.setLoadingBarVisible(isShowLoadingBar);
        h5View.changeVisibility(View.VISIBLE);
    }

    public boolean loadUrlInH5(String url)
    {
        YSDKLogger.info("YSDK MyWindowManager", "loadUrlInH5Async");
        // An empty URL returns false before any browser window is built.
        if(TextUtil.isEmpty(url))
        {
            YSDKLogger.error("jumpUrl is null");
            return false;
        }
        this.ensureH5View();
        // Appends version, package name, screen orientation value, scene and SDK version; with
        // icon version YSDK_1 the added query begins version=YSDK_1&pkgname=.
        String sendUrl = UrlUtil.appendParams(url, this.versionKey + "=" + IconApi.getInstance().getIconVersion()
                + "&" + this.pkgNameKey + "=" + FrameworkContext.getInstance().getContext().getPackageName()
                + "&" + this.gameScreenDirKey + "=" + FrameworkContext.getInstance().getScreenOrientation().getValue()
                + "&" + this.sceneKey + "=" + this.sceneId
                + "&" + this.ysdkVersionKey + "=" + FrameworkContext.getInstance().getYSDKVersion());

        h5View.openUrl(sendUrl);
        h5View.changeVisibility(View.VISIBLE);

        return true;
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }
    public void showIconWindow() {
        YSDKLogger.info("YSDK MyWindowManager", "showIconWindow");
        if (!IconConfig.getInstance().isIconEnabled()) {
            YSDKLogger.info("YSDK MyWindowManager", "icon can't be showed by config ");
            return;
        }

        LayoutParams wmParams = createLayoutParams();
        wmParams.width = IconView.ICON_WIDTH;
        wmParams.height = IconView.ICON_HEIGHT;

        // Snaps the icon to the nearer side: on a 1080 px screen a posX of 300 is below 540, so x
        // becomes 0, while a posX of 800 gives x = 1080 - ICON_WIDTH.
        boolean isLeftEdge = iconView.getPosX() < (getScreenWidth() / 2);
        if (isLeftEdge)
        {
            wmParams.x = 0;
        }
        else
        {
            wmParams.x = getScreenWidth() - IconView.ICON_WIDTH;
        }

        wmParams.y = iconView.getPosY();
        // Not focusable and not touch-modal, so key input and touches outside the icon go to the
        // game window beneath.
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;

        iconView.setLayoutParams(wmParams);
        iconView.setWindowParams(wmParams);

        if (iconView.attached)
        {
            getWindowManager().updateViewLayout(iconView, iconView.getLayoutParams());
        }
        else
        {
            getWindowManager().addView(iconView, iconView.getLayoutParams());
        }

        iconView.refreshView();

        iconView.attached = true;
        iconView.setVisibility(View.VISIBLE);
        iconShowing = true;
        iconView.onShow();
        // Every show ends by starting the view's hide timer and reporting a show event.
        iconView.startHideTimer(10000);
        IconStatReporter.reportIconStatForUser("YSDK_Icon_SHOW_ICON", 0, "showIconWindow", null);

    }

    public int getIconViewPosX()
    {
        return iconView != null ? iconView.getPosX() : 0;
    }

    /**
     * Only hides; the view stays attached, so showIconWindow later updates it in place.
     */
    public void hideIconWindow()
    {
        YSDKLogger.info("YSDK MyWindowManager", "hideIconWindow");
        if (iconView != null)
        {
            iconView.setVisibility(View.GONE);
            iconShowing = false;
        }
    }


    public void showFloatWindow() {
        YSDKLogger.info("YSDK MyWindowManager", "showFloatWindow");
        if (!IconConfig.getInstance().isIconEnabled()) {
            YSDKLogger.info("YSDK MyWindowManager", "float menu can't be showed by config ");
            return;
        }

        floatMenuView.refreshMenu();

        // Opens the menu on the same side as the icon: a posX below half the screen width puts it
        // at the left edge.
        boolean isLeftEdge = getIconViewPosX() < (getScreenWidth() >> 1);
        LayoutParams wmParams = createLayoutParams();

        // The menu is 140 dp wide; in portrait it is as tall as its menu and centred below the
        // status bar, in landscape it spans the full height from the top. For example, a 1920 px
        // screen, a 600 px menu and a 60 px bar give y = (1920 - 600 - 60) >> 1 = 630.
        wmParams.width = ScreenUtil.dip2px(FrameworkContext.getInstance().getContext(), 140.0F);
        if (ScreenOrientation.PORTRAIT == FrameworkContext.getInstance().getScreenOrientation()) {
            wmParams.height = floatMenuView.getMenuHeight();
        } else {
            wmParams.height = getScreenHeight();
        }
        if (isLeftEdge) {
            wmParams.x = 0;
        } else {
            wmParams.x = getScreenWidth() - wmParams.width;
        }

        if (ScreenOrientation.PORTRAIT == FrameworkContext.getInstance().getScreenOrientation()) {
            wmParams.y = (getScreenHeight() - floatMenuView.getMenuHeight() - getStatusBarHeight()) >> 1;
        } else {
            wmParams.y = 0;
        }

        floatMenuView.setLayoutParams(wmParams);
        floatMenuView.setLeftSide(isLeftEdge);

        if (floatMenuView.attached) {
            getWindowManager().updateViewLayout(floatMenuView, floatMenuView.getLayoutParams());
        } else {
            getWindowManager().addView(floatMenuView, floatMenuView.getLayoutParams());
        }
        floatMenuView.attached = true;
        floatMenuView.setVisibility(View.VISIBLE);
        floatShowing = true;
        IconStatReporter.reportIconStatForUser("YSDK_Icon_FLOAT_SHOW", 0, "showFloatWindow", null);
    }

    public void hideFloatWindow()
    {
        YSDKLogger.info("YSDK MyWindowManager", "hideFloatWindow");
        if (floatMenuView != null)
        {
            floatMenuView.setVisibility(View.GONE);
            floatShowing = false;
        }
    }


    /**
     * Drops the browser window and its listener without removing anything from the window manager;
     * ensureH5View creates a new one next time.
     */
    public void removeH5View()
    {
        YSDKLogger.info("YSDK MyWindowManager", "removeH5Async");
        if (h5View != null)
        {
            h5View.setCloseListener(null);
            h5View = null;
        }
    }

    public void removeForcePopView()
    {
        YSDKLogger.info("YSDK MyWindowManager", "removeForcePopView");
        // Removal happens only for an attached pop; the view object is kept for reuse.
        if (forcePopView != null && forcePopView.attached)
        {
            getWindowManager().removeView(forcePopView);
            forcePopView.attached = false;
        }
    }


    public WindowManager getWindowManager()
    {
        if (windowManager  == null)
        {
            windowManager  = (WindowManager) FrameworkContext.getInstance().getActivity()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public void onResume()
    {
        YSDKLogger.info("onResume");
        if (iconView != null && iconShowing)
        {
            showIconWindow();
        }

        if (floatMenuView != null && floatShowing)
        {
            floatMenuView.setVisibility(View.VISIBLE);
            showFloatWindow();
        }

        // The browser is brought back only when BrowserWindow's static isShowing flag says it was
        // open.
        if (h5View != null && BrowserWindow.isShowing)
        {
            h5View.changeVisibility(View.VISIBLE);
            h5View.onResume();
        }

        // An attached pop is shown again, since no showing flag tracks it.
        if (forcePopView != null && forcePopView.attached)
        {
            forcePopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every view without detaching it or clearing the showing flags, so onResume can restore
     * the same set.
     */
    public void onPause()
    {
        YSDKLogger.info("onPause");
        if (iconView != null)
        {
            iconView.setVisibility(View.GONE);
            iconView.onHide();
        }

        if (floatMenuView != null)
        {
            floatMenuView.setVisibility(View.GONE);
        }

        if (h5View != null)
        {
            h5View.changeVisibility(View.GONE);
        }

        if (forcePopView != null)
        {
            forcePopView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the attached views and drops the singleton, so the next getInstance builds new views
     * and re-reads the screen metrics.
     */
    public void closeAllViews()
    {
        YSDKLogger.info("closeAllView");

        // iconView and floatMenuView are created in the constructor, so only their attached flags
        // need checking.
        if (iconView.attached)
        {
            getWindowManager().removeView(iconView);
            iconView.attached = false;
        }

        if (floatMenuView.attached)
        {
            getWindowManager().removeView(floatMenuView);
            floatMenuView.attached = false;
        }

        if (h5View != null)
        {
            removeH5View();
            h5View = null;
        }

        if (forcePopView != null)
        {
            removeForcePopView();
            forcePopView = null;
        }

        if (resultView != null)
        {
            // Starts the animated removal; RemoveViewAnimationListener detaches the view when the
            // animation ends.
            removeAcceleratedView();
            resultView = null;
        }

        instance = null;
    }
    public  LayoutParams createLayoutParams()
    {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        return wmParams;
    }
    public int getStatusBarHeight()
    {
        return statusBarHeight;
    }
}
