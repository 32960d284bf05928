package com.ralnelia.netapi.api.util;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.ralnelia.translator.l10.main.AppTest;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetAPITest extends AppTest {

	/** An example API: it posts a log line to the vendor's save_log.php and keeps the result. */
	static class SaveLog extends NetAPI {
		boolean success;
		/**
		 * An Integer, not an int, so null marks that no callback has come yet.
		 */
		Integer code;
		String desc;

		SaveLog(Context context) {
			super(context, API_ID_SAVEUSERINFO);
		}

		boolean post(RequestParams params) {
			return callAPI(params);
		}

		void fake(int code, String desc) {
			sendFakeResult(code, desc);
		}

		@Override
		protected void onCallResult(boolean bIsSUccess, int nResCode, String szResDesc, JSONObject resData) {
			success = bIsSUccess;
			code = nResCode;
			desc = szResDesc;
		}
	}

	private SaveLog answered(SaveLog api) throws Exception {
		// Waits until onCallResult has set code, which is the last sign that the asynchronous
		// answer arrived.
		waitFor(() -> api.code != null);
		return api;
	}

	@Test
	public void aPostIsAnsweredFromWhatWasPosted() throws Exception {
		SaveLog api = new SaveLog(app);
		RequestParams params = new RequestParams();
		params.put("log", "opened sentence 5");
		assertTrue(api.post(params));
		answered(api);
		assertTrue(api.success);
		assertEquals(NetAPI.RES_CODE_SUCCESS, (int) api.code);
		assertEquals("saved [log]", api.desc);
	}

	@Test
	public void anEmptyPostIsAParameterError() throws Exception {
		SaveLog api = new SaveLog(app);
		api.post(new RequestParams());
		assertEquals(NetAPI.RES_CODE_ERROR_PARAM, (int) answered(api).code);
	}

	@Test
	public void anUnreachableServerCannotConnect() throws Exception {
		StandInServer.stop();
		SaveLog api = new SaveLog(app);
		api.post(new RequestParams());
		assertFalse(answered(api).success);
		assertEquals(NetAPI.RES_CODE_ERROR_CANT_CONNECT, (int) api.code);
	}

	@Test
	public void aFakeResultIsReadLikeTheServers() throws Exception {
		SaveLog api = new SaveLog(app);
		api.fake(NetAPI.RES_CODE_APP_ID_MISMATCH, "app id mismatch");
		// The fake result is posted to the main looper with a delay. After 299 ms nothing has
		// arrived, and one more millisecond delivers it, which pins the delay at exactly 300 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
		assertEquals(null, api.code);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// success is true here although the code is APP_ID_MISMATCH, so success and the result
		// code are reported separately.
		assertTrue(api.success);
		assertEquals(NetAPI.RES_CODE_APP_ID_MISMATCH, (int) api.code);
		assertEquals("app id mismatch", api.desc);
	}
}
