package com.calrerel.nodes;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;

/**
 * A button of one image item, placed by its caller. The image grows while it is pressed, and
 * letting go on it calls target's selector with the item as the sender.
 */
public class GrowButton extends CCMenu {
	/**
	 * Scale while pressed; unselected() sets it back to 1, the normal size.
	 */
	private static final float GROWN_SCALE = 1.2f;

	private final CCMenuItemImage item;

	private GrowButton(CCMenuItemImage item) {
		this.item = item;
		addChild(item);
	}

	public static GrowButton buttonWithSpriteFileName(String normal, String selected, Object target,
			String selector) {
		// A button made here has no disabled image, so disabling it keeps showing its normal one.
		return buttonWithSpriteFileName(normal, selected, null, target, selector, -1);
	}

	/** The item carries tag; a disabled button shows the disabled image. */
	public static GrowButton buttonWithSpriteFileName(String normal, String selected, String disabled,
			Object target, String selector, int tag) {
		CCMenuItemImage item = new CCMenuItemImage(normal, selected, disabled, target, selector) {
			@Override
			public void selected() {
				// super keeps the selected image showing; the scale is applied on top of it.
				super.selected();
				setScale(GROWN_SCALE);
			}

			@Override
			public void unselected() {
				super.unselected();
				setScale(1);
			}
		};
		item.setTag(tag);
		return new GrowButton(item);
	}

	public void setIsEnable(boolean enable) {
		item.setIsEnabled(enable);
	}
}
