package com.tencent.ysdk.module.user;

/**
 * The framework's own listener for login results, such as the icon module's.
 */
public interface UserInnerLoginListener
{
    /**
     * UserModuleImpl calls this on the main looper, after the game's UserListener.
     */
    void onLoginNotify(UserLoginRet userLoginRet);
}
