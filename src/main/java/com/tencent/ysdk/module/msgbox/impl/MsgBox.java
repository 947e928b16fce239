package com.tencent.ysdk.module.msgbox.impl;

/**
 * The message box whose log the pay module may switch on.
 */
public class MsgBox
{
}
