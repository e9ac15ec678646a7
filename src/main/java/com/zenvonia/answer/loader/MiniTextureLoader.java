/*
 * Loads a texture at a fixed fraction of its file's size. loadAsync decodes the image off the
 * render thread and draws it into a smaller pixmap, which the pixmap field carries over to
 * loadSync. loadSync uploads that pixmap as a Texture, frees it, and applies the parameter's
 * filter and wrap.
 */
package com.zenvonia.answer.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a texture scaled down by a fixed factor, for low-end phones.
 */
public class MiniTextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
	private final float scale;
	/**
	 * The scaled image between loadAsync and loadSync, so only one load at a time can use this
	 * loader.
	 */
	private Pixmap pixmap;

	public MiniTextureLoader(FileHandleResolver resolver, float scale) {
		super(resolver);
		this.scale = scale;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
		Pixmap source = new Pixmap(file);
		// Each side is rounded and kept at least 1 pixel. With scale 0.5 a 1024x300 image becomes
		// 512x150; with scale 0.25 a 1-pixel side rounds to 0 and is raised to 1.
		pixmap = new Pixmap(Math.max(1, Math.round(source.getWidth() * scale)), Math.max(1, Math.round(source.getHeight() * scale)), source.getFormat());
		// Bilinear filtering blends neighbouring pixels while shrinking instead of dropping them.
		pixmap.setFilter(Pixmap.Filter.BiLinear);
		pixmap.drawPixmap(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, pixmap.getWidth(), pixmap.getHeight());
		source.dispose();
	}

	@Override
	public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		pixmap = null;
		// Without a parameter the texture keeps Texture's default filter and wrap.
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
		// A single image needs no other assets.
		return null;
	}
}
