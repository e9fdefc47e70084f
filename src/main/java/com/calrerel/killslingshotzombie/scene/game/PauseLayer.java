/*
 * Builds the pause overlay directly in its constructor. It calls revmob() on the activity and adds
 * a background and three buttons stacked at x 384, 85 units apart from y 554 down to 384. Resume
 * removes only this layer, and replay fades for 0.7 seconds to a new game in the current
 * GameScene's mode. Menu fades to the title scene rather than the game-mode scene.
 */
package com.calrerel.killslingshotzombie.scene.game;

import com.calrerel.killslingshotzombie.SlingShotZombie;
import com.calrerel.killslingshotzombie.scene.GameScene;
import com.calrerel.killslingshotzombie.scene.TitleScene;
import com.calrerel.nodes.GrowButton;
import com.calrerel.nodes.MyScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

/**
 * ポーズレイヤー<br>
 * 再開・リプレイ・メニューボタンを表示する
 */
public class PauseLayer extends MyScene {
	public PauseLayer() {
        ((SlingShotZombie)CCDirector.sharedDirector().getActivity()).revmob();
        CCSprite bg = CCSprite.sprite("img/bg/pause_bg-ipad.png");
        addChild(bg);
        bg.setPosition(384, 512);
        
        GrowButton btnResume = GrowButton.buttonWithSpriteFileName(
                "img/btn/btnResume-ipad.png",
                "img/btn/btnResume-ipad.png",
                this, "onResume");
        addChild(btnResume);
        btnResume.setPosition(384,554);
        
        GrowButton btnReplay = GrowButton.buttonWithSpriteFileName(
                "img/btn/btnReplay-ipad.png",
                "img/btn/btnReplay-ipad.png",
                this, "onReplay");
        addChild(btnReplay);
        btnReplay.setPosition(384,469);
        
        GrowButton btnMenu = GrowButton.buttonWithSpriteFileName(
                "img/btn/btnMenu1-ipad.png",
                "img/btn/btnMenu1-ipad.png",
                this, "onMenu");
        addChild(btnMenu);
        btnMenu.setPosition(384,384);
        
	}
	
	
	public void onResume(Object sender){
		// Removal with cleanup detaches the overlay and stops its actions and scheduled selectors,
		// leaving the parent's other nodes as they were.
		this.removeFromParentAndCleanup(true);
	}

	
	public void onReplay(Object sender){
		CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(0.7f, GameScene.scene(GameScene.sharedInstance().m_nGameMode)));
		
	}
	
	public void onMenu(Object sender){
		CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(0.7f, TitleScene.scene()));

	}
}
