package com.tencent.ysdk.module.user;

/**
 * The framework's view of the user: the last login result, and the inner listener that modules
 * register to hear about logins.
 */
public class UserApi
{
    private static final UserApi instance = new UserApi();
    /**
     * Static: one listener for the whole process. A new one replaces the old, and null removes it.
     */
    private static UserInnerLoginListener innerLoginListener = null;
    private UserLoginRet loginRecord = new UserLoginRet();

    public static UserApi getInstance()
    {
        return instance;
    }

    public static void setUserInnerLoginListener(UserInnerLoginListener listener)
    {
        innerLoginListener = listener;
    }

    public UserLoginRet getLoginRecord()
    {
        return loginRecord;
    }

    /** The user module reports each login result here. */
    public void notifyInnerLogin(UserLoginRet ret)
    {
        // Kept even for a failed login, replacing any earlier good one.
        loginRecord = ret;
        if (innerLoginListener != null)
        {
            innerLoginListener.onLoginNotify(ret);
        }
    }
}
