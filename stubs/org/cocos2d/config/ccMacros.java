// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: its angle macro.
package org.cocos2d.config;

public class ccMacros {
	public static float CC_RADIANS_TO_DEGREES(float angle) {
		return angle * 180f / (float) Math.PI;
	}
}
