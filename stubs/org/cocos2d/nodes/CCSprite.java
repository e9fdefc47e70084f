// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: an image node, as large
// as its image; it is not rendered.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect textureRect;
	private int opacity = 255;

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	public CCSprite(String filepath) {
		texture = CCTexture2D.textureWithFile(filepath);
		setTextureRect(CGRect.make(0, 0, texture.getWidth(), texture.getHeight()));
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public CGRect getTextureRect() {
		return textureRect;
	}

	/** The part of the texture shown; it gives the sprite its size. */
	public void setTextureRect(CGRect rect) {
		textureRect = rect;
		setContentSize(rect.size);
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
}
