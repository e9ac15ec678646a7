/*
 * Shows the second daily-challenge prompt, which has only a close button. Its click passes
 * exitAction a step that pops and removes the top AssetsUtil.dialog entry and then moves the daily
 * screen on with nextQues().
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;

public class DailyStartTwoDialog extends BaseDialog {
	
	public DailyStartTwoDialog(MainGame mainGame) {
		super(mainGame);
		
		init();
	}
	
	@Override
	protected void init() {
		TAG = "res/daily_start2.json";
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
						// This runs after the pop, so the next question starts once this dialog is
						// off the stack.
						getMainGame().getDailyScreen().nextQues();
					}
				});
				
				exitAction(action);
			}
		});
	}
}
