/*
 * Maps frame names to regions of one texture; the regions are built once from pixel rectangles
 * scaled to the texture's loaded size.
 */
package com.zenvonia.answer.util.plist;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A sprite sheet described by a plist: one texture and its named frames.
 */
public class PlistAtlas {
	private final ObjectMap<String, TextureRegion> regions = new ObjectMap<String, TextureRegion>();

	/**
	 * Each frame is x, y, width and height in the sheet's own pixels. Multiplying by scale and
	 * rounding places it on a smaller texture, so at 0.5 the frame 2,2,12,12 becomes 1,1,6,6.
	 */
	public PlistAtlas(Texture texture, ObjectMap<String, int[]> frames, float scale) {
		for (ObjectMap.Entry<String, int[]> frame : frames) {
			int[] r = frame.value;
			regions.put(frame.key, new TextureRegion(texture, Math.round(r[0] * scale), Math.round(r[1] * scale),
					Math.round(r[2] * scale), Math.round(r[3] * scale)));
		}
	}

	/**
	 * Returns null for an unknown name.
	 */
	public TextureRegion findRegion(String name) {
		return regions.get(name);
	}
}
