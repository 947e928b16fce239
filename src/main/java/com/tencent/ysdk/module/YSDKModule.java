package com.tencent.ysdk.module;

import com.tencent.ysdk.libware.file.YSDKLogger;

/**
 * A named part of the framework that ModuleManager creates and starts.
 */
public class YSDKModule extends BaseModule
{
    /**
     * Subclasses set the name in their constructor, before init logs it.
     */
    protected String moduleName = "";

    public void init()
    {
        YSDKLogger.info("init module " + moduleName);
    }
}
