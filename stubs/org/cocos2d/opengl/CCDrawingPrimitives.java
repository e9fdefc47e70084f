// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here. The renderer is not
// rebuilt, so a line draws nothing.
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CCDrawingPrimitives {
	public static void ccDrawLine(GL10 gl, CGPoint origin, CGPoint destination) {
	}
}
