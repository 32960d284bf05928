package com.ralnelia.updateapi;

/**
 * The market this build is published in. StartMain, the information dialog and the update check
 * choose their texts and routes by it.
 */
public class UpdateAPI {

	private static final String S_MARKET = "google";

	public static String getS_Market() {
		return S_MARKET;
	}
}
