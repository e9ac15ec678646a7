/*
 * Shows the daily-challenge failure dialog. Its close click passes exitAction a step that pops and
 * removes the top AssetsUtil.dialog entry and then asks the daily screen to end toward
 * StartScreen.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.util.AssetsUtil;

public class FailDialog extends BaseDialog {

	public FailDialog(MainGame mainGame) {
		super(mainGame);

		init();
	}

	@Override
	protected void init() {
		TAG = "res/daily_error.json";
		super.init();
		
		closeButton.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				RunnableAction action = Actions.run(new Runnable() {
					
					@Override
					public void run() {
						if(!AssetsUtil.dialog.empty()) {
							AssetsUtil.dialog.pop().remove();
						}
						// This runs after the pop, so the stack no longer holds this dialog when
						// the daily screen ends.
						getMainGame().getDailyScreen().end(StartScreen.class);
					}
				});
				
				exitAction(action);
			}
		});
	}
}
