/*
 * Sends a JSON body by HTTP POST off the main thread, then shows the reply in HtmlView or shows a
 * toast on failure. execute(url, json) passes both strings as params. doInBackground keeps the URL
 * and any error message in fields that onPostExecute reads later on the main thread. mActivity and
 * pDialog are static and must be set before execute, because onPostExecute dismisses that dialog
 * and starts HtmlView from that activity.
 */
package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the JSON report to the results board in the background: execute(url, json). The board's
 * reply opens in HtmlView over mActivity, and pDialog is closed when the task ends.
 */
public class HttpTask extends AsyncTask<String, Void, String>
{
	public static Activity mActivity;
	public static ProgressDialog pDialog;

	private String url;
	private String error;

	@Override
	protected String doInBackground(String... params)
	{
		url = params[0];
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// With doOutput set, HttpURLConnection sends a POST body; without it, getOutputStream
			// would throw.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(params[1].getBytes("utf-8"));
			out.close();
			// getInputStream throws an IOException for an error status such as 403, so that case
			// also ends in the catch, and its message is what the toast shows.
			InputStream in = connection.getInputStream();
			try
			{
				return HtmlView.slurp(in);
			} finally
			{
				in.close();
			}
		} catch (IOException e)
		{
			error = e.getMessage();
			// A null result tells onPostExecute that the request failed, and error then holds the
			// reason.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String reply)
	{
		pDialog.dismiss();
		if (reply == null)
		{
			Toast.makeText(mActivity, "Could not compare with the results board: " + error, Toast.LENGTH_LONG).show();
			return;
		}
		// The reply passes through the static HtmlView.content, and the URL goes as the intent
		// action; CompareTest reads that action back as the page's base URL.
		HtmlView.content = reply;
		mActivity.startActivity(new Intent(mActivity, HtmlView.class).setAction(url));
	}
}
