/*
 * When the browser window closes, drops it and swaps the floating icon for the side menu, in that
 * order, on the owning window manager.
 */
package com.tencent.ysdk.module.icon.impl;

import com.tencent.ysdk.framework.web.browser.BrowserWindow;

class WebCloseListener
        implements BrowserWindow.OnCloseListener
{
    final IconWindowManager owner;

    WebCloseListener(IconWindowManager iconWindowManager) {
        owner = iconWindowManager;
    }

    @Override
    public void onClose()
    {
        owner.removeH5View();
        owner.hideIconWindow();
        owner.showFloatWindow();
    }
}
