/*
 * Runs one round of a slingshot game on a cocos2d scene. initInfo builds the background, buttons,
 * labels, gun and projectile, then schedules onTime as the per-tick loop: it advances the clock,
 * spawns Zombie nodes, moves a fired projectile through BallEngine and decides win or loss. The
 * touch handlers feed that loop: ccTouchesBegan arms a shot, ccTouchesMoved drags the projectile,
 * and ccTouchesEnded turns the drag into an angle and length for BallEngine. When the engine
 * stops, onTime calls checkZombieAndBullet, which scores a hit and may switch to rocket mode
 * through changeRocket until changeDefault undoes it. Score and result flags live in static
 * SlingShotZombie fields, and draw reads the trail list and projectile position kept here.
 */
package com.calrerel.killslingshotzombie.scene;

import android.view.MotionEvent;

import com.calrerel.killslingshotzombie.R;
import com.calrerel.killslingshotzombie.SlingShotZombie;
import com.calrerel.killslingshotzombie.SoundManager;
import com.calrerel.killslingshotzombie.engine.BallEngine;
import com.calrerel.killslingshotzombie.scene.game.GameOverLayer;
import com.calrerel.killslingshotzombie.scene.game.GameSuccessLayer;
import com.calrerel.killslingshotzombie.scene.game.PauseLayer;
import com.calrerel.killslingshotzombie.scene.game.Zombie;
import com.calrerel.nodes.GrowButton;
import com.calrerel.nodes.MyScene;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class GameScene extends MyScene {
	/**
	 * Assigned only in initInfo, so sharedInstance returns null or the previous round's scene
	 * until that delayed callback has run.
	 */
	private static GameScene m_instance;

	
	/**
	 * Reinitialised on every release by InitWorldFromAngle and stepped once per onTime tick while
	 * m_bShooted is true.
	 */
	private BallEngine engine = new BallEngine();
	
	private CCSprite m_sprGun;	
	private CCSprite m_sprBullet;
	private CCSprite m_sprHole;
	private CGPoint m_ptGunPos;
	private CGPoint m_ptInitBulletPos;
	private CGPoint m_ptInitBulletScale;
	private CGPoint m_ptBulletPos;
	/**
	 * Set when a press lands on the projectile; move and end events are ignored unless it is true,
	 * and a release that fires clears it.
	 */
	private boolean m_bCharged;
	private CCLabel m_lblScore;
	private CCLabel m_lblTime;	
	private CCLabel m_lblTargetScore;
	/**
	 * Clock in whole seconds: starts at 90 and falls in mode 0, starts at 0 and rises in mode 1,
	 * changing once per 30 ticks.
	 */
	private int m_nTime;
	/**
	 * Counts onTime calls; clock steps, spawning and trail sampling are all taken as multiples of
	 * it, not from dt.
	 */
	private int m_nTick;
	private boolean m_bShooted;
	private Random rnd = new Random();	
	private CCLabel m_lblAddingScore;
	private CCSprite m_sprRocketTick;
	/**
	 * Rockets left: set to 5 by changeRocket and lowered by one on each rocket release.
	 */
	private int m_nRocketCount;
	private boolean m_bChangedRocket;
	
	private CCSprite m_sprPathPoint;
	/**
	 * Trail samples stored as "x,y" text: added in onTime every third tick of a flight, parsed
	 * back in draw, cleared when the shot ends.
	 */
	private Vector<String> m_arrPathPoints;
	
	
	/**
	 * Written by getAnyEnemyPos so ccTouchesEnded can shorten rocket shots aimed at type 0
	 * targets.
	 */
	private int m_nAimEnemyType;
	private int m_nTargetScore;
	private int m_nLevel;
	/**
	 * Set by resetWorld to end a downward shot; onTime treats it like WORLD_STOP and clears it.
	 */
	private boolean m_bShootFail;
	private CCMenuItemToggle btnSound;
	
	public int m_nGameMode;		//0 = time counts down, 1 = time counts up, 2 = time hidden
	
	public static CCScene scene(int mode) {
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene(mode));
		return scene;
	}
	
	public static GameScene sharedInstance() {
		return m_instance;
	}
	
	public GameScene(int mode) {
		super.init();
		m_nGameMode = mode;
		// initInfo unschedules itself first, so setup runs once, 0.1 s after construction.
		schedule("initInfo", 0.1f);
	}
	
	public void initInfo(float dt) {
		unschedule("initInfo");
		SlingShotZombie.g_bGameOver = false;
		SlingShotZombie.g_bGameSuccess = false;
		m_instance = this;
		m_bShootFail = false;
		this.setIsTouchEnabled(true);
		m_bCharged = false;
		m_bShooted = false;
		m_bChangedRocket = false;
		
		m_arrPathPoints = new Vector<String>();
		
		SlingShotZombie.g_nScore = 0;
		// Mode 2 keeps 90 but never changes it and hides the label.
		m_nTime = 90;
		if(m_nGameMode == 1)
			m_nTime = 0;
		
		String strBG = "img/bg/";
		if(SlingShotZombie.g_nSelectedTheme == 1)
			strBG += "new_bg-ipad.png";
		else
			strBG += "game_bg-ipad.png";
		CCSprite sprBG = CCSprite.sprite(strBG);
		this.addChild(sprBG, -5);
		sprBG.setPosition(384, 512);
				
		GrowButton btnPause = GrowButton.buttonWithSpriteFileName("img/btn/btnPause-ipad.png", "img/btn/btnPause-ipad.png", this, "onPause");		
		this.addChild(btnPause);
		btnPause.setPosition(72, 964);
		
		btnSound = CCMenuItemToggle.item(this, "onSound", 
				CCMenuItemImage.item("img/btn/btnMusic_Mute-ipad.png", "img/btn/btnMusic_Mute-ipad.png"),
				CCMenuItemImage.item("img/btn/btnMusic-ipad.png", "img/btn/btnMusic-ipad.png")
		);
		// Index 0 is the mute image and 1 the music image, so m_bBGM must be 0 or 1 for the toggle
		// to match it.
		btnSound.setSelectedIndex(SlingShotZombie.m_bBGM);
		btnSound.setPosition(120, 50);
		CCMenu menu = CCMenu.menu(btnSound);
		this.addChild(menu, -1);
		menu.setPosition(CGPoint.zero());
		
		m_sprRocketTick = CCSprite.sprite("img/gun_tick-ipad.png");
		this.addChild(m_sprRocketTick, -1);
		m_sprRocketTick.setPosition(384, 60);
		m_sprRocketTick.setVisible(false);
		
		m_sprGun = CCSprite.sprite("img/gun1-ipad.png");		
		this.addChild(m_sprGun, -1);
		m_ptGunPos = CGPoint.ccp(384, 120);
		m_sprGun.setPosition(m_ptGunPos);	
				
		m_sprBullet = CCSprite.sprite("img/bullet1-ipad.png");
		this.addChild(m_sprBullet, 10);
		m_ptBulletPos = CGPoint.ccp(384, 200);
		// Both fields share one CGPoint; the code only reassigns m_ptBulletPos and never edits its
		// x or y, so the rest position stays fixed.
		m_ptInitBulletPos = m_ptBulletPos;
		m_sprBullet.setPosition(m_ptBulletPos);
		// Base scale, multiplied by the engine radius in flight and restored when the shot ends.
		m_ptInitBulletScale = CGPoint.ccp(m_sprBullet.getScaleX(), m_sprBullet.getScaleY());
		
		// Never added as a child; draw moves and visits it once per trail sample.
		m_sprPathPoint = CCSprite.sprite("img/pathpoint-ipad.png");
		
		m_sprHole = CCSprite.sprite("img/hole-ipad.png");
		this.addChild(m_sprHole, -1);
		m_sprHole.setVisible(false);
		
		// Level 2 gives 2 * 50 + 300 = 400.
		m_nTargetScore = SlingShotZombie.g_nLevel * 50 + 300;
				
		m_lblTargetScore = CCLabel.makeLabel("Target " + m_nTargetScore, "Marker felt", 32f);
		this.addChild(m_lblTargetScore);
		m_lblTargetScore.setPosition(240, 964);
		
		m_lblScore = CCLabel.makeLabel("Score : 0", "Marker felt", 32f);
		this.addChild(m_lblScore);
		m_lblScore.setColor(ccColor3B.ccYELLOW);
		m_lblScore.setPosition(432, 964);
		
		m_lblTime = CCLabel.makeLabel(" ", "Marker felt", 32f);
		this.addChild(m_lblTime);
		m_lblTime.setPosition(624, 964);
				
		
		schedule("onTime", 1f / 300f);
	}
	
	public void onPause(Object sender) {
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		// Tag 1000 marks the pause layer: the check stops repeated presses stacking layers, and
		// onTime stays idle while it exists.
		if(getChildByTag(1000) == null)
			addChild(new PauseLayer(), 10, 1000);
	}
	
	public void onSound(Object sender) {
		// Both flags flip between 0 and 1 together, and the setting is saved before the sound
		// manager and toggle are updated.
		SlingShotZombie.m_bBGM = 1 - SlingShotZombie.m_bBGM;
		SlingShotZombie.m_bEffect = 1 - SlingShotZombie.m_bEffect;
		((SlingShotZombie)CCDirector.sharedDirector().getActivity()).saveSetting();
		if(SlingShotZombie.m_bBGM == 1)
		{
			SoundManager.sharedSoundManager().setBackgroundMusicOn(true);
		} else {
			SoundManager.sharedSoundManager().setBackgroundMusicOn(false);
		}
		SoundManager.sharedSoundManager().setEffectOn(SlingShotZombie.m_bEffect == 1);
		btnSound.setSelectedIndex(SlingShotZombie.m_bBGM);
	}
	
	public void onTime(float dt) {
		if(this.getChildByTag(1000) != null)
			return ;
		if(SlingShotZombie.g_bGameSuccess || SlingShotZombie.g_bGameOver)
			return ;
		
		if(m_nGameMode == 2)
			m_lblTime.setVisible(false);
		
		m_nTick ++;
		// Every 30 ticks is one clock step; mode 0 stops at 0, which the game-over check relies
		// on.
		if(m_nTick % 30 == 0)
		{
			if(m_nGameMode == 0)
			{
				m_nTime --;
				if(m_nTime < 0) m_nTime = 0;
			}
			else if(m_nGameMode == 1)
			{
				m_nTime ++;
			}
		}

		m_lblScore.setString("Score " + SlingShotZombie.g_nScore);
		// m_nTime 75 shows "Time 1:15"; 5 shows "Time 0:05".
		String strVal = "" + m_nTime % 60;
		if(m_nTime % 60 < 10)
			strVal = "0" + strVal;
		m_lblTime.setString("Time " + m_nTime / 60 + ":" + strVal);
		
		
		// Spawn period in ticks shrinks by 10 per level, floor 120: level 3 gives 170, level 8 and
		// above give 120.
		int nInterval = 200 - SlingShotZombie.g_nLevel * 10;
		if(nInterval < 120) nInterval = 120;
		if(m_nTick % nInterval == 0)
			createEnemies();
		
		if(m_bShooted)
		{
			engine.UpdateWorld();
			
			// Each engine unit is 50 pixels away from the rest point.
			m_sprBullet.setPosition(m_ptInitBulletPos.x + engine.get_Sx() * 50, m_ptInitBulletPos.y + engine.get_Sy() * 50);
			m_sprBullet.setScaleX(m_ptInitBulletScale.x * engine.get_Radius());
			m_sprBullet.setScaleY(m_ptInitBulletScale.y * engine.get_Radius());	
			if(m_nTick % 3 == 0)
				m_arrPathPoints.add(m_sprBullet.getPosition().x + "," + m_sprBullet.getPosition().y);
			
			// Ends the shot on engine stop or a resetWorld timeout; the hit test must run before
			// the reset below because it reads the projectile's landing position.
			if(engine.get_State() == BallEngine.WorldState.WORLD_STOP || m_bShootFail == true)	//stopped
			{
				// In rocket mode the gun shows the loaded rocket again and the fired one is
				// hidden, so no hole mark is left.
				if(m_bChangedRocket == true)
				{
					CCSprite sprGunBullet = CCSprite.sprite("img/rocket-ipad.png");
					m_sprGun.setTexture(sprGunBullet.getTexture());
					m_sprGun.setTextureRect(sprGunBullet.getTextureRect());
					m_sprBullet.setVisible(false);
				}
				if(checkZombieAndBullet() == false && m_bChangedRocket == false)
				{
					m_sprHole.setVisible(true);
					m_sprHole.setPosition(m_sprBullet.getPosition());
					m_sprHole.setOpacity(255);					
				}
				// Restores rest position, base scale and zero rotation and clears the trail, ready
				// for the next drag.
				m_bShooted = false;
				m_ptBulletPos = m_ptInitBulletPos;
				m_sprBullet.setPosition(m_ptBulletPos);
				m_sprBullet.setScaleY(m_ptInitBulletScale.y);
				m_sprBullet.setScaleX(m_ptInitBulletScale.x);
				m_sprBullet.setRotation(0);
				m_arrPathPoints.clear();
				m_bShootFail = false;
			}
		}
		
		if(m_sprHole.getVisible())
		{
			// 255 is a multiple of 3, so after 85 ticks the opacity lands exactly on 0 and the
			// equality check hides the hole.
			m_sprHole.setOpacity(m_sprHole.getOpacity() - 3);
			if(m_sprHole.getOpacity() == 0)
				m_sprHole.setVisible(false);
		}		
		
		//Check Game Over Condition
		if(m_nGameMode == 0)
		{
			// Mode 0 decides only when the clock reaches 0; mode 1 succeeds once the score meets
			// the target; mode 2 sets neither flag here.
			if(m_nTime <= 0)
			{
				if(SlingShotZombie.g_nScore < m_nTargetScore)
					SlingShotZombie.g_bGameOver = true;
				else
					SlingShotZombie.g_bGameSuccess = true;
			}
		}
		else	if(m_nGameMode == 1)
		{
			if(SlingShotZombie.g_nScore >= m_nTargetScore)
				SlingShotZombie.g_bGameSuccess = true;
		}
		
		if(SlingShotZombie.g_bGameOver == true)
		{
			// Stopping all selectors, onTime and any pending resetWorld included, keeps the result
			// layer from being added again.
			unscheduleAllSelectors();
			showGameOver();
		}
		else if(SlingShotZombie.g_bGameSuccess == true)
		{
			unscheduleAllSelectors();
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			addChild(new GameSuccessLayer(), 10);
		}
	}
	
	public void showGameOver() {
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		Chartboost.sharedChartboost().showInterstitial();
		addChild(new GameOverLayer(), 10);
	}
	
	/**
	 * Tests the landing point against each Zombie child in child order; only the first hit scores
	 * and returns true, a miss returns false.
	 */
	private boolean checkZombieAndBullet()
	{
		for(CCNode child : getChildren())
		{
			if(child instanceof Zombie == false)
				continue;
			Zombie zombie = (Zombie)child;
			// The box is the scaled sprite bounds grown by nYOffset above and below; rocket mode
			// adds 40 more vertically and 48 horizontally.
			float nYOffset = 20;
			if(zombie.m_nType == 0)
				nYOffset = 0;
			float nXRange = 0;
			if(m_bChangedRocket == true)
			{
				nYOffset += 40;
				nXRange = 48;
			}
			
			// nYPoint is the bottom edge of the hit box.
			float nYPoint = zombie.getPosition().y - zombie.getContentSize().height * zombie.getScaleY() / 2 - nYOffset;
			// A zombie at (400, 600) with scaled size 100 x 200, type not 0 and no rocket, spans x
			// 350 to 450 and y 480 to 720.
			CGRect rect = CGRect.make(zombie.getPosition().x - zombie.getContentSize().width * zombie.getScaleX()	/ 2  - nXRange
									, zombie.getPosition().y - zombie.getContentSize().height * zombie.getScaleY() / 2 - nYOffset
									, zombie.getContentSize().width * zombie.getScaleX() + 2 * nXRange
									, zombie.getContentSize().height * zombie.getScaleY() + 2 * nYOffset);
					
			if(CGRect.containsPoint(rect, m_sprBullet.getPosition()))
			{
				float nY = m_sprBullet.getPosition().y - nYPoint;
				// Farther zombies get a lower cut-off above the box bottom: m_nDistance 2 gives 64
				// / 15 = 4 by integer division, so only hits under 160 - 20 = 140 pixels up count.
				int nYOff = zombie.m_nDistance * 32 / 15;
				int nPlus = 5;
					if(nY < 160 - nYOff * 5)
					{
						// Types 0 and 2 die on the third hit; type 1 dies at once and switches the
						// gun to rockets.
						if(zombie.m_nType == 0 || zombie.m_nType == 2)
						{
							zombie.m_nHitCount ++;
							if(zombie.m_nHitCount == 3)
								zombie.m_bDied = true;
						}
						else if(zombie.m_nType == 1)
						{
							changeRocket();
							zombie.m_bDied = true;
						}
						// Type 2 scores by height: above y 512 gives 20, above 300 gives 10, else
						// 5. Others score distance * 5 * hits + 10, so a distance 2 zombie on its
						// first hit gives 20.
						int nScoreAdd = 5;
						if(zombie.m_nType == 2)
						{
							if(zombie.getPosition().y > 512)
								nScoreAdd = 20;
							else if(zombie.getPosition().y <= 512 && zombie.getPosition().y > 300)
								nScoreAdd = 10;
						}
						else
							nScoreAdd = zombie.m_nDistance * nPlus * zombie.m_nHitCount + 10;
						// A rocket kills outright and adds 20; since changeRocket has just set the
						// flag, the type 1 hit that grants rockets gets this bonus too.
						if(m_bChangedRocket == true)
						{
							zombie.m_bDied = true;
							nScoreAdd += 20;
						}
						else if(zombie.m_bDied == true)
							nScoreAdd += 0;
						SlingShotZombie.g_nScore +=nScoreAdd;
												
						// Rocket mode ends only here, on a hit made once the count has reached 0.
						if(m_nRocketCount <= 0 && m_bChangedRocket == true)
							changeDefault();
						
						CCLabel lblAdding = CCLabel.makeLabel("+" + nScoreAdd, "Marker felt", 32f);
						this.addChild(lblAdding, 11);
						lblAdding.setPosition(zombie.getPosition().x, zombie.getPosition().y + 40);
						// The popup rises 40 pixels over 0.6 s, then removeAdding takes it off the
						// scene.
						lblAdding.runAction(CCSequence.actions(CCMoveTo.action(0.6f, CGPoint.ccp(lblAdding.getPosition().x, lblAdding.getPosition().y + 40)), CCCallFuncN.action(this, "removeAdding")));
						
						return true;
					}
			}
		}
		return false;
	}
	
	private void changeRocket()
	{
		// The guard stops a second pickup refilling the count while rockets are active.
		if(m_bChangedRocket)
			return;
		m_nRocketCount = 5;
		m_sprRocketTick.setVisible(true);
		CCSprite sprGunBullet = CCSprite.sprite("img/rocket-ipad.png");
		m_sprGun.setTexture(sprGunBullet.getTexture());
		m_sprGun.setTextureRect(sprGunBullet.getTextureRect());
		
		sprGunBullet = CCSprite.sprite("img/bullet2-ipad.png");
		m_sprBullet.setTexture(sprGunBullet.getTexture());
		m_sprBullet.setTextureRect(sprGunBullet.getTextureRect());
		
		// Stays hidden until a rocket release shows it.
		m_sprBullet.setVisible(false);
		m_bChangedRocket = true;
	}
	
	private void changeDefault()
	{
		if(!m_bChangedRocket)
			return;
		// Reverses changeRocket's counter, gun and projectile images.
		m_sprRocketTick.setVisible(false);
		CCSprite sprGunTexture = CCSprite.sprite("img/gun1-ipad.png");
		m_sprGun.setTexture(sprGunTexture.getTexture());
		m_sprGun.setTextureRect(sprGunTexture.getTextureRect());
		
		sprGunTexture = CCSprite.sprite("img/bullet1-ipad.png");
		m_sprBullet.setTexture(sprGunTexture.getTexture());
		m_sprBullet.setTextureRect(sprGunTexture.getTextureRect());	
		
		m_sprBullet.setVisible(true);
		m_bChangedRocket = false;
	}
	
	public void removeAdding(Object sender)
	{
		removeChild((CCNode)sender, true);
	}
	
	private void createEnemies()
	{
		// nType 0 (one chance in five) builds the enemy passed initType(1, ...); nLane is 0 to 4
		// and nZombieType picks art set 1 to 7.
		int nType = rnd.nextInt(5);
		int nLane = rnd.nextInt(5);
		int nZombieType = rnd.nextInt(7) + 1;
		
		// While rockets are active that enemy is replaced by the theme-dependent kind.
		if(nType == 0 && m_bChangedRocket == true)
			nType = 2;
		
		if(nType == 0)
		{
			// this enemy only uses the three nearest lanes
			int nHallLane = rnd.nextInt(3);
			Zombie enemy = new Zombie("img/Zombie/Zombie" + nZombieType + "/work_" + nZombieType + "_hall1-ipad.png");
			// Nearer lanes get a higher z-order, lower y and larger scale, so lane 0 draws in
			// front.
			this.addChild(enemy, 5 - nHallLane);
			enemy.initType(1, nZombieType);
			enemy.m_nDistance = nHallLane;
			// x runs from 432 to 816 in steps of 96; lane 2 sits at y 540 with scale reduced by
			// 0.12 and 0.22.
			enemy.setPosition((rnd.nextInt(5) + 1) * 2.4f * 40f + 336, 440 + nHallLane * 50);
			enemy.setScaleX(enemy.getScaleX() - nHallLane * 0.06f);
			enemy.setScaleY(enemy.getScaleY() - nHallLane * 0.11f);
		}
		else	if(SlingShotZombie.g_nSelectedTheme == 0)
		{
			Zombie enemy = new Zombie("img/Zombie/Zombie" + nZombieType + "/work_" + nZombieType + "_zombie1-ipad.png");		
			this.addChild(enemy, 5 - nLane);
			enemy.initType(0, nZombieType);
			enemy.m_nDistance = nLane;
			// Starts off-screen at x -96; lane 3 gives y 630.
			enemy.setPosition(-96, 480 + nLane * 50);
			enemy.setScaleX(enemy.getScaleX() - nLane * 0.06f);
			enemy.setScaleY(enemy.getScaleY() - nLane * 0.11f);
		}
		else
		{
			Zombie enemy = new Zombie("img/other zombie/zombie_craw_" + nZombieType + "/work_" + nZombieType + "_zombie_crawl0001-ipad.png");
			this.addChild(enemy, -2);
			enemy.initType(2, nZombieType);
			enemy.setScaleX(enemy.getScaleX() * 0.5f);
			enemy.setScaleY(enemy.getScaleY() * 0.5f);
			
			// Half-size and behind the others at y 640; lanes give x 120, 216, 312, 408 or 504.
			enemy.setPosition(nLane * 96f + 120, 640);
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(SlingShotZombie.g_bGameSuccess || SlingShotZombie.g_bGameOver)
			return false;
		CGPoint pt = convertTouchToNodeSpace(event);		
		//check bounds
		CGRect rect = CGRect.make(m_sprBullet.getPosition().x - m_sprBullet.getContentSize().width * m_sprBullet.getScaleX() / 2, 
								m_sprBullet.getPosition().y - m_sprBullet.getContentSize().height * m_sprBullet.getScaleY() / 2,
								m_sprBullet.getContentSize().width * m_sprBullet.getScaleX(),
								m_sprBullet.getContentSize().height * m_sprBullet.getScaleY());
		// Only a press inside the projectile's scaled bounds arms a shot.
		if(CGRect.containsPoint(rect, pt))
			m_bCharged = true;
		return super.ccTouchesBegan(event);
	}

	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(SlingShotZombie.g_bGameSuccess || SlingShotZombie.g_bGameOver)
			return false;
		if(m_bCharged == false)
			return false;
		// The projectile follows the finger with no limit on drag distance.
		m_ptBulletPos = convertTouchToNodeSpace(event);
		m_sprBullet.setPosition(m_ptBulletPos);
		return super.ccTouchesMoved(event);
	}

	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(SlingShotZombie.g_bGameSuccess || SlingShotZombie.g_bGameOver)
			return false;
		if(m_bCharged == false)
			return false;
		// Normal shots fly opposite the pull: pulling 135 pixels straight down gives angle 90 and
		// length 135 / 2.7 = 50.
		float nAngle = getAngle(m_ptInitBulletPos, m_ptBulletPos);
		float nLength = CGPoint.ccpDistance(m_ptBulletPos, m_ptInitBulletPos);
		nLength /= 2.7f;
		if(m_bChangedRocket == true)
		{
			// Rocket shots ignore the pull and aim from the release point at a target; with none,
			// nothing fires and m_bCharged stays true.
			CGPoint pt = getAnyEnemyPos();
			if(CGPoint.equalToPoint(pt, CGPoint.zero()))
				return false;
			nLength = CGPoint.ccpDistance(m_ptBulletPos, pt) / 7f;
			nAngle = getAngle(pt, m_ptBulletPos);
			// Near-horizontal aims turn 10 degrees toward vertical and lose 6 length; type 0
			// targets lose 14 more and near-vertical aims tilt by 13.
			if(nAngle >= 110)
			{
				nAngle -= 10;
				nLength -= 6;
			}
			if(nAngle <= 70)
			{
				nAngle += 10;
				nLength -= 6;
			}
			if(m_nAimEnemyType == 0)
			{
				nLength -= 14;
				if(nAngle < 100 && nAngle > 80)
					nAngle -= 13;
			}
			
			// Converts the counter-clockwise angle to the sprite's clockwise rotation, so 90
			// (straight up) gives 0.
			m_sprBullet.setRotation(-nAngle + 90);			
		}
			
		if(nLength > 0)
		{
			// 315 becomes -45; any aim below horizontal then gets resetWorld after 1 s to force an
			// end.
			if(nAngle > 270)
				nAngle = -(360 - nAngle);
			engine.InitWorldFromAngle((int)nAngle, nLength, 0.0, 0.0, 0.0, 1.0);
			m_bCharged = false;
			m_bShooted = true;
			if(nAngle < 0 || nAngle > 180)
				schedule("resetWorld", 1);
		}
		else
		{
			// A zero-length pull returns the projectile to rest without firing and leaves
			// m_bCharged set.
			m_ptBulletPos = m_ptInitBulletPos;
			m_sprBullet.setPosition(m_ptBulletPos);
		}
		if(m_bChangedRocket == true)
		{
			SoundManager.sharedSoundManager().playEffect(R.raw.e_shoot);
			// Each rocket release spends one rocket and shows the empty launcher.
			m_nRocketCount --;
			m_sprBullet.setVisible(true);
			CCSprite sprTexture = CCSprite.sprite("img/rocket_empty-ipad.png");
			m_sprGun.setTexture(sprTexture.getTexture());
			m_sprGun.setTextureRect(sprTexture.getTextureRect());
			
		}
		else
		{
			SoundManager.sharedSoundManager().playEffect(R.raw.slingsho_streched);
		}
		return super.ccTouchesEnded(event);
	}

	
	public void onLaser(Object sender) {
	}

	public void resetWorld(float dt)
	{
		// One-shot: flags the current shot to end on the next onTime tick.
		unschedule("resetWorld");
		m_bShootFail = true;
	}
	
	private float getAngle(CGPoint a, CGPoint b) {
		// Returns the counter-clockwise angle in [0, 360) of the direction from b to a; atan2 gets
		// x and y swapped, so 90 minus it fixes three quadrants and 450 minus it covers
		// down-right. For a - b = (100, -100), atan2 gives 135 and the result is 315.
		float nAngle = ccMacros.CC_RADIANS_TO_DEGREES((float)Math.atan2(a.x - b.x, a.y - b.y));
		if(a.x >= b.x && a.y >= b.y)			//1
			nAngle = 90 - nAngle;
		else if(a.x < b.x && a.y >= b.y)	//2
			nAngle = 90 - nAngle;	
		else if(a.x < b.x && a.y < b.y)		//3
			nAngle = 90 - nAngle;
		else								//4
			nAngle = 450 - nAngle;
		return nAngle;
	}
	
	private CGPoint getAnyEnemyPos()
	{
		// Takes the first Zombie child inside x 48 to 720 with y at least 120; CGPoint.zero()
		// means none qualified.
		for(CCNode child : getChildren())
		{
			if(child instanceof Zombie == false)
				continue;
			Zombie zombie = (Zombie)child;
			CGPoint pt = zombie.getPosition();
			if(pt.x < 48 || pt.x > 720 || pt.y < 120)
				continue;
			if(zombie.m_nType == 0)
				pt = CGPoint.ccpAdd(pt, CGPoint.ccp(0, 20));
			m_nAimEnemyType = zombie.m_nType;
			return pt;
		}
		return CGPoint.zero();		
	}
	
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		
		// No trail or bands are drawn in rocket mode, nor before initInfo has set them up.
		if(m_bChangedRocket || m_arrPathPoints == null)
			return;
		
		
		// One sprite is moved and visited per sample, so the trail adds no nodes.
		for(int i=0;i<m_arrPathPoints.size();i++)
		{
			String str = m_arrPathPoints.get(i);
			String[] strPoint = str.split(",");
			float x = Float.valueOf(strPoint[0]);
			float y = Float.valueOf(strPoint[1]);
			m_sprPathPoint.setPosition(x, y);
			m_sprPathPoint.visit(gl);
		}		
		
		// Bands are drawn only while aiming, not during flight.
		if(m_bShooted)
			return;				
				
		gl.glColor4f(1, 144 / 255f, 0, 1);
		gl.glLineWidth(20);
		
		// Bands run from fixed anchors 140 above the gun, 160 left and 192 right, to points 48
		// pixels either side of the projectile.
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(m_ptGunPos.x - 160, m_ptGunPos.y + 140), CGPoint.ccp(m_ptBulletPos.x - 48, m_ptBulletPos.y));
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(m_ptGunPos.x + 192, m_ptGunPos.y + 140), CGPoint.ccp(m_ptBulletPos.x + 48, m_ptBulletPos.y));	
		
	}
}
