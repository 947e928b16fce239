/*
 * Finishes the animated removal of the result view: when the hide animation ends it detaches the
 * view from the window manager, clears its attached flag and drops the owner's reference, so the
 * next showAcceleratedView builds a new view.
 */
package com.tencent.ysdk.module.icon.impl;

import android.view.animation.Animation;

class RemoveViewAnimationListener
        implements Animation.AnimationListener
{
    final IconWindowManager owner;

    RemoveViewAnimationListener(IconWindowManager iconWindowManager) {
        owner = iconWindowManager;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.getWindowManager().removeView(owner.resultView);
        owner.resultView.attached = false;
        owner.resultView = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
