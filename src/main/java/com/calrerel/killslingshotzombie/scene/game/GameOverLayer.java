/*
 * Builds the failure overlay. It first calls revmob() on the activity, then adds a background,
 * back and replay buttons, and a yellow score label. Back fades for 0.7 seconds to the game-mode
 * scene. Replay fades to a fresh game scene in the same mode as the current GameScene instance.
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
 * ゲームオーバーレイヤー<br>
 * スコアと戻る・リプレイボタンを表示する
 */
public class GameOverLayer extends MyScene {
	public GameOverLayer() {
		init();
	}

	/**
	 * 初期化
	 */
	@Override
	protected void init() {
        ((SlingShotZombie)CCDirector.sharedDirector().getActivity()).revmob();
		CCSprite bgsprite = CCSprite.sprite("img/bg/failed_bg-ipad.png");
		bgsprite.setPosition(384, 512);
		this.addChild(bgsprite);

        GrowButton btnBack = GrowButton.buttonWithSpriteFileName(
                "img/btn/btnBack-ipad.png",
                "img/btn/btnBack-ipad.png",
                this, "onBack");
        addChild(btnBack);
        // Back at x 240 and replay at x 528 sit 144 to each side of the x 384 used for the
        // background.
        btnBack.setPosition(240,360);
        
        GrowButton btnReplay = GrowButton.buttonWithSpriteFileName(
                "img/btn/btnReplay-ipad.png",
                "img/btn/btnReplay-ipad.png",
                this, "onReplay");
        btnReplay.setPosition(528,360);
        addChild(btnReplay);
        
        // The score text is read from g_nScore once, so later score changes do not update this
        // label.
        CCLabel l = CCLabel.makeLabel("Score "+SlingShotZombie.g_nScore,"Marker felt",44);
        l.setPosition(384f, 520f);
        l.setColor(ccColor3B.ccYELLOW);
        this.addChild(l);
	}

    
    public void onBack(Object sender){
        CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(0.7f, GameModeScene.scene()));
    }

    public void onReplay(Object sender){
        CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(0.7f, GameScene.scene(GameScene.sharedInstance().m_nGameMode)));
    }
}
