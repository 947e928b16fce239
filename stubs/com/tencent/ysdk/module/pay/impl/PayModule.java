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
 * unpaid through its PayListener; only a test's own call to setPaid changes that.
 */
public class PayModule extends YSDKModule implements PayInterface
{
    private static boolean paid = false;
    public String env = "release";
    public boolean logEnabled = false;

    public PayModule()
    {
        moduleName = "pay";
    }

    /** Billing is not rebuilt: purchases stay unpaid unless a test sets this. */
    public static void setPaid(boolean value)
    {
        paid = value;
    }

    private void answer(String what, PayListener listener)
    {
        PayRet ret = new PayRet();
        ret.ret = paid ? 0 : 1;
        ret.msg = (paid ? "已支付: " : "未支付: ") + what + " (" + env + ")";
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

    @Override
    public void setMsgBoxLogEnable(boolean enable, MsgBox msgBox)
    {
        logEnabled = enable;
    }
}
