/*
 * Loads a texture atlas whose page textures come from the manager at reduced size, and shrinks
 * every region by the same factor. getDependencies parses the atlas file into the data field and
 * queues each page texture. load then takes those textures from the manager, scales the regions
 * and builds the atlas. The two calls must run in that order for one file at a time, because data
 * holds a single atlas between them and load clears it.
 */
package com.zenvonia.answer.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a texture atlas whose pages are loaded scaled down by a fixed factor (through the
 * manager's Texture loader, a MiniTextureLoader with the same factor), with its regions scaled
 * to match.
 */
public class MiniTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, TextureAtlasLoader.TextureAtlasParameter> {
	private final float scale;
	/**
	 * Parsed atlas handed from getDependencies to load; it is null outside that span.
	 */
	private TextureAtlasData data;

	public MiniTextureAtlasLoader(FileHandleResolver resolver, float scale) {
		super(resolver);
		this.scale = scale;
	}

	@Override
	public TextureAtlas load(AssetManager manager, String fileName, FileHandle file, TextureAtlasLoader.TextureAtlasParameter parameter) {
		for (TextureAtlasData.Page page : data.getPages()) {
			// Backslashes become slashes so the key matches the name under which the page was
			// queued as a dependency.
			page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
		}
		for (TextureAtlasData.Region region : data.getRegions()) {
			// Region coordinates are rounded to whole pixels of the smaller page. With scale 0.5,
			// left 101 becomes round(50.5) = 51 and width 33 becomes 17.
			region.left = Math.round(region.left * scale);
			region.top = Math.round(region.top * scale);
			region.width = Math.round(region.width * scale);
			region.height = Math.round(region.height * scale);
			// Offsets stay fractional, so they are scaled without rounding.
			region.offsetX *= scale;
			region.offsetY *= scale;
			region.originalWidth = Math.round(region.originalWidth * scale);
			region.originalHeight = Math.round(region.originalHeight * scale);
		}
		TextureAtlas atlas = new TextureAtlas(data);
		// Clearing data lets the parsed pages and regions be collected once the atlas exists.
		data = null;
		return atlas;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasLoader.TextureAtlasParameter parameter) {
		// flip comes from the parameter and is false when no parameter is given.
		data = new TextureAtlasData(file, file.parent(), parameter != null && parameter.flip);
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		for (TextureAtlasData.Page page : data.getPages()) {
			deps.add(new AssetDescriptor<Texture>(page.textureFile, Texture.class));
		}
		return deps;
	}
}
