// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: shows an animation's
// frames on a sprite, evenly over the duration.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class CCAnimate extends CCIntervalAction {
	private final CCAnimation animation;

	public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		// restoreOriginalFrame is ignored here; cocos2d puts the original frame back when it is
		// true.
		return new CCAnimate(duration, animation);
	}

	protected CCAnimate(float duration, CCAnimation animation) {
		super(duration);
		this.animation = animation;
	}

	@Override
	protected void update(float t) {
		List<CCTexture2D> frames = animation.frames();
		((CCSprite) target).setTexture(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
