/*
 * Runs the benchmark in a full-screen view whose colour, depth, stencil and multisample sizes come
 * from the script.lua asset, with fixed defaults if that file cannot be parsed. A finished run is
 * reported through the static benchmarkTestFinished, which stores the score and sets the flag that
 * the main menu's onResume checks. A screen wake lock is held from onResume until onPause.
 */
package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

public class TDMM2V10test extends Activity implements
		ErrorBox.onErrorOk, ErrorBox.onWarningOk, TDMM2V10JNIView.Renderer.onSurfaceStart {
	TDMM2V10JNIView mView;

	/**
	 * Static state shared with TDMM2V10free: 1 means a finished run has not yet been saved and
	 * shown; 0 otherwise.
	 */
	public static int benchmarkTestFinishState = 0;
	public static float benchmarkTestScore = 0.0f;

	private static String TAG = "Basemark ES2V1";

	private PowerManager.WakeLock wl;

	private Handler handler = new Handler();

	@Override
	public void onWarningOk() {

	}

	@Override
	public void onErrorOk() {
	}

	/**
	 * Renderer callback when the surface starts; it posts to the UI-thread handler only when the
	 * view reports it is using a fallback configuration.
	 */
	public void onSurfaceStart(String vendor) {
		if (mView.getUsingFallback()) {
			handler.post(new Runnable() {
				public void run() {
				}
			});
		}
	}

	/**
	 * Static, so it needs no instance. It only records the score and raises the flag; saving to
	 * storage happens later, in the main menu's onResume.
	 */
	public static void benchmarkTestFinished(String name, float score) {
		BDebug.log("Android: " + name + " -- Score: " + score);
		benchmarkTestFinishState = 1;
		benchmarkTestScore = score;

		RecordStore.addRecord(score);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Clears the flag so that a result from an earlier run is not treated as this run's
		// result.
		benchmarkTestFinishState = 0;

		// requestWindowFeature has to come before setContentView, which is called at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mView = new TDMM2V10JNIView(getApplication());

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"TDMM2V1Free");

		InputStream is;
		// A missing asset becomes a RuntimeException, so onCreate fails instead of falling back to
		// defaults.
		try {
			is = getAssets().open("script.lua");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		boolean fileIsOK = TDMMConfig.readFile(is);

		if (!fileIsOK) {
			BDebug.log("failed to read cfg file");
			// Fallback values: 5-6-5 RGB, no alpha or stencil, a 24-bit depth buffer and no
			// multisampling.
			mView.redSize = 5;
			mView.greenSize = 6;
			mView.blueSize = 5;
			mView.alphaSize = 0;
			mView.stencilSize = 0;
			mView.depthSize = 24;
			mView.fsaaSamples = 0;
		} else {
			// getValue returns -1 for a missing key, and a key absent from this file keeps any
			// value read earlier, because the table is static.
			mView.redSize = TDMMConfig.getValue("red_size");
			mView.greenSize = TDMMConfig.getValue("green_size");
			mView.blueSize = TDMMConfig.getValue("blue_size");
			mView.alphaSize = TDMMConfig.getValue("alpha_size");
			mView.stencilSize = TDMMConfig.getValue("stencil_size");
			mView.depthSize = TDMMConfig.getValue("depth_size");
			mView.fsaaSamples = TDMMConfig.getValue("fsaa_samples");

			// Builds a list of negative settings; red_size = -1 alone gives "Invalid:\n'red_size'
			// in: \n'config file'". The list is only logged, and the values are kept as read.
			String invalidLines = "Invalid:";
			if (mView.redSize < 0) {
				invalidLines += "\n'red_size'";
			}
			if (mView.greenSize < 0) {
				invalidLines += "\n'green_size'";
			}
			if (mView.blueSize < 0) {
				invalidLines += "\n'blue_size'";
			}
			if (mView.alphaSize < 0) {
				invalidLines += "\n'alpha_size'";
			}
			if (mView.stencilSize < 0) {
				invalidLines += "\n'stencil_size'";
			}
			if (mView.depthSize < 0) {
				invalidLines += "\n'depth_size'";
			}
			if (mView.fsaaSamples < 0) {
				invalidLines += "\n'fsaa_samples'";
			}

			if (invalidLines.compareTo("Invalid:") != 0) {
				invalidLines += " in: \n'config file'";
				BDebug.log(invalidLines);
			}

		}

		// All sizes are assigned before init is called and the view becomes the content view.
		mView.init(this);
		setContentView(mView);

	}

	@Override
	protected void onPause() {
		// Releases the wake lock taken in onResume; any exception from these calls is logged
		// instead of being thrown.
		try {
			super.onPause();
			mView.onPause();
			wl.release();
		} catch (Exception e) {
			Log.v(TAG, "Exception intercepted at onPause!");
		}
	}

	@Override
	protected void onResume() {
		// Acquires the wake lock that onPause releases.
		try {
			super.onResume();
			mView.onResume();
			wl.acquire();
		} catch (Exception e) {
			Log.v(TAG, "Exception intercepted at onResume!");
		}
	}

    
}
