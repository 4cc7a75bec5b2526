package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HtmlView extends Activity
{
	public static final String ACTION_ABOUT_SYBEDEX = "ABOUT_SYBEDEX";
	public static final String ACTION_ABOUT_BASEMARK = "ABOUT_BASEMARK";

	public static String content;
	private static final String ENCODING = "utf-8";

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		TDMM2V10free.initWindow(this);
		setContentView (R.layout.html);

		WebView web = (WebView)findViewById(R.id.html_content);

		// A transparent page background lets the window background show through.
		web.setBackgroundColor(Color.TRANSPARENT);
		
		// The intent action picks the page: each ABOUT_ action maps to a bundled asset. Any other
		// action is the address that content, the results board's reply, came from.
		String action = getIntent().getAction();
		
		String html_asset = null;
		
		if (action.equals(ACTION_ABOUT_SYBEDEX))
			html_asset = "about_sybedex.html";
		else if (action.equals(ACTION_ABOUT_BASEMARK))
			html_asset = "about_basemark.html";
		
		if (html_asset != null)
			web.loadUrl("file:///android_asset/"+html_asset);
		else
			web.loadDataWithBaseURL(action, encloseHeaders(content), "text/html", ENCODING, null);
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks, then decodes the whole as UTF-8. The caller
	 * keeps ownership and must close it.
	 */
	public static String slurp(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString(ENCODING);
	}

	/**
	 * Wraps a body fragment in a page with white text.
	 */
	public static String encloseHeaders(String html) {
		return "<HTML><HEAD></HEAD><BODY><STYLE type=\"text/css\">body {color:white} </STYLE>" + html + "</BODY><HTML>";
	}
}
