package com.tencent.ysdk.framework.hotfix.impl;

/**
 * Marker class that the packet classes reference so a hotfix can find them.
 */
public class Fix
{
}
