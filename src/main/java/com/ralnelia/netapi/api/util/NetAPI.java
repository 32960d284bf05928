/*
 * Sends one POST request to a fixed server script and turns the reply into a single callback on a
 * subclass. callAPI picks the client class and scheme from mbUseHTTPS, appends SERVER_HOST_URL and
 * the first API_FILES entry, adds a header holding the app's package name and posts
 * asynchronously. A successful reply goes through doProcNewrokResult, which parses the "res"
 * object and calls onCallResult; a transport failure calls onCallResult directly. sendFakeResult
 * builds the same JSON shape locally and routes it through doProcNewrokResult, so subclasses
 * handle real and local results the same way.
 */
package com.ralnelia.netapi.api.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public abstract class NetAPI {

	public static final int	RES_CODE_SUCCESS				= 0;

	public static final int	RES_CODE_APP_ID_MISMATCH		= 130;
	public static final int	RES_CODE_INVALID_AUTHCODE		= 100;
	public static final int	RES_CODE_INVALID_USERINFO		= 200;
	public static final int	RES_CODE_USERINF_MISMATCH		= 300;
	public static final int	RES_CODE_OFFSET_OVERFLLOW		= 400;
	
	/**
	 * Within this class, 999, 9998 and 9999 are produced by the code itself (rcode fallback,
	 * unparsable reply, transport failure); the other codes reach onCallResult here through the
	 * server's rcode field or sendFakeResult.
	 */
	public static final int	RES_CODE_ERROR_PARAM			= 900;
	public static final int	RES_CODE_ERROR_CANT_CONNECT		= 9999;
	public static final int	RES_CODE_ERROR_NO_RESPONSE		= 9998;
	public static final int	RES_CODE_ERROR_UNKNOWN			= 999;
	
	public static final int	RES_CODE_REG_EXPIRED			= 110;
	public static final int	RES_CODE_USE_EXPIRED			= 120;

	/**
	 * The constructor stores one of these in mApiID, but callAPI posts to the same script whatever
	 * its value.
	 */
	public static final int	API_ID_REGAUTHCODE				= 0;
	public static final int	API_ID_SAVEUSERINFO				= 1;
	public static final int	API_ID_CHANGEDEVICE				= 2;
	public static final int	API_ID_GETDBVERSION				= 3;
	public static final int	API_ID_DOWNLOADDB				= 4;
	
	protected static final String ERR_TAG = "tssSaveDataApi";
	
	private static final String	HTTP_HEADER_EXTRA			= "x-tss-packagename";
	
	private static final String	SERVER_HOST_URL				= "ad.vendor.example/save_translate/";

	

	private static final String[] API_FILES = new String[] {
			"save_log.php",
		};

	
	private FakeResultSender	mFakeResultSender;
	/**
	 * Read on each callAPI call; set it before calling to switch both the client class and the
	 * scheme.
	 */
	protected boolean mbUseHTTPS				= false;
	protected Context mContext;
	protected	int			mApiID;
	
	
	public NetAPI(Context context, int nAPIID) {
		mContext = context;
		mApiID = nAPIID;
	}
	
	protected void log_e(String msg) {
		Log.e(ERR_TAG, msg);
	}
	protected void log_d(String msg) {
		Log.d(ERR_TAG, msg);
	}
	
	/**
	 * Returns true as soon as the request is handed to the client, not when it succeeds; the
	 * outcome arrives later through onCallResult. false means an exception was caught while
	 * building or posting, for example a null mContext at getPackageName.
	 */
	protected boolean callAPI(RequestParams params) {
		boolean bRet = false;
		do {
			try {
				StringBuffer sbURL = new StringBuffer();
	
				AsyncHttpClient client;
				if (mbUseHTTPS) {
					client = new MyAsyncHttpClient();
					sbURL.append("https://");
				}
				else {
					client = new AsyncHttpClient();
					sbURL.append("http://");
				}

				sbURL.append(SERVER_HOST_URL);

				sbURL.append(API_FILES[0]);

				client.addHeader(HTTP_HEADER_EXTRA, mContext.getPackageName());

				client.post(sbURL.toString(), params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {
						doProcNewrokResult(response);
					}
					
					@Override
					public void onFailure(Throwable e, String response) {
						e.printStackTrace();
						onCallResult(false, RES_CODE_ERROR_CANT_CONNECT, e.toString(), null);
					}
			     });

				bRet = true;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}while(false);
		
		return bRet;
	}
	
	/**
	 * A parse error or a missing "res" object gives RES_CODE_ERROR_NO_RESPONSE with the raw body,
	 * e.g. a body of <html> yields onCallResult(false, 9998, "respose: <html>", null). Otherwise
	 * the first argument is true even when rcode is an error code, with RES_CODE_ERROR_UNKNOWN and
	 * an empty string passed as fallbacks for rcode and rdesc.
	 */
	private void doProcNewrokResult(String response) {
		boolean bsuccess = false;
		JSONObject res = null;
		try {
			JSONObject root = new JSONObject(response);
			res = root.getJSONObject("res");
			bsuccess = true;
		} catch(Exception e) {
			log_e(response);
			e.printStackTrace();
		}
	
		if (res == null) {
			bsuccess = false;
		}
		
		if (!bsuccess) {
			onCallResult(false, RES_CODE_ERROR_NO_RESPONSE, "respose: " + response, null);
		}
		else {
			onCallResult(true, 
					JSONReader.readInt(res, "rcode", RES_CODE_ERROR_UNKNOWN),
					JSONReader.readString(res, "rdesc", ""),
					res);
		}
	}
	
	protected void sendFakeResult(int nResCode, String szResDesc) {
		// The sender is a Handler built with no Looper argument, so it binds to the Looper of the
		// thread making the first call, and later results are delivered on that thread.
		if (mFakeResultSender == null) mFakeResultSender = new FakeResultSender(this);
		mFakeResultSender.sendFakeResult(nResCode, szResDesc);
	}
	
	/**
	 * bIsSUccess tells whether a parsable reply arrived, not whether nResCode equals
	 * RES_CODE_SUCCESS; resData is null whenever bIsSUccess is false.
	 */
	protected abstract void onCallResult(boolean bIsSUccess, int nResCode, String szResDesc, JSONObject resData);
	
	// Feeds a locally built result through the normal response handling after a short delay
	static class FakeResultSender extends Handler {
		NetAPI mAPI;
		
		public FakeResultSender(NetAPI api) {
			mAPI = api;
		}
		
		public void sendFakeResult(int nResCode, String szResDesc) {
			// rcode is written as a quoted string, e.g. 110 becomes "rcode": "110". szResDesc is
			// inserted without escaping, so a double quote or backslash in it makes parsing fail
			// and the result turns into RES_CODE_ERROR_NO_RESPONSE.
			StringBuffer sbjson = new StringBuffer();
			sbjson.append("{ \"res\": {");		
			sbjson.append(" \"rcode\": \"");
			sbjson.append(String.valueOf(nResCode));
			sbjson.append("\"");
			sbjson.append(", \"rdesc\": \"");
			sbjson.append(szResDesc);
			sbjson.append("\"");
			sbjson.append("}}");

			Message msg = obtainMessage(0);
			msg.obj = sbjson.toString();
			// The 300 ms delay means onCallResult never runs inside the sendFakeResult call
			// itself.
			sendMessageDelayed(msg, 300);
		}
		
		@Override
		public void handleMessage(Message msg) {
			mAPI.doProcNewrokResult((String)msg.obj);
		}
	}
}
