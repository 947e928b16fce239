package com.tencent.ysdk.module.user.impl.wx;

import com.tencent.ysdk.module.user.impl.UserModuleImpl;

/**
 * The WeChat user module ("user_wx"); starting it checks the manifest's WeChat entry.
 */
public class WxUserModule extends UserModuleImpl
{
    public WxUserModule()
    {
        moduleName = "user_wx";
    }

    @Override
    public void init()
    {
        super.init();
        // Checked after the base init has run, each time this module starts.
        WxManifestChecker.checkManifestConfig();
    }
}
