/*
 * Shows a centered logo sprite and, three seconds later, fades for half a second into the title
 * scene. scene() wraps a new instance in a CCScene, the constructor runs init(), and init() adds
 * the sprite and schedules logoTimer.
 */
package com.calrerel.killslingshotzombie.scene;

import com.calrerel.nodes.MyScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

/**
 * ロゴシーン<br>
 * ゲーム起動時に表示するロゴ画像を表示するシーン
 */
public class LogoScene extends MyScene {
	/**
	 * タイトルシーンへフェード遷移する時間
	 */
	private final float LOGO_LAYER_DURATION = 0.5f;

	/**
	 * このシーンのインスタンスを生成して返す<br>
	 * @return	生成したシーンのインスタンス
	 */
	public static CCScene scene() {
		CCScene logoScene = CCScene.node();
		logoScene.addChild(new LogoScene());
		return logoScene;
	}

	/**
	 * コンストラクタ
	 */
	public LogoScene() {
		init();
	}

	/**
	 * 初期化<br>
	 * ロゴを3秒間表示する
	 */
	@Override
	protected void init() {
		super.init();

		CCSprite sLogo = CCSprite.sprite("img/bg/logo-ipad.png");
		sLogo.setPosition(384, 512);
		addChild(sLogo);
		// 3秒後にタイトルシーンへ遷移する
		schedule("logoTimer", 3f);
	}

	/**
	 * タイトルシーンへ遷移する
	 * @param dt
	 */
	public void logoTimer(float dt) {
		// Unscheduling first keeps the timer from firing again and starting a second transition.
		unschedule("logoTimer");
		CCDirector.sharedDirector().replaceScene(
		        CCFadeTransition.transition(LOGO_LAYER_DURATION,
					TitleScene.scene()));
	}
}
