/*
 * Parses arbitrary objects into primitives from their toString text, returning a caller-supplied
 * default instead of throwing. Each numeric method first tries an exact parse for its type, then a
 * parse as double narrowed to the target, so "3.7" gives 3 as an int.
 */
package com.zenvonia.answer.util;

public class ConvertUtil {
	public static final float convertToFloat(Object obj, float defaultValue) {
		if (obj == null || "".equals(obj.toString().trim()))
			return defaultValue;
		try {
			return Float.valueOf(obj.toString()).floatValue();
		} catch (Exception e) {
		}
		try {
			return Double.valueOf(obj.toString()).intValue();
		} catch (Exception e1) {
		}
		return defaultValue;
	}

	public static final int convertToInt(Object obj, int defaultValue) {
		// Blank text returns the default, but the untrimmed text goes to Integer.valueOf, which
		// rejects " 5"; Double.valueOf trims whitespace, so " 5" still becomes 5.
		if (obj == null || "".equals(obj.toString().trim()))
			return defaultValue;
		try {
			return Integer.valueOf(obj.toString()).intValue();
		} catch (Exception e) {
		}
		try {
			return Double.valueOf(obj.toString()).intValue();
		} catch (Exception e1) {
		}
		return defaultValue;
	}

	public static final byte convertToByte(Object obj, byte defaultValue) {
		if (obj == null || "".equals(obj.toString().trim()))
			return defaultValue;
		try {
			// byteValue keeps the low eight bits, so "300" becomes 44 rather than the default.
			return Integer.valueOf(obj.toString()).byteValue();
		} catch (Exception e) {
		}
		try {
			return Double.valueOf(obj.toString()).byteValue();
		} catch (Exception e1) {
		}
		return defaultValue;
	}

	public static final long convertToLong(Object obj, long defaultValue) {
		if (obj == null || "".equals(obj.toString().trim()))
			return defaultValue;
		try {
			return Long.valueOf(obj.toString()).longValue();
		} catch (Exception e) {
		}
		try {
			return Double.valueOf(obj.toString()).longValue();
		} catch (Exception e1) {
		}
		return defaultValue;
	}

	public static final boolean convertToBoolean(Object obj,
			boolean defaultValue) {
		// Only null gives the default; other text is true only when it equals "true" ignoring
		// case.
		if (obj == null)
			return defaultValue;
		try {
			return Boolean.valueOf(obj.toString()).booleanValue();
		} catch (Exception e) {
		}
		return defaultValue;
	}
}
