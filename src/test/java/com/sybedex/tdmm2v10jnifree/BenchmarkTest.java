package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GLDevice;

/** A benchmark run from the menu's first row to the score screen, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BenchmarkTest {

	@Test
	public void runEndsOnTheScoreScreenAndIsKept() throws Exception {
		AppHost host = AppHost.atMenu();
		Activity menu = host.top();
		TDMM2V10test test = (TDMM2V10test) host.openRow(0);
		// GLDevice's table holds a config with alpha 8, depth 24 and no samples, which meets these
		// sizes, so no fallback is expected.
		assertEquals(8, test.mView.alphaSize);
		assertEquals(16, test.mView.depthSize);
		assertEquals(0, test.mView.fsaaSamples);

		// Plays config choice and surface creation, then draws frames until the native side
		// reports that the run has finished.
		GLDevice.run(test.mView);
		assertFalse(test.mView.getUsingFallback());
		Activity score = host.settle();
		assertEquals(ScoreView.SCORE_CURRENT, score.getIntent().getAction());
		float fps = TDMM2V10test.benchmarkTestScore;
		assertTrue(fps > 0);
		// The screen shows the score rounded to two decimals: 41.236 becomes round(4123.6) = 4124,
		// then 41.24.
		String shown = String.format("%.2f", (float) Math.round(fps * 100) / 100);
		assertEquals(shown, BestScoresTest.text(score, R.id.score_view_text_area1));
		assertEquals(R.drawable.basemark_results,
				shadowOf(((ImageButton) score.findViewById(R.id.title_image)).getDrawable()).getCreatedFromResId());

		score.findViewById(R.id.back_from_score_view).performClick();
		assertSame("the score opens once", menu, host.settle());
		// Refocusing must leave the menu on top, so a finished run opens its score screen only
		// once.
		host.refocus();
		assertSame(menu, host.top());

		Activity info = host.openRow(2);
		assertEquals("OpenGL", SystemInfoTest.row(info, R.id.tabcontent_gl, 0, "name"));
		assertTrue(SystemInfoTest.row(info, R.id.tabcontent_gl, 0, "value").contains("Vendor: Stand-in GL"));
		assertTrue(SystemInfoTest.row(info, R.id.tabcontent_gl, 1, "value").contains("Subpixel bits: 4"));
		assertTrue(SystemInfoTest.row(info, R.id.tabcontent_gl, 3, "value").contains("Shading language: OpenGL ES GLSL ES 1.00 stand-in"));
		assertTrue(SystemInfoTest.row(info, R.id.tabcontent_gl, 4, "value").contains("Alpha size: 8"));

		// A new launch to the menu still lists this score under best scores.
		Activity best = AppHost.atMenu().openRow(1);
		assertEquals(shown, BestScoresTest.text(best, R.id.score_view_text_area1));
	}

	@Test
	public void configThatTheDeviceLacksFallsBack() throws Exception {
		AppHost host = AppHost.atMenu();
		TDMM2V10test test = (TDMM2V10test) host.openRow(0);
		// 16 samples is more than any GLDevice config offers (at most 4), so eglChooseConfig finds
		// none.
		test.mView.fsaaSamples = 16;
		GLDevice.run(test.mView);
		assertTrue(test.mView.getUsingFallback());
		assertEquals("0", SystemInfo.getInformation("egl samples"));
		assertTrue(host.settle() instanceof ScoreView);
	}
}
