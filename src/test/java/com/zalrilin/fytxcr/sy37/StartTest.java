/*
 * shown walks a view tree depth first and collects the text of each visible TextView. start sets
 * up the activity, keeps it in the field for the assertions, prints the collected texts and
 * returns them.
 */
package com.zalrilin.fytxcr.sy37;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvazo.callbacks.MainActivity;
import com.zalrilin.lib.SDKHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start commands: each starts one launchable activity and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * A view that is not VISIBLE is skipped together with all its children, even visible ones;
	 * texts come out in depth-first child order.
	 */
	static List<String> shown(View view, List<String> texts) {
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					shown(((ViewGroup) view).getChildAt(i), texts);
				}
			}
		}
		return texts;
	}

	/**
	 * Set by start and read afterwards by game().
	 */
	private Activity activity;

	List<String> start(Class<? extends Activity> activityClass) {
		activity = Robolectric.setupActivity(activityClass);
		List<String> texts = shown(activity.getWindow().getDecorView(), new ArrayList<String>());
		System.out.println(activity.getClass().getName() + " shows: " + texts);
		return texts;
	}

	@Test
	public void demo() {
		assertTrue(start(MainActivity.class).contains("退出房间"));
	}

	@Test
	public void game() {
		start(AppActivity.class);
		assertSame(activity, SDKHelper.s_activity);
	}
}
