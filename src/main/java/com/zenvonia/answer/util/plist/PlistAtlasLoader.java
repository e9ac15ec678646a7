/*
 * Loads a plist sprite sheet through an AssetManager. getDependencies reads the plist's metadata
 * to queue its texture. loadSync reads the plist again, takes the loaded texture, and works out
 * how much smaller it is than the size the plist states. It then turns each frame string into a
 * rectangle for PlistAtlas. The helpers turn the plist's alternating key and value elements into
 * maps, and strip brace strings down to numbers.
 */
package com.zenvonia.answer.util.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Loads a cocos2d plist sheet: its texture (metadata textureFileName, beside the plist) is a
 * dependency, and each frame "{{x,y},{w,h}}" becomes a region. A texture loaded scaled down
 * (MiniTextureLoader) scales the frames by the same factor, taken from metadata size.
 */
public class PlistAtlasLoader extends AsynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {

	public PlistAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		// The texture named by textureFileName is loaded before loadSync runs.
		deps.add(new AssetDescriptor<Texture>(texturePath(file, read(file)), Texture.class));
		return deps;
	}

	/**
	 * All parsing happens in loadSync, once the texture has been loaded.
	 */
	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
	}

	@Override
	public PlistAtlas loadSync(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
		ObjectMap<String, XmlReader.Element> plist = read(file);
		Texture texture = manager.get(texturePath(file, plist), Texture.class);
		ObjectMap<String, XmlReader.Element> metadata = dict(plist.get("metadata"));
		// Compares the loaded width to the sheet's stated width. A size of {1024,512} with a
		// texture loaded 512 pixels wide gives 0.5, and an unscaled texture gives 1; dividing the
		// int width by a float keeps the fraction.
		float scale = texture.getWidth() / numbers(metadata.get("size").getText())[0];
		ObjectMap<String, int[]> frames = new ObjectMap<String, int[]>();
		for (ObjectMap.Entry<String, XmlReader.Element> frame : dict(plist.get("frames"))) {
			// Only the frame key is read. For example, {{2,2},{12,12}} gives x 2, y 2, width 12
			// and height 12, and the int casts cut off any fractions.
			float[] r = numbers(dict(frame.value).get("frame").getText());
			frames.put(frame.key, new int[]{(int) r[0], (int) r[1], (int) r[2], (int) r[3]});
		}
		return new PlistAtlas(texture, frames, scale);
	}

	private static ObjectMap<String, XmlReader.Element> read(FileHandle file) {
		// The plist root holds one top-level dict, whose keys include frames and metadata.
		return dict(new XmlReader().parse(file).getChildByName("dict"));
	}

	private static String texturePath(FileHandle file, ObjectMap<String, XmlReader.Element> plist) {
		// The texture file is resolved in the plist's own folder.
		return file.parent().child(dict(plist.get("metadata")).get("textureFileName").getText()).path();
	}

	/** A plist dict as key to value element. */
	private static ObjectMap<String, XmlReader.Element> dict(XmlReader.Element dict) {
		ObjectMap<String, XmlReader.Element> map = new ObjectMap<String, XmlReader.Element>();
		// Children alternate key then value; the i + 1 < count test drops a last key that has no
		// value.
		for (int i = 0; i + 1 < dict.getChildCount(); i += 2) {
			map.put(dict.getChild(i).getText(), dict.getChild(i + 1));
		}
		return map;
	}

	/** The numbers of a plist string such as "{{2,2},{12,12}}". */
	private static float[] numbers(String text) {
		// Braces and whitespace are removed, then the text is split on commas: {{2,2},{12,12}}
		// becomes 2,2,12,12 and then four floats. A part that is not a number throws
		// NumberFormatException.
		String[] parts = text.replaceAll("[{}\\s]", "").split(",");
		float[] values = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Float.parseFloat(parts[i]);
		}
		return values;
	}

	public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
	}
}
