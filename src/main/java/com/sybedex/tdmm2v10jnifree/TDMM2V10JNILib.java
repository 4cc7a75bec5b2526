package com.sybedex.tdmm2v10jnifree;

/**
 * Native methods implemented in the tdmm2v10jni library.
 */
public class TDMM2V10JNILib {
	static {
		// Runs on first use of the class. If the library cannot be loaded, class initialization
		// fails with UnsatisfiedLinkError and none of the native methods can be called.
		System.loadLibrary("tdmm2v10jni");
	}  
	
	/** 
	 * Passes the rendering surface size to the native code.
	 * 
	 * @param width the width of the surface in pixels.
	 * @param height the height of the surface in pixels.
	 */
	public static native void renderStartup(int width, int height); 
	
	/** 
	 * Renders one frame in native code.
	 * 
	 * @return status reported by the native renderer.
	 */
	public static native boolean renderFrame();
	
	/**
	 * Pauses the native renderer.
	 */
	public static native void renderPause();
	
	/** 
	 * Passes a screen touch event to the native code.
	 * 
	 * @param type the touch event type.
	 * @param x is the horizontal x position of a screen touch.
	 * @param y is the vertical y position of a screen touch.
	 */
	public static native void  handleTouchScreen(int type, int x, int y);

	/** 
	 * Passes a button event to the native code.
	 * 
	 * @param button the button type.
	 * @param action the button action.
	 */
	public static native void  handleButton(int button, int action);
}
