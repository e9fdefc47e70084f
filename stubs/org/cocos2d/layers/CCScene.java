// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: the root of a tree that
// the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
