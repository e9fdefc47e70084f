// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: its sound engine, on
// Android's own audio. Effects play from a SoundPool, the background track from a MediaPlayer.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
	private static final SoundEngine sharedEngine = new SoundEngine();

	private SoundPool soundPool;
	private final HashMap<Integer, Integer> effects = new HashMap<Integer, Integer>();
	private final HashMap<Integer, MediaPlayer> sounds = new HashMap<Integer, MediaPlayer>();
	private MediaPlayer playingSound;
	private float soundVolume = 1;

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	/** A track that can't be opened is left out, as the device's MediaPlayer.create does. */
	public void preloadSound(Context context, int resId) {
		MediaPlayer player = MediaPlayer.create(context, resId);
		if (player != null)
			sounds.put(resId, player);
	}

	public void playSound(Context context, int resId, boolean loop) {
		if (!sounds.containsKey(resId))
			preloadSound(context, resId);
		MediaPlayer player = sounds.get(resId);
		if (player == null)
			return;
		if (playingSound != null && playingSound != player)
			playingSound.pause();
		playingSound = player;
		player.setLooping(loop);
		player.setVolume(soundVolume, soundVolume);
		player.start();
	}

	/** The volume of the track playing now and of those played later. */
	public void setSoundVolume(float volume) {
		soundVolume = volume;
		unmute();
	}

	public void unmute() {
		if (playingSound != null)
			playingSound.setVolume(soundVolume, soundVolume);
	}

	public void preloadEffect(Context context, int resId) {
		if (soundPool == null)
			soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		effects.put(resId, soundPool.load(context, resId, 1));
	}

	public void playEffect(Context context, int resId) {
		if (!effects.containsKey(resId))
			preloadEffect(context, resId);
		soundPool.play(effects.get(resId), 1, 1, 0, 0, 1);
	}

	public void realesAllEffects() {
		if (soundPool != null)
			soundPool.release();
		soundPool = null;
		effects.clear();
	}

	public void realesAllSounds() {
		for (MediaPlayer player : sounds.values())
			player.release();
		sounds.clear();
		playingSound = null;
	}
}
