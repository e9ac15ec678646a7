/*
 * Shows a timed text dialog with no click handling. 3.2 seconds after setup, an action on
 * closeButton pops and removes the top AssetsUtil.dialog entry.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;

public class ElevenGameTextDialog extends BaseDialog {

	public ElevenGameTextDialog(MainGame mainGame) {
		super(mainGame);

		init();
	}
	
	@Override
	protected void init() {
		TAG = "res/eleven_geme_text.json";
		super.init();
		
		closeButton.addAction(Actions.sequence(Actions.delay(3.2f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// The empty check keeps pop() from running on an empty stack.
				if(!AssetsUtil.dialog.empty()) {
					AssetsUtil.dialog.pop().remove();
				}
			}
		})));
	}
}
