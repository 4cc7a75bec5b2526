package com.sybedex.tdmm2v10jnifree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the system's part for the app under Robolectric: starts the activities that the app asks
 * for, keeps the back stack, and brings the one below back to the front when the top one finishes.
 */
class AppHost {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app from its launcher activity, as a new process. */
	static AppHost launch() {
		SystemInfo.glInfoRetrieved = false;
		TDMM2V10test.benchmarkTestFinishState = 0;
		TDMM2V10test.benchmarkTestScore = 0;
		AppHost host = new AppHost();
		host.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		return host;
	}

	/** Launches the app and touches through both splashes to the menu. */
	static AppHost toMenu() throws InterruptedException {
		AppHost host = launch();
		for (int splash = 0; splash < 2; splash++) {
			host.top().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			host.await(1000);
		}
		return host;
	}

	/** Launches the app to the menu and agrees to the licence if it is asked. */
	static AppHost atMenu() throws InterruptedException {
		AppHost host = toMenu();
		AlertDialog eula = dialog();
		if (eula != null && eula.isShowing())
			eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
		return host;
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	Activity start(Intent intent) {
		if (!stack.isEmpty())
			stack.peek().pause();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			stack.push(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return top();
	}

	/** Clicks a row of the menu on top and settles. */
	Activity openRow(int row) {
		ListView list = top().findViewById(R.id.tests_main);
		shadowOf(list).performItemClick(row);
		return settle();
	}

	/** The top activity leaves the front and comes back. */
	Activity refocus() {
		stack.peek().pause().resume();
		return settle();
	}

	/** Runs the main thread, closes finished activities and starts the ones asked for. */
	Activity settle() {
		ShadowLooper.idleMainLooper();
		while (top() != null && top().isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (!stack.isEmpty())
				stack.peek().resume();
			ShadowLooper.idleMainLooper();
		}
		Intent next = shadowOf(app()).getNextStartedActivity();
		if (next == null)
			return top();
		start(next);
		return settle();
	}

	/** Waits up to the given time for the app to start an activity, then settles. */
	Activity await(long millis) throws InterruptedException {
		return awaitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, millis);
	}

	Activity awaitUntil(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return settle();
	}
}
