package com.tencent.ysdk.module.user;

/**
 * The game's listener for login results and for launches from WeChat.
 */
public interface UserListener
{
    void OnLoginNotify(UserLoginRet ret);

    /**
     * Called directly on the thread that parses the launch intent; it is not posted like logins.
     */
    void OnWakeupNotify(WakeupRet ret);
}
