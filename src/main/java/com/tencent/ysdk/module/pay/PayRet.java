package com.tencent.ysdk.module.pay;

/**
 * A purchase result: ret 0 when paid.
 */
public class PayRet
{
    /**
     * -1 until set, so a default PayRet reads as not paid.
     */
    public int ret = -1;
    public String msg = "";
}
