/*
 * Shows a reward-box dialog. On open it plays a coin-bonus animation and a sound, fades in the top
 * coin bar, the close button and the claim buttons, and shows the current coin and gem counts.
 * Closing calls getCoin to credit a fixed award. The claim button starts a rewarded video and
 * records the extraTen state on the start screen, while extraTen credits twice num. Both reward
 * paths fit a Spine coin-fly animation to the screen height, fade the dialog out, pop it from
 * AssetsUtil.dialog and call backTen; act keeps the claim buttons in step with ad readiness.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.actor.DayOneWinAnimation;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;

public class TenDialog extends BaseDialog {

	/**
	 * Coin bar found by name in the parsed scene; it also supplies the "coin_i" icon that the
	 * coin-fly animation is placed on.
	 */
	private Group top;
	/**
	 * Coin award used by the reward paths; init ends up setting it to 500, and getCoin overwrites
	 * it with 200.
	 */
	private int num;
	private ProcessAnimation processAnimation;
	/**
	 * Vertical shift for the coin-fly bones and final keyframe; it stays 0 unless ViewUtil.isView
	 * is true.
	 */
	private float heightOffset=0;
	private Actor claim;
	private Actor claim_hui;
	private DayOneWinAnimation dayOneWinAnimation;
	private Group noVideosReady;
	/**
	 * Set when the claim button starts a video; act needs it, together with the ad-finished flag,
	 * before it enables claim again.
	 */
	private boolean isClickedCliaim = false;

	public TenDialog(MainGame mainGame) {
		super(mainGame);
		FlurryUtils.f("Click", "DoubleBox", "Show");
		// Clears any ad-finished flag left from earlier, so only an ad that ends after this dialog
		// opens counts in act.
		AssetsUtil.isTenVideoAdsOutOver = false;
		isClickedCliaim = false;
		init();
	}

	@Override
	protected void init() {
		// Assigned before super.init() runs, so the base class sees this scene path.
		TAG = "res/ten_reward.json";
		super.init();
		DayUtil.isToday();
		// When today's video plays have reached the daily cap, a notice is placed at the center
		// point (360, 1150) and fades out over 3 seconds.
		if (Model.currDayVideosPlayNum >= AssetsUtil.maxPlayVideosNumInCurrDay) {
			Group noVideo = CocosStartUtil.parseScene("res/noVideo.json");
			noVideo.setPosition(720/2, 2300/2,Align.center);
			group.addActor(noVideo);
			noVideo.addAction(Actions.alpha(0f, 3f));
		}
		num = 150;
		switch (Model.playerCoinLevel) {
		case 1:
			num = 1000;
			break;
		case 2:
			num = 400;
			break;
		case 3:
			num = 250;
			break;
		default:
			break;
		}
		num = 500;
		top = group.findActor("top");
		ViewUtil.top_coin(top);
		addActor(dayOneWinAnimation = new DayOneWinAnimation(
				AssetsUtil.loadAnimationAndReturn("animation/jinbi_bouns.json")));
		dayOneWinAnimation.setPosition(720 / 2, 588);
		dayOneWinAnimation.setAnimation3(num);
		
		addAction(Actions.sequence(Actions.delay(0.23f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				SoundPlayer.playOpenBox();
			}
		})));
		
		// Timeline for the top bar: hidden, then after 0.2s it fades in over 0.2s. At
		// 0.2+0.2+0.2+2.2 = 2.8s it switches the bonus animation to its next stage.
		top.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(0.2f), Actions.alpha(1.0f, 0.2f),Actions.delay(0.2f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
			}
		}), Actions.delay(2.2f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				dayOneWinAnimation.setAnimation4(num);
			}
		})
			));

		df =  new DecimalFormat("#,###");
		coin = top.findActor("coin");
		gem = top.findActor("gem");	
		Model.coin();
		coin.setText(df.format(Model.coin));
		gem.setText(df.format(Model.gem));
		// The close button stays invisible for 1.8s and is fully shown by 2.1s, the same timing as
		// both claim buttons below.
		closeButton.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(1.8f),
				Actions.run(new Runnable() {

					@Override
					public void run() {

					}
				}), Actions.alpha(1f, 0.3f, Interpolation.sineOut)));
		 claim = group.findActor("claim");
		claim_hui = group.findActor("claim2");

		// This notice starts fully transparent. It is shown only when the grey claim button is
		// tapped.
		noVideosReady = CocosStartUtil.parseScene("res/noVideo.json");
		noVideosReady.setPosition(720/2, 2300/2,Align.center);
		group.addActor(noVideosReady);
		noVideosReady.addAction(Actions.alpha(0));
		
		claim_hui.setTouchable(Touchable.enabled);
		claim_hui.addListener(new ButtonListener(claim_hui,true));
		claim_hui.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clearing old actions lets a repeated tap restart the fade in, 2s hold and fade
				// out instead of queuing behind it.
				noVideosReady.clearActions();
				noVideosReady.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(2f), Actions.fadeOut(0.3f)));
			}
			
		});
		claim.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(1.8f),
				Actions.alpha(1f, 0.3f, Interpolation.sineOut)));
		claim_hui.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(1.8f),
				Actions.alpha(1f, 0.3f, Interpolation.sineOut)));
		claim.addListener(new ButtonListener(claim,true));
		claim.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// iaa看视频
				getMainGame().ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "BoxAd");
				isClickedCliaim  = true;
				// Records that the coming video belongs to this box before the ad is launched.
				getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraTen);

				getMainGame().launcherListener.showVideoAds();
				// Swaps in the grey button and blocks taps so the video cannot be started twice.
				// act enables claim again after the ad-finished flag arrives.
				claim.setVisible(false);
				claim_hui.setVisible(true);
				claim.setTouchable(Touchable.disabled);
				getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());
			}
		});
		// Sets the first button choice from ad readiness. act keeps showing claim once ads become
		// ready.
		if (AssetsUtil.isVideoAdsReady) {
			claim.setVisible(true);
			claim_hui.setVisible(false);
		} else {
			claim.setVisible(false);
			claim_hui.setVisible(true);
		}
		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				FlurryUtils.f("Click", "DoubleBox", "Collect");
				// Blocks every tap in the dialog while the 2s coin flight and the 0.2s fade run.
				group.setTouchable(Touchable.disabled);
				getCoin();
				addAction(Actions.sequence(Actions.delay(2f),Actions.alpha(0, 0.2f, Interpolation.sineIn),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// The dialog stack can be empty, so pop only when it holds an entry.
						if (!AssetsUtil.dialog.empty()) {
							AssetsUtil.dialog.pop().remove();
						}
						getMainGame().getGameScreen().backTen();
					}
				})));
			}
		});
	}

	/**
	 * Credits a fixed 200 coins, saves them, logs the collection and starts the coin-fly
	 * animation.
	 */
	public void getCoin() {
		num = 200;
		currCoin = Model.coin;
		Model.coin += num;
		Model.setCoin();
		// For example, 200 coins give a step of 20. The base class gets the old total currCoin,
		// the target aimCoin and this step.
		addNum = num / 10;
		aimCoin = Model.coin;

		getMainGame().ddnaHelper.resourceCollect(1, 5, num, Model.coin, Model.gem);
		FlurryUtils.f("resource_collect", "all_params", "coin_"+num+"_5_"+Model.coin+"_"+Model.gem+"_"+Model.star);
		getMainGame().getGameScreen().coin();
		AssetsUtil.reLoadCoinFly_B();
		// Edits the skeleton data and timeline frames in place, not the skeleton instance. That is
		// why extraTen skips these edits when processAnimation already exists.
		Skeleton skeleton;
		processAnimation = new ProcessAnimation(AssetsUtil.process_b);
		skeleton = processAnimation.getSkeleton();
		Animation animation = skeleton.getData().findAnimation("coin_everyday2");

		Array<BoneData> bones = skeleton.getData().getBones();
		if(ViewUtil.isView){
			// Example: on a 1080x2340 screen the scaled height is 720/1080*2340 = 1560. With
			// getY() = 0 this gives 1560 - 40 - 700 - 542 = 278.
			heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY()- 700 - 542;
		}
		for (BoneData boneData : bones) {
			// Moves the light bones and the coin and coin7 bones by the full offset.
			if (boneData.getName().startsWith("light") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")) {
				boneData.setY(boneData.getY() + heightOffset);
			}
		}
		Array<Animation.Timeline> timelines = animation.getTimelines();
		for (int i = 0; i < timelines.size; i++) {
			Animation.Timeline timeline = timelines.get(i);
			// In Spine, ScaleTimeline extends TranslateTimeline, so it must be excluded
			// explicitly. Each entry is time, x, y, so the last value is the y of the last key.
			if (timeline instanceof Animation.TranslateTimeline && ! (timeline instanceof Animation.ScaleTimeline)) {
				float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
				// More than 3 values means more than one key. With the 278 example, the final y
				// grows by 178.
				if (frames.length > 3) {
					frames[frames.length - 1] += (heightOffset - 100);
				}
			}
		}
		for (BoneData boneData : bones) {
			// Leaves out non-coin bones and coin and coin7, which were already moved; all other
			// coin bones are raised by 100.
			if (!boneData.getName().startsWith("coin") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")) {
				continue;
			}
			boneData.setY(boneData.getY() + 100);
		}
		processAnimation.setAnimation(0, "coin_everyday2", false);
		addActor(processAnimation);
		// The animation is anchored under the coin icon. Its y undoes heightOffset, which the
		// bones and last frame already carry.
		if(ViewUtil.isView){
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center),
					(720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40) - getY()-heightOffset);
		}else{
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center), 2480 / 2-heightOffset);
		}
		SoundPlayer.playCollect_coin();
		addAction(Actions.sequence( Actions.delay(1), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// After 1s the coin flight is far enough along to start the counter in the base
				// class.
				coinChange = true;
			}
		})));
	}

	/**
	 * Credits twice num, which is 500 from init or 200 if getCoin ran. It logs the ad close and
	 * the collection, flies coins, then closes the dialog.
	 */
	public void extraTen() {
		FlurryUtils.f("AD", "VideoSep", "BoxAd");
		FlurryUtils.f("Click", "DoubleBox", "Double");
		getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "complete", "video", "BoxAd");
		FlurryUtils.f("AD", "VideoSep", "BoxAd");
		currCoin = Model.coin;
		Model.coin += num * 2;
		Model.setCoin();
		// With num = 500, the award is 1000 and the step is 100.
		addNum = num * 2 / 10;
		getMainGame().ddnaHelper.resourceCollect(1, 5, num * 2, Model.coin, Model.gem);
		FlurryUtils.f("resource_collect", "all_params", "coin_"+(num * 2)+"_5_"+Model.coin+"_"+Model.gem+"_"+Model.star);
		aimCoin = Model.coin;
		getMainGame().getGameScreen().coin();
		// Both buttons are blocked so that the close reward cannot also be taken during the
		// closing sequence.
		claim.setTouchable(Touchable.disabled);
		closeButton.setTouchable(Touchable.disabled);
		// Builds and offsets the animation only when getCoin has not already done so. The offsets
		// add to data in place, so repeating them would shift the animation twice.
		if (processAnimation == null) {
			AssetsUtil.reLoadCoinFly_B();
			Skeleton skeleton;
			processAnimation = new ProcessAnimation(AssetsUtil.process_b);
			skeleton = processAnimation.getSkeleton();
			Animation animation = skeleton.getData().findAnimation("coin_everyday2");

			Array<BoneData> bones = skeleton.getData().getBones();
			if(ViewUtil.isView){
				heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY()- 700 - 542;
			}
			for (BoneData boneData : bones) {
				if (boneData.getName().startsWith("light") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")) {
					boneData.setY(boneData.getY() + heightOffset);
				}
			}
			Array<Animation.Timeline> timelines = animation.getTimelines();
			for (int i = 0; i < timelines.size; i++) {
				Animation.Timeline timeline = timelines.get(i);
				if (timeline instanceof Animation.TranslateTimeline && ! (timeline instanceof Animation.ScaleTimeline)) {
					float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
					if (frames.length > 3) {
						frames[frames.length - 1] += (heightOffset - 100);
					}
				}
			}
			for (BoneData boneData : bones) {
				if (!boneData.getName().startsWith("coin") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")) {
					continue;
				}
				boneData.setY(boneData.getY() + 100);
			}
		}
		processAnimation.setAnimation(0, "coin_everyday2", false);
		addActor(processAnimation);
		if(ViewUtil.isView){
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center),
					(720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40) - getY()-heightOffset);
		}else{
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center), 2480 / 2-heightOffset);			
		}
		SoundPlayer.playCollect_coin();
		// The counter starts at 1s, the fade starts at 2.03s and lasts 0.2s, and then the dialog
		// is popped and the game screen goes back.
		addAction(Actions.sequence( Actions.delay(1), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				coinChange = true;
			}
		}), Actions.delay(1.03f), Actions.alpha(0f, 0.2f, Interpolation.sineIn),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				if (!AssetsUtil.dialog.empty()) {
					AssetsUtil.dialog.pop().remove();
				}
				getMainGame().getGameScreen().backTen();
				
			}
		})));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Runs every frame, so the claim button appears as soon as an ad becomes ready; nothing
		// here hides it again.
		if (AssetsUtil.isVideoAdsReady) {
			claim.setVisible(true);
			claim_hui.setVisible(false);
		}
		// The ad-finished flag is always cleared, but it unblocks claim only when this dialog
		// started the video. A flag raised without a click is dropped.
		if (AssetsUtil.isTenVideoAdsOutOver && isClickedCliaim) {
			AssetsUtil.isTenVideoAdsOutOver = false;
			isClickedCliaim = false;
			claim.setTouchable(Touchable.enabled);
		}else {
			AssetsUtil.isTenVideoAdsOutOver = false;
		}
	}
}
