package com.sybedex.tdmm2v10jnifree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads surface settings from a Lua script. values[i] holds the setting named keys[i], and -1
 * means unset.
 */
class TDMMConfig {
	/*--------------------------------------------------------------------*//*!
	 * \internal 
	 * \brief	Functions to read LUA script related configuration settings 
	 *
	 *	
	 *//*--------------------------------------------------------------------*/

	/*--------------------------------------------------------------------*//*!
	 * \internal 
	 * \brief	A table containing script options.
	 *	
	 *//*--------------------------------------------------------------------*/
	static int[] values = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	/**
	 * Indexes values in the same order as keys. An id outside 0..11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static int getValue(int id) {
		return values[id];
	}
	
	/*--------------------------------------------------------------------*//*!
	 * \internal 
	 * \brief	A function to get value for a script configuration setting.
	 *
	 * \param	s	A string representing the configuration parameter.
	 *	\return	The value of a configuration setting.
	 *	
	 *//*--------------------------------------------------------------------*/
	static int getValue(String s) {
		// An exact, case-sensitive match, whereas parseLine matches keys case-insensitively.
		// Unknown keys give -1.
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].compareTo(s) == 0)
				return values[i];
		}
		return -1;
	}

	/*--------------------------------------------------------------------*//*!
	 * \internal 
	 * \brief	A table of strings containing configuration options.
	 *	
	 *//*--------------------------------------------------------------------*/
	static String[] keys = { "posx", "posy", "width", "height", "fullscreen",
			"red_size", "green_size", "blue_size", "alpha_size", "stencil_size",
			"depth_size", "fsaa_samples" };
	
	/*--------------------------------------------------------------------*//*!
	 * \internal 
	 * \brief	A function for parsing a line and initializing corresponding
	 *			setting.
	 *
	 *	\param  line	A string containing a setting.
	 **--------------------------------------------------------------------*/
	static void parseLine(String line) {
		if (line == null)
			return;
		// Lua comment lines.
		if (line.startsWith("--"))
			return; // Comment

		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			// Case-insensitive prefix match. "Red_Size = 8; -- bits" drops everything from ';',
			// keeps only digits, and stores 8. A minus sign is dropped, so -1 can't be written. A
			// line with no digits makes Integer.valueOf("") throw NumberFormatException, which
			// readFile catches.
			if (line.regionMatches(true, 0, key, 0, key.length())) {
				line = line.replaceAll(";.*", "");
				line = line.replaceAll("[^0-9]", "");
				values[i] = Integer.valueOf(line);
			}
		}
	}

	/**
	 * Returns false on IOException or a value with no digits, and closes the stream either way.
	 * values is static, so keys not in this file keep earlier values.
	 */
	static boolean readFile(InputStream inputStream) {
		try (InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader br = new BufferedReader(inputStreamReader)) {
			String readString;

			while ((readString = br.readLine()) != null) {
				// Trimming lets indented lines still match the comment check and key prefixes.
				parseLine(readString.trim());
			}
		} catch (IOException | NumberFormatException e) {
			System.out.println(e + " reading file");
			return false;
		}
		return true;
	}

}
