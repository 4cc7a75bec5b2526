package com.sybedex.tdmm2v10jnifree;

import android.util.Log;

// ============================================================
// This class is the one and only class for writing Logcat text
// ============================================================

public abstract class BDebug
{
	private static boolean ENABLE_LOGGING = false; // writes Android log calls only if this is true
	private static String APPLICATION_NAME = "Basemark ES2v1";

	/**
	 * Sends text to Logcat at debug level under APPLICATION_NAME; does nothing while
	 * ENABLE_LOGGING is false.
	 */
	public static void log (String logText)
	{
		if (ENABLE_LOGGING)
			Log.d(APPLICATION_NAME, logText);
	}
}
