// Stand-in for the RevMob ad SDK, which is not rebuilt here: it shows no ad and only logs each
// call.
package com.revmob;

import android.app.Activity;
import android.util.Log;

public class RevMob {
	private static final String TAG = "RevMob";

	public static RevMob start(Activity activity) {
		Log.i(TAG, "start");
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
		Log.i(TAG, "showFullscreen: no ad");
	}
}
