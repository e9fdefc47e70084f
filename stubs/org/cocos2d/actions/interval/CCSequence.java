// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: runs actions one after
// another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	public static CCSequence actions(CCAction action, CCAction... actions) {
		CCAction[] all = new CCAction[actions.length + 1];
		all[0] = action;
		System.arraycopy(actions, 0, all, 1, actions.length);
		return new CCSequence(all);
	}

	protected CCSequence(CCAction[] actions) {
		this.actions = actions;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	/**
	 * This stub moves to the next action a frame after the last one ends and drops any time left
	 * over. The engine's CCSequence is a single interval action that spans the summed durations
	 * and splits each update between its actions.
	 */
	@Override
	public void step(float dt) {
		actions[current].step(dt);
		if (actions[current].isDone() && ++current < actions.length)
			actions[current].start(target);
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
