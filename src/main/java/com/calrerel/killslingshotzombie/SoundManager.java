/*
 * Wraps the cocos2d sound engine in a process-wide manager that createSoundMgr builds and
 * releaseSoundMgr tears down, preloading the music and four effects once. Music is turned off by
 * setting its volume to zero rather than by skipping playback, while effects are skipped when off.
 */
package com.calrerel.killslingshotzombie;

import android.app.Activity;

import org.cocos2d.sound.SoundEngine;

public class SoundManager {
	private Activity _activity = null;
	private static SoundManager _sharedSoundManager = null;
	private SoundEngine soundEngine = null;
	private boolean mbBackgroundOn;
	private boolean mbEffectOn;
	
	public static void createSoundMgr(Activity activity) {
		_sharedSoundManager = new SoundManager(activity);
	}

	/**
	 * Requires createSoundMgr to have run; afterwards sharedSoundManager returns null until the
	 * manager is created again.
	 */
	public static void releaseSoundMgr() {
		_sharedSoundManager.releaseAll();
		_sharedSoundManager = null;
	}

	public static SoundManager sharedSoundManager() {
		return _sharedSoundManager;
	}
	
	private SoundManager(final Activity activity) {
		_activity = activity;
		soundEngine = SoundEngine.sharedEngine();
		soundEngine.unmute();
		soundEngine.preloadSound(_activity, R.raw.bgm);
		soundEngine.preloadEffect(activity, R.raw.e_shoot);
		soundEngine.preloadEffect(activity, R.raw.slingsho_streched);
		soundEngine.preloadEffect(activity, R.raw.rocket);
		soundEngine.preloadEffect(activity, R.raw.zombie_die);
		
	}
	
	/**
	 * Does not check the music flag; when music is off the track still plays but stays silent at
	 * the volume 0 set by setBackgroundMusicOn.
	 */
	public void playBGM(int bgm, boolean bIsLoop) {
		SoundEngine.sharedEngine().playSound(_activity, bgm, bIsLoop);
	}
	
	public void playEffect(int effect) {
		// Effects are gated only here; the engine volume is left untouched by this flag.
		if(!mbEffectOn) return;
		SoundEngine.sharedEngine().playEffect(_activity, effect);
	}

	public void setBackgroundMusicOn(boolean on) {
		mbBackgroundOn = on;
		if(!mbBackgroundOn)
			SoundEngine.sharedEngine().setSoundVolume(0.0f);
		else
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
	}

	public void setEffectOn(boolean on) {
		mbEffectOn = on;
	}
	
	private void releaseAll() {
		soundEngine.realesAllEffects();
		soundEngine.realesAllSounds();
	}
	
	/**
	 * Pause silences the background music and resume gives it the volume that the music setting
	 * gives. Effects and the on flags are left alone.
	 */
	public void pause(){
		soundEngine.setSoundVolume(0.0f);
	}

	public void resume(){
		setBackgroundMusicOn(mbBackgroundOn);
	}

}
