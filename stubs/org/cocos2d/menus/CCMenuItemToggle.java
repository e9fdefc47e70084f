// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: a menu item that shows
// one of its items and, when pressed, moves on to the next before calling its target.
package org.cocos2d.menus;

import javax.microedition.khronos.opengles.GL10;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] subItems;
	private int selectedIndex;

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		subItems = items;
		setSelectedIndex(0);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		setContentSize(subItems[index].getContentSize());
	}

	@Override
	public void activate() {
		if (isEnabled())
			setSelectedIndex((selectedIndex + 1) % subItems.length);
		super.activate();
	}

	@Override
	public void draw(GL10 gl) {
		subItems[selectedIndex].visit(gl);
	}
}
