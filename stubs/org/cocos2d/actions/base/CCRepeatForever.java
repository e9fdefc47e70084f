// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: runs an action again
// each time it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCAction other;

	public static CCRepeatForever action(CCAction action) {
		return new CCRepeatForever(action);
	}

	protected CCRepeatForever(CCAction action) {
		other = action;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		other.start(target);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone())
			other.start(target);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
