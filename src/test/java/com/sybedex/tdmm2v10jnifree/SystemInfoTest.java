/*
 * Checks the system info screen on a fresh launch, before any run has gathered GL data.
 * AppHost.launch clears the retrieved flag, so no earlier run fills the GL tab. The OS tab opens
 * first with five rows. The OpenGL ES tab reports its data as unavailable, with an unknown vendor.
 * Back returns to the menu.
 */
package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system info screen before any run. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

	/**
	 * Each adapter item is a map read by its name or value key; BenchmarkTest uses this helper
	 * too.
	 */
	static String row(Activity screen, int list, int row, String key) {
		ListView view = screen.findViewById(list);
		return ((Map<?, ?>) view.getAdapter().getItem(row)).get(key).toString();
	}

	@Test
	public void bothTabsAreFilledAndTheOpenGLTabAsksForARun() throws Exception {
		AppHost host = AppHost.atMenu();
		Activity info = host.openRow(2);
		TabHost tabs = info.findViewById(R.id.tabhost_device_infor);
		assertEquals("OS", tabs.getCurrentTabTag());

		assertEquals(5, ((ListView) info.findViewById(R.id.tabcontent_os)).getAdapter().getCount());
		assertEquals("Android", row(info, R.id.tabcontent_os, 0, "name"));
		assertTrue(row(info, R.id.tabcontent_os, 1, "value").contains("Aspect ratio: "));

		tabs.setCurrentTab(1);
		assertEquals("OpenGL ES", tabs.getCurrentTabTag());
		// Before a run, the first GL row is this placeholder instead of the OpenGL heading that
		// BenchmarkTest sees afterwards.
		assertEquals("Data unavailable", row(info, R.id.tabcontent_gl, 0, "name"));
		assertTrue(row(info, R.id.tabcontent_gl, 1, "value").contains("Vendor: Unknown"));

		info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(host.settle() instanceof TDMM2V10free);
	}
}
