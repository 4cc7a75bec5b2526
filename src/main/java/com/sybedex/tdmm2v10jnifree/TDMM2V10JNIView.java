package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL view of the benchmark. The surface sizes are set before init, which builds the EGL config
 * chooser from them. The renderer, touches, keys and pause are handed on to the native renderer.
 */
public class TDMM2V10JNIView extends GLSurfaceView
{
	/** The GL of the current surface, read by SystemInfo.storeGLInfo. */
	public static GL10 glReference;

	// Bit sizes and samples asked of the EGL config; -1 is EGL_DONT_CARE.
	public int redSize;
	public int greenSize;
	public int blueSize;
	public int alphaSize;
	public int stencilSize;
	public int depthSize;
	public int fsaaSamples;

	/** Set when no config matched the sizes and a plain ES 2 config was taken instead. */
	private boolean usingFallback = false;

	public TDMM2V10JNIView(Context context)
	{
		super(context);
	}

	public void init(Activity activity)
	{
		setEGLContextClientVersion(2);
		setEGLConfigChooser(new EGLConfigChooser()
		{
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
			{
				int[] attribs = { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize,
						EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
						EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_DEPTH_SIZE, depthSize,
						EGL10.EGL_SAMPLE_BUFFERS, fsaaSamples > 0 ? 1 : 0, EGL10.EGL_SAMPLES, fsaaSamples,
						EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
				EGLConfig[] configs = new EGLConfig[1];
				int[] count = new int[1];
				usingFallback = !egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] == 0;
				if (usingFallback)
				{
					BDebug.log("no EGL config matches, using a plain one");
					int[] plain = { EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
					egl.eglChooseConfig(display, plain, configs, 1, count);
				}
				SystemInfo.storeEGLInfo(egl, display, configs[0]);
				return configs[0];
			}
		});
		setRenderer(new Renderer(activity));
		setFocusableInTouchMode(true);
	}

	public boolean getUsingFallback()
	{
		return usingFallback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		TDMM2V10JNILib.handleTouchScreen(event.getAction(), (int) event.getX(), (int) event.getY());
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		TDMM2V10JNILib.handleButton(keyCode, event.getAction());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		TDMM2V10JNILib.handleButton(keyCode, event.getAction());
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		TDMM2V10JNILib.renderPause();
	}

	/**
	 * Drives the native renderer from the GL thread and finishes the activity once the native
	 * side says that the run has ended.
	 */
	public static class Renderer implements GLSurfaceView.Renderer
	{
		/** Told the GL vendor when the surface has been created. */
		public interface onSurfaceStart
		{
			void onSurfaceStart(String vendor);
		}

		private final Activity activity;

		public Renderer(Activity activity)
		{
			this.activity = activity;
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			glReference = gl;
			SystemInfo.storeGLInfo();
			if (activity instanceof onSurfaceStart)
				((onSurfaceStart) activity).onSurfaceStart(gl.glGetString(GL10.GL_VENDOR));
		}

		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			TDMM2V10JNILib.renderStartup(width, height);
		}

		public void onDrawFrame(GL10 gl)
		{
			if (!TDMM2V10JNILib.renderFrame())
				activity.finish();
		}
	}
}
