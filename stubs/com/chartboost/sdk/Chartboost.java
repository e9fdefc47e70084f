// Stand-in for the Chartboost ad SDK, which is not rebuilt here: it shows no ad and only logs
// each call.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost sharedChartboost = new Chartboost();

	public static Chartboost sharedChartboost() {
		return sharedChartboost;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.i(TAG, "onCreate " + appId);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void showInterstitial() {
		Log.i(TAG, "showInterstitial: no ad");
	}
}
