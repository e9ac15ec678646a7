/*
 * Loads a layout JSON as a ManagerUIEditor through an AssetManager. getDependencies reads the
 * layout's plist array and queues one PlistAtlas per entry, so the manager loads those sheets
 * first. loadSync parses the file again, takes the loaded sheets from the manager and pairs them
 * with the root node. Both steps build sheet paths with basePath, so they name the same keys.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zenvonia.answer.util.plist.PlistAtlas;

/**
 * Loads a layout file as a ManagerUIEditor; the plist sheets it names (relative to the
 * parameter's base path) are loaded first as dependencies.
 */
public class ManagerUILoader extends AsynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {
	public ManagerUILoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
		// Only the plist array matters here; each entry is a sheet name relative to the base path.
		JsonValue json = new JsonReader().parse(file);
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		for (JsonValue plist = json.getChild("plist"); plist != null; plist = plist.next) {
			deps.add(new AssetDescriptor<PlistAtlas>(basePath(file, parameter) + plist.asString(), PlistAtlas.class));
		}
		return deps;
	}

	/**
	 * All work happens in loadSync, after the sheets it needs have been loaded.
	 */
	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
	}

	@Override
	public ManagerUIEditor loadSync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
		JsonValue layout = new JsonReader().parse(file);
		Array<PlistAtlas> atlases = new Array<PlistAtlas>();
		for (JsonValue plist = layout.getChild("plist"); plist != null; plist = plist.next) {
			// manager.get succeeds only because getDependencies queued each sheet under this same
			// path.
			atlases.add(manager.get(basePath(file, parameter) + plist.asString(), PlistAtlas.class));
		}
		// The root key holds the actor tree that createGroup builds.
		return new ManagerUIEditor(layout.get("root"), atlases);
	}

	/**
	 * A parameter's basePath takes precedence; otherwise the layout's own folder is used. For
	 * res/ui/main.json without a parameter, sheet a.plist becomes res/ui/a.plist, and a layout
	 * with no folder gets no prefix.
	 */
	private static String basePath(FileHandle file, ManagerUIParameter parameter) {
		if (parameter != null) {
			return parameter.basePath;
		}
		String parent = file.parent().path();
		return parent.isEmpty() ? "" : parent + "/";
	}

	/**
	 * basePath must end with a separator, as in res/, because sheet names are appended to it
	 * directly.
	 */
	public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
		public final String basePath;
		public final AssetManager assetManager;

		public ManagerUIParameter(String basePath, AssetManager assetManager) {
			this.basePath = basePath;
			this.assetManager = assetManager;
		}
	}
}
