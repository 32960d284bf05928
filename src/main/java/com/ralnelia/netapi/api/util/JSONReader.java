package com.ralnelia.netapi.api.util;

import org.json.JSONObject;

/**
 * Reads a value of a server answer, or the default when the key is missing or does not convert. A
 * number sent as a string, such as "rcode": "130", is read as that number.
 */
public class JSONReader {

	public static int readInt(JSONObject obj, String key, int defaultValue) {
		return obj.optInt(key, defaultValue);
	}

	public static String readString(JSONObject obj, String key, String defaultValue) {
		return obj.optString(key, defaultValue);
	}
}
