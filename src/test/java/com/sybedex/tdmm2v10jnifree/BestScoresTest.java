/*
 * Checks the best scores screen. Stored scores are listed highest first with two decimals and a
 * compare button. With none stored, a message takes the place of the list and there is no compare
 * button.
 */
package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The best scores screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class BestScoresTest {

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void storedScoresShowHighestFirst() throws Exception {
		AppHost host = AppHost.atMenu();
		// The scores are added out of order and saved, and a new launch then reads them back.
		RecordStore.addRecord(10.5f);
		RecordStore.addRecord(30f);
		RecordStore.addRecord(20.125f);
		RecordStore.saveScores(host.top());

		host = AppHost.atMenu();
		Activity scores = host.openRow(1);
		assertEquals("30.00", text(scores, R.id.score_view_text_area1));
		// 20.125 is shown as 20.13, so a third decimal of 5 rounds up here.
		assertEquals("20.13", text(scores, R.id.score_view_text_area2));
		assertEquals("10.50", text(scores, R.id.score_view_text_area3));
		assertNotNull(scores.findViewById(R.id.compare_online));
	}

	@Test
	public void noStoredScoresSaySoWithoutCompare() throws Exception {
		Activity scores = AppHost.atMenu().openRow(1);
		assertEquals("No previous results", text(scores, R.id.score_view_text_area3));
		// With nothing stored, area 3 carries the message and area 1 is absent from the layout.
		assertNull(scores.findViewById(R.id.score_view_text_area1));
		assertNull(scores.findViewById(R.id.compare_online));
	}
}
