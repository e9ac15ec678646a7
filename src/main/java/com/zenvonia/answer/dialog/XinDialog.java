/*
 * Shows the lives dialog in one of two panels, chosen by isFull. The full panel has a play or
 * level button that closes the dialog and starts a game on the start screen (anyScreen 0) or
 * restarts it on the game screen (anyScreen 1). The unfull panel counts down 15 minutes from
 * Model.life and offers a video-ad button, a greyed button or a loading spinner, whichever act()
 * picks each frame from the AssetsUtil ad flags. When the countdown reads "00:00", or recover()
 * runs, the panel fades out and initCenter() rebuilds it as the full panel.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.XinFullAnimation;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class XinDialog extends BaseDialog {

	private Group fullGroup;

	private Label levNum;
	private Label levCoinNum;
	private Actor startButton;
	
	private boolean isFull;
	private Group unFullGroup;
	private Actor recover;
	private Actor recover_hui;
	private Actor recover_load;
	private Actor loading;

	private float loadTime;

	private Actor f1;
	private Actor f2;
	private Actor xin;
	private Actor timebg;

	private Label unFullTime;
	
	private int anyScreen;
	
	private XinFullAnimation xinFullAnimation;
	private Group noVideosReady;

	/**
	 * Only shown as text on the level button; no coins are deducted in this class.
	 */
	private String expendCoinNum = "200";

	public XinDialog(MainGame mainGame, boolean isFull, int anyScreen) {
		super(mainGame);
		this.isFull = isFull;
		this.anyScreen = anyScreen;
		// isFull and anyScreen must be assigned before this call, because initCenter() branches on
		// isFull and the click listeners read anyScreen.
		init();
	}

	@Override
	protected void init() {
		// The layout path goes in TAG ahead of super.init(); every findActor lookup below reads
		// from group after that call.
		TAG = "res/liferecover.json";
		super.init();
		fullGroup = group.findActor("full");
		unFullGroup = group.findActor("unfull");
		initCenter();
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				exitAction(Actions.run(new Runnable() {

					@Override
					public void run() {
						// The empty check keeps pop() from running on an empty dialog stack; an
						// anyScreen other than 0 or 1 just skips clearing the screen's reference.
						if (!AssetsUtil.dialog.empty()) {
							if(anyScreen == 0){
								getMainGame().getStartScreen().setXinDialog(null);
							}else if(anyScreen == 1){
								getMainGame().getGameScreen().setXinDialog(null);
							}
							// 一定要先执行 pop
							AssetsUtil.dialog.pop().remove();
						}
					}
				}));
			}
		});

	}

	private void initCenter() {
		if (isFull) {
			fullGroup.setVisible(true);
			unFullGroup.setVisible(false);
			f1 = fullGroup.findActor("f1");
			f2 = fullGroup.findActor("f2");
			xin = fullGroup.findActor("xin");
			// Levels above 3 swap the play button for a level button that also shows the coin
			// cost.
			if (Model.lev > 3) {
				startButton = fullGroup.findActor("level");
				fullGroup.findActor("play").setVisible(false);
				fullGroup.findActor("level").setVisible(true);
				levNum = fullGroup.findActor("levelfont");
				levNum.setText("LEVEL " + Model.lev);
				// Shrinks the font in 0.05 steps (1.0, 0.95, 0.90 …), rechecking after each step,
				// until the preferred width is at most 280.
				while (levNum.getPrefWidth() > 280) {
					levNum.setFontScale(levNum.getFontScaleX() - 0.05f);
				}
				levCoinNum = fullGroup.findActor("playnum_0");
				levCoinNum.setText(expendCoinNum);
			} else {
				startButton = fullGroup.findActor("play");
			}
			startButton.addListener(new ButtonListener(startButton, false));
			startButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The dialog is popped and removed before startGame() or reStartGame() runs,
					// as the comment below requires.
					exitAction(Actions.run(new Runnable() {

						@Override
						public void run() {
							if (!AssetsUtil.dialog.empty()) {
								// 一定要先执行 pop
								AssetsUtil.dialog.pop().remove();
								if(anyScreen == 0){
									getMainGame().getStartScreen().setXinDialog(null);
									getMainGame().getStartScreen().startGame();
								}else if(anyScreen == 1){
									getMainGame().getGameScreen().setXinDialog(null);
									getMainGame().getGameScreen().reStartGame();
								}
								
							}
						}
					}));
				}
			});

		} else {
			fullGroup.setVisible(false);
			unFullGroup.setVisible(true);
			f1 = unFullGroup.findActor("f1");
			f2 = unFullGroup.findActor("f2");
			timebg = unFullGroup.findActor("timebg");
			// The static heart is hidden and replaced by an animation placed one z-level below
			// timebg, so the timer background draws over it.
			unFullGroup.findActor("xin").setVisible(false);
			xinFullAnimation = new XinFullAnimation(AssetsUtil.loadAnimationAndReturn("animation/aixin.json"));
			unFullGroup.addActor(xinFullAnimation);
			xinFullAnimation.setPosition(360, 425);
			xinFullAnimation.setZIndex(timebg.getZIndex() - 1);
			// Formatting in GMT+0 keeps the remaining milliseconds free of any zone offset; for
			// example, 100 s after Model.life, 900000 − 100000 = 800000 ms, which formats as
			// "13:20".
			final SimpleDateFormat xindf = new SimpleDateFormat("mm:ss");
			xindf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
			unFullTime = unFullGroup.findActor("time");
			// Returning false means the action never finishes, so the label is refreshed every
			// frame for as long as it exists.
			unFullTime.addAction(new Action() {

				@Override
				public boolean act(float delta) {

					// 判断是否够了15分钟
					if ((System.currentTimeMillis() - Model.life) >= 15 * 60 * 1000) {
						unFullTime.setText("00:00");
					} else {
						unFullTime.setText(xindf.format(15 * 60 * 1000 - (System.currentTimeMillis() - Model.life)));
					}
					return false;
				}
			});
			recover = unFullGroup.findActor("play");
			recover_hui = unFullGroup.findActor("play2");
			recover_load = unFullGroup.findActor("play_load");
			loading = group.findActor("loading");
			recover.addListener(new ButtonListener(recover, true));
			// Marks the ad as a life recovery on the game screen and records the request time
			// there, even when the dialog was opened from the start screen.
			recover.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					// Ad
					MainGame.ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "AdHeart");

					getMainGame().getGameScreen().setAdsVideoState(AdsVideoState.lifeRecover);
					getMainGame().launcherListener.showVideoAds();
					getMainGame().getGameScreen().setAdsIntervalTime(System.currentTimeMillis());
				}
			});
			
			noVideosReady = CocosStartUtil.parseScene("res/noVideo.json");
			noVideosReady.setPosition(360, 1150, Align.center);
			group.addActor(noVideosReady);
			// The no-video notice starts fully transparent and only becomes visible through the
			// greyed button's fade sequence.
			noVideosReady.addAction(Actions.alpha(0));
			
			recover_hui.setTouchable(Touchable.enabled);
			recover_hui.addListener(new ButtonListener(recover_hui, true));
			recover_hui.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					// Clearing first makes repeated taps restart the 0.3 s fade-in, 2 s hold and
					// 0.3 s fade-out instead of stacking sequences.
					noVideosReady.clearActions();
					noVideosReady.addAction(Actions.sequence(Actions.fadeIn(0.3f),Actions.delay(2f),Actions.fadeOut(0.3f)));
					
				}
			});
		}
	}

	public void recover() {
		SoundPlayer.playXinRecover();
		// 统计
		getMainGame().ddnaHelper.resourceCollect(3, 16, 1, Model.coin, Model.gem);
		FlurryUtils.f("resource_collect", "all_params", "xin_1_16_"+Model.coin+"_"+Model.gem+"_"+Model.star);
		FlurryUtils.f("AD", "VideoSep", "life_revive");

		// With life set to 0, the elapsed time far exceeds 15 minutes, so the still-running timer
		// action switches to "00:00".
		Model.life = 0;
		Model.setLife();
		// Set now, so act() does not also swap the panel when the timer reads "00:00".
		isFull = true;
		// Close stays disabled for the whole swap: timebg's run fires at 0.6 + 0.3 + 0.1 = 1.0 s,
		// and close is re-enabled after the start button's 0.3 s delay and 0.3 s fade, at about
		// 1.6 s.
		recover.setTouchable(Touchable.disabled);
		closeButton.setTouchable(Touchable.disabled);
		xinFullAnimation.setAnimation1();
		recover.addAction(Actions.fadeOut(0.3f));
		recover_hui.addAction(Actions.fadeOut(0.3f));
		recover_load.addAction(Actions.fadeOut(0.3f));
		f1.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeOut(0.3f)));
		f2.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeOut(0.3f)));
		timebg.addAction(Actions.sequence(Actions.delay(0.6f), Actions.fadeOut(0.3f),Actions.delay(0.1f),Actions.run(new Runnable() {		
			@Override
			public void run() {
				isFull = true;
				// With isFull true, initCenter() shows the full group and reassigns f1, f2 and
				// startButton to its actors, so the alpha resets below act on the new actors, not
				// the faded ones.
				initCenter();
				f1.setColor(1, 1, 1, 0);
				f2.setColor(1, 1, 1, 0);
				startButton.setColor(1, 1, 1, 0);
				f1.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.3f)));
				f2.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.3f)));
				startButton.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.3f),Actions.fadeIn(0.3f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						closeButton.setTouchable(Touchable.enabled);
					}
				})));
			}
		})));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Each frame, exactly one of three recover buttons is shown: ready and not loading shows
		// recover; ready and loading shows recover_load while the spinner turns 5 degrees per
		// frame; not ready shows recover_hui.
		if(!isFull){
			// 广告
			if (AssetsUtil.isVideoAdsReady) {
				if (AssetsUtil.isVideoAdsLoading) {
					loadTime += delta;
					loading.setRotation(loading.getRotation() + 5);
					// After more than 10 s of loading, the ready flag is cleared, so the next
					// frame falls through to the greyed button.
					if (loadTime > 10) {
						AssetsUtil.isVideoAdsReady = false;
					}
					recover.setVisible(false);
					recover_hui.setVisible(false);
					recover_load.setVisible(true);
				} else {
					recover.setVisible(true);
					recover_hui.setVisible(false);
					recover_load.setVisible(false);
					loadTime = 0;
				}
			} else {
				recover.setVisible(false);
				recover_hui.setVisible(true);
				recover_load.setVisible(false);
			}
			// 满足条件
			if(unFullTime!=null&&unFullTime.getText().toString().equals("00:00")){
				isFull = true;
				recover.setTouchable(Touchable.disabled);
				recover.addAction(Actions.fadeOut(0.3f));
				recover_hui.addAction(Actions.fadeOut(0.3f));
				recover_load.addAction(Actions.fadeOut(0.3f));
				f1.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeOut(0.3f)));
				f2.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeOut(0.3f)));
				timebg.addAction(Actions.sequence(Actions.delay(0.6f), Actions.fadeOut(0.3f),Actions.delay(0.1f),Actions.run(new Runnable() {		
					@Override
					public void run() {
						initCenter();
						f1.setColor(1, 1, 1, 0);
						f2.setColor(1, 1, 1, 0);
						startButton.setColor(1, 1, 1, 0);
						f1.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.3f)));
						f2.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.3f)));
						startButton.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.3f),Actions.fadeIn(0.3f)));
					}
				})));
			}
		}
	}

}
