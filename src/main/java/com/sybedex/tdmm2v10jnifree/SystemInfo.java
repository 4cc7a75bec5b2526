/*
 * Collects device facts into one shared static string map and formats them as name/value rows for
 * list display. The facts are Android build fields, CPU details read from Linux proc and sysfs
 * files through shell commands, memory, storage sizes and screen size, plus EGL and OpenGL limits
 * added later. initialize must run first, because it creates the map, and it then fills every
 * non-graphics entry. storeEGLInfo and storeGLInfo add the graphics entries afterwards, from code
 * that holds the EGL objects or GL handle. Readers go through getInformation, which turns absent
 * keys into the "Unknown" marker, and the two write...Screen methods build the rows that
 * SystemInfoView shows.
 */
package com.sybedex.tdmm2v10jnifree;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class SystemInfo {
	/**
	 * getInformation returns this for any key not in the map, so display text shows this word when
	 * a store step never ran for that key.
	 */
	public static final String EntryNotFoundString = "Unknown";

	// stores the retrieved device & OpenGL information
	public static HashMap<String, String> info;
	/**
	 * Only storeGLInfo sets this, and writeOpenGLInfoScreen reads it to decide whether to add the
	 * "Data unavailable" row; initialize does not reset it.
	 */
	public static boolean glInfoRetrieved = false;
	
	// Retrieves and initializes all the SystemInfo object's data
	public static void initialize(Context context) {
		// Each call makes a new map, so anything stored earlier is dropped, including the device
		// name and the EGL and GL entries; call the public store methods only after this.
		info = new HashMap<String, String>();

		storeSystemBuildInfo();
		storeCPUInfo();
		storeRAMInfo();
		storeSystemSpaceInfo();
		storeUserSpaceInfo();
		storeExternalStorageInfo();
		// Only this step needs the context, which must be able to supply the window service.
		storeDisplayInfo(context);
	}

	// returns the information corresponding to
	// the passed identifier
	public static String getInformation(String identifier) {
		String result;

		// Before initialize the map is null and this throws NullPointerException. Because the test
		// is containsKey and not a null check on get, a key stored with a null value comes back as
		// null and not as the marker, for example a GL string query that returned null.
		if (info.containsKey(identifier)) {
			result = info.get(identifier);
		} else {
			result = EntryNotFoundString;
		}

		return result;
	}

	public static void storeDeviceName(String deviceName) {
		// This writes into the map made by initialize, so it throws if called before initialize
		// and disappears if initialize runs again afterwards.
		info.put("device name", deviceName);
	}
	
	// Retrieve & store most Build information
	private static void storeSystemBuildInfo() {
		info.put("build version", android.os.Build.VERSION.RELEASE);
		// The version code entry is the fixed text "1", not a value read from the platform.
		info.put("build versionCode", String.valueOf(1));
		info.put("build board", android.os.Build.BOARD);
		info.put("build brand", android.os.Build.BRAND);
		info.put("build device", android.os.Build.DEVICE);
		info.put("build display", android.os.Build.DISPLAY);
		info.put("build hardware", android.os.Build.HARDWARE);
		info.put("build manufacturer", android.os.Build.MANUFACTURER);
		info.put("build model", android.os.Build.MODEL);
	}

	// Calculate & store the device's screen dimensions
	private static void storeDisplayInfo(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int widthPixels = display.getWidth();
		int heightPixels = display.getHeight();
		// Width and height are stored as decimal strings so that writeOSInfoScreen can parse them
		// back to compute the aspect ratio.
		info.put("screen width", "" + widthPixels);
		info.put("screen height", "" + heightPixels);
	}

	// Get maximum CPU frequency
	private static String getCPUFreq() {
		StringBuilder cpuFreqBuilder = new StringBuilder();

		// retry up to 20 times until the command succeeds
		int tryTime = 20;
		int result = -1;
		// The command runs up to 20 times and the loop stops at the first run that
		// ProcessUtil.execute reports as 0; the same builder is passed to every attempt.
		while (tryTime-- > 0) {
			result = ProcessUtil.execute("cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", cpuFreqBuilder);
			if (result == 0) {
				break;
			}
		}

		String cpufreq = null;
		// If every attempt fails, this returns null, which storeCPUInfo turns into "unknown".
		if (result != 0) {
			Log.w(" ", "Failed to get cpu freq will report unknown frequency");
		} else {
			cpufreq = cpuFreqBuilder.toString().trim();
		}

		return cpufreq;
	}
	
	// Get CPU count
	private static int getCPUCount() {
		StringBuilder cpuCountBuilder = new StringBuilder();

		int tryTime = 20;
		int result = -1;
		while (tryTime-- > 0) {
			result = ProcessUtil.execute("cat /sys/devices/system/cpu/possible", cpuCountBuilder);
			if (result == 0) {
				break;
			}
		}

		// 1 is the count reported when every attempt fails.
		int cpuCount = 1;
		if (result != 0) {
			Log.w(" ", "Failed to get cpucount will report 1");
		} else {
			String strCpuCount = cpuCountBuilder.toString().trim();

			// The file holds a range of core indexes. For example, "0-3" splits into "0" and "3",
			// and the last part 3 plus 1 gives 4 cores, while a bare "0" gives 1. If the text
			// after the last dash is not a number, parseInt throws here.
			String temp[] = strCpuCount.split("-");
			cpuCount = Integer.parseInt(temp[temp.length - 1]) + 1;
		}

		return cpuCount;
	}

	// Retrieve & store CPU information
	private static void storeCPUInfo() {
		// These stay empty strings when cpuinfo cannot be read or a label is missing, so
		// getInformation returns "" for them, not "Unknown".
		String cpuProcessor = "";
		String cpuArchitecture = "";
		String cpuHardware = "";
		
		String cpuNumber = Integer.toString(getCPUCount());

		String cpuFreqString = getCPUFreq();
		String cpuFrequency;
		if (cpuFreqString != null && cpuFreqString.length() != 0) {
			// The kilohertz value from sysfs is divided by 1000 with integer division, so
			// "1512000" becomes "1512 MHz". A non-numeric string throws NumberFormatException
			// here.
			cpuFrequency = Integer.toString(Integer.parseInt(cpuFreqString) / 1000) + " MHz";
		} else {
			cpuFrequency = "unknown";
		}

		String cpuInfo[] = getCPUInfo();
		if (cpuInfo != null) {
			// Lines are matched by case-sensitive substring, so a label on several lines keeps the
			// last match. The stored value is everything after the first colon, leading space
			// included, and a line with no colon yields the whole line because indexOf gives -1.
			for (int i = 0; i < cpuInfo.length; i++) {
				if (cpuInfo[i].contains("Processor")) {
					cpuProcessor = cpuInfo[i].substring(cpuInfo[i].indexOf(":") + 1);
				}
				if (cpuInfo[i].contains("CPU architecture")) {
					cpuArchitecture = cpuInfo[i].substring(cpuInfo[i].indexOf(":") + 1);
				}
				if (cpuInfo[i].contains("Hardware")) {
					cpuHardware = cpuInfo[i].substring(cpuInfo[i].indexOf(":") + 1);
				}
			}
		}
		
		// Store information
		info.put("cpu processor", cpuProcessor);
		info.put("cpu architecture", cpuArchitecture);
		info.put("cpu hardware", cpuHardware);
		info.put("cpu processor count", cpuNumber);
		info.put("cpu frequency", cpuFrequency);
	}

	// Get CPU information by reading and parsing 'cpuinfo'
	private static String[] getCPUInfo() {
		StringBuilder cpuInfoBuilder = new StringBuilder();

		int tryTime = 20;
		int result = -1;
		while (tryTime-- > 0) {
			result = ProcessUtil.execute("cat /proc/cpuinfo", cpuInfoBuilder);
			if (result == 0) {
				break;
			}
		}

		// A null return tells storeCPUInfo to keep its empty defaults.
		if (result != 0) {
			return null;
		} else {
			return cpuInfoBuilder.toString().split("\n");
		}
	}

	// Retrieve & store RAM information
	private static void storeRAMInfo() {
		String ramMemTotal = "";
		String ramMemFree = "";

		int tryTime = 20;
		String ramInfo[];
		// This loop ignores the command's result code. It repeats, up to 20 runs, until the output
		// splits into at least two lines; empty output splits into a single empty string and so
		// repeats.
		do
		{
			StringBuilder ramBuilder = new StringBuilder();
			ProcessUtil.execute("cat /proc/meminfo", ramBuilder);
			ramInfo = ramBuilder.toString().split("\n");
			tryTime--;
		} while (ramInfo.length < 2 && tryTime > 0);

		if (ramInfo != null && ramInfo.length >= 2) {

			// The first meminfo line is taken as total and the second as free. For example,
			// "MemTotal:  1843216 kB" stores "1843216 kB". If output never reached two lines, both
			// keys stay "".
			ramMemTotal = ramInfo[0].substring(ramInfo[0].indexOf(":") + 1);
			ramMemTotal = ramMemTotal.trim();

			ramMemFree = ramInfo[1].substring(ramInfo[1].indexOf(":") + 1);
			ramMemFree = ramMemFree.trim();
		}
		
		info.put("ram mem total", ramMemTotal);
		info.put("ram mem free", ramMemFree);
	}

	// Retrieve & store UserSpace information
	private static void storeUserSpaceInfo() {	    
		
		File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    // blockSize is a long, so the block-count products are computed in long arithmetic. The
	    // used figure is total blocks minus available blocks, times the block size.
	    long blockSize = stat.getBlockSize();

        String userSpaceTotal = formatSize(stat.getBlockCount() * blockSize);
        String userSpaceUsed = formatSize((stat.getBlockCount() - stat.getAvailableBlocks()) * blockSize);
        String userSpaceAvailable = formatSize(stat.getAvailableBlocks() * blockSize);
	    
		info.put("userspace total", userSpaceTotal);
		info.put("userspace used", userSpaceUsed);
		info.put("userspace available", userSpaceAvailable);
	}

	// Retrieve & store SystemSpace information
	private static void storeSystemSpaceInfo() {
		// This is the same computation as storeUserSpaceInfo, applied to the system partition.
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();

		String systemSpaceTotal = formatSize(stat.getBlockCount() * blockSize);
		String systemSpaceUsed = formatSize((stat.getBlockCount() - stat.getAvailableBlocks()) * blockSize);
		String systemSpaceAvailable = formatSize(stat.getAvailableBlocks() * blockSize);
		
		info.put("systemspace total", systemSpaceTotal);
		info.put("systemspace used", systemSpaceUsed);
		info.put("systemspace available", systemSpaceAvailable);		
	}
	
	public static void storeEGLInfo(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {

		// With a null egl nothing is stored, so every EGL key reads "Unknown" on the screen.
		if (egl != null) {
			info.put("egl vendor", egl.eglQueryString(eglDisplay, EGL10.EGL_VENDOR));
			info.put("egl version", egl.eglQueryString(eglDisplay, EGL10.EGL_VERSION));
			info.put("egl extensions", egl.eglQueryString(eglDisplay, EGL10.EGL_EXTENSIONS));
			// One single-element array is reused for every attribute, and each put reads it right
			// after its own query. The swap interval attributes use EGL14 constants passed through
			// the EGL10 interface.
			int[] value = new int[1];
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_BUFFER_SIZE, value);
			info.put("egl buffer size", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_ALPHA_SIZE, value);
			info.put("egl alpha size", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_RED_SIZE, value);
			info.put("egl red size", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_GREEN_SIZE, value);
			info.put("egl green size", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_BLUE_SIZE, value);
			info.put("egl blue size", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_DEPTH_SIZE, value);
			info.put("egl depth size", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_STENCIL_SIZE, value);
			info.put("egl stencil size", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_SAMPLES, value);
			info.put("egl samples", ""+value[0]); 
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL10.EGL_SAMPLE_BUFFERS, value);
			info.put("egl sample buffers", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL14.EGL_MIN_SWAP_INTERVAL, value);
			info.put("egl min swap interval", ""+value[0]);
			egl.eglGetConfigAttrib(eglDisplay, eglConfig, EGL14.EGL_MAX_SWAP_INTERVAL, value);
			info.put("egl max swap interval", ""+value[0]);
		}
	}
	
	public static void storeGLInfo() {	
		// This reads the GL handle kept by TDMM2V10JNIView, which must be non-null here; GL
		// queries also need that handle's context to be current on the calling thread.
		GL10 gl = TDMM2V10JNIView.glReference;
		// The flag is set before any query, so it is already true if a later call throws.
		glInfoRetrieved = true;

		// Each query writes a fixed slot of this array, and the puts below read the same slot
		// back; slots 2, 3, 18 and 19 are never written. Keep the index matched in both places
		// when adding a query.
		int[] intValue = new int[20];
		gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_UNITS,intValue,0);	
		gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE,intValue,1);	
		String shadingLanguage = gl.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION);
		gl.glGetIntegerv(GL10.GL_RED_BITS,intValue,4);	
		gl.glGetIntegerv(GL10.GL_GREEN_BITS,intValue,5);
		gl.glGetIntegerv(GL10.GL_BLUE_BITS,intValue,6);
		gl.glGetIntegerv(GL10.GL_ALPHA_BITS,intValue,7);
		gl.glGetIntegerv(GL10.GL_DEPTH_BITS,intValue,8);
		gl.glGetIntegerv(GL10.GL_STENCIL_BITS,intValue,9);
		gl.glGetIntegerv(GL10.GL_SUBPIXEL_BITS,intValue,10);			
		gl.glGetIntegerv(GLES20.GL_MAX_VARYING_VECTORS,intValue,11);	
		gl.glGetIntegerv(GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS,intValue,12);
		gl.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS,intValue,13);
		gl.glGetIntegerv(GLES20.GL_MAX_VERTEX_ATTRIBS,intValue,14);	
		gl.glGetIntegerv(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS,intValue,15);	
		gl.glGetIntegerv(GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE,intValue,16);	
		gl.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE,intValue,17);
		
		
		// Strings are queried here and not stored in the array; a null result is stored as a null
		// value, which getInformation then returns.
		info.put("gl version", gl.glGetString(GL10.GL_VERSION));
		info.put("gl vendor", gl.glGetString(GL10.GL_VENDOR));
		info.put("gl renderer", gl.glGetString(GL10.GL_RENDERER));
		info.put("gl extensions", gl.glGetString(GL10.GL_EXTENSIONS));
		
		info.put("gl shading language", shadingLanguage);
		info.put("gl texture units", String.valueOf(intValue[0]));		
		info.put("gl texture max size", String.valueOf(intValue[1]));
		info.put("gl red bits", String.valueOf(intValue[4]));
		info.put("gl green bits", String.valueOf(intValue[5]));
		info.put("gl blue bits", String.valueOf(intValue[6]));
		info.put("gl alpha bits", String.valueOf(intValue[7]));
		info.put("gl depth bits", String.valueOf(intValue[8]));
		info.put("gl stencil bits", String.valueOf(intValue[9]));
		info.put("gl subpixel bits", String.valueOf(intValue[10]));
		info.put("gl varying vectors", String.valueOf(intValue[11]));
		info.put("gl fragment uniform vectors", String.valueOf(intValue[12]));
		info.put("gl vertex uniform vectors", String.valueOf(intValue[13]));
		info.put("gl vertex attribs", String.valueOf(intValue[14]));	
		info.put("gl vertex texture image units", String.valueOf(intValue[15]));
		info.put("gl cube map texture size", String.valueOf(intValue[16]));
		info.put("gl render buffer size", String.valueOf(intValue[17]));
	}
	
	// Retrieve & store ExternalStorage information
	private static void storeExternalStorageInfo() {
		
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		// Totals and used space are computed in long arithmetic, as in the other storage methods.
		String externalStorageTotal = formatSize(totalBlocks * blockSize);
		String externalStorageUsed = formatSize((totalBlocks - availableBlocks) * blockSize);
		String externalStorageAvailable = formatSize(availableBlocks * blockSize);
		
		info.put("externalspace total", externalStorageTotal);
		info.put("externalspace used", externalStorageUsed);
		info.put("externalspace available", externalStorageAvailable);
	}

	// Converts the RAM/Storage information to human readable format
	private static String formatSize(long size) {
        // The size is divided by 1024 at most twice with truncation, so M is the largest unit. For
        // example, 5368709120 becomes 5242880 K and then 5120 M, giving "5,120M"; 512 stays "512"
        // with no suffix.
        String suffix = null;

        if (size >= 1024) {
            suffix = "K";
            size /= 1024;
            if (size >= 1024) {
                suffix = "M";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas go in from the right every three digits, starting at length minus 3 and stopping
        // at 0. "5120" gets one comma after its first digit, and "512" gets none.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

	// Write OS Info to listview
	public static void writeOSInfoScreen(ArrayList<Map<String, String>> to) {
		// Each row is a map with "name" and "value" keys, which SystemInfoView binds to the name
		// and value views of a list row.
		Map<String, String> item = new HashMap<String, String>();
		
		item.put( "name", "Android" );
		item.put("value", "Build: " + getInformation("build version") +
				"\nModel: " + getInformation("build model") +
				"\nBuild version code: " + getInformation("build versionCode") +
				"\nManufacturer: " + getInformation("build manufacturer") +
				"\nHardware: " + getInformation("build hardware") +
				"\nBoard: " + getInformation("build board") +
				"\nBrand: " + getInformation("build brand") +
				"\nDevice: " + getInformation("build device") +
				"\nDisplay: " + getInformation("build display"));
		
		to.add( item );
		
		item = new HashMap<String, String>();
		item.put( "name", "Screen" );
		
		
		String s = "Width: " + getInformation("screen width") +  
				"\nHeight:  " + getInformation("screen height");
		
		// The aspect ratio is added only when both dimensions are present. For example, 1080 by
		// 1920 gives 0.5625, times 1000 rounds to 563, divided by 1000 is 0.563, printed as
		// "0.563".
		if (getInformation("screen width") != SystemInfo.EntryNotFoundString && getInformation("screen height") != SystemInfo.EntryNotFoundString) {
			float widthf = Float.parseFloat(getInformation("screen width"));
			float heightf = Float.parseFloat(getInformation("screen height"));
			float aspect =  (float)Math.round(widthf/heightf *1000) / 1000;
			s = s+ "\nAspect ratio: " + String.format ("%.3f", aspect); 
		}
		
		item.put( "value", s);
		to.add( item );
		
		item = new HashMap<String, String>();
		item.put( "name", "CPU" );
		String cpuValue = "Processor: " + getInformation("cpu processor") + 
        "\nArchitecture: " + getInformation("cpu architecture") + 
        "\nFrequency: " + getInformation("cpu frequency") + "\n"; 
		
		cpuValue = cpuValue + "Hardware: " + getInformation("cpu hardware");
		
		item.put( "value", cpuValue);
		to.add( item );

		item = new HashMap<String, String>();
		item.put( "name", "Memory" );
		item.put( "value", "Total: " + getInformation("ram mem total") +
				"\nFree: " + getInformation("ram mem free")); 
				
		to.add( item );
		
		item = new HashMap<String, String>();
		item.put( "name", "Storage" );
		// Only total and available figures appear in this row; the "used" entries are stored but
		// not shown.
		item.put( "value", "Total System: " + getInformation("systemspace total") + 
				"\nFree System: " + getInformation("systemspace available") + 
				
				"\nTotal External: " + getInformation("externalspace total") + 
				"\nFree External: " + getInformation("externalspace available") + 
				
				"\nTotal User: " + getInformation("userspace total") + 
				"\nFree User: " + getInformation("userspace available")); 
			
		to.add( item );
	}

	// Write OpenGL Info to listview
	public static void writeOpenGLInfoScreen(ArrayList<Map<String, String>> to) {
		
		// The notice row goes in front and the normal rows still follow it, so GL entries that
		// were never stored read "Unknown".
		if (!glInfoRetrieved) 
		{
			Map<String, String> item = new HashMap<String, String>();
			item.put( "name", "Data unavailable" );
			item.put("value", "Please run the benchmark first to receive OpenGL information");
			to.add( item );	
		}

		// Rows use the same "name"/"value" keys as the OS screen, so both lists share one adapter
		// layout.
		Map<String, String> item = new HashMap<String, String>();
		item.put( "name", "OpenGL" );
		item.put("value", "Version: " + getInformation("gl version") +
				"\nVendor: " + getInformation("gl vendor") +
				"\nRenderer: " + getInformation("gl renderer"));
		to.add( item );
			
		item = new HashMap<String, String>();
		item.put( "name", "Surface" );
		item.put("value", "Red bits: " + getInformation("gl red bits") + 
				"\nGreen bits: " + getInformation("gl green bits") +
				"\nBlue bits: " + getInformation("gl blue bits") +
				"\nDepth bits: " + getInformation("gl depth bits") +
				"\nStencil bits: " + getInformation("gl stencil bits") +
				"\nSubpixel bits: " + getInformation("gl subpixel bits"));
		to.add( item );
		
		item = new HashMap<String, String>();
		item.put( "name", "Textures" );
		item.put("value", "Max texture units: " + getInformation("gl texture units") +
				"\nMax texture size: " + getInformation("gl texture max size") +
				"\nMax texture size: " + getInformation("gl texture max size") +
				"\nCube map size: " + getInformation("gl cube map texture size"));
		to.add( item );
		
		item = new HashMap<String, String>();
		item.put( "name", "GLSL" );
		item.put("value", "Shading language: " + getInformation("gl shading language") + 
				"\nMax varying vecs: " + getInformation("gl varying vectors") +
				"\nMax fragment uniform vecs: " + getInformation("gl fragment uniform vectors") +
				"\nMax vertex uniform vecs: " + getInformation("gl vertex uniform vectors") +
				"\nMax vertex attribs: " + getInformation("gl vertex attribs") +
				"\nMax vertex texture image units: " + getInformation("gl vertex texture image units"));
		to.add( item );
		
		item = new HashMap<String, String>();
		item.put( "name", "EGL" );
		// EGL values come from storeEGLInfo and are independent of the glInfoRetrieved flag, so
		// they can be present even when the notice row is shown.
		item.put("value", "Red size: " + getInformation("egl red size") + 
				"\nGreen size: " + getInformation("egl green size") + 
				
				"\nBlue size: " + getInformation("egl blue size") +					
				"\nAlpha size: " + getInformation("egl alpha size") +
				
				"\nDepth size: " + getInformation("egl depth size") +
				"\nStencil size: " + getInformation("egl stencil size") +
				
				"\nSamples: " + getInformation("egl samples") + 
				
				"\nSample buffers: " + getInformation("egl sample buffers") +
				"\nVendor: " + getInformation("egl vendor") +
				"\nVersion: " + getInformation("egl version") +
				
				"\nExtensions: "  + getInformation("egl extensions") +				
				"\nSwap min interval: " + getInformation("egl min swap interval") +				
				"\nSwap max interval: "  + getInformation("egl max swap interval"));
								
		to.add( item );	
	}
}
