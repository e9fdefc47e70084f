package com.calrerel.nodes;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGSize;

/**
 * The layer that every scene and overlay of the game extends; each builds itself in init().
 */
public class MyScene extends CCLayer {
	/** Subclasses build here, after calling super.init(); a scene covers the whole screen. */
	protected void init() {
		// Fixed 768x1024 points, the screen size the tests' touch mapping also assumes.
		setContentSize(CGSize.make(768, 1024));
	}
}
