/*
 * Shows the piggy-bank popup, with a star-savings bar toward 8000 and either a rewarded-video
 * button (when savings are full) or a purchase button. The constructor fixes isFull from
 * Model.pigSaveNum, then init builds the labels, animations and buttons. act runs each frame to
 * swap the video button between ready, grey and loading states, and to close the dialog when
 * AssetsUtil.isPigBankClose is raised elsewhere. collect and payCollect reset the savings, fade
 * this dialog out and push a PaySucessDialog. State is shared through static Model and AssetsUtil
 * fields, including the AssetsUtil.dialog stack whose top entry is popped and removed on close.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.actor.FlyGemAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;

public class PigDialog extends BaseDialog {

	private Label starnum, endTime, titleLabel, subtitleLabel;

	/**
	 * Decided once in the constructor; init, act and the payout methods read it but never
	 * recompute it, so the layout keeps its mode while the dialog is open.
	 */
	private boolean isFull;

	private Group playButton, topGroup;
	private Actor continueButton, continueButton_load, continueButton_hui, loading, process;
	private Group noVideosReady;
	/**
	 * currpro and aimpro are bar fractions clamped to 0..1, offset is the per-frame step between
	 * them, and loadTime counts seconds spent in the video-loading state.
	 */
	private float loadTime, currpro, aimpro, offset;
	private FlyGemAnimation flyGemAnimation;
	private BaseAnimation titleAnimation, iconAnimation;

	/**
	 * 0 means the start screen and 1 the game screen; it picks which screen's reference is cleared
	 * and which coin display is refreshed. Other values only remove the dialog.
	 */
	private int entrance; // 入口

	PaySucessDialog paySucessDialog;

	public PigDialog(MainGame game, int entrance) {
		super(game);
		this.entrance = entrance;
		// 8000 stars is the full bank; at or above it only the free-video path is offered.
		if (Model.pigSaveNum >= 8000) {
			isFull = true;
		} else {
			isFull = false;
		}

		// init must run before the sounds so that every actor looked up from group exists.
		init();
		SoundPlayer.playPigBankOne();
		SoundPlayer.playPigBankLoop();
	}

	@Override
	protected void init() {
		// TAG is assigned before super.init(), and the lookups below rely on group and closeButton
		// existing once it returns.
		TAG = "res/pigbank.json";
		super.init();

		getMainGame().ddnaHelper.popupShow("piggyBank", 7);
		getMainGame().ddnaHelper.popupClick("piggyBank", 7, 1);

		// top
		topGroup = group.findActor("top");
		ViewUtil.top_coin(topGroup);

		df = new DecimalFormat("#,###");
		coin = topGroup.findActor("coin");
		gem = topGroup.findActor("gem");
		Model.coin();
		coin.setText(df.format(Model.coin));
		gem.setText(df.format(Model.gem));
		// The top bar gets the current coin and gem counts but stays hidden; flyGem still reads
		// its gem icon position.
		topGroup.setVisible(false);

		// 动画
		initAnimation();

		// buttons
		initPlayBtn();

		endTime = group.findActor("time");
		// Returning false keeps this action attached forever, so the countdown text is refreshed
		// every frame.
		endTime.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				endTime.setText("COUNTDOWN : " + DayUtil.getpigEndTimeAll());
				return false;
			}
		});
		starnum = group.findActor("starnum");

		starnum.setText(Model.pigSaveNum + "/8000");
		// Uses the savings value from before this visit; the animated branch below shows "full"
		// later if the new value reaches 8000.
		if (Model.last_pigSaveNum >= 8000) {
			starnum.setVisible(false);
			group.findActor("full").setVisible(true);
		}

		process = group.findActor("pro");
		// Bar width is a 21-pixel base plus 360 scaled by the clamped fraction, e.g. 4000 stars
		// gives 21 + 180 = 201 and 8000 or more gives 381.
		process.setWidth(21 + 360 * (Model.last_pigSaveNum / 8000f > 1f ? 1f : Model.last_pigSaveNum / 8000f));

		// 存钱进度
		if (Model.pigSaveNum > Model.last_pigSaveNum) {

			currpro = Model.last_pigSaveNum / 8000f > 1f ? 1f : Model.last_pigSaveNum / 8000f;
			aimpro = Model.pigSaveNum / 8000f > 1f ? 1f : Model.pigSaveNum / 8000f;
			// Splits the gap into about 60 per-frame steps, e.g. last 2000 (0.25) to now 4000
			// (0.5) gives a step of about 0.0042.
			offset = (aimpro - currpro) / 60f;

			// Recorded before the animation starts, so reopening the dialog draws the bar at the
			// new value with no replay.
			Model.last_pigSaveNum = Model.pigSaveNum;
			process.addAction(new Action() {

				float time;

				@Override
				public boolean act(float delta) {
					// currpro can step slightly past aimpro; the else branch then redraws the bar
					// at exactly aimpro.
					if (currpro < aimpro) {
						starnum.setText(String.format("%.1f", currpro * 100f) + "%");
						process.setWidth(21 + 360 * currpro);
						currpro += offset;
					} else {
						// After the bar stops, time drives a 0.6 s handoff: the final percentage
						// fades out over 0.3 s, then the "n/8000" text fades back in.
						time += delta;
						process.setWidth(21 + 360 * aimpro);

						if (time < 0.3f)
							starnum.setText(String.format("%.1f", aimpro * 100f) + "%");
						if (time > 0.3f) {
							starnum.setText(Model.pigSaveNum + "/8000");
							if (Model.last_pigSaveNum >= 8000) {
								starnum.setVisible(false);
								group.findActor("full").setVisible(true);
							}
						}

						if (time < 0.3f) {
							// Multiplying by 3.33 maps 0.3 s onto roughly the full alpha range,
							// e.g. time 0.15 gives alpha of about 0.5.
							starnum.setColor(1, 1, 1, 1 - time * 3.33f);
						} else if (time < 0.6f) {
							starnum.setColor(1, 1, 1, (time - 0.3f) * 3.33f);
						} else {
							starnum.setColor(1, 1, 1, 1);
						}
					}
					return false;
				}
			});
		}
		titleLabel = group.findActor("biaoyu");
		subtitleLabel = group.findActor("biaoyu_2");
		if (isFull) {
			titleLabel.setText("Watch a short video to buy");
			subtitleLabel.setText("piggy bank for free.");
		} else {
			titleLabel.setText("Buy 600 gems now or collect 8000");
			subtitleLabel.setText("Stars to open!");
		}

		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SoundPlayer.stopPigBankLoop();

				RunnableAction run = Actions.run(new Runnable() {
					@Override
					public void run() {
						// The dialog stack is only popped when not empty; this dialog is assumed
						// to be its top entry.
						if (!AssetsUtil.dialog.empty()) {
							AssetsUtil.dialog.pop().remove();
							if (entrance == 0) {
								getMainGame().getStartScreen().setPigDialog(null);
								getMainGame().getStartScreen().flushInitDialog();
							} else if (entrance == 1) {
								getMainGame().getGameScreen().setPigDialog(null);
							}
						}
					}
				});
				exitAction(run);
			}
		});
	}

	private void initAnimation() {
		titleAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/piggybank1.json"));
		titleAnimation.setSkin("default");
		titleAnimation.setAnimation(0, "tanchu", false);
		group.addActor(titleAnimation);
		titleAnimation.setPosition(720 / 2f, 1080 - 2);
		// Plays the "tanchu" intro once, then after its length switches to the looping "daijiman"
		// animation.
		titleAnimation.addAction(Actions.sequence(Actions.delay(titleAnimation.getAnimationDuration("tanchu")),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						titleAnimation.setAnimation(0, "daijiman", true);
					}
				})));
		iconAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/12_piggybank_zhu.json"));
		iconAnimation.setSkin("default");
		if (isFull)
			iconAnimation.setAnimation(0, "tanchu300", false);
		else
			iconAnimation.setAnimation(0, "tanchu600", false);
		group.addActor(iconAnimation);
		iconAnimation.setPosition(720 / 2f, 700);
		// setZIndex inserts the icon at tbg's index, pushing tbg one place later, so the icon is
		// drawn just beneath it.
		iconAnimation.setZIndex(group.findActor("tbg").getZIndex());
		// The delay uses the "tanchu600" length for both the 300 and 600 intro variants.
		iconAnimation.addAction(Actions.sequence(Actions.delay(iconAnimation.getAnimationDuration("tanchu600")),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						if (isFull)
							iconAnimation.setAnimation(0, "daijiman300", true);
						else
							iconAnimation.setAnimation(0, "daijiweiman600", true);
					}
				})));

	}

	private void initPlayBtn() {
		playButton = group.findActor("btn");

		continueButton = group.findActor("play");
		continueButton_hui = group.findActor("play2");
		continueButton_load = group.findActor("play_load");
		loading = group.findActor("loading");
		// play is the ready video button, play2 the grey one and play_load the loading one; act
		// keeps them in sync afterwards.
		if (AssetsUtil.isVideoAdsReady) {
			continueButton.setVisible(true);
			continueButton_hui.setVisible(false);
		} else {
			continueButton.setVisible(false);
			continueButton_hui.setVisible(true);
		}

		noVideosReady = CocosStartUtil.parseScene("res/noVideo.json");
		noVideosReady.setPosition(720 / 2f, 1100 + 50, Align.center);
		group.addActor(noVideosReady);
	
		// The "no video" notice starts transparent and only appears when the grey button is
		// tapped.
		noVideosReady.addAction(Actions.alpha(0));

		continueButton_hui.setTouchable(Touchable.enabled);
		continueButton_hui.addListener(new ButtonListener(continueButton_hui, true));
		continueButton_hui.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clearing first restarts the fade-in, 2 s hold and fade-out if the grey button is
				// tapped again mid-sequence.
				noVideosReady.clearActions();
				noVideosReady.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(2), Actions.fadeOut(0.3f)));

			}
		});
		continueButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				getMainGame().ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "piggyBank");
				// The ad state is always set on the game screen, whichever entrance opened this
				// dialog.
				getMainGame().getGameScreen().setAdsVideoState(AdsVideoState.pigBank);
				getMainGame().launcherListener.showVideoAds();

				getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());
			}
		});

		// Without full savings, the video buttons are hidden and only the purchase button shows.
		if (isFull)
			playButton.setVisible(false);
		else {
			playButton.setVisible(true);
			continueButton.setVisible(false);
			continueButton_hui.setVisible(false);
			continueButton_load.setVisible(false);
		}

		playButton.addListener(new ButtonListener(playButton, true));
		playButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Sets purchase id 14 and the "pig4" source before starting billing.
				Model.buyFrom = "pig4";
				AssetsUtil.buyID = 14;
				MainGame.launcherListener.billing(14);
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Ready but still loading shows the spinner button; ready and loaded shows play; not ready
		// shows the grey button.
		if (isFull) {
			if (AssetsUtil.isVideoAdsReady) {
				if (AssetsUtil.isVideoAdsLoading) {
					loadTime += delta;
					// The spinner turns 5 degrees per frame, so its speed follows the frame rate.
					loading.setRotation(loading.getRotation() + 5);
					// After more than 10 seconds of loading, the ad is marked not ready and the
					// grey button takes over on the next frame.
					if (loadTime > 10) {
						AssetsUtil.isVideoAdsReady = false;
					}
					continueButton.setVisible(false);
					continueButton_hui.setVisible(false);
					continueButton_load.setVisible(true);
				} else {
					continueButton.setVisible(true);
					continueButton_hui.setVisible(false);
					continueButton_load.setVisible(false);
					loadTime = 0;
				}
			} else {
				continueButton.setVisible(false);
				continueButton_hui.setVisible(true);
				continueButton_load.setVisible(false);
			}

		}
		// The flag is cleared first so the close runs once; if the stack is empty, returning skips
		// clearing the screen's reference.
		if (AssetsUtil.isPigBankClose) {
			AssetsUtil.isPigBankClose = false;
			if (!AssetsUtil.dialog.empty()) {
				AssetsUtil.dialog.pop().remove();
			} else {
				return;
			}
			if (entrance == 0) {
				getMainGame().getStartScreen().flushInitDialog();
				getMainGame().getStartScreen().setPigDialog(null);
			} else if (entrance == 1) {
				getMainGame().getGameScreen().setPigDialog(null);
			}
		}

	}

	// 领取
	// save 300
	public void collect() {
		// Video reward path: grants 300 gems, resets savings to zero and resets the bar to width 0
		// and "0/8000".
		Model.pigOpenNum++;

		getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "complete", "video", "piggyBank");

		getMainGame().ddnaHelper.resourceCollect(2, 18, 300, Model.coin, Model.gem);
		FlurryUtils.f("resource_collect", "all_params", "gem_300_" + 18 + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);

		// Gems are added after the logging calls, so those report the balances from before the
		// reward.
		Model.gem += 300;
		Model.setGem();
		if (entrance == 0)
			getMainGame().getStartScreen().coin();
		else if (entrance == 1) {
			getMainGame().getGameScreen().coin();
		}
		Model.pigSaveNum = 0;
		iconAnimation.setAnimation(0, "daijiweiman300", true);
		process.setWidth(0);
		starnum.setText("0/8000");
		starnum.setVisible(true);
		group.findActor("full").setVisible(false);
		AssetsUtil.isPigBankOpen = true;
		// Touch is disabled before the fade so the faded dialog cannot take further taps.
		group.setTouchable(Touchable.disabled);
		group.addAction(Actions.fadeOut(0.3f));
		openCollectDialog(300);
		Model.isCollectPigBank = true;
	}

	// save 600
	public void payCollect() {
		// Purchase path: no gems are added here; it resets savings and animates the bar from empty
		// to full.
		Model.pigOpenNum++;
		if (entrance == 0)
			getMainGame().getStartScreen().coin();
		else if (entrance == 1) {
			getMainGame().getGameScreen().coin();
		}
		Model.pigSaveNum = 0;
		iconAnimation.setAnimation(0, "daijiman600", true);
		// pigSaveNum was just set to 0, so currpro starts at 0 and offset is 1/60, filling the bar
		// in about 60 frames.
		currpro = Model.pigSaveNum / 8000f > 1f ? 1f : Model.pigSaveNum / 8000f;
		aimpro = 1f;
		offset = (1f - currpro) / 60f;
		process.addAction(new Action() {

			float time;

			@Override
			public boolean act(float delta) {
				if (currpro < aimpro) {
					starnum.setText(String.format("%.1f", currpro * 100f) + "%");
					process.setWidth(21 + 360 * currpro);
					currpro += offset;
				} else {
					time += delta;
					process.setWidth(21 + 360 * aimpro);

					if (time < 0.3f)
						starnum.setText(String.format("%.1f", aimpro * 100f) + "%");
					if (time > 0.3f) {
						starnum.setVisible(false);
						group.findActor("full").setVisible(true);
					}

					if (time < 0.3f) {
						starnum.setColor(1, 1, 1, 1 - time * 3.33f);
					} else if (time < 0.6f) {
						starnum.setColor(1, 1, 1, (time - 0.3f) * 3.33f);
					} else {
						starnum.setColor(1, 1, 1, 1);
					}
				}
				return false;
			}
		});

		AssetsUtil.isPigBankOpen = true;
		group.setTouchable(Touchable.disabled);
		// The 1.6 s delay lets the fill animation finish before the dialog fades and the success
		// dialog opens.
		group.addAction(Actions.sequence(Actions.delay(1.6f), Actions.run(new Runnable() {
			@Override
			public void run() {
				group.addAction(Actions.fadeOut(0.3f));
				openCollectDialog(600);
			}
		})));
		Model.isCollectPigBank = true;
	}

	private void openCollectDialog(int num) {

		SoundPlayer.stopPigBankLoop();

		paySucessDialog = new PaySucessDialog(getMainGame(), 0, num, false);
		getStage().addActor(paySucessDialog);
		// Pushing the success dialog onto the stack makes it the top entry that later close
		// handlers pop.
		AssetsUtil.dialog.push(paySucessDialog);
		ViewUtil.center_g(paySucessDialog);

	}

	// gem fly
	private void flyGem(final int gem) {

		// Records the old and new gem totals, and after 1 s sets gemChange, while a flying-gem
		// animation plays near the top bar's gem icon.
		currGem = Model.gem;
		Model.gem += gem;
		Model.setGem();
		// gemAddNum is a tenth of the amount, e.g. 300 gems gives 30.
		gemAddNum = gem / 10;
		getMainGame().ddnaHelper.resourceCollect(2, 15, gem, Model.coin, Model.gem);
		FlurryUtils.f("resource_collect", "all_params", "gem_15_" + 15 + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
		aimGem = Model.gem;
		addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				gemChange = true;
			}
		})));
		AssetsUtil.reLoadGemFly();
		flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);
		flyGemAnimation.setAnimation(0, "gem_everyday", false);
		addActor(flyGemAnimation);
		// With ViewUtil.isView the y position scales to the screen aspect, e.g. a 1080x2160 screen
		// gives 720/1080*2160 - 40 = 1400 minus this dialog's y; otherwise it uses 1280 - 40.
		if (ViewUtil.isView)
			flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center) + topGroup.getX(), 720 / (float) Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY());
		else
			flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center) + topGroup.getX(), 1280 - 40);
		SoundPlayer.playCollectGem();
	}

}
