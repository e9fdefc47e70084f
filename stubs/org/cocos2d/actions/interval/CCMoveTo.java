// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: moves a node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint endPosition;
	private CGPoint startPosition;

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	protected CCMoveTo(float duration, CGPoint position) {
		super(duration);
		endPosition = position;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		startPosition = target.getPosition();
	}

	@Override
	protected void update(float t) {
		target.setPosition(startPosition.x + (endPosition.x - startPosition.x) * t,
				startPosition.y + (endPosition.y - startPosition.y) * t);
	}
}
