/*
 * Asset loader that lets libGDX's AssetManager build Spine skeleton data from a JSON or binary
 * file. getDependencies derives a base name and requests the matching ".atlas" file. loadAsync
 * then reads the skeleton using that atlas, and loadSync returns the result. Two fields carry
 * state between these calls, so the calls must run in that order for one file.
 */
package com.zenvonia.answer.actor;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.Parameter> {
    /**
     * Base name set only in getDependencies and read in loadAsync to look up the atlas.
     */
    String name;
    SkeletonData skeletonData;

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager assetManager, String fileName, FileHandle file, SkeletonDataLoader.Parameter parameter) {

        // If the file name ends in neither "json" nor "binary", this empty SkeletonData is what
        // loadSync returns.
        skeletonData = new SkeletonData();
        MAtlasAttachmentLoader attachmentLoader;
        // The atlas was listed as a dependency, so AssetManager has loaded it before this runs.
        TextureAtlas textureAtlas = assetManager.get(name + ".atlas", TextureAtlas.class);

        if (fileName.endsWith("json")) {
            attachmentLoader = new MAtlasAttachmentLoader(textureAtlas);
            SkeletonJson skeletonJson = new SkeletonJson(attachmentLoader);
            skeletonData = skeletonJson.readSkeletonData(file);
        } else if (fileName.endsWith("binary")) {
            attachmentLoader = new MAtlasAttachmentLoader(textureAtlas);
            SkeletonBinary skeletonBinary = new SkeletonBinary(attachmentLoader);
            skeletonData = skeletonBinary.readSkeletonData(file);
        }
    }

    @Override
    public SkeletonData loadSync(AssetManager assetManager, String fileName, FileHandle file, SkeletonDataLoader.Parameter parameter) {
        return skeletonData;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataLoader.Parameter parameter) {
        Array<AssetDescriptor> deps = new Array<AssetDescriptor>();

        // Keeps the text before the first dot, so "ui/turn.json" gives "ui/turn" and the
        // dependency "ui/turn.atlas".
        String[] list = fileName.split("\\.");
        name = list[0];
        deps.add(new AssetDescriptor<TextureAtlas>(name + ".atlas", TextureAtlas.class, null));

        return deps;
    }

    public static class Parameter extends AssetLoaderParameters<SkeletonData> {
    }
}
