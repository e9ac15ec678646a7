/*
 * Shows a free-coin offer whose reward comes from watching a video ad, with a coin and gem counter
 * bar that stays hidden until a reward is granted. Each frame, act switches between the active,
 * greyed and loading watch buttons using the shared ad flags in AssetsUtil. Tapping the active
 * button logs the ad, sets the reward kind on the start screen and asks the launcher to show the
 * video. addCoin grants coins according to Model.todayPlayFreeCoinNum, flies coins to the counter
 * with a Spine animation, then closes and starts or restarts a game depending on anyScreen; fail
 * only logs a partial view.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.FreeGemAnimation;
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

public class FreeCoinDialog_B2 extends BaseDialog {

	private Label addCoinNum;
	private FreeGemAnimation freeGemAnimation1;
	private ProcessAnimation processAnimation;
	private Group top;
	private Actor watch;
	private Actor watch_load;
	private Actor loading;
	private Actor watch_hui;
	private Group noVideosReady;
	/**
	 * Seconds spent in the ad-loading state; reset to 0 once loading ends while the ad is still
	 * ready.
	 */
	private float loadTime;
	/**
	 * Computed once when processAnimation is first built and reused to position it on every later
	 * reward.
	 */
	private float heightOffset = 0;
	/**
	 * 0 links this dialog to the start screen and 1 to the game screen in close and addCoin; any
	 * other value skips clearing the screen's reference and the follow-up game start.
	 */
	private int anyScreen;

	public FreeCoinDialog_B2(MainGame mainGame, int anyScreen) {
		super(mainGame);
		this.anyScreen = anyScreen;
		init();
	}

	@Override
	protected void init() {
		TAG = "res/freecoin_B2.json";
		super.init();
		DayUtil.isToday();
		// When today's video limit is reached, an extra no-video notice appears once and fades out
		// over 3 seconds.
		if (Model.currDayVideosPlayNum >= AssetsUtil.maxPlayVideosNumInCurrDay) {
			Group scene = CocosStartUtil.parseScene("res/noVideo.json");
			scene.setPosition(360, 1150, Align.center);
			group.addActor(scene);
			scene.addAction(Actions.alpha(0, 3));
		}

		top = group.findActor("top");
		ViewUtil.top_coin(top);
		// The counter bar starts fully transparent; addCoin fades it in.
		top.addAction(Actions.alpha(0));
		df = new DecimalFormat("#,###");
		coin = top.findActor("coin");
		gem = top.findActor("gem");
		Model.coin();
		coin.setText(df.format(Model.coin));
		gem.setText(df.format(Model.gem));
		
		watch = group.findActor("watch");
		watch_hui = group.findActor("watch2");
		watch_load = group.findActor("watch_load");
		loading = group.findActor("loading");
		noVideosReady = CocosStartUtil.parseScene("res/noVideo.json");
		noVideosReady.setPosition(360, 1150, Align.center);
		group.addActor(noVideosReady);
		// This second notice stays invisible until the greyed button is tapped.
		noVideosReady.addAction(Actions.alpha(0));
		
		watch_hui.setTouchable(Touchable.enabled);
		watch_hui.addListener(new ButtonListener(watch_hui, true));
		watch_hui.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clearing first makes repeated taps restart the fade instead of stacking
				// sequences.
				noVideosReady.clearActions();
				noVideosReady.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(2), Actions.fadeOut(0.3f)));
			}
		});
		watch.addListener(new ButtonListener(true));
		watch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Only counts 1 to 3 are logged; for any other count the video is still requested,
				// just without the ad-show event.
				switch (Model.todayPlayFreeCoinNum) {
				case 1:
					getMainGame().ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "Ad1");
					break;
				case 2:
					getMainGame().ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "Ad2");
					break;
				case 3:
					getMainGame().ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "Ad3");
					break;
				}
				getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraCoin500);
				getMainGame().launcherListener.showVideoAds();
				getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());
			}
		});
		
		// Initial visibility only; act recomputes it every frame, including the loading state.
		if (AssetsUtil.isVideoAdsReady) {
			watch.setVisible(true);
			watch_hui.setVisible(false);
		} else {
			watch.setVisible(false);
			watch_hui.setVisible(true);
		}

		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				close();
			}
		});
		freeGemAnimation1 = new FreeGemAnimation(AssetsUtil.relieveCoin);
		group.addActor(freeGemAnimation1);
		freeGemAnimation1.setPosition(360, 765);
		freeGemAnimation1.setAnimation500();
		freeGemAnimation1.setZIndex(group.findActor("bg").getZIndex() + 1);
		addCoinNum = group.findActor("BitmapFontLabel_1");
		// The label previews the next reward: count 1 shows +1500, matching addCoin, which raises
		// the count to 2 and grants 1500; other counts keep the layout's text.
		switch (Model.todayPlayFreeCoinNum) {
		case 1:
			addCoinNum.setText("+1500");
			break;
		case 2:
			addCoinNum.setText("+1750");
			break;
		case 3:
			addCoinNum.setText("+2000");
			break;
		}
		
	}

	/**
	 * Hides the counter, then after the exit action pops the top entry off AssetsUtil.dialog and
	 * clears the owning screen's reference.
	 */
	private void close() {
		top.setVisible(false);
		this.exitAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				if (!AssetsUtil.dialog.empty()) {
					AssetsUtil.dialog.pop().remove();
				}
				if (anyScreen == 0) {
					getMainGame().getStartScreen().setFreeCoinDialogB2(null);
				} else if (anyScreen == 1) {
					getMainGame().getGameScreen().setFreeCoinDialogB2(null);
				}
			}
		}));
	}

	/**
	 * Logs a partial close only; no coins are granted and the daily count is unchanged.
	 */
	public void fail() {
		switch (Model.todayPlayFreeCoinNum) {
		case 1:
			getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "partial", "video", "Ad1");
			break;
		case 2:
			getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "partial", "video", "Ad2");
			break;
		case 3:
			getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "partial", "video", "Ad3");
			break;
		}
	}

	public void addCoin() {
		// Blocks further taps while the reward sequence runs.
		setTouchable(Touchable.disabled);
		switch (Model.todayPlayFreeCoinNum) {
		case 1:
			getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "complete", "video", "Ad1");
			FlurryUtils.f("Click", "Help", "AD1");
			break;
		case 2:
			getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "complete", "video", "Ad2");
			FlurryUtils.f("Click", "Help", "AD2");
			break;
		case 3:
			getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "complete", "video", "Ad3");
			FlurryUtils.f("Click", "Help", "AD3");
			break;
		}
		// The count rises before the reward switch, so a first video (count 1 to 2) grants 1500
		// coins with addNum 150; a count outside 1 to 3 grants nothing, leaving aimCoin equal to
		// currCoin.
		Model.todayPlayFreeCoinNum++;
		currCoin = Model.coin;
		switch (Model.todayPlayFreeCoinNum) {
		case 2:
			Model.coin += 1500;
			Model.setCoin();
			addNum = 150;
			break;
		case 3:
			Model.coin += 1750;
			Model.setCoin();
			addNum = 175;
			break;
		case 4:
			Model.coin += 2000;
			Model.setCoin();
			addNum = 200;
			break;
		}
		// aimCoin minus currCoin is the granted amount, such as 1500, reported to resourceCollect
		// with ids 10 to 12 for the first to third reward.
		aimCoin = Model.coin;
		switch (Model.todayPlayFreeCoinNum) {
		case 2:
			getMainGame().ddnaHelper.resourceCollect(1, 10, (int) (aimCoin - currCoin), Model.coin, Model.gem);
			break;
		case 3:
			getMainGame().ddnaHelper.resourceCollect(1, 11, (int) (aimCoin - currCoin), Model.coin, Model.gem);
			break;
		case 4:
			getMainGame().ddnaHelper.resourceCollect(1, 12, (int) (aimCoin - currCoin), Model.coin, Model.gem);
			break;
		}
		
		// coinChange is set 1 second later, once the bar has faded in (0.2 s) and the delay has
		// passed (0.8 s).
		top.addAction(Actions.sequence(Actions.alpha(1, 0.2f), Actions.delay(0.8f), Actions.run(new Runnable() {
			@Override
			public void run() {
				coinChange = true;
			}
		})));
		// The game and daily screens may not exist and are checked for null; the start screen is
		// not.
		if (getMainGame().getGameScreen() != null) {
			getMainGame().getGameScreen().coin();
		}
		if (getMainGame().getDailyScreen() != null) {
			getMainGame().getDailyScreen().coin();
		}
		getMainGame().getStartScreen().coin();
		// The bone and keyframe shifts below add to stored values, so they run only when the
		// animation is first built.
		if (processAnimation == null) {
			AssetsUtil.reLoadCoinFly_B();
			processAnimation = new ProcessAnimation(AssetsUtil.process_b);
			Skeleton skeleton = processAnimation.getSkeleton();
			Animation animation = skeleton.getData().findAnimation("coin_everyday2");
			Array<BoneData> bones = skeleton.getData().getBones();
			// Shift the coin-fly bones and keyframes so they end on the top coin counter
			if (ViewUtil.isView) {
				// For a 720 by 1280 screen, 720/720*1280 = 1280, and 1280 - 40 - getY() - 700 -
				// 542 + 55 = 53 - getY(); with getY() = 0, the offset is 53.
				heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700
						- 542 + 55f;
			}
			// Light bones plus coin and coin7 move by the full offset.
			for (BoneData boneData : bones) {
				if (boneData.getName().startsWith("light") || boneData.getName().equals("coin")
						|| boneData.getName().equals("coin7")) {
					boneData.setY(boneData.getY() + heightOffset);
				}
			}
			Array<Animation.Timeline> timelines = animation.getTimelines();
			for (int i = 0; i < timelines.size; i++) {
				Animation.Timeline timeline = timelines.get(i);
				// ScaleTimeline extends TranslateTimeline in the Spine runtime, so it is excluded;
				// the last frame value, the final y, moves by heightOffset minus 100, and the
				// length check requires at least one full frame.
				if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
					float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
					if (frames.length > 3) {
						frames[frames.length - 1] += (heightOffset - 100);
					}
				}
			}
			// The remaining coin bones rise by 100, balancing the minus 100 applied to the
			// keyframes.
			for (BoneData boneData : bones) {
				if (boneData.getName().startsWith("coin") && !boneData.getName().equals("coin")
						&& !boneData.getName().equals("coin7")) {
					boneData.setY(boneData.getY() + 100);
				}
			}
		}
		processAnimation.setAnimation(0, "coin_everyday2", false);
		addActor(processAnimation);
		// x is the centre of the coin icon; subtracting heightOffset from y balances the bone
		// shift, so with ViewUtil.isView false the offset stays 0 and y is 1240.
		if (ViewUtil.isView) {
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center),
					720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
		} else {
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center), 1240 - heightOffset);
		}
		SoundPlayer.playCollect_coin();
		// The 1.7 s delay lets the coin fly play before the dialog closes and a game starts.
		addAction(Actions.sequence(Actions.delay(1.7f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (anyScreen == 0) {
					close();
					getMainGame().getStartScreen().startGame();
				} else if (anyScreen == 1) {
					close();
					getMainGame().getGameScreen().reStartGame();
				}
			}
		})));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (AssetsUtil.isVideoAdsReady) {
			if (AssetsUtil.isVideoAdsLoading) {
				loadTime += delta;
				loading.setRotation(loading.getRotation() + 5);
				if (loadTime > 10) {
					AssetsUtil.isVideoAdsReady = false;
				}
				watch.setVisible(false);
				watch_hui.setVisible(false);
				watch_load.setVisible(true);
			} else {
				watch.setVisible(true);
				watch_hui.setVisible(false);
				watch_load.setVisible(false);
				loadTime = 0;
			}
		} else {
			watch.setVisible(false);
			watch_hui.setVisible(true);
			watch_load.setVisible(false);
		}
	}
}
