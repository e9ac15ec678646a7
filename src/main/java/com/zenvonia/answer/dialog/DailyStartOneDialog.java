/*
 * Shows the first daily-challenge prompt with a start button and a close button. Closing passes
 * exitAction a step that pops and removes the top entry of the shared AssetsUtil.dialog stack.
 * Starting records the current time in Model, pops the stack entry and replaces the start screen
 * with a new DailyScreen built with 1. While either button is pressed, the other one ignores
 * touches, so only one of the two actions can begin.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.Screen.DailyScreen;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.Model;

public class DailyStartOneDialog extends BaseDialog{

	private Actor startButton;
	
	public DailyStartOneDialog(MainGame mainGame) {
		super(mainGame);
		
		init();
	}
	
	@Override
	protected void init() {
		// The layout path is assigned before super.init(), and group and closeButton are read only
		// after that call.
		TAG = "res/daily_start1.json";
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
					}
				});
				
				exitAction(action);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The start button is blocked while close is held and re-enabled in touchUp, so
				// one press cannot start both flows.
				startButton.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				startButton.setTouchable(Touchable.enabled);
			}
		});
		
		startButton = group.findActor("start");
		
		startButton.addListener(new ButtonListener(startButton, true));
		
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Milliseconds since the epoch, written into Model before setDailytime() runs.
				Model.dailytime = System.currentTimeMillis();
				Model.setDailytime();
				
				if(!AssetsUtil.dialog.empty()) {
					AssetsUtil.dialog.pop();
				}
				
				// The new screen is registered with MainGame before the start screen is asked to
				// end toward DailyScreen.
				getMainGame().setDailyScreen(new DailyScreen(getMainGame(), 1));
				getMainGame().getStartScreen().end(DailyScreen.class);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				closeButton.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				closeButton.setTouchable(Touchable.enabled);
			}
		});
	}
}
