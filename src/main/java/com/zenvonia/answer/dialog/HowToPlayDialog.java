/*
 * Runs a four-page help panel inside a dialog. Dragging on pageView slides the allView strip
 * sideways between four resting x positions, -60, -660, -1260 and -1860, which are 600 apart. On
 * release the strip snaps to a page over 0.1 s. Each frame, act() hides the lad*_h marker of the
 * page that is at rest, and the close button pops the top entry of the shared dialog stack.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.FlurryUtils;

public class HowToPlayDialog extends BaseDialog {

	private Actor pageView;
	private Actor allView;
	/**
	 * currPage holds allView's x taken at the last accepted press, and iniX holds the press x; the
	 * drag and release offsets are both measured from these two values.
	 */
	float currPage = -60, iniX;

	public HowToPlayDialog(final MainGame mainGame) {
		super(mainGame);
		FlurryUtils.f("Click", "Tools", "Howtoplay");
		// TAG is set ahead of super.init(), and group and closeButton are read only after that
		// call.
		init();
	}

	@Override
	protected void init() {
		TAG = "res/howtoplay.json";
		super.init();

		pageView = group.findActor("pageView");

		allView = group.findActor("allPage");
		pageView.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				// Only the first pointer drives the pager; presses from extra fingers are refused.
				if (pointer > 0) {
					return false;
				}
				// A press is accepted only while currPage equals one of the four resting positions
				// exactly.
				if (currPage == -60 || currPage == -660 || currPage == -1260 || currPage == -1860) {
					iniX = x;
					currPage = allView.getX();
					return super.touchDown(event, x, y, pointer, button);
				}
				return false;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				// A drag that would land outside -1860..-60 leaves the strip where it is, so it
				// cannot scroll past the first or last page.
				if (currPage + (x - iniX) <= -60 && currPage + (x - iniX) >= -1860) {
					allView.setX(currPage + (x - iniX));
				}

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// New presses are blocked while the 0.1 s move plays, and the delayed action below
				// turns them back on after the same 0.1 s.
				pageView.setTouchable(Touchable.disabled);
				if (currPage + (x - iniX) <= -60 && currPage + (x - iniX) >= -1860) {
					// Example: at -60, a 250 px swipe to the left gives an offset of -250, which
					// is below -200, so the strip moves to -660. A swipe to the right from -60
					// lands above -60 and takes the snap-back branch.
					if ((x - iniX) < -200) {
						allView.addAction(Actions.moveTo(currPage - 600, -450,0.1f, Interpolation.sineOut));
					}else if ((x - iniX) > 200) {
						allView.addAction(Actions.moveTo(currPage + 600, -450,0.1f, Interpolation.sineOut));
					}else {
						allView.addAction(Actions.moveTo(currPage,-450,0.1f, Interpolation.sineOut));
					}
				}else {
					allView.addAction(Actions.moveTo(currPage,-450,0.1f, Interpolation.sineOut));
				}
				addAction(Actions.sequence(Actions.delay(0.1f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						pageView.setTouchable(Touchable.enabled);
						
					}
				})));
			}

		});
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				RunnableAction r = Actions.run(new Runnable() {

					@Override
					public void run() {
						if(!AssetsUtil.dialog.empty()){
							AssetsUtil.dialog.pop().remove();

						}
					}
				});
				exitAction(r);
			}
		});

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// These are exact float comparisons, so all four markers show while the strip is between
		// pages.
		if (allView.getX() == -60) {
			group.findActor("lad1_h").setVisible(false);
		}else {
			group.findActor("lad1_h").setVisible(true);
		}
		if (allView.getX() == -660) {
			group.findActor("lad2_h").setVisible(false);
		}else {
			group.findActor("lad2_h").setVisible(true);
		}
		if (allView.getX() == -1260) {
			group.findActor("lad3_h").setVisible(false);
		}else {
			group.findActor("lad3_h").setVisible(true);
		}
		if (allView.getX() == -1860) {
			group.findActor("lad4_h").setVisible(false);
		}else {
			group.findActor("lad4_h").setVisible(true);
		}
	}

}
