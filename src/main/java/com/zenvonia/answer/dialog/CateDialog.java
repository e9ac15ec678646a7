/*
 * Shows the reward popup for a category level-up. init picks a random coin reward from
 * Model.playerCoinLevel, credits it to Model.coin at once, and stages a timed reveal of the medal,
 * category icon, reward box and goal text, all driven by scene2d action sequences started in that
 * one call. Clicking close plays a Spine coin-fly animation whose bones and translate keys are
 * shifted to end at the top bar's coin icon. After 2.13 seconds it pops the top dialog off
 * AssetsUtil.dialog and refreshes the game screen's coins and ladder.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.CateLevAnimation;
import com.zenvonia.answer.actor.CateLevParticle;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.actor.XunzhangBoxAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.MyRandom;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Animation.ScaleTimeline;
import com.esotericsoftware.spine.Animation.Timeline;
import com.esotericsoftware.spine.Animation.TranslateTimeline;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.text.DecimalFormat;

public class CateDialog extends BaseDialog {
	private CateLevAnimation cateLevAnimation;
	private CateLevAnimation cateLevAnimation2;
	private CateLevParticle cateLevParticleLeft;
	private CateLevParticle cateLevParticleRight;
	private Label coinnum;
	private ProcessAnimation processAnimation;
	private Label quesnum;
	private Label quesnum2;
	private Image cate, cateLevel;
	private XunzhangBoxAnimation xunzhangBoxAnimation;
	private int num;
	private float heightOffset = 0;
	private Group topGroup;
	private String category;

	public CateDialog(MainGame mainGame, String category) {
		super(mainGame);
		// Stored before init runs, because init reads it for the icon, the medal region and the
		// next goal.
		this.category = category;
		init();
	}

	@Override
	protected void init() {
		TAG = "res/cateLev.json";
		super.init();
		// Default reward, kept for any coin level other than 1, 2 or 3.
		num = 10;

		// Level 1 pays 250, 500 or 750. Level 2 pays 50, 75 or 100 (a nextInt(3) of 1 gives 2 * 25
		// + 25 = 75). Level 3 pays 10, 25 or 40. Each choice is equally likely.
		switch (Model.playerCoinLevel) {
		case 1:
			num = (MyRandom.getInstance().nextInt(3) + 1) * 250;
			break;
		case 2:
			num = (MyRandom.getInstance().nextInt(3) + 1) * 25 + 25;
			break;
		case 3:
			switch (MyRandom.getInstance().nextInt(3)) {
			case 0:
				num = 10;
				break;
			case 1:
				num = 25;
				break;
			case 2:
				num = 40;
				break;
			}
			break;
		}
		SoundPlayer.playLevNext();
		topGroup = group.findActor("top");
		ViewUtil.top_coin(topGroup);

		df = new DecimalFormat("#,###");
		coin = topGroup.findActor("coin");
		gem = topGroup.findActor("gem");

		coin.setText(df.format(Model.coin));
		gem.setText(df.format(Model.gem));

		// Hides the top bar instantly, then fades it back in over 0.2 seconds after a 0.2 second
		// pause.
		AlphaAction act0 = new AlphaAction();
		act0.setAlpha(0f);
		AlphaAction act1 = new AlphaAction();
		act1.setAlpha(1f);
		act1.setDuration(0.2f);
		topGroup.addAction(Actions.sequence(act0, Actions.delay(0.2f), act1));

		coinnum = group.findActor("coinnum");
		coinnum.setVisible(false);
		group.findActor("Image_5").setVisible(false);
		xunzhangBoxAnimation = new XunzhangBoxAnimation(AssetsUtil.xunzhang_box);
		Skeleton skeleton = xunzhangBoxAnimation.getSkeleton();
		// Swaps the box skeleton's coin slot image for the atlas region named "cl+" plus the
		// reward, e.g. "cl+250". The attachment is resized to that region and updateOffset applies
		// the new size; a non-region attachment is left as is.
		Attachment attachment = skeleton.findSlot("coin").getAttachment();
		if (attachment instanceof RegionAttachment) {
			RegionAttachment rattachment = (RegionAttachment) attachment;
			rattachment.setRegion(AssetsUtil.atlas.findRegion("cl+" + num));
			rattachment.setHeight(AssetsUtil.atlas.findRegion("cl+" + num).getRegionHeight());
			rattachment.setWidth(AssetsUtil.atlas.findRegion("cl+" + num).getRegionWidth());
			rattachment.updateOffset();
		}
		addActor(xunzhangBoxAnimation);
		xunzhangBoxAnimation.setPosition(360, 570);
		xunzhangBoxAnimation.setAnimation1();
		// The box plays its first animation, then switches to the second after 1.5 seconds, the
		// same moment the reveal sequence below fades the box in.
		addAction(Actions.sequence(Actions.delay(1.5f), new RunnableAction() {
			@Override
			public void run() {
				xunzhangBoxAnimation.setAnimation2();
			}
		}));
		// The reward is credited before any animation. currCoin keeps the old total and aimCoin
		// the new one, both inherited fields; addNum is a fifth of the reward, e.g. 50 for a 250
		// reward.
		currCoin = Model.coin;
		Model.coin += num;
		Model.setCoin();
		addNum = num * 2 / 10f;
		aimCoin = Model.coin;
		getMainGame().ddnaHelper.resourceCollect(1, 8, num, Model.coin, Model.gem);
		// The parameter joins reward, the source code 8 and the new balances, e.g.
		// "coin_25_8_1025_3_7" for 25 coins, a balance of 1025 coins, 3 gems and 7 stars.
		FlurryUtils.f("resource_collect", "all_params",
				"coin_" + num + "_8_" + Model.coin + "_" + Model.gem + "_" + Model.star);

		quesnum = group.findActor("quesnum");
		quesnum2 = group.findActor("BitmapFontLabel_4");
		// Level 15 shows no next goal. Otherwise the goal grows with the level: below 2 needs 10
		// answers, 2 to 4 needs 15, 5 to 8 needs 20, and 9 or above needs 30.
		if (Model.getCategroyLev(category) == 15) {
			quesnum.setVisible(false);
			quesnum2.setVisible(false);
		} else {
			quesnum2.setText(String.valueOf((Model.getCategroyLev(category) + 2) * 5) + " correct answers!");
			if (Model.getCategroyLev(category) < 2) {
				quesnum2.setText("10 correct answers!");
			} else if (Model.getCategroyLev(category) < 5) {
				quesnum2.setText("15 correct answers!");
			} else if (Model.getCategroyLev(category) < 9) {
				quesnum2.setText("20 correct answers!");
			} else {
				quesnum2.setText("30 correct answers!");
			}
		}
		cate = group.findActor("cate");
		cate.setDrawable(new TextureRegionDrawable(AssetsUtil.cateIconAtlas.findRegion(category)));
		// After 1.7 seconds the icon bobs 15 units up and back, one second each way, forever.
		cate.addAction(Actions.sequence(Actions.delay(1.7f), Actions.repeat(RepeatAction.FOREVER,
				Actions.sequence(Actions.moveBy(0, 15f, 1f, Interpolation.sineOut),
						Actions.moveBy(0, -15f, 1f, Interpolation.sineIn)))));

		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Disabled at once so repeat clicks cannot start a second coin flight or pop a
				// second dialog.
				closeButton.setTouchable(Touchable.disabled);
				
				addAction(Actions.sequence(Actions.delay(1), new RunnableAction(){
					@Override
					public void run() {
						coinChange = true;						
					}					
				}));

				// The skeleton data is built and adjusted only on the first click.
				if (processAnimation == null) {
					AssetsUtil.reLoadCoinFly_B();
					processAnimation = new ProcessAnimation(AssetsUtil.process_b);
					Skeleton skeleton = processAnimation.getSkeleton();
					Animation coin_everyday = skeleton.getData().findAnimation("coin_everyday2");
					Array<BoneData> bones = skeleton.getData().getBones();
					if (ViewUtil.isView) {
						// The offset lifts the animation from its authored height to the coin icon
						// in a 720-wide virtual screen. A 720x1440 screen gives a virtual height
						// of 1440, so 1440 - 40 - 80 - 700 - 542 = 78. When isView is false the
						// offset stays 0.
						heightOffset = (720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40
								- (720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 1280f) / 2f - 700f)
								- 542f;
					}

					// Bones named light*, coin and coin7 are raised by the offset so they line up
					// with the icon.
					for (BoneData boneData : bones) {
						if (boneData.getName().startsWith("light") || boneData.getName().equals("coin")
								|| boneData.getName().equals("coin7")) {
							boneData.setY(boneData.getY() + heightOffset);
						}
					}

					Array<Timeline> timelines = coin_everyday.getTimelines();
					for (int i = 0; i < timelines.size; i++) {
						Timeline timeline = timelines.get(i);
						// The ScaleTimeline check is needed because in spine-libgdx ScaleTimeline
						// extends TranslateTimeline. For translate timelines with more than one
						// three-float key, the last float of the frames array (the final y) is
						// raised by the offset plus 130.
						if (timeline instanceof TranslateTimeline && !(timeline instanceof ScaleTimeline)) {
							TranslateTimeline translateTimeline = (TranslateTimeline) timeline;
							float[] frames = translateTimeline.getFrames();
							if (frames.length > 3) {
								frames[frames.length - 1] = frames[frames.length - 1] + heightOffset + 130f;
							}
						}
					}

					// Every other coin* bone is lowered by 130, offsetting the 130 added to the
					// final translate keys above.
					for (BoneData boneData : bones) {
						if (boneData.getName().startsWith("coin") && !boneData.getName().equals("coin")
								&& !boneData.getName().equals("coin7")) {
							boneData.setY(boneData.getY() - 130f);
						}
					}
				}
				processAnimation.setAnimation(0, "coin_everyday2", false);
				addActor(processAnimation);
				if (ViewUtil.isView) {
					// With isView, virtualHeight - 40 - (virtualHeight - 1280) / 2 minus the
					// offset always works out to 1242. The screen-dependent shift is therefore
					// carried by the bones, not by the actor's position.
					float virtualHeight = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight();
					processAnimation.setPosition(topGroup.findActor("coin_i").getX(Align.center),
							virtualHeight - 40 - (virtualHeight - 1280f) / 2f - heightOffset);
				} else {
					processAnimation.setPosition(topGroup.findActor("coin_i").getX(Align.center),
							1280 - 40 - heightOffset);
				}
				SoundPlayer.playCollect_coin();
				// The 2.13 second delay lets the coin flight play before the top dialog on the
				// shared AssetsUtil.dialog stack is removed. An empty stack skips only the
				// removal; the screen refresh still runs.
				topGroup.addAction(Actions.sequence(Actions.delay(2.13f), new RunnableAction() {
					@Override
					public void run() {
						if (!AssetsUtil.dialog.empty()) {
							AssetsUtil.dialog.pop().remove();
						}
						getMainGame().getGameScreen().coin();
						getMainGame().getGameScreen().loadladder(true);
					}
				}));
			}
		});

		cateLevel = group.findActor("level");
		// Levels above 15 reuse the level-15 medal image.
		if (Model.getCategroyLev(category) > 15) {
			cateLevel.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("1_medal15")));
		} else {
			cateLevel
					.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("1_medal" + Model.getCategroyLev(category))));
		}

		// Everything revealed later starts fully transparent.
		group.findActor("Image_5").addAction(Actions.alpha(0));
		xunzhangBoxAnimation.addAction(Actions.alpha(0));
		coinnum.addAction(Actions.alpha(0));
		quesnum.addAction(Actions.alpha(0));
		quesnum2.addAction(Actions.alpha(0));
		closeButton.addAction(Actions.alpha(0));
		// The medal appears at 0.8 seconds at half scale, overshoots to 1.3, dips to 0.82, holds
		// briefly and settles at 1.
		cateLevel.addAction(Actions.sequence(Actions.alpha(0), Actions.scaleTo(0.5f, 0.5f), Actions.delay(0.8f),
				Actions.alpha(1), Actions.scaleTo(1.3f, 1.3f, 0.33f, Interpolation.sineOut),
				Actions.scaleTo(0.82f, 0.82f, 0.1f, Interpolation.sineIn), Actions.delay(0.07f),
				Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut)));
		cate.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.63f),
				Actions.alpha(1, 0.17f, Interpolation.sineOut), Actions.delay(0.43f),
				Actions.scaleTo(0.96f, 0.96f, 0.1f, Interpolation.sineIn), Actions.scaleTo(1f, 1f, 0.17f, Interpolation.sineOut)));

		// Reveal timeline, counted from init: glow animations and particles at 0.3 seconds, reward
		// box and coin label at 1.5, goal labels at 1.65 and the close button at 1.8.
		addAction(Actions.sequence(Actions.delay(0.3f), new RunnableAction() {
			@Override
			public void run() {
				cateLevAnimation = new CateLevAnimation(AssetsUtil.catelev);
				group.addActor(cateLevAnimation);
				cateLevAnimation.setPosition(360, 680);
				cateLevAnimation.setAnimation1();
				// Each glow is drawn just beneath the actor it sits behind.
				cateLevAnimation.setZIndex(cate.getZIndex() - 1);
				cateLevAnimation2 = new CateLevAnimation(AssetsUtil.catelev);
				group.addActor(cateLevAnimation2);
				cateLevAnimation2.setPosition(360, 680);
				cateLevAnimation2.setAnimation2();
				cateLevAnimation2.setZIndex(cateLevel.getZIndex() - 1);
				// The particle fields are assigned at the end of init, which has already finished
				// when this runnable fires 0.3 seconds later.
				cateLevParticleLeft.start();
				cateLevParticleRight.start();
			}
		}, Actions.delay(1.2f), new RunnableAction() {

			@Override
			public void run() {
				group.findActor("Image_5").addAction(Actions.alpha(1, 0.15f));
				coinnum.addAction(Actions.alpha(1, 0.15f));
				xunzhangBoxAnimation.addAction(Actions.alpha(1, 0.15f));
			}
		}, Actions.delay(0.15f), new RunnableAction() {
			@Override
			public void run() {
				quesnum.addAction(Actions.alpha(1, 0.15f));
				quesnum2.addAction(Actions.alpha(1, 0.15f));
			}
		}, Actions.delay(0.15f), new RunnableAction() {
			@Override
			public void run() {
				closeButton.addAction(Actions.alpha(1, 0.15f));
			}
		}));

		cateLevParticleLeft = new CateLevParticle(AssetsUtil.catelevLeftPart);
		cateLevParticleLeft.setPosition(720, 650, Align.center);
		group.addActor(cateLevParticleLeft);

		cateLevParticleRight = new CateLevParticle(AssetsUtil.catelevRightPart);
		cateLevParticleRight.setPosition(0, 650, Align.center);
		group.addActor(cateLevParticleRight);
	}
}
