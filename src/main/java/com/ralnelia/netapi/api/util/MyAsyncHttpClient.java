package com.ralnelia.netapi.api.util;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The client NetAPI uses when mbUseHTTPS is set: loopj's client with http on port 80 and https on
 * port 443.
 */
public class MyAsyncHttpClient extends AsyncHttpClient {

	public MyAsyncHttpClient() {
		super(80, 443);
	}
}
