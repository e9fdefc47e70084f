// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: an action that a node
// runs, stepped once a frame until it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;

	public void start(CCNode target) {
		this.target = target;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
