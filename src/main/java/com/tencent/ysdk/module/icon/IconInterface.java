package com.tencent.ysdk.module.icon;

/**
 * The floating icon, as IconApi drives it.
 */
public interface IconInterface
{
    void loadIcon();

    void onResume();

    void onPause();

    void onDestroy();

    String getIconVersion();

    /**
     * alertScene is the scene number that the config's pops are keyed by.
     */
    void showPopView(int alertScene);

    void hideIcon();
}
