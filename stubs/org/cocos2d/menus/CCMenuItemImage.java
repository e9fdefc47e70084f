// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: a menu item that shows
// its normal, selected or disabled image, and is as large as its normal one.
package org.cocos2d.menus;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage;
	private final CCSprite selectedImage;
	private final CCSprite disabledImage;

	public static CCMenuItemImage item(String normalImage, String selectedImage) {
		return new CCMenuItemImage(normalImage, selectedImage, null, null, null);
	}

	protected CCMenuItemImage(String normalImage, String selectedImage, String disabledImage,
			Object target, String selector) {
		super(target, selector);
		this.normalImage = CCSprite.sprite(normalImage);
		this.selectedImage = CCSprite.sprite(selectedImage);
		this.disabledImage = disabledImage == null ? null : CCSprite.sprite(disabledImage);
		setContentSize(this.normalImage.getContentSize());
	}

	@Override
	public void draw(GL10 gl) {
		if (!isEnabled() && disabledImage != null)
			disabledImage.visit(gl);
		else
			(isSelected() ? selectedImage : normalImage).visit(gl);
	}
}
