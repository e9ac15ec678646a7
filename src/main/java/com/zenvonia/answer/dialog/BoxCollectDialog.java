/*
 * Shows the reward screen after a box is collected. The constructor's arguments decide which of
 * the layout's no-ads, coin and gem slots are shown; the visible slots are laid out and each gets
 * a purchase-success animation, with particle bursts chosen by comparing the amounts against two
 * box table minimums. The top currency bar starts transparent and shows balances minus the reward.
 * On the close click addResouce fades the bar in, flies coins or gems toward it and sets the
 * inherited change flags. Two seconds after that click the dialog exits, pops the top of
 * AssetsUtil.dialog and clears the pig bank open flag.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.BuySucessAnimation;
import com.zenvonia.answer.actor.FlyGemAnimation;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.actor.base.BaseParticle;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BoxCollectDialog extends BaseDialog {
	private Group top;
	private ProcessAnimation processAnimation;
	private FlyGemAnimation flyGemAnimation;
	private BaseAnimation titleAnimation;
	private Actor title, noads, coinActor, gemActor, buy;
	private Label coinNum, gemNum;
	private boolean isNoAds;
	/**
	 * Vertical shift applied to the fly animations' bones and final keyframes; it stays 0 unless
	 * ViewUtil.isView, in which case addResouce derives it from the screen size.
	 */
	private float heightOffset = 0f;
	/**
	 * Reward amounts, kept as floats and truncated to int only for the labels.
	 */
	private float coini, gemi;

	/**
	 * init is called here, after the fields are set, because it reads coini, gemi and isNoAds to
	 * choose what to show.
	 */
	public BoxCollectDialog(MainGame game, float coini, float gemi, boolean isNoAds) {
		super(game);
		this.coini = coini;
		this.gemi = gemi;
		this.isNoAds = isNoAds;
		init();
	}
	@Override
	protected void init() {
		TAG = "res/box_collect.json";
		super.init();

		top = group.findActor("top");
		ViewUtil.top_coin(top);
		// Hidden until addResouce fades it back to full opacity over 0.2 s on close.
		top.addAction(Actions.alpha(0));
		title = group.findActor("title");
		// The static title only supplies a height; a spine animation is shown instead at x 360 and
		// the title's vertical center.
		title.setVisible(false);
		titleAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/111.json"));
		titleAnimation.setSkin("default");
		titleAnimation.setAnimation(0, "1", false);
		titleAnimation.setPosition(360, title.getY(Align.center));
		group.addActor(titleAnimation);
		// Plays intro "1" once, then after exactly its duration switches track 0 to loop "2".
		titleAnimation.addAction(Actions.sequence(Actions.delay(titleAnimation.getAnimationDuration("1")), Actions.run(new Runnable() {
			@Override
			public void run() {
				titleAnimation.setAnimation(0, "2", true);
			}
		})));
		df = new DecimalFormat("#,###");
		coin = top.findActor("coin");
		gem = top.findActor("gem");
		// The balances shown subtract the reward, so a reward of 500 with Model.coin at 2000
		// displays "1,500", and the later count-up ends at 2,000.
		Model.coin();
		coin.setText(df.format(Model.coin - coini));
		gem.setText(df.format(Model.gem - gemi));

		noads = group.findActor("noads");
		coinActor = group.findActor("coin");
		gemActor = group.findActor("gem");
		coinNum = group.findActor("coinnum");
		gemNum = group.findActor("gemnum");
		// Visible slots are collected in the fixed order no-ads, coin, gem, and this order decides
		// which animation variant each index gets below.
		ArrayList<Actor> actors = new ArrayList<Actor>();
		if(isNoAds){
			actors.add(noads);
		} else{
			noads.setVisible(false);
		}
		if(coini > 0){
			actors.add(coinActor);
		} else {
			coinActor.setVisible(false);
		}
		if(gemi > 0){
			actors.add(gemActor);
		} else {
			gemActor.setVisible(false);
		}
		// A single slot is centered at x 360, half the 720-wide layout. setAnimation2 marks coin,
		// setAnimation3 gem and setAnimation1 no-ads, and only the no-ads variant is anchored at
		// the slot's center rather than its corner.
		if(actors.size() == 1){
			actors.get(0).setX(360, Align.center);
			BuySucessAnimation animation = new BuySucessAnimation(AssetsUtil.buySucess);
			animation.setPosition(actors.get(0).getX(), actors.get(0).getY());
			group.addActor(animation);
			if(coini > 0){
				animation.setAnimation2();
			} else if(gemi > 0){
				animation.setAnimation3();
			} else {
				animation.setPosition(actors.get(0).getX(Align.center), actors.get(0).getY(Align.center));
				animation.setAnimation1();
			}
		} else if(actors.size() == 2){
			actors.get(0).setX(270, Align.center);
			actors.get(1).setX(450, Align.center);
			BuySucessAnimation animation = new BuySucessAnimation(AssetsUtil.buySucess);
			animation.setPosition(actors.get(0).getX(), actors.get(0).getY());
			group.addActor(animation);
			BuySucessAnimation animation2 = new BuySucessAnimation(AssetsUtil.buySucess);
			animation2.setPosition(actors.get(1).getX(), actors.get(1).getY());
			group.addActor(animation2);
			if(isNoAds && coini > 0){
				animation.setPosition(actors.get(0).getX(Align.center), actors.get(0).getY(Align.center));
				animation.setAnimation1();
				animation2.setAnimation2();
			} else if(isNoAds && gemi > 0){
				animation.setPosition(actors.get(0).getX(Align.center), actors.get(0).getY(Align.center));
				animation.setAnimation1();
				animation2.setAnimation3();
			} else if (coini > 0 && gemi > 0){
				animation.setAnimation2();
				animation2.setAnimation3();
			}
		} else {
			BuySucessAnimation animation = new BuySucessAnimation(AssetsUtil.buySucess);
			animation.setPosition(actors.get(0).getX(Align.center), actors.get(0).getY(Align.center));
			group.addActor(animation);
			BuySucessAnimation animation2 = new BuySucessAnimation(AssetsUtil.buySucess);
			animation2.setPosition(actors.get(1).getX(), actors.get(1).getY());
			group.addActor(animation2);
			BuySucessAnimation animation3 = new BuySucessAnimation(AssetsUtil.buySucess);
			animation3.setPosition(actors.get(2).getX(), actors.get(2).getY());
			group.addActor(animation3);
			animation.setAnimation1();
			animation2.setAnimation2();
			animation3.setAnimation3();
		}
		coinNum.setText((int)coini+"");
		gemNum.setText((int)gemi+"");

		// Entries 3 (gems) and 8 (coins) of the box table set the thresholds. Reaching both plays
		// "jz" plus "jzxl" at top center (360, 1280), gems only plays "zs", coins only plays
		// "jinbi", and neither plays nothing.
		if(gemi >= AssetsUtil.boxArrayList.get(3).item_cnt_min){
			if(coini >= AssetsUtil.boxArrayList.get(8).item_cnt_min){
				BaseParticle particleEffect = new BaseParticle(AssetsUtil.loadParticleEffectAndReturn("particle/boxCollect/jz"));
				group.addActor(particleEffect);
				// An x of -(ViewUtil.width - 720)/2 puts the emitter at the screen's left edge
				// when the view is wider than the layout; a width of 800 gives -40.
				particleEffect.setPosition(-(ViewUtil.width - 720)/2f, 640);
				particleEffect.start();

				BaseParticle particleEffect2 = new BaseParticle(AssetsUtil.loadParticleEffectAndReturn("particle/boxCollect/jz"));
				particleEffect2.setPosition(-(ViewUtil.width - 720)/2f, 640);
				particleEffect2.start();
				// The second copy sits in a 720-wide group scaled -1 on X about its center, which
				// mirrors it across x 360 so the burst also comes from the right side.
				Group mirrored = new Group();
				mirrored.addActor(particleEffect2);
				mirrored.setSize(720, 100);
				mirrored.setPosition(0, 0);
				mirrored.setOrigin(Align.center);
				group.addActor(mirrored);
				mirrored.setScaleX(-1f);

				BaseParticle particleEffect3 = new BaseParticle(AssetsUtil.loadParticleEffectAndReturn("particle/boxCollect/jzxl"));
				group.addActor(particleEffect3);
				particleEffect3.setPosition(360, 1280);
				particleEffect3.start();
			} else {
				BaseParticle particleEffect = new BaseParticle(AssetsUtil.loadParticleEffectAndReturn("particle/boxCollect/zs"));
				group.addActor(particleEffect);
				particleEffect.setPosition(-(ViewUtil.width - 720)/2f, 640);
				particleEffect.start();
				BaseParticle particleEffect2 = new BaseParticle(AssetsUtil.loadParticleEffectAndReturn("particle/boxCollect/zs"));
				particleEffect2.setPosition(-(ViewUtil.width - 720)/2f, 640);
				particleEffect2.start();
				Group mirrored = new Group();
				mirrored.addActor(particleEffect2);
				mirrored.setSize(720, 100);
				mirrored.setPosition(0, 0);
				mirrored.setOrigin(Align.center);
				group.addActor(mirrored);
				mirrored.setScaleX(-1f);
			}
		} else {
			if(coini >= AssetsUtil.boxArrayList.get(8).item_cnt_min){
				BaseParticle particleEffect = new BaseParticle(AssetsUtil.loadParticleEffectAndReturn("particle/boxCollect/jinbi"));
				group.addActor(particleEffect);
				particleEffect.setPosition(-(ViewUtil.width - 720)/2f, 640);
				particleEffect.start();
				BaseParticle particleEffect2 = new BaseParticle(AssetsUtil.loadParticleEffectAndReturn("particle/boxCollect/jinbi"));
				particleEffect2.setPosition(-(ViewUtil.width - 720)/2f, 640);
				particleEffect2.start();
				Group mirrored = new Group();
				mirrored.addActor(particleEffect2);
				mirrored.setSize(720, 100);
				mirrored.setPosition(0, 0);
				mirrored.setOrigin(Align.center);
				group.addActor(mirrored);
				mirrored.setScaleX(-1f);
			}
		}
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Disabled first, so repeated taps cannot start the resource flight and the exit
				// sequence twice.
				closeButton.setTouchable(Touchable.disabled);

				addResouce(coini, gemi);
				// The 2 s delay leaves time for the 0.2 s fade, the 0.8 s wait and the count-up
				// before exitAction runs.
				addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
					@Override
					public void run() {
						RunnableAction run = Actions.run(new Runnable() {
							@Override
							public void run() {
								// Removes the topmost dialog on the shared stack, guarded so
								// nothing is popped when the stack is empty.
								if (!AssetsUtil.dialog.empty()) {
									AssetsUtil.dialog.pop().remove();
								}
								//重置猪猪罐是否在首页上的状态
								if(AssetsUtil.isPigBankOpen){
									AssetsUtil.isPigBankOpen = false;
									AssetsUtil.isPigBankClose = true;
								}
							}
						});
						exitAction(run);
					}
				})));
			}
		});
	}
	/**
	 * The top bar fades in at once and the change flags are set about 1 s later. Meanwhile each
	 * nonzero amount starts its fly animation with count-up bounds from the balance minus the
	 * reward up to Model's total.
	 */
	private void addResouce(final float coini, final float gemi) {
		top.addAction(Actions.sequence(Actions.alpha(1f, 0.2f), Actions.delay(0.8f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if(coini > 0){
					coinChange = true;
				}
				if(gemi > 0){
					gemChange = true;
				}
			}
		})));
		if(coini > 0){
			SoundPlayer.playCollect_coin();
			// The count-up step is a tenth of the reward, so 500 coins gives steps of 50 from 1500
			// to 2000.
			addNum = coini/10f;
			currCoin = Model.coin - coini;
			aimCoin = Model.coin;
			// The spine actor is built once per dialog, because the edits below change the
			// skeleton data itself, and running them again would shift the bones a second time.
			if(processAnimation == null){
				AssetsUtil.reLoadCoinFly_B();
				processAnimation = new ProcessAnimation(AssetsUtil.process_b);
				Skeleton skeleton = processAnimation.getSkeleton();
				Animation flyAnimation = skeleton.getData().findAnimation("coin_everyday2");
				//调整骨骼位置
				Array<BoneData> bones = skeleton.getData().getBones();
				if(ViewUtil.isView){
					// For a 1080×2340 screen the logical height is 720/1080×2340 = 1560; with
					// getY() at 0 the offset is 1560 − 40 − 700 − 542 + 55 = 333.
					heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542 + 55;
				}
				for (BoneData boneData : bones) {
					// Light bones, coin and coin7 are raised by the full offset.
					if(boneData.getName().startsWith("light") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")){
						boneData.setY(boneData.getY() + heightOffset);
					}
				}
				Array<Animation.Timeline> timelines = flyAnimation.getTimelines();
				for (int i = 0; i < timelines.size; i++) {
					Animation.Timeline  timeline = timelines.get(i);
					// ScaleTimeline extends TranslateTimeline in this Spine runtime, hence the
					// exclusion. Frames are time, x, y triples, so a length over 3 means at least
					// two keys, and the last entry, the final key's y, is raised by heightOffset −
					// 100 (233 in the example, −100 when not isView).
					if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
						Animation.TranslateTimeline translateTimeline = (Animation.TranslateTimeline) timeline;
						float[] frames = translateTimeline.getFrames();
						if(frames.length > 3){
							frames[frames.length - 1] += heightOffset - 100;
						}
					}
				}
				// The other coin bones are raised by a fixed 100.
				for (BoneData boneData : bones) {
					if(boneData.getName().startsWith("coin") && !boneData.getName().equals("coin") && !boneData.getName().equals("coin7")){
						boneData.setY(boneData.getY() + 100);
					}
				}
			}
			processAnimation.setAnimation(0, "coin_everyday2", false);
			addActor(processAnimation);
			// When isView, y is the logical height − 40 − getY() − heightOffset, which reduces to
			// 700 + 542 − 55 = 1187 on any screen because the bones absorb the offset. Otherwise y
			// is 1240, since heightOffset stays 0.
			if(ViewUtil.isView){
				processAnimation.setPosition(top.findActor("coin_i").getX(Align.center), 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
			} else {
				processAnimation.setPosition(top.findActor("coin_i").getX(Align.center), 1240 - heightOffset);
			}
		}
		if(gemi > 0){
			SoundPlayer.playCollectGem();
			gemAddNum = gemi/10f;
			currGem = Model.gem - gemi;
			aimGem = Model.gem;
			// Gem flight gets the same edits on "gem_everyday", including the same bone names.
			// heightOffset is recomputed to the same value, so both flights share it.
			if(flyGemAnimation == null){
				AssetsUtil.reLoadGemFly();
				flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);
				Skeleton skeleton = flyGemAnimation.getSkeleton();
				Animation flyAnimation = skeleton.getData().findAnimation("gem_everyday");
				//调整骨骼位置
				Array<BoneData> bones = skeleton.getData().getBones();
				if(ViewUtil.isView){
					heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542 + 55;
				}
				for (BoneData boneData : bones) {
					if(boneData.getName().startsWith("light") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")){
						boneData.setY(boneData.getY() + heightOffset);
					}
				}
				Array<Animation.Timeline> timelines = flyAnimation.getTimelines();
				for (int i = 0; i < timelines.size; i++) {
					Animation.Timeline  timeline = timelines.get(i);
					if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
						Animation.TranslateTimeline translateTimeline = (Animation.TranslateTimeline) timeline;
						float[] frames = translateTimeline.getFrames();
						if(frames.length > 3){
							frames[frames.length - 1] += heightOffset - 100;
						}
					}
				}
				for (BoneData boneData : bones) {
					if(boneData.getName().startsWith("coin") && !boneData.getName().equals("coin") && !boneData.getName().equals("coin7")){
						boneData.setY(boneData.getY() + 100);
					}
				}
			}
			flyGemAnimation.setAnimation(0, "gem_everyday", false);
			addActor(flyGemAnimation);
			// Positioned like the coin flight but under the top bar's gem_i icon.
			if(ViewUtil.isView){
				flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center), 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
			} else {
				flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center), 1240 - heightOffset);
			}
		}
	}
}
