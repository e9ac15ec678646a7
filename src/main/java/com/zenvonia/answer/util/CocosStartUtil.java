package com.zenvonia.answer.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Builds the actor tree of a layout under res/, loading the layout on AssetsUtil.assetManager_p
 * the first time it is asked for.
 */
public class CocosStartUtil {

	public static Group parseScene(String path) {
		AssetManager manager = AssetsUtil.assetManager_p;
		if (!manager.isLoaded(path, ManagerUIEditor.class)) {
			manager.load(path, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("res/", manager));
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, ManagerUIEditor.class).createGroup();
	}
}
