/*
 * Shows a benchmark score screen and can submit the device's details with the score as JSON over
 * HTTP. onCreate reads the intent action, sets the static previousResultsScreen flag, and fills
 * the text views from the current test score or from stored record values, removing any view that
 * has no value. The compare button opens a confirm dialog or a device-name dialog, and a positive
 * answer calls sendJson. sendJson builds the payload with buildJsonData, which queries SystemInfo
 * and adds an MD5 hash, then hands it to HttpTask behind a cancelable progress dialog. A full wake
 * lock is held from onResume until onPause.
 */
package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreView extends Activity
{

	/**
	 * Intent action that shows the score of the run just finished; any action other than
	 * SCORE_PREVIOUS also takes that path in onCreate.
	 */
	public static final String SCORE_CURRENT = "SCORE_CURRENT";
	/**
	 * Intent action that shows the values kept in RecordStore instead of the latest run.
	 */
	public static final String SCORE_PREVIOUS = "SCORE_PREVIOUS";
	/**
	 * Static, so it is shared by all instances: set true when sendJson starts a submission and set
	 * false here only when the progress dialog is cancelled.
	 */
	private static boolean jsonRunning = false;
	/**
	 * Static flag shared between onCreate, which sets it from the intent action, and buildJsonData
	 * and the compare click handler, which read it. A new ScoreView therefore changes how an older
	 * one behaves.
	 */
	private static boolean previousResultsScreen = false;
    private PowerManager.WakeLock wl;
	
	private static final String ENCODING="utf-8";
	
	
	
	/**
	 * Builds the nested payload from SystemInfo lookups, grouped as display, egl, cpu, opengl,
	 * device, os, tests and configuration, then adds a hash. Each value is whatever string
	 * SystemInfo returns for the given key.
	 */
	private JSONObject buildJsonData()
	{
		// Collects the hash input as fields are read: the trimmed GL vendor and version, a fixed
		// benchmark name, then the current test score, joined with no separators.
		String hashString = "";

		JSONObject json = new JSONObject();

		try
		{
			JSONObject surface = new JSONObject();
			surface.put("red_size", SystemInfo.getInformation("egl red size"));
			surface.put("green_size", SystemInfo.getInformation("egl green size"));
			surface.put("blue_size", SystemInfo.getInformation("egl blue size"));
			surface.put("alpha_size", SystemInfo.getInformation("egl alpha size"));
			surface.put("depth_bits", SystemInfo.getInformation("egl depth size"));
			surface.put("stencil_bits", SystemInfo.getInformation("egl stencil size"));
			surface.put("samples", SystemInfo.getInformation("egl samples"));
			surface.put("sample_buffers", SystemInfo.getInformation("egl sample buffers"));
			surface.put("screenWidth", SystemInfo.getInformation("screen width"));
			surface.put("screenHeight", SystemInfo.getInformation("screen height"));
			json.put("display", surface);

			JSONObject egl = new JSONObject();
			egl.put("vendor", SystemInfo.getInformation("egl vendor"));
			egl.put("version", SystemInfo.getInformation("egl version"));
			egl.put("extensions", SystemInfo.getInformation("egl extensions"));
			json.put("egl", egl);

			JSONObject cpu = new JSONObject();
			cpu.put("processor", SystemInfo.getInformation("cpu processor"));
			cpu.put("architecture", SystemInfo.getInformation("cpu architecture"));
			cpu.put("hardware", SystemInfo.getInformation("cpu hardware"));
			cpu.put("processor count", SystemInfo.getInformation("cpu processor count"));
			cpu.put("frequency", SystemInfo.getInformation("cpu frequency"));
			json.put("cpu", cpu);

			// Trimmed before use, so the hash and the reported vendor and version match even if
			// SystemInfo pads them.
			String glVendor = SystemInfo.getInformation("gl vendor").trim();
			String glVersion = SystemInfo.getInformation("gl version").trim();
			hashString += glVendor;
			hashString += glVersion;
			JSONObject opengl = new JSONObject();
			opengl.put("vendor", glVendor);
			opengl.put("version", glVersion);
			opengl.put("renderer", SystemInfo.getInformation("gl renderer"));
			opengl.put("extensions", SystemInfo.getInformation("gl extensions"));
			opengl.put("glsl", SystemInfo.getInformation("gl shading language"));

			JSONObject openglcfg = new JSONObject();
			openglcfg.put("red_bits", SystemInfo.getInformation("gl red bits"));
			openglcfg.put("green_bits", SystemInfo.getInformation("gl green bits"));
			openglcfg.put("blue_bits", SystemInfo.getInformation("gl blue bits"));
			openglcfg.put("alpha_bits", SystemInfo.getInformation("gl alpha bits"));
			openglcfg.put("depth_bits", SystemInfo.getInformation("gl depth bits"));
			openglcfg.put("stencil_bits", SystemInfo.getInformation("gl stencil bits"));
			openglcfg.put("subpixel_bits", SystemInfo.getInformation("gl subpixel bits"));

			openglcfg.put("max_texture_units", SystemInfo.getInformation("gl texture units"));
			openglcfg.put("max_texture_size", SystemInfo.getInformation("gl texture max size"));
			openglcfg.put("max_vertex_attribs", SystemInfo.getInformation("gl vertex attribs"));
			openglcfg.put("max_vertex_uniform_vectors", SystemInfo.getInformation("gl vertex uniform vectors"));
			openglcfg.put("max_varying_vectors", SystemInfo.getInformation("gl varying vectors"));
			openglcfg.put("max_vertex_attribs", SystemInfo.getInformation("gl vertex attribs"));
			openglcfg.put("max_vertex_texture_image_unts", SystemInfo.getInformation("gl vertex texture image units"));
			openglcfg.put("max_renderbuffer_image_size", SystemInfo.getInformation("gl render buffer size"));
			openglcfg.put("max_cube_map_texture_size", SystemInfo.getInformation("gl cube map texture size"));

			opengl.put("configuration", openglcfg);
			json.put("opengl", opengl);

			JSONObject device = new JSONObject();
			device.put("name", SystemInfo.getInformation("device name"));
			json.put("device", device);

			JSONObject os = new JSONObject();
			JSONObject android = new JSONObject();
			android.put("board", SystemInfo.getInformation("build board"));
			android.put("model", SystemInfo.getInformation("build model"));
			android.put("brand", SystemInfo.getInformation("build brand"));
			android.put("device", SystemInfo.getInformation("build device"));
			android.put("display", SystemInfo.getInformation("build display"));
			android.put("hardware", SystemInfo.getInformation("build hardware"));
			android.put("manufacturer", SystemInfo.getInformation("build manufacturer"));
			android.put("version_code", SystemInfo.getInformation("build versionCode"));
			android.put("version_sdk", SystemInfo.getInformation("build version"));
			os.put("android", android);
			json.put("os", os);

			hashString += "Basemark ES2V1 Taiji Free";

				hashString += TDMM2V10test.benchmarkTestScore;
				JSONObject tests = new JSONObject();
			
				JSONObject benchmark = new JSONObject();
				benchmark.put("name", "Basemark ES2V1 Taiji Free");
				// Check if the user wants to fetch previous results, we'll get the values from the record store in that case.
				if (previousResultsScreen)
				{
					// Previous-results mode reports the stored first record value rather than the
					// score of the latest run.
					benchmark.put("score", RecordStore.recordStoreData[0]);
				}
				else
				{
					benchmark.put("score", TDMM2V10test.benchmarkTestScore);
				}
				tests.put("benchmark", benchmark);

				JSONObject test = new JSONObject();
				test.put("name", "Taiji");
				test.put("score", TDMM2V10test.benchmarkTestScore);
				test.put("slowest", -1);
				test.put("fastest", -1);
				test.put("average", -1);
				test.put("median", -1);
				test.put("geometric_mean", -1);
				tests.put("test", test);
				json.put("tests", tests);

			JSONObject configuration = new JSONObject();
			if (previousResultsScreen)
			{
				// Tells the receiver whether to look up stored results ("query") or record a new
				// result ("send"), following the same flag as the score choice above.
				configuration.put("submitMode", "query");
			} else
			{
				configuration.put("submitMode", "send");
			}

			json.put("configuration", configuration);

			// HASH CALCULATION
			String hashText = "";

			try
			{
				// Hashes the string built up in hashString. getBytes() uses the platform default
				// charset.
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.reset();
				// get md5 bytes
				md.update(hashString.getBytes());
				// digest() method is called to calculate message digest of the input string
				// returned as array of byte
				byte[] digest = md.digest();

				// bytearray is converted into signum representation to ensure that it is always positive
				BigInteger bigInt = new BigInteger(1, digest);
				// converting message digest value in base 16 (hex)
				hashText = bigInt.toString(16);

				// pad with leading zeros up to 32 hex digits, since toString(16)
				// drops them
				while (hashText.length() < 32)
				{
					// Example: a digest whose first byte is 0x0a gives 31 hex digits from
					// toString(16), so one zero is prepended to reach the fixed 32-character
					// width.
					hashText = "0" + hashText;
				}

			} catch (Exception e)
			{
				// If the digest fails, hashText stays as initialised and the payload is still
				// built and returned.
				e.printStackTrace();
			}

			JSONObject security = new JSONObject();
			security.put("hash", hashText);
			json.put("security", security);

		} catch (JSONException e1)
		{
			// A JSONException skips the remaining puts, so the caller receives and sends only the
			// keys added before the failure.
			e1.printStackTrace();
		}
		return json;
	}

	
	/**
	 * Serialises the payload and starts the HTTP upload on HttpTask. It then shows a spinner
	 * dialog whose cancel stops the task. currentActivity owns the dialog; this activity is the
	 * one passed to HttpTask.
	 */
	private void sendJson(Activity currentActivity)
	{
		jsonRunning = true;
		JSONObject jsonToSend = buildJsonData();
		
		String jsonTextToSend = "";
    
		try
    	{
			// Indent factor 3 only changes formatting. If serialisation throws, the empty string
			// is logged and sent.
			jsonTextToSend = jsonToSend.toString(3);

		}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}

    	BDebug.log(jsonTextToSend);
		
		final HttpTask task = new HttpTask();
		task.execute("http://results.benchmark.example/submit_result", jsonTextToSend);
        // HttpTask receives the activity, and later the dialog, through static fields rather than
        // through its constructor.
        HttpTask.mActivity = this;
		
		final ProgressDialog pDialog = new ProgressDialog(currentActivity);
		pDialog.setMessage("Connecting to Power Board.\nPlease wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setProgress(10);
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				BDebug.log("Cancel called");
				// Cancelling the dialog, for example with the back key, interrupts the running
				// task and clears jsonRunning so another submission can be made.
				task.cancel(true);
				jsonRunning = false;
			}
		};
		pDialog.setOnCancelListener(cancelListener);
		pDialog.show();
		
		// Stored after show() so that HttpTask can reach the dialog that is already on screen.
		HttpTask.pDialog = pDialog;
	}
	 
   @Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.scorebg));
	    setContentView(R.layout.score_info_popup);

	    final PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
    	// Created here but only acquired in onResume and released in onPause, so the screen stays
    	// on only while this activity is in the foreground.
    	wl = pm.newWakeLock ( PowerManager.FULL_WAKE_LOCK, "ScoreView");
	    
	    final Intent intent = getIntent();
		// The action must be present: a null action would throw at the equals calls below.
		final String action = intent.getAction();

		ImageButton tImage = (ImageButton) findViewById(R.id.title_image);
		
		// Only SCORE_CURRENT swaps the title image; other actions keep the layout's default.
		if (action.equals(SCORE_CURRENT))
			tImage.setImageResource(R.drawable.basemark_results);
		
	  	TextView tView1 = (TextView) findViewById(R.id.score_view_text_area1);
	    TextView tView2 = (TextView) findViewById(R.id.score_view_text_area2);
        TextView tView3 = (TextView) findViewById(R.id.score_view_text_area3);
	    TextView tFPSView = (TextView) findViewById(R.id.score_view_text_fps);

	    final ImageButton compareScoresButton = (ImageButton) findViewById(R.id.compare_online);
		
		
		if (action.equals(SCORE_PREVIOUS))
		{
			previousResultsScreen = true;
			
			// A first stored value of zero or less is treated as "no saved results". In that case
			// every score view but the third is removed, along with the compare button and the FPS
			// view, and the message is shown in the third view.
			if (RecordStore.recordStoreData[0] > 0)
			{
				// The cast to float is applied to the rounded whole number before dividing, so the
				// division keeps decimals. Example: 123.456 becomes 12345.6, rounds to 12346, and
				// 12346f / 100 gives 123.46, shown as "123.46".
				float result = (float)Math.round(RecordStore.recordStoreData[0] * 100) / 100;
				CharSequence t1 = String.format("%.2f", result);
				tView1.setText(t1);

				// The second and third stored values are each shown only when positive; otherwise
				// their view is removed from its parent so the layout closes the gap.
				if (RecordStore.recordStoreData[1] > 0)
				{
				result = (float)Math.round(RecordStore.recordStoreData[1] * 100) / 100;
				CharSequence t2 = String.format("%.2f", result);
				tView2.setText(t2);
				}
				else
					((ViewGroup) tView2.getParent()).removeView(tView2);

				if (RecordStore.recordStoreData[2] > 0)
				{
					result = (float)Math.round(RecordStore.recordStoreData[2] * 100) / 100;
					CharSequence t3= String.format("%.2f", result);
					tView3.setText(t3);
				}
				else
					((ViewGroup) tView3.getParent()).removeView(tView3);
			}
			else
			{
				((ViewGroup) tView1.getParent()).removeView(tView1);
				((ViewGroup) tView2.getParent()).removeView(tView2);
				CharSequence t1= "No previous results";
				tView3.setText(t1);
				((ViewGroup) compareScoresButton.getParent()).removeView(compareScoresButton);			
				((ViewGroup) tFPSView.getParent()).removeView(tFPSView);			
			}
		}
		else
		{
			previousResultsScreen = false;
			
			// Same two-decimal rounding as above, applied to the latest run's score. Only the
			// first text view is kept in this mode.
			float result = (float)Math.round(TDMM2V10test.benchmarkTestScore * 100) / 100;
			CharSequence t1 = String.format("%.2f", result);
			tView1.setText(t1);
			((ViewGroup) tView2.getParent()).removeView(tView2);
			((ViewGroup) tView3.getParent()).removeView(tView3);
		}
		
		final ScoreView view = this;
		//set up connect button listener
		compareScoresButton.setOnClickListener( new View.OnClickListener(){

			public void onClick(View v)
			{
			
				// Previous-results mode only asks for confirmation. Send mode first asks for a
				// device name, which is stored through SystemInfo before sendJson builds the
				// payload that reads a "device name" entry.
				if (previousResultsScreen == true)
				{
					//when comparing previous results, just ask if the user wants to proceed
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								//Yes button clicked
								//start to run system information gathering and parsing for http query
	
								BDebug.log("positive");
								dialog.dismiss();
								// view is the activity itself, captured as final so the anonymous
								// listener can pass it to sendJson and use it as the dialog
								// context.
								sendJson(view);
								break;
	
							case DialogInterface.BUTTON_NEGATIVE:
								//No button clicked
								dialog.dismiss();
								
								break;
							}
						}
					};
					
					AlertDialog.Builder builder = new AlertDialog.Builder(view);
					builder.setMessage("Connect to Power Board?").setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();

				} else {
					//when sending results, we want to enter device name too, not just confirm sending
					

					AlertDialog.Builder alert = new AlertDialog.Builder(view);

					alert.setTitle("Connect to Power Board");
					alert.setMessage("Enter device name:");

					// Set an EditText view to get user input 
					final EditText input = new EditText(view);
					alert.setView(input);


					// The name is stored as typed. Empty input cannot reach this handler, because
					// the button stays disabled until the text is non-empty.
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
					{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						String value = input.getText().toString();
						SystemInfo.storeDeviceName(value);
						BDebug.log("Device name: " + value);
						dialog.dismiss();
						sendJson(view);
					}
					});


					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
					});
					
					// The dialog is created rather than shown straight from the builder, so its
					// buttons can be reached in the listeners below.
					final AlertDialog dialog = alert.create();
					
					// getButton gives a usable button only once the dialog is shown, so the OK
					// button is disabled in onShow rather than right after create().
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialogInterface) {
							Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
							b.setEnabled(false);
						}
					});
					
					input.addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						public void afterTextChanged(Editable s) {
							Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
							// Re-enables OK as soon as at least one character is present, and
							// disables it again if the field is cleared.
							b.setEnabled(s.length()>0);
						}
					});
					
					dialog.show();
					
					


				}
			}});
		
	    // Swaps the button image to a pressed look on touch down and restores it on up or cancel.
	    // Returning false leaves the event unconsumed, so the click listener above still fires.
	    compareScoresButton.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction()==android.view.MotionEvent.ACTION_DOWN)
				{
					compareScoresButton.setImageResource(R.drawable.compare_pressed);
				}
				else if (event.getAction()==android.view.MotionEvent.ACTION_UP || event.getAction()==android.view.MotionEvent.ACTION_CANCEL)
				{	
					compareScoresButton.setImageResource(R.drawable.compare);
				}
				
				return false;
				
			}
		});

		final ImageButton btDismissPopup = (ImageButton) findViewById(R.id.back_from_score_view);

		btDismissPopup.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}			
		});

		// Same pressed-image handling for the back button. Returning false lets the click that
		// calls finish() go through.
		btDismissPopup.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction()==android.view.MotionEvent.ACTION_DOWN)
				{
					btDismissPopup.setImageResource (R.drawable.back_pressed);
				}
				else if (event.getAction()==android.view.MotionEvent.ACTION_UP)
				{	
					btDismissPopup.setImageResource (R.drawable.back);
				}

				return false;
			}
		});

	}

	/**
	 * Releases the wake lock when leaving the foreground. Any exception, such as releasing a lock
	 * that is not held, is only logged.
	 */
	@Override
	protected void onPause()
	{
		try
		{
			super.onPause();			
			wl.release();			
		} catch (Exception e)
		{
			BDebug.log("Exception intercepted at onPause!");
		}
	}

	/**
	 * Re-acquires the wake lock each time the activity returns to the foreground, pairing with the
	 * release in onPause. Failures are logged and otherwise ignored.
	 */
	@Override
	protected void onResume() 
	{ 
		try
		{
			super.onResume();
			wl.acquire();
		} catch (Exception e)
		{
			BDebug.log("Exception intercepted at onResume!");
		}
	}
}
