package com.tencent.ysdk.module.pay.impl;

import com.tencent.ysdk.module.YSDKModule;
import com.tencent.ysdk.module.msgbox.impl.MsgBox;
import com.tencent.ysdk.module.pay.PayBuyGoodsPara;
import com.tencent.ysdk.module.pay.PayInterface;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

/**
 * Stand-in for the YSDK pay module ("pay"). Billing is not rebuilt: every purchase is answered
 * unpaid through its PayListener.
 */
public class PayModule extends YSDKModule implements PayInterface
{
    private String env = "release";
    private boolean logEnabled = false;

    public PayModule()
    {
        moduleName = "pay";
    }

    /**
     * YSDK's purchases open a payment screen and report later, but this calls OnPayNotify at once
     * on the caller's thread, always with ret 1 and nothing bought.
     */
    private void answer(String what, PayListener listener)
    {
        PayRet ret = new PayRet();
        ret.ret = 1;
        ret.msg = "未支付: " + what + " (" + env + ")";
        listener.OnPayNotify(ret);
    }

    @Override
    public void bugGoods(String zoneId, String goodsTokenUrl, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener)
    {
        answer("goods " + goodsTokenUrl + " zone " + zoneId, listener);
    }

    @Override
    public void buyGoods(PayBuyGoodsPara para, PayListener listener)
    {
        answer("goods " + para.prodcutId + " zone " + para.zoneId, listener);
    }

    @Override
    public void buyGoods(String zoneId, PayItem item, String appKey, byte[] resData, boolean isCanChange, String midasExt,
                         String ysdkExt, PayListener listener)
    {
        answer(item.num + " x " + item.name + " zone " + zoneId, listener);
    }

    @Override
    public String getPayProductId(PayItem item, String appKey, String ysdkExt)
    {
        return item.id + "*" + item.price + "*" + item.num;
    }

    @Override
    public void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener)
    {
        answer("recharge " + saveValue + " zone " + zoneId, listener);
    }

    @Override
    public void setEnv(String env)
    {
        this.env = env;
    }

    @Override
    public void setLogEnable(boolean enable)
    {
        logEnabled = enable;
    }

    /**
     * msgBox is ignored.
     */
    @Override
    public void setMsgBoxLogEnable(boolean enable, MsgBox msgBox)
    {
        logEnabled = enable;
    }
}
