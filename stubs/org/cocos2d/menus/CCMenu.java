// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: a layer of menu items.
// The item under a touch's start is selected while the touch stays on it, and pressed when the
// touch ends there.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** The enabled, visible item whose image lies under the touch, or null. */
	private CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint point = convertTouchToNodeSpace(event);
		for (CCNode child : getChildren()) {
			CCMenuItem item = (CCMenuItem) child;
			CGSize size = item.getContentSize();
			float width = size.width * item.getScaleX();
			float height = size.height * item.getScaleY();
			CGPoint center = item.getPosition();
			if (item.getVisible() && item.isEnabled() && CGRect.containsPoint(
					CGRect.make(center.x - width / 2, center.y - height / 2, width, height), point))
				return item;
		}
		return null;
	}

	public boolean ccTouchBegan(MotionEvent event) {
		selectedItem = itemForTouch(event);
		if (selectedItem != null)
			selectedItem.selected();
		return selectedItem != null;
	}

	public void ccTouchMoved(MotionEvent event) {
		CCMenuItem item = itemForTouch(event);
		if (item == selectedItem)
			return;
		if (selectedItem != null)
			selectedItem.unselected();
		selectedItem = item;
		if (item != null)
			item.selected();
	}

	public void ccTouchEnded(MotionEvent event) {
		if (selectedItem == null)
			return;
		selectedItem.unselected();
		if (event.getActionMasked() == MotionEvent.ACTION_UP)
			selectedItem.activate();
		selectedItem = null;
	}
}
