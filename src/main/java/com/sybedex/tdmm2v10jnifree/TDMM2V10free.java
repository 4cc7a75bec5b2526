/*
 * Shows the app's main menu as a list of five entries and starts another activity for the entry
 * tapped. Each list position becomes one of the START_ ids, and startActivity(int) turns that id
 * into an explicit Intent. On create it loads stored records, sets the background image and shows
 * the EULA box. It shares one static flag with TDMM2V10test: when onResume finds a finished run,
 * it saves the scores and opens the current-score view.
 */
package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TDMM2V10free extends Activity implements
		ErrorBox.onErrorOk, ErrorBox.onWarningOk, EULABox.onEULAok {
	private TDMM2V10JNIView glSurfaceView = null;

	public static final int START_DEVICE_INFO = 0;
	public static final int START_ABOUT_SYBEDEX = 1;
	public static final int START_ABOUT_BASEMARK = 2;
	public static final int START_BENCHMARK = 3;
	public static final int START_OLD_SCORES = 4;
	public static final int START_BENCHMARK_SCORE = 5;
	public static final int START_SPLASH = 6;

	private static String TAG = "Basemark ES2V1";

	private ArrayAdapter<String> adapter;
	private ListView listView;

	private PowerManager.WakeLock wl;

	private Handler handler = new Handler();

	private PopupWindow currentPopupWindow;

	/**
	 * If a popup is open, it is resized to the full current display size, anchored at (0,0), so it
	 * still fills the screen after rotation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean changeResolution = true;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			changeResolution = true;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			changeResolution = true;
		}
		if (changeResolution && currentPopupWindow != null) {
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			currentPopupWindow.update(0, 0, width, height);
		}
	}

	/**
	 * Back finishes the menu and returns true, so the key is consumed; every other key goes to the
	 * superclass, whose result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BDebug.log("onKeyDown");
		boolean r = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.test_list_view);

		// Stored records and the APK helper's context are set up before the list is built or the
		// EULA box is shown.
		RecordStore.loadRecords(this);
		APKFileHelper.getInstance().setContext(this);

		Window window = getWindow();
		window.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bgimage));

		// The order of this array fixes the menu: onItemClick maps list positions 0 to 4 to ids,
		// so position 2 ("system info") becomes START_DEVICE_INFO.
		final String[] titles = { getText(R.string.main_run_benchmark)
				.toString(), getText(R.string.main_best_scores).toString(),
				getText(R.string.main_system_info).toString(),
				getText(R.string.main_about_benchmark).toString(),
				getText(R.string.main_about_sybedex).toString() };

		glSurfaceView = new TDMM2V10JNIView(getApplicationContext());
		glSurfaceView.init(this);
		SystemInfo.initialize(getApplicationContext());

		// getView sets the text colour on every call, so recycled rows passed in as convertView
		// are also white.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view.findViewById(android.R.id.text1);
				tv.setTextColor(Color.WHITE);
				return view;
			}
		};

		listView = (ListView) findViewById(R.id.tests_main);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow the titles array, not the numeric order of the START_
				// constants; for example, position 0 starts START_BENCHMARK, which is 3.
				switch (position) {
				case 0:
					startActivity(START_BENCHMARK);
					break;
				case 1:
					startActivity(START_OLD_SCORES);
					break;
				case 2:
					startActivity(START_DEVICE_INFO);
					break;
				case 3:
					startActivity(START_ABOUT_BASEMARK);
					break;
				case 4:
					startActivity(START_ABOUT_SYBEDEX);
					break;
				// Any position beyond the five titles is only logged.
				default:
					BDebug.log("item click " + position);

				}

			}
		});

		// FULL_WAKE_LOCK keeps the screen on at full brightness while held.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"TDMM2V1Free");

		// The EULA box is shown on every create; accepting it only logs, through onEULAok.
		EULABox.show(this);
	}

	/**
	 * A run that has just finished has its records saved and its score shown, once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A value of 1 is set by TDMM2V10test.benchmarkTestFinished. It is reset to 0 before
		// saving, so a later resume neither saves again nor reopens the score view.
		if (TDMM2V10test.benchmarkTestFinishState == 1) {
			TDMM2V10test.benchmarkTestFinishState = 0;
			RecordStore.saveScores(this);
			startActivity(START_BENCHMARK_SCORE);
		}
	}

	@Override
	public void onWarningOk() {
	}

	@Override
	public void onErrorOk() {
	}

	@Override
	public void onEULAok(){
		BDebug.log("EULA accepted");
	}
	/**
	 * Gives any activity passed in the same background drawable that onCreate sets here.
	 */
	public static void initWindow(Activity activity) {
		Window window = activity.getWindow();
		window.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.bgimage));
	}

	/**
	 * Overload that maps a START_ id to an explicit Intent. HtmlView and ScoreView are each reused
	 * for two entries and are told apart only by the Intent action. An unknown id reaches
	 * assert(false), which throws only when assertions are enabled; otherwise nothing is started.
	 */
	public void startActivity(int id) {
		switch (id) {
		case START_DEVICE_INFO: {
			Context context = getApplicationContext();
			Intent intent = new Intent(context, SystemInfoView.class);
			startActivity(intent);
			break;
		}
		case START_ABOUT_SYBEDEX: {
			Context context = getApplicationContext();
			Intent intent = new Intent(context, HtmlView.class)
					.setAction(HtmlView.ACTION_ABOUT_SYBEDEX);
			startActivity(intent);
			break;
		}
		case START_ABOUT_BASEMARK: {
			Context context = getApplicationContext();
			Intent intent = new Intent(context, HtmlView.class)
					.setAction(HtmlView.ACTION_ABOUT_BASEMARK);
			startActivity(intent);
			break;
		}
		case START_BENCHMARK: {
			Context context = getApplicationContext();
			Intent intent = new Intent(context, TDMM2V10test.class);
			startActivity(intent);
			break;
		}
		case START_OLD_SCORES: {
			Context context = getApplicationContext();
			Intent intent = new Intent(context, ScoreView.class)
					.setAction(ScoreView.SCORE_PREVIOUS);
			startActivity(intent);
			break;
		}
		case START_BENCHMARK_SCORE: {
			Context context = getApplicationContext();
			Intent intent = new Intent(context, ScoreView.class)
					.setAction(ScoreView.SCORE_CURRENT);
			startActivity(intent);
			break;
		}
		case START_SPLASH: {
			Context context = getApplicationContext();
			Intent intent = new Intent(context, SplashView.class);
			startActivity(intent);
			break;
		}
		default:
			assert (false);
		}

	}
}
