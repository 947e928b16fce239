/*
 * Static entry points that log each call and hand it to the CloudSettingManager singleton: one
 * starts a pull of cloud settings for a scene, the other returns the so MD5 string the manager
 * reports.
 */
package com.tencent.ysdk.module.cloud;

import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.module.cloud.impl.CloudSettingManager;

public class CloudSettingApi
{

    /**
     * Scene codes for pullCloudSettings, passed through to the manager unchanged.
     */
    public static final int PULL_CLOUD_SCENE_START = 0;

    public static final int PULL_CLOUD_SCENE_LOGIN = 1;

    /**
     * 设置拉取cloud配置的场景
     *
     * @param scene 参考类中的字段 PULL_CLOUD_SCENE_START/PULL_CLOUD_SCENE_LOGIN
     */
    public static void pullCloudSettings(int scene)
    {
        YSDKLogger.info("pullCloudSettings");
        CloudSettingManager.getInstance().pullCloudSettings(scene);
    }

    public static String getSoMd5() {

        YSDKLogger.info("getSoMd5");
        return CloudSettingManager.getInstance().getSoMd5();
    }
}
