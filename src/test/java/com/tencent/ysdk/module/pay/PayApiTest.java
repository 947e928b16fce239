/*
 * Tests that PayApi hands each purchase call to the module that ModuleManager registers as "pay".
 * The listener records each callback's ret code in results. The first test expects one callback
 * for each of the four calls, none of them with ret 0, and a non-empty product id. The second
 * builds PayApi through its private constructor, with no pay module, and expects no callback and
 * an empty product id.
 */
package com.tencent.ysdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.module.ModuleManager;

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

	/**
	 * JUnit creates a new test instance for each test method, so results starts empty in both
	 * tests.
	 */
	private final List<Integer> results = new ArrayList<Integer>();
	private final PayListener listener = new PayListener() {
		@Override
		public void OnPayNotify(PayRet ret) {
			results.add(ret.ret);
		}
	};

	@Test
	public void purchasesReachThePayModuleAndStayUnpaid() {
		// The activity is set up first, and the assertSame below checks that PayApi is bound to
		// the same object ModuleManager returns for "pay".
		Robolectric.setupActivity(AppActivity.class);
		PayApi pay = PayApi.getInstance();
		assertSame(ModuleManager.getInstance().getModule("pay"), pay.getPayInterfaceImp());

		PayItem item = new PayItem();
		item.id = "gem";
		pay.recharge("1", "60", false, null, "ext", listener);
		pay.buyGoods(new PayBuyGoodsPara(), listener);
		pay.buyGoods("3", item, "key", null, false, "m", "y", listener);
		pay.bugGoods("4", "http://127.0.0.1/token", false, null, "y", listener);
		assertEquals(4, results.size());
		assertFalse(results.contains(0));
		assertFalse(pay.getPayProductId(item, "key", "").isEmpty());
	}

	@Test
	public void withoutAPayModuleNothingHappens() throws Exception {
		// The private constructor yields a PayApi that getInstance would not give, one with no pay
		// module.
		Constructor<PayApi> constructor = PayApi.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		PayApi pay = constructor.newInstance();
		pay.recharge("1", "60", false, null, "ext", listener);
		pay.buyGoods(new PayBuyGoodsPara(), listener);
		assertTrue(results.isEmpty());
		assertEquals("", pay.getPayProductId(new PayItem(), "key", ""));
	}
}
