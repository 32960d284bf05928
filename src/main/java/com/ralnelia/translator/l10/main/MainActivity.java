package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.ralnelia.rightnow.l10.main.R;

import standin.LicenceServer;

/**
 * The licence gate StartMain opens in the licensed (LVL) build: a licensed app goes on to the
 * start gate, any other says so and ends.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (LicenceServer.isLicensed(this))
			startActivity(new Intent(this, SettingConfigue.class));
		else
			Toast.makeText(this, R.string.not_licensed, Toast.LENGTH_LONG).show();
		finish();
	}
}
