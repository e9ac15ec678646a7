/*
 * Base scene2d group that keeps the MainGame reference for subclasses and may turn the banner on
 * when built with one.
 */
package com.zenvonia.answer.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.Model;

public class BaseGroup extends Group {
	private MainGame mainGame;

	public BaseGroup(MainGame mainGame) {
		this.mainGame = mainGame;
		// The banner is shown only when the current time is past both Model timestamps and
		// noAdsDuration is nonzero.
		if (System.currentTimeMillis() > Model.noAdsDuration
				&& System.currentTimeMillis() > Model.FirstLoginNoAds
				&& Model.noAdsDuration != 0) {
			MainGame.launcherListener.showBanner(true);
		}
	}

	/**
	 * Leaves mainGame null and skips the banner check.
	 */
	public BaseGroup() {
	}

	public MainGame getMainGame() {
		return mainGame;
	}

	public void setMainGame(MainGame mainGame) {
		this.mainGame = mainGame;
	}

}
