/*
 * Plays a life-spend sequence: a heart animation with three text lines that fade in, and a button
 * that appears after 0.6 s. Tapping the button fades the texts and the button and shrinks the
 * heart. It then starts a full-screen animation and also runs a timer. The dialog closes on
 * whichever comes first, a tap anywhere on the dialog after the new animation starts or the end of
 * that timer.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.LifeSpendAnimation;
import com.zenvonia.answer.actor.XinUpScreenAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.SoundPlayer;

public class LifeDialog extends BaseDialog {

	private LifeSpendAnimation lifeSpendAnimation;
	private XinUpScreenAnimation xinUpScreenAnimation;

	public LifeDialog(final MainGame mainGame) {
		super(mainGame);
		init();
	}

	@Override
	protected void init() {
		TAG = "res/lifespend.json";
		super.init();
		// Image_1 from the layout stays hidden for the whole sequence.
		group.findActor("Image_1").setVisible(false);

		lifeSpendAnimation = new LifeSpendAnimation(AssetsUtil.loadAnimationAndReturn("animation/heart.json"));
		group.addActor(lifeSpendAnimation);
		lifeSpendAnimation.setPosition(360, 800);
		lifeSpendAnimation.setAnimation1();

		group.findActor("font1").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.4f), Actions.alpha(1, 0.15f)));
		group.findActor("font2").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.4f), Actions.alpha(1, 0.15f)));
		group.findActor("font3").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.4f), Actions.alpha(1, 0.15f)));

		closeButton.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.6f), Actions.alpha(1, 0.15f)));
		closeButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SoundPlayer.playXinUpScreen();
				// The button is disabled so repeated taps cannot restart the sequence.
				closeButton.setTouchable(Touchable.disabled);
				closeButton.addAction(Actions.fadeOut(0.3f));
				group.findActor("font1").addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f)));
				group.findActor("font2").addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f)));
				group.findActor("font3").addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f)));

				// The heart waits 0.6 s and then shrinks to nothing over 0.2 s before the next
				// step runs.
				lifeSpendAnimation.addAction(Actions.sequence(
						Actions.delay(0.6f),
						Actions.scaleTo(0, 0,0.2f),
						Actions.run(new Runnable() {

							@Override
							public void run() {
								// This is created only after the heart has shrunk, 0.8 s after the
								// tap; the timed fade at 2.5 s relies on it existing by then.
								xinUpScreenAnimation = new XinUpScreenAnimation(AssetsUtil.xinUpScreen);
								group.addActor(xinUpScreenAnimation);
								xinUpScreenAnimation.setPosition(360, 640);
								xinUpScreenAnimation.setAnimation1();
								// The dialog-wide listener is added only at this point, so taps on
								// the dialog before now do not close it.
								addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x, float y) {
										super.clicked(event, x, y);
										setTouchable(Touchable.disabled);
										// Both this path and the timer check that the dialog stack
										// is not empty before popping; only this path pauses the
										// sound.
										addAction(Actions.sequence(
												Actions.fadeOut(0.2f),
												Actions.run(new Runnable() {

													@Override
													public void run() {
														if (!AssetsUtil.dialog.empty()) {
															AssetsUtil.dialog.pop()
																	.remove();
														}
														SoundPlayer.pauseXinUpScreen();
													}
												})));
									}
								});
							}
						})
					));
				// Timeline from the tap: the animation fades at 2.5 s, the layer dims to 0.3 alpha
				// at 2.8 s, and the top dialog is popped and removed at 3.0 s.
				addAction(Actions.sequence(Actions.delay(2.5f),Actions.run(new Runnable() {
					@Override
					public void run() {
						xinUpScreenAnimation.addAction(Actions.fadeOut(0.3f));
					}
				}),Actions.delay(0.3f),Actions.run(new Runnable() {

					@Override
					public void run() {
						layer.addAction(Actions.alpha(0.3f,0.2f));
					}
				}),Actions.delay(0.2f),Actions.run(new Runnable() {

					@Override
					public void run() {
						if (!AssetsUtil.dialog.empty()) {
							AssetsUtil.dialog.pop().remove();
						}
					}
				})));



			}
		});
	}

}
