package com.sybedex.tdmm2v10jnifree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.ResultsBoard;

/** Comparing a score online with the results board stand-in, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {
	private ResultsBoard board;

	/**
	 * HttpURLConnection takes these JVM-wide properties as its proxy, so requests to the board's
	 * host go to this local port.
	 */
	private void useProxyPort(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@Before
	public void startBoard() throws Exception {
		board = new ResultsBoard(0);
		useProxyPort(board.port());
	}

	@After
	public void stopBoard() {
		board.stop();
		// Clearing the properties keeps later tests in the same JVM from routing through a stopped
		// port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** A finished run's score, shown when the menu comes back to the front. */
	private static Activity currentScore(AppHost host, float score) {
		TDMM2V10test.benchmarkTestFinished("Benchmark", score);
		return host.refocus();
	}

	/** Sends a score with a device name; returns the screen that the reply leaves on top. */
	private static Activity send(AppHost host, Activity score, String device) throws Exception {
		score.findViewById(R.id.compare_online).performClick();
		host.settle();
		AlertDialog ask = AppHost.dialog();
		Button ok = ask.getButton(AlertDialog.BUTTON_POSITIVE);
		// The name dialog keeps Ok disabled until text is entered, so an empty device name cannot
		// be sent.
		assertFalse("Ok waits for a name", ok.isEnabled());
		((EditText) shadowOf(ask).getView()).setText(device);
		assertTrue(ok.isEnabled());
		ok.performClick();
		return answer(host);
	}

	private static Activity answer(AppHost host) throws Exception {
		Dialog progress = ShadowDialog.getLatestDialog();
		// HttpTask closes the progress dialog on success and on failure alike, so its closing
		// marks the end of the request; the 10 second limit bounds a request that hangs.
		Activity top = host.awaitUntil(() -> !progress.isShowing(), 10000);
		assertFalse(progress.isShowing());
		return top;
	}

	private static String page(Activity html) {
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((android.webkit.WebView) html.findViewById(R.id.html_content))
				.getLastLoadDataWithBaseURL();
		// The base URL is the request URL that was passed on as the intent action, so this checks
		// the address that the app posts to.
		assertEquals("http://results.benchmark.example/submit_result", loaded.baseUrl);
		return loaded.data;
	}

	@Test
	public void sentScoresComeBackRanked() throws Exception {
		AppHost host = AppHost.atMenu();
		Activity html = send(host, currentScore(host, 42.5f), "Phone A");
		assertTrue(html instanceof HtmlView);
		assertEquals(1, board.results.size());
		// The board received the name and the score exactly as they were sent.
		assertEquals(new ResultsBoard.Result("Phone A", 42.5), board.results.get(0));
		assertTrue(page(html).contains("color:white"));

		html.onBackPressed();
		// Back from the page returns to the score screen, and that screen's back button returns to
		// the menu before the second run is reported.
		host.settle().findViewById(R.id.back_from_score_view).performClick();
		host.settle();
		String ranking = page(send(host, currentScore(host, 50f), "Phone B"));
		// The reply ranks the newer, higher score first and gives the sender's place.
		assertTrue(ranking, ranking.indexOf("Phone B 50.00") < ranking.indexOf("Phone A 42.50"));
		assertTrue(ranking.contains("ranks 1 of 2"));
	}

	@Test
	public void bestScoresQueryStoresNothing() throws Exception {
		AppHost host = AppHost.atMenu();
		TDMM2V10test.benchmarkTestFinished("Benchmark", 30f);
		// Row 1 is best scores. There, Ok is clicked at once with no name entered.
		host.openRow(1).findViewById(R.id.compare_online).performClick();
		AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity html = answer(host);
		// The board answers with the score marked as this one under the name Unknown, yet it keeps
		// no result.
		assertTrue(page(html).contains("Unknown 30.00 (this score)"));
		assertTrue(board.results.isEmpty());
	}

	@Test
	public void refusedOrMissingBoardIsReportedOnTheScoreScreen() throws Exception {
		// A local server that answers every request with 403 and an empty body stands in for a
		// board that refuses.
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		refusing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(403, -1);
			exchange.close();
		});
		refusing.start();
		useProxyPort(refusing.getAddress().getPort());
		AppHost host = AppHost.atMenu();
		Activity score = currentScore(host, 42.5f);
		// When the request fails, no activity starts, so the score screen stays on top.
		assertSame(score, send(host, score, "Phone A"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("403"));
		refusing.stop(0);

		// Once the board is stopped, its port is closed and the connection error reports the
		// refusal.
		board.stop();
		useProxyPort(board.port());
		assertSame(score, send(host, score, "Phone A"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("refused"));
	}
}
