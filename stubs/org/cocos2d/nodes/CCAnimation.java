// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: the frames of an
// animation, by image file.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
	private final ArrayList<CCTexture2D> frames = new ArrayList<CCTexture2D>();

	/**
	 * The name is dropped here, unlike the engine's animation, which keeps it.
	 */
	public static CCAnimation animation(String name) {
		return new CCAnimation();
	}

	public void addFrame(String filename) {
		frames.add(CCTexture2D.textureWithFile(filename));
	}

	public List<CCTexture2D> frames() {
		return frames;
	}
}
