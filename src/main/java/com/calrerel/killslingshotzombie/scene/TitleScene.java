/*
 * Starts background music, adds the main-menu background and a play button, and on play fades for
 * 0.7 seconds into the game-mode scene. The constructor's init() call runs the steps in a fixed
 * order: base setup, music, images, then menu.
 */
package com.calrerel.killslingshotzombie.scene;

import com.calrerel.killslingshotzombie.R;
import com.calrerel.killslingshotzombie.SoundManager;
import com.calrerel.nodes.GrowButton;
import com.calrerel.nodes.MyScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

/**
 * タイトルシーン<br>
 * BGMを再生し、メインメニューを表示するシーン
 */
public class TitleScene extends MyScene {

	/**
	 * このシーンのインスタンスを生成して返す<br>
	 * @return	生成したシーンのインスタンス
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new TitleScene());
		return scene;
	}

	/**
	 * コンストラクタ
	 */
	public TitleScene() {
		init();
	}

	@Override
	protected void init() {
        super.init();
        // Because init() runs on every construction, playBGM is called again each time the title
        // is rebuilt, such as from the pause layer's menu button.
        SoundManager.sharedSoundManager().playBGM(R.raw.bgm, true);
        initImages();
        // The menu comes after the background, so the buttons, added later at the same z-order,
        // draw on top of it.
        initMenu();
	}
	
	private void initImages(){
	    CCSprite bg = CCSprite.sprite("img/bg/mainmenu_bg-ipad.png");
    	bg.setPosition(384, 512);
        this.addChild(bg);
	}
	
	private void initMenu(){

        GrowButton btnPlay = GrowButton.buttonWithSpriteFileName("img/btn/btnPlay-ipad.png","img/btn/btnPlay-ipad.png",this, "onPlay");
        addChild(btnPlay);
        btnPlay.setPosition(384,280);

        // マルチプレイボタンは生成のみで画面には追加しない
        GrowButton btnMultiplayer = GrowButton.buttonWithSpriteFileName("img/btn/btnMultiplayer-ipad.png","img/btn/btnMultiplayer-ipad.png",this, "onMultiplayer");
        btnMultiplayer.setPosition(384,140);
	}

    public void onPlay(Object sender) {
	    	CCDirector.sharedDirector().replaceScene(
	                CCFadeTransition.transition(0.7f, GameModeScene.scene()));
    }
    
    public void onMultiplayer(Object sender) {

    }
}
