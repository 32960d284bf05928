package standin;

import android.content.Context;

/**
 * Stand-in for the market's licence server that the licensed (LVL) build asks before it starts.
 * That server is not rebuilt here: this stand-in refuses every app, always.
 */
public class LicenceServer {

	public static boolean isLicensed(Context context) {
		return false;
	}
}
