/*
 * Hosts the game as an Android activity. It restores the sound and theme settings from private
 * shared preferences, builds the sound manager from them, starts the scene director on the logo
 * scene and starts the ad SDKs. The static fields hold game state shared across scenes, and the
 * three saved ones are written back when the activity is destroyed. Lifecycle callbacks pause and
 * resume the background music through the shared sound manager.
 */
package com.calrerel.killslingshotzombie;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.calrerel.killslingshotzombie.scene.LogoScene;
import com.calrerel.nodes.CocosActivity;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.revmob.RevMob;

import org.cocos2d.nodes.CCDirector;

public class SlingShotZombie extends CocosActivity {
	public final static int THEME_COUNT = 1;
	public final static int ANOTHER_THEME_LEVEL = 1;
	public static boolean g_bGameOver = false;
	public static boolean g_bGameSuccess = false;
	public static int g_nScore = 0;
	public static int g_nSelectedTheme = 0;
	public static int g_nAvailableThemeCount = 1;
	public static int g_nLevel = 0;
	/**
	 * Stored as an int where 1 means on; any other value counts as off when handed to the sound
	 * manager.
	 */
	public static int m_bBGM = 1;
	public static int m_bEffect = 1;
	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs on the UI thread, so runOnUiThread runs the load at once and the flags are set
		// before the sound manager reads them below.
		loadSetting();

		SoundManager.createSoundMgr(this);
		SoundManager.sharedSoundManager().setEffectOn(m_bEffect == 1);
		SoundManager.sharedSoundManager()
				.setBackgroundMusicOn(m_bBGM == 1);

		CCDirector.sharedDirector().runWithScene(LogoScene.scene());
		Chartboost cb = Chartboost.sharedChartboost();
		cb.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
		cb.startSession();
		cb.showInterstitial();
		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.show(this);
	}

	@Override
	protected void onPause() {
		SoundManager.sharedSoundManager().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		SoundManager.sharedSoundManager().resume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.sharedChartboost().onStart(this);
	}

	public void saveSetting() {
		Runnable act = new Runnable() {
			public void run() {
				SharedPreferences pref = getSharedPreferences("setting",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("m_bBGM", SlingShotZombie.m_bBGM);
				editor.putInt("m_bEffect", SlingShotZombie.m_bEffect);
				editor.putInt("g_nAvailableThemeCount",
						SlingShotZombie.g_nAvailableThemeCount);
				// commit writes synchronously, so the values are stored by the time the runnable
				// returns.
				editor.commit();
			}
		};
		runOnUiThread(act);
	}

	public void loadSetting() {
		Runnable act = new Runnable() {
			public void run() {
				SharedPreferences pref = getSharedPreferences("setting",
						Activity.MODE_PRIVATE);
				SlingShotZombie.m_bBGM = pref.getInt("m_bBGM", 1);
				SlingShotZombie.m_bEffect = pref.getInt("m_bEffect", 1);
				SlingShotZombie.g_nAvailableThemeCount = pref.getInt(
						"g_nAvailableThemeCount", 1);

			}
		};
		runOnUiThread(act);
	}

	@Override
	protected void onDestroy() {
		Chartboost.sharedChartboost().onDestroy(this);
		// Frees the preloaded sounds and nulls the shared manager, so no sound call may come after
		// this.
		SoundManager.releaseSoundMgr();
		// Called on the UI thread, so the save runs inline before super.onDestroy; it reads only
		// the static fields, not the released manager.
		saveSetting();
		super.onDestroy();
	}

	/**
	 * Posted to the UI thread so the full-screen ad can be requested from any thread.
	 */
	public void revmob() {
		Runnable act = new Runnable() {
			public void run() {
				RevMob revmob = RevMob.start(SlingShotZombie.this);
				revmob.showFullscreen(SlingShotZombie.this);
			}
		};
		this.runOnUiThread(act);
	}

}
