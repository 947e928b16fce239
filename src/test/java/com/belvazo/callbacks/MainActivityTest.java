/*
 * Drives the demo MainActivity under Robolectric and checks init, voice rooms, account switching,
 * recharge and logout. Each step clicks a view by its numeric id and reads the latest toast. The
 * logout checks confirm the exit through expectExit, which refuses System.exit with a temporary
 * SecurityManager so the JVM keeps running.
 */
package com.belvazo.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.belvazo.msdk.BelvaZoCore;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		// Each test gets a freshly created, started and resumed activity.
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private String click(int id) {
		activity.findViewById(id).performClick();
		// Running the main looper's pending tasks first lets a posted toast appear before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void initSucceedsWithAKeyAndFailsWithout() {
		assertEquals("初始化完成", click(1));
		// Clearing the key makes the same init button fail.
		activity.appKeyInput.setText("");
		assertEquals("初始化失败", click(1));
	}

	@Test
	public void voiceRoomsEchoTheRoomGiven() {
		View share = activity.findViewById(9);
		((View) share.getParent().getParent()).scrollTo(0, share.getBottom());
		Rect visible = new Rect();
		assertTrue(share.getGlobalVisibleRect(visible) && visible.height() == share.getHeight());
		// Each scenario first initialises with button 1.
		click(1);
		assertEquals("语音初始化完成", click(6));
		assertEquals("进入房间成功:\n roomname:demo_room\n memberid:10001\n anchorname:demo_anchor\n timeout:30", click(7));
		assertTrue(click(8).startsWith("退出房间成功"));
		// A second exit is refused because the room has already been left.
		assertEquals("退出房间失败:\n msg=not in a room", click(8));
	}

	@Test
	public void accountSwitchesGiveANewAccountEachTime() {
		click(1);
		String first = click(2);
		// pid goes up by one with each switch: 2 and 3 here, then 4 from the float window.
		assertTrue(first, first.startsWith("主动切换账号成功:\n token:") && first.endsWith("gid:belvazo_demo_key\n pid:2"));
		String second = click(2);
		assertTrue(second.endsWith("pid:3"));
		// The first 50 characters include the start of the token, so two switches must give
		// different tokens.
		assertTrue(!first.substring(0, 50).equals(second.substring(0, 50)));

		BelvaZoCore.switchAccountFromFloatWindow();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("悬浮窗切换账号成功:") && ShadowToast.getTextOfLatestToast().endsWith("pid:4"));
		BelvaZoCore.resetSession();
		assertEquals("重置游戏状态，回到游戏的登录界面，用户需要重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargeRaisesTheRequestThenAnswersUnpaid() {
		click(1);
		String unpaid = click(3);
		assertTrue(unpaid, unpaid.startsWith("未支付: 60元宝 6元"));
		// Three toasts in all: init, the notice that the request was raised, and the unpaid
		// answer.
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("成功发起充值请求(充值结果以服务端为准)"));
	}

	@Test
	public void logoutAsksAndCancelKeepsPlaying() {
		// Runs the same cancel-then-confirm dialog flow for both logout buttons, 4 and 5.
		for (int id : new int[] { 4, 5 }) {
			click(1);
			click(id);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("取消登出，则不做退出处理，继续游戏", ShadowToast.getTextOfLatestToast());

			click(id);
			final AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			// Confirming must end in System.exit(0), which expectExit turns into an exception the
			// test can check.
			expectExit(new Runnable() {
				@Override
				public void run() {
					confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
					shadowOf(Looper.getMainLooper()).idle();
				}
			});
			// The logout toast has to be shown before the exit is reached.
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登出完成"));
		}
	}

	/** Runs r, which must reach System.exit; the exit is stopped so the test JVM lives on. */
	public static void expectExit(Runnable r) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so only exiting is refused while this manager is
			// installed.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			r.run();
			// Reached only if r returned without trying to exit.
			fail("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is restored even when an assertion fails.
			System.setSecurityManager(old);
		}
	}
}
