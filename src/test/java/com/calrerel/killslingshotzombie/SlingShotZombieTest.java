/*
 * Drives the game activity under Robolectric and checks what a player would see, hear and have
 * saved. Each test builds the activity through an ActivityController and sends MotionEvents to its
 * content view, with game points on the 768x1024 screen (y up) scaled to the view. It then
 * advances the main looper's clock so that frames, actions and scene changes run. The helpers
 * chain launch, then toTitle past the logo, then play through the mode and theme menus. Game state
 * is read through static fields, private fields by reflection, and Robolectric's shadows of
 * SoundPool, MediaPlayer and the log.
 */
package com.calrerel.killslingshotzombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calrerel.killslingshotzombie.scene.GameModeScene;
import com.calrerel.killslingshotzombie.scene.GameScene;
import com.calrerel.killslingshotzombie.scene.LogoScene;
import com.calrerel.killslingshotzombie.scene.ThemeSelectScene;
import com.calrerel.killslingshotzombie.scene.TitleScene;
import com.calrerel.killslingshotzombie.scene.game.GameOverLayer;
import com.calrerel.killslingshotzombie.scene.game.GameSuccessLayer;
import com.calrerel.killslingshotzombie.scene.game.PauseLayer;
import com.calrerel.killslingshotzombie.scene.game.Zombie;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the game as a player would: taps and drags on its view, with the clock advanced. */
@RunWith(RobolectricTestRunner.class)
public class SlingShotZombieTest {
	/**
	 * Game points: the stone's rest point, the Play button's height, and the first theme button.
	 */
	private static final float STONE_X = 384, STONE_Y = 200, PLAY_Y = 280, THEME_X = 264, THEME_Y = 512;
	/**
	 * Mode menu buttons from top to bottom: index 0, 1 and 2 match modes 0 (classic), 1 (time
	 * race) and 2 (practice), then the one back to the title.
	 */
	private static final float CLASSIC_Y = 512, TIME_RACE_Y = 405, PRACTICE_Y = 298, MENU_Y = 192;

	/**
	 * Stays null until the first launch; tearDown uses it unchecked, so every test has to launch.
	 */
	private ActivityController<SlingShotZombie> controller;
	/**
	 * The player made most recently: after a relaunch it is the new run's player.
	 */
	private MediaPlayer music;

	@Before
	public void setUp() {
		// the music track lasts longer than any test, so it plays on without ending
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
		// Each new player replaces the one held, so musicVolume always reads the current run's
		// music.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
	}

	@After
	public void tearDown() {
		// The lifecycle runs in Android's order; nulling it lets launch tell whether a run is
		// still open.
		controller.pause().stop().destroy();
		controller = null;
	}

	/** Starts the game, after ending the one that ran before. */
	private void launch() {
		if (controller != null)
			tearDown();
		// setup() takes the activity through create, start and resume, so it is showing before the
		// first tap.
		controller = Robolectric.buildActivity(SlingShotZombie.class).setup();
	}

	private void toTitle() {
		launch();
		// 3.5 s is past the logo: logoLeadsToTitleWithMusic still sees the logo at 2.9 s and the
		// title by 3.5 s.
		idle(3.5);
	}

	private GameScene play(float modeY) {
		toTitle();
		tap(384, PLAY_Y);
		tap(384, modeY);
		tap(THEME_X, THEME_Y);
		return (GameScene) shown();
	}

	private static void idle(double seconds) {
		// idleFor runs every task due within the span. A fraction of a millisecond is dropped, so
		// 2.9 s becomes 2900 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The layer that the running scene shows. */
	private static CCNode shown() {
		// Assumes each scene's layer is its first child.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	private void touch(int action, float x, float y) {
		// The content view's only child is the view the activity set with setContentView. Game y
		// grows upward and view y grows downward, so y is flipped: on a view 1024 high, game y 200
		// becomes 824.
		View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				x * view.getWidth() / 768, view.getHeight() - y * view.getHeight() / 1024, 0));
	}

	/** Presses what lies at (x, y) of the 768x1024 screen and lets a transition end. */
	private void tap(float x, float y) {
		// Down and up at one point with no move: a menu item under it is selected and then
		// activated.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The extra second lets a scene change finish before the next tap.
		idle(1);
	}

	/** Pulls the stone back to (x, y) and lets go. */
	private void shoot(float x, float y) {
		// Grabs the stone at rest, pulls it to (x, y) and lets go; the caller advances the clock
		// for the flight.
		touch(MotionEvent.ACTION_DOWN, STONE_X, STONE_Y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A zombie of type 0 (walking) or 1 (rocket pickup), made as GameScene makes them. */
	private static Zombie zombie(GameScene game, int type, int lane, float x, float y) {
		// Type 1 uses the hall image and type 0 the walker image; m_nDistance holds the lane.
		Zombie zombie = new Zombie("img/Zombie/Zombie1/work_1_" + (type == 0 ? "zombie1" : "hall1") + "-ipad.png");
		game.addChild(zombie, -2);
		zombie.initType(type, 1);
		zombie.m_nDistance = lane;
		zombie.setPosition(x, y);
		return zombie;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns the last match in child order, or null if there is none.
	 */
	private static <T> T child(CCNode parent, Class<T> type) {
		T found = null;
		for (CCNode child : parent.getChildren())
			if (type.isInstance(child))
				found = type.cast(child);
		return found;
	}

	private static boolean effectPlayed(int resId) {
		// The shadow remembers every play since the pool was made, so a false result means the
		// sound has not played at all in this run.
		SoundPool pool = field(SoundEngine.sharedEngine(), "soundPool");
		return shadowOf(pool).wasResourcePlayed(resId);
	}

	private float musicVolume() {
		return shadowOf(music).getLeftVolume();
	}

	private static boolean logged(String tag) {
		// Counts every log entry under the tag since the run began or since ShadowLog.clear.
		return !ShadowLog.getLogsForTag(tag).isEmpty();
	}

	private static void saved(String key, int value) {
		// commit writes before it returns, so a launch that follows already reads the value.
		setting().edit().putInt(key, value).commit();
	}

	private static SharedPreferences setting() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	@Test
	public void launchLoadsSettingsStartsSoundAndAdsAndRunsLogo() {
		// Effects are saved off before launch, so the loaded flag is 0 and playEffect sounds
		// nothing.
		saved("m_bEffect", 0);
		launch();
		assertTrue(shown() instanceof LogoScene);
		assertEquals(0, SlingShotZombie.m_bEffect);
		SoundManager.sharedSoundManager().playEffect(R.raw.e_shoot);
		assertFalse(effectPlayed(R.raw.e_shoot));
		// The ad stubs log under these three tags; launch has to reach all of them.
		assertTrue(logged("Chartboost") && logged("AppLovinSdk") && logged("AppLovinInterstitialAd"));
	}

	@Test
	public void logoLeadsToTitleWithMusic() {
		launch();
		idle(2.9);
		assertTrue(shown() instanceof LogoScene);
		idle(0.6);
		assertTrue(shown() instanceof TitleScene);
		assertTrue(music.isPlaying() && music.isLooping());
		assertEquals(1, musicVolume(), 0);
	}

	@Test
	public void playOpensModeMenuWithLevelResetAndAds() {
		toTitle();
		// The level is made nonzero so the test can see Play reset it to 0.
		SlingShotZombie.g_nLevel = 3;
		// Cleared so that only the logs made by the Play tap count.
		ShadowLog.clear();
		tap(384, PLAY_Y);
		assertTrue(shown() instanceof GameModeScene);
		assertEquals(0, SlingShotZombie.g_nLevel);
		assertTrue(logged("AppLovinInterstitialAd") && logged("RevMob"));
	}

	@Test
	public void modeMenuOpensThemeSelectInEachModeAndMenuGoesBack() {
		toTitle();
		float[] buttons = { CLASSIC_Y, TIME_RACE_Y, PRACTICE_Y };
		for (int mode = 0; mode < 3; mode++) {
			// Each mode is reached again from a fresh mode menu without relaunching; tap's idle
			// lets the replacement run.
			CCDirector.sharedDirector().replaceScene(GameModeScene.scene());
			tap(384, buttons[mode]);
			assertEquals(mode, (int) field(shown(), "m_nMode"));
		}
		CCDirector.sharedDirector().replaceScene(GameModeScene.scene());
		tap(384, MENU_Y);
		assertTrue(shown() instanceof TitleScene);
	}

	@Test
	public void themeOneStartsGameInChosenMode() {
		GameScene game = play(TIME_RACE_Y);
		assertEquals(1, game.m_nGameMode);
		assertEquals(0, SlingShotZombie.g_nSelectedTheme);
		// frames drawn before the game's setup runs 0.1 s in
		CCDirector.sharedDirector().replaceScene(GameScene.scene(0));
		// The check passes as long as nothing throws while these early frames run.
		idle(0.05);
	}

	@Test
	public void lockedThemeStaysLocked() {
		// With no theme available, the first theme is locked, so the tap leaves theme select on
		// screen.
		saved("g_nAvailableThemeCount", 0);
		toTitle();
		tap(384, PLAY_Y);
		tap(384, CLASSIC_Y);
		tap(THEME_X, THEME_Y);
		assertTrue(shown() instanceof ThemeSelectScene);
	}

	@Test
	public void shotFliesLeavesTrailAndFadingHoleWithSlingSound() {
		GameScene game = play(CLASSIC_Y);
		CCNode stone = field(game, "m_sprBullet");
		CCSprite hole = field(game, "m_sprHole");
		// A pull 100 straight below the stone's rest point.
		shoot(384, 100);
		assertTrue(effectPlayed(R.raw.slingsho_streched));
		idle(0.5);
		// Half a second after release the stone is above y 300 and has left trail points.
		assertTrue(stone.getPosition().y > 300);
		assertFalse(((List<?>) field(game, "m_arrPathPoints")).isEmpty());
		idle(1.5);
		// Two seconds after release the stone is back at rest, and the hole it left is showing and
		// fading; 3 s later the hole is hidden.
		assertEquals(STONE_Y, stone.getPosition().y, 0);
		assertTrue(hole.getVisible());
		assertTrue(hole.getOpacity() < 255);
		idle(3);
		assertFalse(hole.getVisible());
	}

	@Test
	public void releaseWithoutPullPutsStoneBack() {
		GameScene game = play(CLASSIC_Y);
		touch(MotionEvent.ACTION_DOWN, STONE_X, STONE_Y);
		touch(MotionEvent.ACTION_UP, STONE_X, STONE_Y);
		idle(1);
		assertEquals(STONE_Y, ((CCNode) field(game, "m_sprBullet")).getPosition().y, 0);
		// With no move there is no shot.
		assertFalse(field(game, "m_bShooted"));
	}

	@Test
	public void zombieWalksAndDiesAfterThreeHitsScoringByLane() {
		GameScene game = play(PRACTICE_Y);
		Zombie zombie = zombie(game, 0, 1, 0, 480);
		idle(0.5);
		// Half a second of walking takes it past x 30.
		assertTrue(zombie.getPosition().x > 30);
		for (int hit = 1; hit <= 3; hit++) {
			// the stone lands at (384, 445) 44 frames after it is let go; the zombie walks 2.8 a frame
			zombie.setPosition(384 - 2.8f * 44, 480);
			shoot(384, 100);
			idle(1.6);
			CCLabel added = child(game, CCLabel.class);
			// Each hit scores 5 * hit + 10: +15, +20 and +25, for 60 in all.
			assertEquals("+" + (5 * hit + 10), added.getString());
			idle(0.1);
		}
		assertEquals(60, SlingShotZombie.g_nScore);
		assertTrue(zombie.m_bDied);
		assertTrue(effectPlayed(R.raw.zombie_die));
		idle(1);
		assertFalse(game.getChildren().contains(zombie));
		// A second later the dead zombie is gone, and the last label is no longer a score popup.
		assertFalse(child(game, CCLabel.class).getString().startsWith("+"));
	}

	@Test
	public void fartherLaneNeedsTheStoneLower() {
		GameScene game = play(PRACTICE_Y);
		// the stone lands 145 above the zombie's bottom: within lane 0's 160, past lane 4's 120
		Zombie far = zombie(game, 1, 4, 384, 380);
		shoot(384, 100);
		idle(1.6);
		assertFalse(far.m_bDied);
		// A miss leaves a hole.
		assertTrue(((CCNode) field(game, "m_sprHole")).getVisible());
		// The same shot into lane 0 kills it.
		far.m_nDistance = 0;
		shoot(384, 100);
		idle(1.6);
		assertTrue(far.m_bDied);
	}

	@Test
	public void spawnGapShrinksWithLevel() {
		toTitle();
		tap(384, PLAY_Y);
		tap(384, PRACTICE_Y);
		// Set after Play, which resets the level to 0, and before the theme tap that starts the
		// game.
		SlingShotZombie.g_nLevel = 5;
		tap(THEME_X, THEME_Y);
		GameScene game = (GameScene) shown();
		// the game has run for 0.9 s; level 5 spawns every 150 frames (5 s), level 0 every 200
		idle(3.9);
		// Only 0.9 + 3.9 = 4.8 s have passed, under the 5 s gap; at 5.3 s one zombie has spawned.
		assertNull(child(game, Zombie.class));
		idle(0.5);
		assertNotNull(child(game, Zombie.class));
	}

	@Test
	public void rocketPickupAppearsAndLeaves() {
		GameScene game = play(PRACTICE_Y);
		Zombie pickup = zombie(game, 1, 0, 600, 500);
		idle(7.2);
		// Left alone, the pickup is still there at 7.2 s and gone by 7.8 s.
		assertTrue(game.getChildren().contains(pickup));
		idle(0.6);
		assertFalse(game.getChildren().contains(pickup));
	}

	@Test
	public void pickupHitGivesFiveAimedRocketShots() {
		GameScene game = play(PRACTICE_Y);
		zombie(game, 1, 0, 384, 440);
		shoot(384, 100);
		idle(2.5);
		assertTrue(field(game, "m_bChangedRocket"));
		// Hitting the pickup is worth 30 and switches the sling to rockets.
		assertEquals(30, SlingShotZombie.g_nScore);
		for (int shot = 1; shot <= 5; shot++) {
			assertTrue(field(game, "m_bChangedRocket"));
			// a rocket aims at the pickup from where the stone is let go: 259 below it, it lands there
			zombie(game, 1, 0, 384, 440);
			shoot(384, 181);
			idle(2.5);
		}
		// Each of the five rocket hits is also worth 30: 30 + 150 = 180. After the fifth, the
		// rockets are gone.
		assertEquals(30 + 5 * 30, SlingShotZombie.g_nScore);
		assertTrue(effectPlayed(R.raw.e_shoot));
		assertFalse(field(game, "m_bChangedRocket"));
	}

	@Test
	public void classicCountsDownNinetySecondsToGameOver() {
		GameScene game = play(CLASSIC_Y);
		CCLabel time = field(game, "m_lblTime");
		// the game has run for 0.9 s
		idle(87.5);
		// 0.9 + 87.5 = 88.4 s of 90 have passed, and the 1.6 s left show as 0:02.
		assertEquals("Time 0:02", time.getString());
		assertNull(child(game, GameOverLayer.class));
		idle(2.5);
		assertTrue(SlingShotZombie.g_bGameOver);
		assertEquals("Score 0", child(child(game, GameOverLayer.class), CCLabel.class).getString());
	}

	@Test
	public void clockAndEndRulesOfEachMode() {
		GameScene game = play(CLASSIC_Y);
		SlingShotZombie.g_nScore = 300;
		idle(90);
		// With 300 points, the end of the classic clock shows success instead of game over.
		assertNotNull(child(game, GameSuccessLayer.class));

		game = play(TIME_RACE_Y);
		idle(10);
		// Time race counts up, and it has not ended at 300 points' worth of time.
		assertEquals("Time 0:10", ((CCLabel) field(game, "m_lblTime")).getString());
		assertNull(child(game, GameSuccessLayer.class));
		SlingShotZombie.g_nScore = 300;
		// Reaching the score ends time race within a tenth of a second.
		idle(0.1);
		assertNotNull(child(game, GameSuccessLayer.class));

		game = play(PRACTICE_Y);
		idle(100);
		// Practice hides the clock and has not ended after 100 s.
		assertFalse(((CCNode) field(game, "m_lblTime")).getVisible());
		assertFalse(SlingShotZombie.g_bGameOver || SlingShotZombie.g_bGameSuccess);
	}

	@Test
	public void pauseFreezesGameAndOffersResumeReplayAndMenu() {
		GameScene game = play(TIME_RACE_Y);
		CCLabel time = field(game, "m_lblTime");
		// The pause button is at the top left.
		tap(72, 964);
		assertNotNull(child(game, PauseLayer.class));
		String paused = time.getString();
		idle(3);
		// The clock holds while paused and moves again after resume (554).
		assertEquals(paused, time.getString());
		tap(384, 554);
		assertNull(child(game, PauseLayer.class));
		idle(2);
		assertFalse(paused.equals(time.getString()));

		tap(72, 964);
		// Replay (469) builds a new game in the same mode; menu (384) returns to the title.
		tap(384, 469);
		assertTrue(shown() != game && ((GameScene) shown()).m_nGameMode == 1);
		tap(72, 964);
		tap(384, 384);
		assertTrue(shown() instanceof TitleScene);
	}

	@Test
	public void musicToggleFlipsMusicAndEffectsAndSavesThem() {
		play(CLASSIC_Y);
		// The toggle at the bottom left turns music and effects off together and saves both.
		tap(120, 50);
		assertEquals(0, musicVolume(), 0);
		assertEquals(0, setting().getInt("m_bBGM", -1));
		assertEquals(0, setting().getInt("m_bEffect", -1));
		shoot(384, 100);
		assertFalse(effectPlayed(R.raw.slingsho_streched));
		// Lets the stone return before the second shot.
		idle(2);
		tap(120, 50);
		assertEquals(1, musicVolume(), 0);
		assertEquals(1, setting().getInt("m_bBGM", -1));
		shoot(384, 100);
		assertTrue(effectPlayed(R.raw.slingsho_streched));
	}

	@Test
	public void gameOverBackGoesToModeMenuAndReplayKeepsMode() {
		GameScene game = play(TIME_RACE_Y);
		// ends the game as a zombie that reaches the player does
		SlingShotZombie.g_bGameOver = true;
		game.showGameOver();
		// On the game over layer, (528, 360) replays in the same mode and (240, 360) goes back to
		// the mode menu.
		tap(528, 360);
		assertTrue(shown() != game && ((GameScene) shown()).m_nGameMode == 1);
		SlingShotZombie.g_bGameOver = true;
		((GameScene) shown()).showGameOver();
		tap(240, 360);
		assertTrue(shown() instanceof GameModeScene);
	}

	@Test
	public void successNextLevelRaisesLevelAndTargetAndBackGoesToModeMenu() {
		GameScene game = play(TIME_RACE_Y);
		// 320 passes level 0's target, so time race ends in success.
		SlingShotZombie.g_nScore = 320;
		idle(0.1);
		assertEquals("Score 320", child(child(game, GameSuccessLayer.class), CCLabel.class).getString());
		// Next (492, 360) raises the level to 1 and the target to 350 in the same mode.
		tap(492, 360);
		game = (GameScene) shown();
		assertEquals(1, SlingShotZombie.g_nLevel);
		assertEquals(1, game.m_nGameMode);
		assertEquals("Target 350", ((CCLabel) field(game, "m_lblTargetScore")).getString());
		SlingShotZombie.g_nScore = 350;
		idle(0.1);
		tap(240, 360);
		assertTrue(shown() instanceof GameModeScene);
	}

	@Test
	public void settingsDefaultToOnAndSurviveRelaunch() {
		launch();
		// With nothing saved, music and effects are on and one theme is available.
		assertEquals(1, SlingShotZombie.m_bBGM);
		assertEquals(1, SlingShotZombie.m_bEffect);
		assertEquals(1, SlingShotZombie.g_nAvailableThemeCount);
		SlingShotZombie.m_bBGM = 0;
		SlingShotZombie.m_bEffect = 0;
		// Closing the run saves the static flags. Setting them back to 1 before relaunching shows
		// that the 0s read afterwards come from the saved file.
		tearDown();
		assertEquals(0, setting().getInt("m_bBGM", -1));
		SlingShotZombie.m_bBGM = 1;
		SlingShotZombie.m_bEffect = 1;
		launch();
		assertEquals(0, SlingShotZombie.m_bBGM);
		assertEquals(0, SlingShotZombie.m_bEffect);
	}

	@Test
	public void activityPauseSilencesMusicAndResumeFollowsMusicSetting() {
		saved("m_bBGM", 0);
		toTitle();
		assertEquals(0, musicVolume(), 0);
		controller.pause().resume();
		// With music saved off, pausing and resuming keeps the volume at 0.
		assertEquals(0, musicVolume(), 0);

		// Set before toTitle relaunches, so the teardown inside launch saves 1 and the new run
		// loads it.
		SlingShotZombie.m_bBGM = 1;
		toTitle();
		controller.pause();
		assertEquals(0, musicVolume(), 0);
		controller.resume();
		assertEquals(1, musicVolume(), 0);
	}
}
