/*
 * Builds the stage-clear overlay. It calls revmob() on the activity, then adds a background, back
 * and next-level buttons, and a yellow score label taken once from g_nScore. Back fades for 0.7
 * seconds to the game-mode scene. Next level raises the shared level and fades to a new game scene
 * in the current mode.
 */
package com.calrerel.killslingshotzombie.scene.game;

import com.calrerel.killslingshotzombie.SlingShotZombie;
import com.calrerel.killslingshotzombie.scene.GameModeScene;
import com.calrerel.killslingshotzombie.scene.GameScene;
import com.calrerel.nodes.GrowButton;
import com.calrerel.nodes.MyScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor3B;

/**
 * ステージクリアレイヤー<br>
 * スコアと戻る・次のレベルボタンを表示する
 */
public class GameSuccessLayer extends MyScene {
	public GameSuccessLayer() {
		init();
	}

	/**
	 * 初期化
	 */
	@Override
	protected void init() {
        ((SlingShotZombie)CCDirector.sharedDirector().getActivity()).revmob();
		CCSprite bgsprite = CCSprite.sprite("img/bg/success_bg-ipad.png");
		addChild(bgsprite);
		bgsprite.setPosition(384, 512);
		
        GrowButton btnBack = GrowButton.buttonWithSpriteFileName(
                "img/btn/btnBack-ipad.png",
                "img/btn/btnBack-ipad.png",
                this, "onBack");
        addChild(btnBack);
        btnBack.setPosition(240,360);
        
        GrowButton btnNextLevel = GrowButton.buttonWithSpriteFileName(
                "img/btn/btnNextLevel-ipad.png",
                "img/btn/btnNextLevel-ipad.png",
                this, "onNextLevel");
        addChild(btnNextLevel);
        btnNextLevel.setPosition(492,360);
        
        CCLabel l = CCLabel.makeLabel("Score "+SlingShotZombie.g_nScore,"Marker felt",44);
        addChild(l);
        l.setPosition(384f, 520f);
        l.setColor(ccColor3B.ccYELLOW);
        
	}

    
    public void onBack(Object sender){
        CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(0.7f, GameModeScene.scene()));
    }

    public void onNextLevel(Object sender){
    	// The level goes up before the new GameScene is created, so any Zombie reading g_nLevel
    	// afterwards sees it. For example, a crawling zombie's step of 0.6 + level * 0.3 goes from
    	// 0.6 at level 0 to 0.9 at level 1.
    	SlingShotZombie.g_nLevel ++;
        CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(0.7f, GameScene.scene(GameScene.sharedInstance().m_nGameMode)));
    }
}
