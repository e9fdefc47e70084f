// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: a scene that fades to
// the next one. The next scene runs inside it from the start, shows from half the time on, and
// takes its place when the time is up; the fade itself is not drawn.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
	private final CCScene inScene;

	public static CCFadeTransition transition(float duration, CCScene scene) {
		return new CCFadeTransition(duration, scene);
	}

	protected CCFadeTransition(float duration, CCScene scene) {
		inScene = scene;
		inScene.setVisible(false);
		addChild(inScene);
		schedule("hideOutShowIn", duration / 2);
		schedule("finish", duration);
	}

	public void hideOutShowIn(float dt) {
		unschedule("hideOutShowIn");
		inScene.setVisible(true);
	}

	public void finish(float dt) {
		unschedule("finish");
		removeChild(inScene, false);
		CCDirector.sharedDirector().replaceScene(inScene);
	}
}
