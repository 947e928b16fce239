package com.tencent.ysdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.module.pay.impl.PayModule;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayApiTest {

	private final List<String> results = new ArrayList<String>();
	private final PayListener listener = new PayListener() {
		@Override
		public void OnPayNotify(PayRet ret) {
			results.add(ret.ret + " " + ret.msg);
		}
	};

	@Test
	public void purchasesReachThePayModuleAndStayUnpaid() {
		Robolectric.setupActivity(AppActivity.class);
		PayApi pay = PayApi.getInstance();
		pay.setEnv("test");
		pay.setLogEnable(true);
		PayModule module = (PayModule) pay.getPayInterfaceImp();
		assertEquals("test", module.env);
		assertTrue(module.logEnabled);

		PayItem item = new PayItem();
		item.id = "gem";
		item.name = "宝石";
		item.price = 6;
		item.num = 10;
		PayBuyGoodsPara para = new PayBuyGoodsPara();
		para.prodcutId = "p1";
		para.zoneId = "2";
		pay.recharge("1", "60", false, null, "ext", listener);
		pay.buyGoods(para, listener);
		pay.buyGoods("3", item, "key", null, false, "m", "y", listener);
		pay.bugGoods("4", "http://127.0.0.1/token", false, null, "y", listener);
		assertEquals("[1 未支付: recharge 60 zone 1 (test), 1 未支付: goods p1 zone 2 (test), "
				+ "1 未支付: 10 x 宝石 zone 3 (test), 1 未支付: goods http://127.0.0.1/token zone 4 (test)]", results.toString());
		assertEquals("gem*6*10", pay.getPayProductId(item, "key", ""));
	}

	@Test
	public void withoutAPayModuleNothingHappens() throws Exception {
		Constructor<PayApi> constructor = PayApi.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		PayApi pay = constructor.newInstance();
		pay.recharge("1", "60", false, null, "ext", listener);
		pay.buyGoods(new PayBuyGoodsPara(), listener);
		assertTrue(results.isEmpty());
		assertEquals("", pay.getPayProductId(new PayItem(), "key", ""));
	}
}
