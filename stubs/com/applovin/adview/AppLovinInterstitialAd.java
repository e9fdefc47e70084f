// Stand-in for the AppLovin ad SDK, which is not rebuilt here: it shows no ad and only logs the
// call.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovinInterstitialAd", "show: no ad");
	}
}
