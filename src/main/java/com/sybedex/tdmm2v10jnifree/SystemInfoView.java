/*
 * An Activity that shows the collected device information in two tabs, one for OS and hardware and
 * one for OpenGL ES. Each tab is a ListView fed by a SimpleAdapter over the rows that SystemInfo
 * writes. The shared map is read only in onCreate, so SystemInfo.initialize must have run before
 * this screen opens, and GL rows hold real values only if storeGLInfo ran earlier. A back image
 * button and the hardware back key both close it.
 */
package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class SystemInfoView extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bgimage_blank));		
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.device_info_popup);

		// Create the tabHost that will have the different tabs
		final TabHost tabhost = (TabHost) findViewById(R.id.tabhost_device_infor);
		// setup must be called before addTab when the TabHost comes from a layout rather than from
		// a TabActivity.
		tabhost.setup();

		// Prepare translations
		CharSequence[] tabTag = new CharSequence[2];
		tabTag[0] = getApplicationContext().getResources().getText(R.string.tab_tag_infor_os);
		tabTag[1] = getApplicationContext().getResources().getText(R.string.tab_tag_infor_opengl_es);
		
		CharSequence[] tabIndicator = new CharSequence[2];
		tabIndicator[0] = getApplicationContext().getResources().getText(R.string.tab_indicator_infor_os);
		tabIndicator[1] = getApplicationContext().getResources().getText(R.string.tab_indicator_infor_opengl_es);
		
		int[] tabIcons = new int[]{R.drawable.system, R.drawable.template };
				
		int[] contentViewId = new int[]{R.id.tabcontent_os, R.id.tabcontent_gl };
		
		// The arrays are indexed together, so index 0 builds the OS tab on tabcontent_os and index
		// 1 builds the GL tab on tabcontent_gl.
		for(int i = 0; i <2; i++)
		{
			// Add a label to the tab
			TextView tabWidget = new TextView(getApplicationContext());
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tab);
			
			BitmapDrawable  bitmapDrawable = new BitmapDrawable(bmp);
		        // set the bitmap gravity to left bottom
			bitmapDrawable.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			// The tab bitmap repeats horizontally, is clamped vertically and is anchored to the
			// lower left.
			bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			tabWidget.setBackgroundDrawable(bitmapDrawable);
			tabWidget.setGravity(Gravity.LEFT | Gravity.CENTER );
			tabWidget.setTextColor(Color.WHITE);
			tabWidget.setHighlightColor (0xFFEEEEEE);
			tabWidget.setPadding(2,2,2,2);
			tabWidget.setTextSize(22);
			
			TabHost.TabSpec spec = tabhost.newTabSpec(tabTag[i].toString()); // Create a new TabSpec using tab host
			
			tabWidget.setText(tabTag[i].toString());
			spec.setIndicator(tabWidget);
			spec.setContent(contentViewId[i]);			
			tabhost.addTab(spec); // Add the tab to newly created TabHost
		}
				
		/////////////////////////////////////////////////////////
		// Os build information		
		/////////////////////////////////////////////////////////		
		ArrayList<Map<String, String>> osInforList = new ArrayList<Map<String, String>>();
		SystemInfo.writeOSInfoScreen(osInforList);		
						
		// The "name" and "value" keys written by SystemInfo map to R.id.name and R.id.value in
		// each row layout.
		SimpleAdapter osInfor = new SimpleAdapter (this,osInforList, R.layout.listview_content, new String[] {"name", "value"}, new int[] {R.id.name, R.id.value});
		ListView osInforListView = ((ListView)findViewById(R.id.tabcontent_os));
		osInforListView.setAdapter(osInfor);
		
		/////////////////////////////////////////////////////////
		// OpenGl information		
		/////////////////////////////////////////////////////////
		ArrayList<Map<String, String>> openglInforList = new ArrayList<Map<String, String>>();
		SystemInfo.writeOpenGLInfoScreen(openglInforList);
		SimpleAdapter openglInfor = new SimpleAdapter (this,openglInforList, R.layout.listview_content, new String[] {"name", "value"}, new int[] {R.id.name, R.id.value});
		ListView openglInforListview = ((ListView)findViewById(R.id.tabcontent_gl));
		openglInforListview.setAdapter(openglInfor);			
		
		final ImageButton btDismissPopup = ((ImageButton)findViewById(R.id.back_from_device_info));
		btDismissPopup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				finish();
			}
		});	
		
		// This only swaps the button image on press and release. Returning false leaves the event
		// unconsumed, so the click listener above still runs finish.
		btDismissPopup.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {							
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btDismissPopup.setImageResource(R.drawable.back_pressed);
				} else if(event.getAction()==MotionEvent.ACTION_UP){					
					btDismissPopup.setImageResource(R.drawable.back);
				}
				return false;
			}
		});	
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
          boolean result;  
          
          // Back finishes the activity and returns true to mark the key as handled; every other
          // key goes to the default handling.
          if (keyCode == KeyEvent.KEYCODE_BACK) {          	
          	finish();
          	result = true;
          } else {
          	result = super.onKeyDown(keyCode, event);
          }
           
          return result;
    }  
}
