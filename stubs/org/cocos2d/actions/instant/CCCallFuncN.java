// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: calls the target's
// method selector(Object) with the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCAction {
	private final Object callTarget;
	private final String selector;
	private boolean done;

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	protected CCCallFuncN(Object target, String selector) {
		callTarget = target;
		this.selector = selector;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		done = false;
	}

	@Override
	public void step(float dt) {
		done = true;
		CCNode.perform(callTarget, selector, Object.class, target);
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
