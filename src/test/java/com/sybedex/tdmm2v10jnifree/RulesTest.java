/*
 * Checks three rules the app depends on. TDMMConfig reads name = value settings from a script,
 * skipping -- comments and semicolons and accepting names in any case. ProcessUtil.execute reads a
 * command's output to the end whether or not it keeps it. RecordStore keeps the three highest
 * scores in descending order and restores them after saving.
 */
package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that the app rests on: the surface script, the kept records and command output. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void scriptReadsSettingsPastCommentsCaseAndSemicolons() {
		// The static values are reset to -1 first, so settings missing from the script read as -1
		// and nothing from an earlier test leaks through.
		Arrays.fill(TDMMConfig.values, -1);
		// The first line is only a comment, and the text after -- on the second line is dropped,
		// so red_size is 5, not 3 or 16.
		String script = "-- red_size = 3\n  RED_SIZE = 5; -- not 16\ndepth_size=24;\n";
		assertTrue(TDMMConfig.readFile(new ByteArrayInputStream(script.getBytes())));
		assertEquals(5, TDMMConfig.getValue("red_size"));
		assertEquals(24, TDMMConfig.getValue("depth_size"));
		assertEquals(-1, TDMMConfig.getValue("stencil_size"));
		// Names are kept in lower case, so an upper-case lookup finds nothing even though the
		// script wrote RED_SIZE.
		assertEquals(-1, TDMMConfig.getValue("RED_SIZE"));
		assertFalse("a value with no digits falls back", TDMMConfig.readFile(new ByteArrayInputStream("red_size = nil;".getBytes())));
	}

	/** The system information read from commands, whose output may outrun the process. */
	@Test(timeout = 60000)
	public void commandOutputIsReadToItsEndWhetherKeptOrNot() {
		// A null builder discards the output, yet the whole output must still be read so that the
		// process can exit with 0 rather than block on a full pipe.
		assertEquals(0, ProcessUtil.execute("seq 1 200000", null));
		for (int run = 0; run < 10; run++) {
			StringBuilder output = new StringBuilder();
			assertEquals(0, ProcessUtil.execute("seq 1 200000", output));
			// Each run must return the complete output, ending with the last number.
			assertTrue(output.toString().endsWith("\n200000\n"));
		}
	}

	@Test
	public void recordsKeepTheTopThreeAndSurviveSaving() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		RecordStore.loadRecords(activity);
		// With nothing saved, all three slots hold -1 as the empty mark.
		assertArrayEquals(new float[] { -1, -1, -1 }, RecordStore.recordStoreData, 0);

		for (float score : new float[] { 10, 30, 20, 25, 5 })
			RecordStore.addRecord(score);
		// Adding 10, 30, 20, 25 and 5 keeps 30, 25, 20: 25 pushes out 10, and 5 never enters.
		assertArrayEquals(new float[] { 30, 25, 20 }, RecordStore.recordStoreData, 0);

		RecordStore.saveScores(activity);
		// Zeroing the array shows that the values come back from storage, not from memory.
		Arrays.fill(RecordStore.recordStoreData, 0);
		RecordStore.loadRecords(activity);
		assertArrayEquals(new float[] { 30, 25, 20 }, RecordStore.recordStoreData, 0);
	}
}
