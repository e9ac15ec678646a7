/*
 * Shows a reward dialog with an animated gem piece and the player's coin and gem totals, and pays
 * out 200 gems when its button is tapped. The totals fade in first, then dayTwoWinAnimation
 * switches to its second animation 2.9 s after opening, and the button appears after 1.8 s. A tap
 * adds and saves the gems and reports them to two analytics calls. It then flies gems toward the
 * gem counter with a Spine animation fitted to the screen height, and after 2.13 s it pops the
 * dialog stack and ends the daily flow.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.DayTwoWinAnimation;
import com.zenvonia.answer.actor.FlyGemAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;

public class LastWinDialog extends BaseDialog {
	private DayTwoWinAnimation dayTwoWinAnimation;
	
	private Group topGroup;
	private FlyGemAnimation flyGemAnimation;
	/**
	 * Vertical shift applied to the fly-gem bones and to the final keyframe. It stays 0 unless
	 * ViewUtil.isView was true when the animation was first built.
	 */
	private float heightOffset = 0;

	public LastWinDialog(final MainGame mainGame) {
		super(mainGame);
		init();
	}

	@Override
	protected void init() {
		TAG = "res/daily_start2_win.json";
		super.init();
		topGroup = group.findActor("addcoin");
		ViewUtil.top_coin(topGroup);
		
		// Groups thousands with commas, so 12345 is shown as 12,345.
		df = new DecimalFormat("#,###");
		coin = topGroup.findActor("coin");
		gem = topGroup.findActor("gem");

		Model.coin();
		coin.setText(df.format(Model.coin));
		gem.setText(df.format(Model.gem));

		// The runnable fires 2.9 s after opening. dayTwoWinAnimation is created at the end of
		// init, so it already exists by then.
		topGroup.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.delay(0.2f),
				Actions.alpha(1, 0.2f),
				Actions.delay(2.5f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						dayTwoWinAnimation.setAnimation2();
					}
				})
				));
		closeButton.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(1.8f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						SoundPlayer.playOpen_box();
					}
				}),
				Actions.alpha(1, 0.3f,Interpolation.sineOut)));
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The button is disabled at once so a second tap cannot grant the gems twice.
				closeButton.setTouchable(Touchable.disabled);
				currGem = Model.gem;
				Model.gem = Model.gem+200;
				Model.setGem();
				// currGem and aimGem keep the totals before and after the grant, with a step of
				// 20, and gemChange is raised 1.2 s later.
				gemAddNum = 20;
				aimGem = Model.gem;
				addAction(Actions.sequence(
						Actions.delay(1.2f),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								gemChange = true;
							}
						})
						));
				
				MainGame.ddnaHelper.resourceCollect(2, 6, (int) (aimGem - currGem), Model.coin, Model.gem);
				
				// For 200 gems the event string reads gem_200_6_, followed by the coin, gem and
				// star totals joined with underscores.
				FlurryUtils.f("resource_collect", "all_params", "gem_"+(int)(aimGem-currGem)+"_6_"
						+Model.coin+"_"+Model.gem
							+"_"+Model.star);
				// The edits below change the skeleton data in place, so they run only once, when
				// the animation is first created.
				if (flyGemAnimation == null) {
					AssetsUtil.reLoadGemFly();
					flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);

					/**
					 * 修改基准点 挪到 topGroup
					 */
					Skeleton skeleton = flyGemAnimation.getSkeleton();
					Animation animation = skeleton.getData().findAnimation("gem_everyday");
					Array<BoneData> bones = skeleton.getData().getBones();
					if (ViewUtil.isView) {
						// Example: on a 1080x2340 screen the 720-wide view is 1560 high, so with
						// getY() at 0 the offset is 1560-40-700-542 = 278.
						heightOffset = 720.0f/Gdx.graphics.getWidth()*Gdx.graphics.getHeight()-40-getY()-700-542;
					}
					for (BoneData boneData : bones) {
						if (boneData.getName().startsWith("light")||boneData.getName().equals("coin")||boneData.getName().equals("coin7")) {
							boneData.setY(boneData.getY()+heightOffset);
						}
					}

					Array<Animation.Timeline> timelines = animation.getTimelines();
					for (int i = 0; i < timelines.size; i++) {
						Animation.Timeline timeline = timelines.get(i);
						// In this Spine runtime ScaleTimeline extends TranslateTimeline, so it
						// must be excluded here. Frames are stored as time, x, y triples, so the
						// last entry is the final y value.
						if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
							float[] frames = ((Animation.TranslateTimeline)timeline).getFrames();
							if (frames.length > 3) {
								frames[frames.length-1] += heightOffset-100;
							}
						}
					}

					// The other coin bones, meaning all except coin and coin7, are raised by a
					// fixed 100 units.
					for (BoneData boneData : bones) {
						if (boneData.getName().startsWith("coin")) {
							if (!boneData.getName().equals("coin")&&!boneData.getName().equals("coin7")) {
								boneData.setY(boneData.getY()+100);
							}
						}
					}
				}
				
				flyGemAnimation.setAnimation(0, "gem_everyday", false);
				addActor(flyGemAnimation);
				// x is the centre of the gem icon. y is the top of the 720-wide view less 40,
				// moved into dialog-local space, minus the offset; the fixed layout uses 1240
				// instead.
				if(ViewUtil.isView){
					flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center), 720.0f/Gdx.graphics.getWidth()*Gdx.graphics.getHeight()-40-getY()-heightOffset);
				}else{
					flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center), 1240-heightOffset);
				}
				
				SoundPlayer.playCollectGem();
				getMainGame().getDailyScreen().coin();
				addAction(Actions.sequence(Actions.delay(2.13f),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								// This only pops the top stack entry, and then the daily screen's
								// endDaily takes over.
								if(!AssetsUtil.dialog.empty())
								AssetsUtil.dialog.pop();
								getMainGame().getDailyScreen().endDaily();
							}
						})));
			}
		});
		dayTwoWinAnimation = new DayTwoWinAnimation(AssetsUtil.loadAnimationAndReturn("animation/baoshi.json"));
		addActor(dayTwoWinAnimation);
		dayTwoWinAnimation.setPosition(360, 588);
		dayTwoWinAnimation.setAnimation1();
	}

}
