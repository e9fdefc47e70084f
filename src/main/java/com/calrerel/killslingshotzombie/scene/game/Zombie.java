/*
 * Drives one zombie sprite through one of three behaviours picked by initType. Type 0 moves right
 * and is removed past the right limit. Type 1 plays three frames, waits 210 ticks, plays them
 * backward and is removed. Type 2 moves down while growing and ends the game below y 20. initType
 * must follow construction, since it resets state, starts the animation and schedules onTime,
 * which moves the sprite and then checks m_bDied.
 */
package com.calrerel.killslingshotzombie.scene.game;

import com.calrerel.killslingshotzombie.R;
import com.calrerel.killslingshotzombie.SlingShotZombie;
import com.calrerel.killslingshotzombie.SoundManager;
import com.calrerel.killslingshotzombie.scene.GameScene;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Zombieキャラクタ<br>
 * 種類ごとのアニメーションと移動、死亡時の処理を行う
 */
public class Zombie extends CCSprite {
    /** ゾンビ種類 */
    public int m_nType;

    /** ゾンビ画像の種類 */
    public int m_nWorkType;
    
    /** ゾンビ死亡判定 */
    public boolean m_bDied;

    /** ゾンビワールド配置位置 */
    public int m_nDistance;

    protected final int SCREEN_WIDTH = 768 * 2;
    protected final int SCREEN_HEIGHT = 1024 * 2;

    private int m_nTick;
    
    public int m_nHitCount;

    /**
     * コンストラクタ
     */
    public Zombie(String pszFilename) {
        super(pszFilename);
    }


    public void initType(int type, int workType){
    	m_bDied = false;
    	m_nTick = 0;
    	m_nType = type;
        m_nWorkType = workType;
        m_nHitCount = 0;
        
        // 種類ごとのアニメーションを作成して実行
        CCAnimation animation = CCAnimation.animation("1");
        if (m_nType == 0) {
	        for (int i = 0; i < 4; i++) {
	            animation.addFrame("img/Zombie/Zombie" + workType + "/work_" + workType + "_zombie" + (i + 1) + "-ipad.png");
	        }
	        runAction(CCRepeatForever.action(CCAnimate.action(1f, animation, false)));
        } else if (m_nType == 1) {
	        for (int i = 0; i < 3; i++) {
	        	animation.addFrame("img/Zombie/Zombie" + workType + "/work_" + workType + "_hall" + (i + 1) + "-ipad.png");
	        }
	        runAction(CCAnimate.action(0.5f, animation, false));
        } else if (m_nType == 2) {
        	for (int i = 0; i < 31; i++) {
        		// Frame numbers are zero-padded to four digits, so i = 0 gives 0001 and the last
        		// of the 31 frames gives 0031.
        		String filename = ""+(i+1);
        		while (filename.length() < 4)
        			filename = "0" + filename;
	            animation.addFrame("img/other zombie/zombie_craw_" + workType + "/work_" + workType + "_zombie_crawl" + filename + "-ipad.png");
	        }
        	runAction(CCRepeatForever.action(CCAnimate.action(.6f, animation, false)));
        }
		// onTime is requested every 1/300 second. Each call moves by a fixed step with no use of
		// dt, so real speed depends on how often it actually runs.
		schedule("onTime", 1.f / 300.f);
    }
    
    public void onTime(float dt) {
    	m_nTick ++;
    	if (m_nType == 0) {
    		// The base of 1.44 is above the 1.4 cap, so at level 0 or above the step is 1.4 and x
    		// grows by 2.8 per call.
    		float move = 1.44f + SlingShotZombie.g_nLevel * 0.36f;
    		if (move > 1.4f)
    			move = 1.4f;
	        this.setPosition(getPosition().x + move * 2, getPosition().y);
	        
	        // Removed once x passes 1632, which is 96 beyond SCREEN_WIDTH.
	        if (getPosition().x > SCREEN_WIDTH + 96) {
	        	unscheduleAllSelectors();
	        	onRemove(null);
	        }
    	} else if (m_nType == 1) {
    		// At tick 210, scheduling stops and the three frames play in reverse order 3, 2, 1.
    		// CCCallFuncN then calls onRemove(Object) with this node.
    		if (m_nTick == 210) {
    			unscheduleAllSelectors();
    	        CCAnimation animation = CCAnimation.animation("2");
    	        for (int i = 2; i >= 0; i--) {
    	        	animation.addFrame("img/Zombie/Zombie" + m_nWorkType + "/work_" + m_nWorkType + "_hall" + (i + 1) + "-ipad.png");
    	        }
    	        runAction(CCSequence.actions(CCAnimate.action(0.5f, animation, false), 
    	        		CCCallFuncN.action(this, "onRemove")));
    		}
    	} else if (m_nType == 2) {
	        // The step is 0.6 at level 0, 0.9 at level 1, and capped at 1 from level 2 on. At the
	        // cap, the scale grows by 1/300 per call.
	        float move = 0.6f + SlingShotZombie.g_nLevel * 0.3f;
    		if (move > 1.f)
    			move = 1.f;
    		float scaleDelta = move * .5f / 150.f;
    		this.setScaleX(getScaleX() + scaleDelta);
    		this.setScaleY(getScaleY() + scaleDelta);
    		this.setPosition(getPosition().x , getPosition().y - move);
	        
	        // Dropping below y 20 sets the shared game-over flag and shows the game-over overlay
	        // before this zombie removes itself.
	        if (getPosition().y < 20f) {
	    		SlingShotZombie.g_bGameOver = true;
    			GameScene.sharedInstance().showGameOver();
	        	unscheduleAllSelectors();
	        	onRemove(null);
	        }
    	}
    	// m_bDied is checked after each call's movement. Stopping all actions and selectors ends
    	// the looping animation and further onTime calls before the death visuals start.
    	if (m_bDied) {
    		SoundManager.sharedSoundManager().playEffect(R.raw.zombie_die);
    		
    		stopAllActions();
    		unscheduleAllSelectors();
    		
    		if (m_nType == 0) {
	    		// Type 0 swaps in the fifth frame as a still texture and removes itself 0.5
	    		// seconds later through onRemove(float).
	    		this.setTexture(CCSprite.sprite("img/Zombie/Zombie" + m_nWorkType + "/work_" + m_nWorkType + "_zombie5-ipad.png").getTexture());
	    		schedule("onRemove", 0.5f);
	    		makeBloodEffect(this.getPosition());
    		} else if (m_nType == 1) {
    			CCAnimation animation = CCAnimation.animation("3");
	        	for (int i = 2; i >= 0; i--)
	        		animation.addFrame("img/Zombie/Zombie" + m_nWorkType + "/work_" + m_nWorkType + "_hall" + (i + 1) + "-ipad.png");

	        	runAction(CCSequence.actions(CCAnimate.action(0.5f, animation, false), 
    	        		CCCallFuncN.action(this, "onRemove")));
    		} else if (m_nType == 2) {
    			onRemove(null);
	    		makeBloodEffect(this.getPosition());
    		}
    	}
    }
    
    /**
     * Takes an Object so CCCallFuncN can target it by name; direct calls pass null.
     */
    public void onRemove(Object o) {
    	unscheduleAllSelectors();
    	removeFromParentAndCleanup(true);
    }
    
    public void onRemove(float dt) {
    	unscheduleAllSelectors();
    	this.removeFromParentAndCleanup(true);
    }
    
    private void makeBloodEffect(CGPoint pos) {
    	// TODO: ここでエフェクトを作る
    }
}
