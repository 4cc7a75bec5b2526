/*
 * Checks the five menu rows: each row's title, and the activity class and intent action that a
 * click asks for, read from the started-activity queue without the activity ever being started.
 * Back on the menu finishes it.
 */
package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu: its rows, the screen that each opens, and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void eachRowOpensItsScreenAndBackClosesTheMenu() throws Exception {
		AppHost host = AppHost.atMenu();
		Activity menu = host.top();
		ListView list = menu.findViewById(R.id.tests_main);
		String[] titles = { "Run benchmark", "Best scores", "System info", "About the benchmark", "About the company" };
		Class<?>[] screens = { TDMM2V10test.class, ScoreView.class, SystemInfoView.class, HtmlView.class, HtmlView.class };
		// Rows 0 and 2 start their screens with no action; the other rows use the action to tell
		// the shared ScoreView or HtmlView what to show.
		String[] actions = { null, "SCORE_PREVIOUS", null, "ABOUT_BASEMARK", "ABOUT_SYBEDEX" };
		assertEquals(5, list.getAdapter().getCount());
		for (int row = 0; row < 5; row++) {
			TextView text = (TextView) list.getAdapter().getView(row, null, list);
			assertEquals(titles[row], text.getText().toString());
			shadowOf(list).performItemClick(row);
			// getNextStartedActivity takes the intent off the queue, so each click is checked on
			// its own and AppHost never starts the screen.
			Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
			assertEquals(screens[row].getName(), started.getComponent().getClassName());
			assertEquals(actions[row], started.getAction());
		}
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}
}
