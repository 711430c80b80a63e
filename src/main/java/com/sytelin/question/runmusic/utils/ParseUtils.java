/*
 * Lenient number parsing: any NumberFormatException, which the Java parsers also throw for null,
 * yields 0 instead of propagating.
 */
package com.sytelin.question.runmusic.utils;

public class ParseUtils {

	/**
	 * Values beyond int range fail here: "3000000000" returns 0, while parseLong returns
	 * 3000000000.
	 */
	public static long parseInt(String str) {
		long l = 0;
		try {
			l = Integer.parseInt(str);
		} catch (NumberFormatException ignored) {
		}
		return l;
	}

	public static long parseLong(String str) {
		long l = 0;
		try {
			l = Long.parseLong(str);
		} catch (NumberFormatException ignored) {
		}
		return l;
	}

}
