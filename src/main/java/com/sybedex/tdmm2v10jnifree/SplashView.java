package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Splash screen that shows one of two images chosen by the intent action. After the timeout or a
 * touch it finishes and starts the next screen.
 */
public class SplashView extends Activity
{

	public static final String SPLASH_BASEMARK = "SPLASH_BASEMARK";
	public static final String SPLASH_SYBEDEX = "SPLASH_SYBEDEX";
	protected volatile boolean active = true;
	protected int splashDuration = 2500; // duration of splash screen display, in milliseconds
	protected boolean goToMainMenuNext = false; // if set to true, go to main menu after the splash screen that is showing,
												// otherwise go to the next splash screen

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_screen);
		ImageView imgView = (ImageView) findViewById(R.id.splash_image);
		
		// Load and start the fade in and fade out tween animations.
		
		Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
	
		AnimationSet fadeAnimations = new AnimationSet(false);
		fadeAnimations.addAnimation(fadeInAnimation);
		fadeAnimations.addAnimation(fadeOutAnimation);
		imgView.startAnimation(fadeAnimations);


		
		// check here which splash screen to display, based on the action set on the intent.
		
		Intent intent = getIntent();
		final String action = intent.getAction();
		
		// A null action throws here. Any action other than SPLASH_BASEMARK shows the first splash
		// image.
		if (action.equals(SPLASH_BASEMARK))
		{
			goToMainMenuNext = true;
			imgView.setImageResource(R.drawable.splash_basemark);
		}
		else
		{
			goToMainMenuNext = false;
			imgView.setImageResource(R.drawable.splash_rw);
		}

		// thread for displaying the SplashScreen
		Thread splashThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					int waited = 0;
					while (active && (waited < splashDuration))
					{
						sleep(100);
						if (active)
							waited += 100;
					}
				} catch (InterruptedException e)
				{// do nothing
				} finally
				{
					// Runs whether the wait ends normally or is interrupted. The first splash
					// leads to the SPLASH_BASEMARK splash, and that one leads to the main menu, so
					// the chain is two screens long.
					finish();
					
					if (goToMainMenuNext == true)
					{
						startActivity(new Intent(getApplicationContext(), TDMM2V10free.class));
					}
					else
					{
						startActivity(new Intent(getApplicationContext(), SplashView.class)
						.setAction(SplashView.SPLASH_BASEMARK));
					}
				}
			}

		};
		splashThread.start();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)// this function receives all touches
	{ // regardless of where the touch occured
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{ // makes the splash go away on touch
			// Ends the splash wait loop within about 100 ms.
			active = false;
			BDebug.log("ON TOUCH");
		}
		return true;// don't let the event be handled otherwise
	}
}
