package com.tencent.ysdk.module.user;

/**
 * A login result: ret 0 and flag 0 for a success, the platform, the open id and the tokens.
 */
public class UserLoginRet
{
    /**
     * The defaults mean not logged in. getLastLoginRet returns them when nothing is saved.
     */
    public int ret = -1;
    public int flag = -1;
    public String msg = "";
    public int platform = 0;
    public String open_id = "";
    public int login_type = 0;
    public String pay_token = "";
    public String access_token = "";

    public int getLoginType()
    {
        return login_type;
    }

    public String getPayToken()
    {
        return pay_token;
    }

    public String getAccessToken()
    {
        return access_token;
    }

}
