/*
 * Builds the game-mode menu: a background sprite and four GrowButtons stacked at x=384, each given
 * this layer and the name of one of the handler methods below. Three handlers open
 * ThemeSelectScene with mode index 0, 1 or 2, and the fourth returns to TitleScene, each through a
 * 0.7-second fade.
 */
package com.calrerel.killslingshotzombie.scene;

import com.calrerel.killslingshotzombie.SlingShotZombie;
import com.calrerel.nodes.GrowButton;
import com.calrerel.nodes.MyScene;
import com.applovin.adview.AppLovinInterstitialAd;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

public class GameModeScene extends MyScene {
	public static CCScene scene(){
		CCScene scene = CCScene.node();
		// Shows an AppLovin interstitial on the director's activity each time scene() builds this
		// menu, before the layer is attached.
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		scene.addChild(new GameModeScene());
		return scene;
	}
	
	public GameModeScene(){
		init();
	}
	
	@Override
	protected void init(){
		super.init();
		
		// Resets the shared level counter to 0 whenever this menu is built.
		SlingShotZombie.g_nLevel = 0;
		((SlingShotZombie)CCDirector.sharedDirector().getActivity()).revmob();
		
		CCSprite sprite; 
		GrowButton button;
		
		sprite = CCSprite.sprite("img/bg/mainmenu_bg-ipad.png");
		addChild(sprite);
		sprite.setPosition(384, 512);
		
		// The string names the handler method defined below, so it has to stay in step with that
		// method's name.
		button = GrowButton.buttonWithSpriteFileName("img/btn/btnClassic-ipad.png", "img/btn/btnClassic-ipad.png", 
				this, "onClassic");
		addChild(button);
		button.setPosition(384, 512);
		
		button = GrowButton.buttonWithSpriteFileName("img/btn/btnTimeRace-ipad.png", "img/btn/btnTimeRace-ipad.png", 
				this, "onTimeRace");
		addChild(button);
		// Buttons step down by about 107 units: 512, 405, 298, then 192.
		button.setPosition(384, 405);
		
		button = GrowButton.buttonWithSpriteFileName("img/btn/btnPractice-ipad.png", "img/btn/btnPractice-ipad.png", 
				this, "onPractice");
		addChild(button);
		button.setPosition(384, 298);
		
		button = GrowButton.buttonWithSpriteFileName("img/btn/btnMenu-ipad.png", "img/btn/btnMenu-ipad.png", 
				this, "onMenu");
		addChild(button);
		button.setPosition(384, 192);
	}
	
	public void onClassic(Object obj){
		// Mode index 0 goes to ThemeSelectScene; Time Race passes 1 and Practice passes 2.
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, ThemeSelectScene.scene(0)));
	}
	
	public void onTimeRace(Object obj){
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, ThemeSelectScene.scene(1)));
	}
	
	public void onPractice(Object obj){
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, ThemeSelectScene.scene(2)));
	}
	
	public void onMenu(Object obj){
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, TitleScene.scene()));
	}
}
