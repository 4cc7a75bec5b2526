/*
 * Checks that menu rows 3 and 4 each open HtmlView on a packaged asset page, that the asset holds
 * a white-text style, and that Back brings the menu back before the next row is tried.
 */
package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two about pages, each opened from its menu row. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void eachAboutRowLoadsItsPackagedPage() throws Exception {
		AppHost host = AppHost.atMenu();
		String[] pages = { "about_basemark.html", "about_sybedex.html" };
		for (int i = 0; i < 2; i++) {
			// The loop pairs row 3 + i with pages[i].
			Activity page = host.openRow(3 + i);
			assertTrue(page instanceof HtmlView);
			WebView web = page.findViewById(R.id.html_content);
			assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
			try (InputStream in = page.getAssets().open(pages[i])) {
				assertTrue(HtmlView.slurp(in).contains("color: white"));
			}
			page.onBackPressed();
			// Back must finish the page, so that settle pops it and the menu is on top again for
			// the next row.
			assertTrue(host.settle() instanceof TDMM2V10free);
		}
	}
}
