// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: an RGB colour.
package org.cocos2d.types;

public class ccColor3B {
	public static final ccColor3B ccYELLOW = new ccColor3B(255, 255, 0);

	public final int r;
	public final int g;
	public final int b;

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
