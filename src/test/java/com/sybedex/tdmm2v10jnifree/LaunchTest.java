/*
 * Checks the start from the launcher. The first splash ends on a touch in under a second. The
 * second splash stays while untouched for 1.5 seconds, then moves on by itself to the menu within
 * 3 more. On a fresh launch, the menu opens with the licence dialog showing.
 */
package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher activity: the two splashes, then the menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static int splashImage(Activity splash) {
		return shadowOf(((ImageView) splash.findViewById(R.id.splash_image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsBothSplashesThenTheMenu() throws Exception {
		AppHost host = AppHost.launch();
		Activity first = host.top();
		assertTrue(first instanceof SplashView);
		assertEquals(R.drawable.splash_rw, splashImage(first));

		long touched = System.currentTimeMillis();
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Activity second = host.await(1000);
		// The touch ends the first splash at once rather than waiting out a timer.
		assertTrue("a touch ends the wait", System.currentTimeMillis() - touched < 1000);
		assertEquals(SplashView.SPLASH_BASEMARK, second.getIntent().getAction());
		assertEquals(R.drawable.splash_basemark, splashImage(second));

		Thread.sleep(1500);
		// settle would start any activity already asked for, so the same splash on top means that
		// it has not moved on after 1.5 seconds untouched.
		assertSame("untouched, the splash waits", second, host.settle());
		Activity menu = host.await(3000);
		assertTrue(menu instanceof TDMM2V10free);
		// A fresh launch has no stored agreement, so the licence dialog shows over the menu.
		assertTrue(AppHost.dialog().isShowing());
	}
}
