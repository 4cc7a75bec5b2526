/*
 * Checks the licence dialog shown over the menu. Agree stores a flag in shared preferences, and a
 * second launch then shows no dialog. Disagree or cancel finishes the menu and stores nothing.
 */
package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The licence agreement that the menu asks for. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

	@Test
	public void agreeIsStoredAndNotAskedAgain() throws Exception {
		AppHost host = AppHost.toMenu();
		AlertDialog eula = AppHost.dialog();
		assertTrue(eula.isShowing());
		assertTrue(shadowOf(eula).getMessage().toString().contains("Choose Agree to accept these terms"));
		eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.settle() instanceof TDMM2V10free);
		// The second launch below depends on this stored flag.
		assertTrue(AppHost.app().getSharedPreferences("ES2v1LicenseAgreePrefsFile", Context.MODE_PRIVATE)
				.getBoolean("EULA.accepted", false));

		host = AppHost.toMenu();
		assertTrue(host.top() instanceof TDMM2V10free);
		// ShadowDialog still returns the first dialog, so the same instance proves that the second
		// launch made none.
		assertSame("no new dialog", eula, AppHost.dialog());
	}

	@Test
	public void disagreeOrCancelClosesTheMenu() throws Exception {
		AppHost host = AppHost.toMenu();
		AppHost.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Null means the stack is empty because Disagree finished the menu.
		assertNull(host.settle());

		host = AppHost.toMenu();
		AlertDialog eula = AppHost.dialog();
		// Cancelling the dialog also closes the menu, and the flag stays false.
		eula.cancel();
		assertNull(host.settle());
		assertFalse(AppHost.app().getSharedPreferences("ES2v1LicenseAgreePrefsFile", Context.MODE_PRIVATE)
				.getBoolean("EULA.accepted", false));
	}
}
