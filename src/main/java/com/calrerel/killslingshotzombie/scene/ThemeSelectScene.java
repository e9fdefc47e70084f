/*
 * Presents one button per theme over a background, and locks each button whose index is not below
 * the shared available-theme count. The mode given to scene(mode) is kept until a click. The click
 * stores the clicked item's tag as the selected theme and fades for 0.7 seconds into a game scene
 * built with that mode.
 */
package com.calrerel.killslingshotzombie.scene;

import com.calrerel.killslingshotzombie.SlingShotZombie;
import com.calrerel.nodes.GrowButton;
import com.calrerel.nodes.MyScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

public class ThemeSelectScene extends MyScene {
	private int m_nMode;

	public static CCScene scene(int mode) {
		CCScene scene = CCScene.node();
		scene.addChild(new ThemeSelectScene(mode));
		return scene;
	}

	public ThemeSelectScene(int mode) {
		m_nMode = mode;
		init();
	}

	@Override
	protected void init() {
		super.init();

		CCSprite bg = CCSprite.sprite("img/bg/theme_bg-ipad.png");
		addChild(bg);
		bg.setPosition(384, 512);

		// Builds one button per theme; with THEME_COUNT at 1 that is index 0 alone. Button x is
		// 128 * i * 2.4 + 264, so index 0 sits at 264 and each next index would be 307.2 further right.
		for (int i=0; i < SlingShotZombie.THEME_COUNT; i++) {
			GrowButton btn = GrowButton.buttonWithSpriteFileName(
				"img/btn/theme"+(i+1)+"-ipad.png",
				"img/btn/theme"+(i+1)+"-ipad.png",
				"img/btn/theme"+(i+1)+"_lock-ipad.png", this, "onClickTheme",
				i);
			addChild(btn);
			btn.setPosition(128 * i * 2.4f + 264, 512);
			// With g_nAvailableThemeCount at 1, index 0 stays enabled and any index from 1 up is
			// disabled.
			if (SlingShotZombie.g_nAvailableThemeCount <= i)
				btn.setIsEnable(false);
		}
	}

	public void onClickTheme(Object sender) {
		CCMenuItemImage item = (CCMenuItemImage)sender;
		// The tag is stored before GameScene.scene(m_nMode) runs, so the selection is already in
		// place while that scene is built.
		SlingShotZombie.g_nSelectedTheme = item.getTag();

		CCDirector.sharedDirector().replaceScene(
			CCFadeTransition.transition(0.7f, GameScene.scene(m_nMode)));
	}
}
