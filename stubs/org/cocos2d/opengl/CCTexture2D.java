// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: an image of the game's
// assets, of which only the size is read (from the PNG header); the renderer is not rebuilt.
package org.cocos2d.opengl;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;

public class CCTexture2D {
	private static final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	private final int width;
	private final int height;

	private CCTexture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The texture of the asset image at path; a missing image fails. */
	public static CCTexture2D textureWithFile(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture != null)
			return texture;
		byte[] header = new byte[24];
		try (DataInputStream in = new DataInputStream(
				CCDirector.sharedDirector().getActivity().getAssets().open(path))) {
			in.readFully(header);
		} catch (IOException e) {
			throw new IllegalStateException("missing image " + path, e);
		}
		// A PNG's IHDR chunk holds the width and the height at bytes 16 and 20.
		ByteBuffer ihdr = ByteBuffer.wrap(header);
		// Only a PNG gives a right size here; the engine decodes other formats too.
		texture = new CCTexture2D(ihdr.getInt(16), ihdr.getInt(20));
		textures.put(path, texture);
		return texture;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
