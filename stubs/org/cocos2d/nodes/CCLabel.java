// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: a line of text; it is
// not rendered.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private String string;
	private ccColor3B color;

	/**
	 * Font name and size go unused here; the engine's label draws with them.
	 */
	public static CCLabel makeLabel(String string, String fontname, float fontSize) {
		CCLabel label = new CCLabel();
		label.setString(string);
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
