/*
 * Builds and drives the ladder screen for one question category: a ladder of 3 to 7 steps whose
 * count comes from the player's level, plus start, continue and complete buttons and side icons
 * for offers, the tutorial and the coin-shortage entry. The constructor runs init(), which parses
 * the ladder scene, picks the matching center layout, numbers and animates the steps, and wires
 * the listeners. The game screen reports each answer by setting isWin and checkPoint and then
 * calling change(). change() moves the highlight animations up the steps, or marks a failure, and
 * calls completeAni() once the last step is reached. completeAni() sends level analytics, advances
 * and saves Model.lev, and plays the completion effects. act() keeps the purchase icons and the
 * life timestamp in step with Model every frame.
 */
package com.zenvonia.answer.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.CompleteAnimation;
import com.zenvonia.answer.actor.CompleteParticle;
import com.zenvonia.answer.actor.LadderArrowAnimation;
import com.zenvonia.answer.actor.LadderChangeAnimation;
import com.zenvonia.answer.actor.LadderIconAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.bean.CateBean;
import com.zenvonia.answer.dialog.HowToPlayDialog;
import com.zenvonia.answer.dialog.HowToPlayDialog_B;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * description	  显示爬梯组件
 */
public class LadderGroup extends BaseGroup {
	// 判断上台阶是否成功的标志
	private boolean isWin;

	// 现在上到哪一台阶的位置
	private int checkPoint;

	// 台阶总数
	private int ladderLev;

	private Group bottomGroup;

	private CompleteParticle completeParticle;
	private CompleteAnimation completeAnimation;
	private BaseAnimation startLightAnimation;
	private BaseAnimation lightingEffectAnimation;

	private Actor startGameButton;
	private Actor completeGameButton;
	private Actor continueGameButton;
	/**
	 * Root of the scene parsed from TAG; every other group and actor here is looked up inside it
	 * by name.
	 */
	private Group ladderGroup;
	/**
	 * Center layout picked by ladder3() to ladder7(); it holds the steps stratum1 to stratumN.
	 */
	private Group centerGroup;
	/**
	 * Step groups, numbered from the bottom. Only the first ladderLev of them are assigned, so the
	 * higher ones stay null on shorter ladders.
	 */
	private Group stratum1;
	private Group stratum2;
	private Group stratum3;
	private Group stratum4;
	private Group stratum5;
	private Group stratum6;
	private Group stratum7;

	private LadderArrowAnimation ladderArrowAnimation;
	/**
	 * The _up instance marks the step being played next; the _down instance is moved onto each
	 * step as it is cleared.
	 */
	private LadderChangeAnimation ladderChangeAnimation_up;
	private LadderChangeAnimation ladderChangeAnimation_down;
	
	
	private Image topIcon;
	private Image freeGem;

	private Image lead;
	private Image noAds;
	private Image limit;

	private Group freeGroup;
	private Group coin20;
	private Label cate;
	private Label coin20Time;

	SimpleDateFormat df;
	private String category;

	// 奖励动画
	private LadderIconAnimation ladderIconAnimation;
	private LadderIconAnimation ladderIconAnimation1;
	// coin20动画
	private BaseAnimation coin20Animation;
	// 生命冷却是否已结束
	private boolean switchAnimation2;
	// 所有台阶显示动画时间
	private final float allLadderShowTime = 0.6f;
	// 切换台阶动画时间
	private final float changeTime = 0.5f;
	// 操作教程弹窗
	private HowToPlayDialog howToPlayDialog;

	private HowToPlayDialog_B howToPlayDialog_b;

	/**
	 * Scene file path passed to CocosStartUtil.parseScene.
	 */
	private String TAG = "res/ladder.json";

	/**
	 * The category must be set before init(), which writes it into the "cate" label and passes it
	 * to the game screen and analytics.
	 */
	public LadderGroup(MainGame mainGame, String category) {
		super(mainGame);
		this.category = category;
		init();
		
		// In debug builds, adds an extra image that steps the ladder the same way a correct answer
		// does: set isWin, advance checkPoint, then call change().
		if(AssetsUtil.isDeBug){
			Image greenpro = new Image(AssetsUtil.atlas.findRegion("greenpro"));
			ladderGroup.addActor(greenpro);
			greenpro.setScale(0.5f, 0.5f);
			greenpro.setPosition(600, 250);
			greenpro.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					isWin = true;
					checkPoint++;
					change();
				}
			});
		}
	}

	private void init() {
		// Below level 4, setting life to 0 makes every "now - Model.life >= 900000" check (15
		// minutes) true, so early levels never wait on the life cooldown.
		if (Model.lev < 4) {
			Model.life = 0;
			Model.setLife();
		}

		// Minute:second formatter in GMT+0, so a duration in milliseconds formats without a
		// time-zone shift.
		df = new SimpleDateFormat("mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("GMT+0"));

		ladderGroup = CocosStartUtil.parseScene(TAG);
		ladderGroup.setTouchable(Touchable.childrenOnly);
		addActor(ladderGroup);

		bottomGroup = ladderGroup.findActor("bottom");
		bottomGroup.setTouchable(Touchable.childrenOnly);
		ViewUtil.bottom(bottomGroup);
		// Without ViewUtil.isView, a nine-patch backdrop is built to fill the screen width. With
		// it, the whole ladder is lifted instead.
		if(!ViewUtil.isView){
			bottomGroup.findActor("bg").setVisible(false);
			NinePatch patch = new NinePatch(AssetsUtil.atlas.findRegion("ladderbg"), 145, 145, 0, 0);
			// 1280 / screenHeight * screenWidth is the screen width in a 1280-high virtual space.
			// For 1200x1600 that is 960, so each edge patch gets (960 - 430) / 2 = 265.
			patch.setLeftWidth((1280/(float)(Gdx.graphics.getHeight()) * Gdx.graphics.getWidth() - 430)/2);
			patch.setRightWidth((1280/(float)(Gdx.graphics.getHeight()) * Gdx.graphics.getWidth() - 430)/2);
			TestActor testActor = new TestActor(patch);
			// Shifts the backdrop left by half of the width beyond 720. For the 960-wide case
			// above, x = -(960 - 720) / 2 = -120.
			testActor.setPosition(-(1280/(float)(Gdx.graphics.getHeight()) * Gdx.graphics.getWidth() - 720)/2, 0);
			bottomGroup.addActor(testActor);
			// Placed one z-level above "jiantoubg" so it draws over that image.
			testActor.setZIndex(bottomGroup.findActor("jiantoubg").getZIndex()+1);
		}else{
			// Lifts the ladder by 60% of the height beyond 1280. For ViewUtil.height = 1480, the
			// offset is (1480 - 1280) * 0.6 = 120.
			float offset = (ViewUtil.height - 1280) * 0.6f;
			ladderGroup.setY(offset);
		}
		
		cate = bottomGroup.findActor("cate");
		cate.setText(category);

		// 扫光动画
		lightingEffectAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/saoguang.json"));
		bottomGroup.addActor(lightingEffectAnimation);
		lightingEffectAnimation.setZIndex(bottomGroup.findActor("jiantoubg").getZIndex() + 1);
		// A zero delay defers the setup to the group's first act() call, so the sweep starts once
		// the group is being updated.
		addAction(Actions.sequence(Actions.delay(0), Actions.run(() -> {
			lightingEffectAnimation.setSkin("default");
			lightingEffectAnimation.setAnimation(0, "animation", false);
			lightingEffectAnimation.setPosition(360, 1125);
		})));
		
		// 开始按钮
		startGameButton = bottomGroup.findActor("startbutton");
		startGameButton.addListener(new ButtonListener(startGameButton, true));
		startGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each tutorial-step event is sent only once per Model flag; the same pattern is
				// used for the continue and complete buttons.
				if(!Model.isFirstQuesStart){
					Model.isFirstQuesStart = true;
					FlurryUtils.f("Tutorial","Step","Start");
				}
				// At level 1 and level 11 the first tap shows a one-time intro text instead of
				// starting questions. The flag is cleared so that later taps start questions
				// normally.
				if (Model.lev == 1 && Model.isShowFirstText) {
					getMainGame().getGameScreen().showFirstGameText(category);
					Model.isShowFirstText = false;
				}else if (Model.lev == 11 && Model.isShowElevenText){
					getMainGame().getGameScreen().showElevenGameText(category);
					Model.isShowElevenText = false;
				} else {
					getMainGame().getGameScreen().startQuestion(category);
				}
				
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Hides the start glow while the button is held and shows it again on release; the
				// continue button does the same.
				startLightAnimation.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				startLightAnimation.setVisible(true);

			}

		});

		// 继续游戏按钮
		continueGameButton = bottomGroup.findActor("goon");
		continueGameButton.setTouchable(Touchable.enabled);
		continueGameButton.addListener(new ButtonListener(continueGameButton, true));

		continueGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!Model.isFirstGoon){
					Model.isFirstGoon = true;
					FlurryUtils.f("Tutorial","Step","GoOn");
				}
				getMainGame().getGameScreen().continueQuestion(false);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startLightAnimation.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				startLightAnimation.setVisible(true);
			}

		});
		// StartLight initiate
		startLightAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/light/light_start.json"));
		bottomGroup.addActor(startLightAnimation);
		startLightAnimation.setPosition(360, 265);
		startLightAnimation.setSkin("default");

		startLightAnimation
				.addAction(Actions.forever(Actions.sequence(Actions.run(() -> startLightAnimation.setAnimation(0, "1", false)), Actions.delay(4))));

		// 完成按钮
		completeGameButton = bottomGroup.findActor("complete");
		completeGameButton.setTouchable(Touchable.enabled);
		completeGameButton.addListener(new ButtonListener(completeGameButton, true));

		completeGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!Model.isFirstCompleted){
					Model.isFirstCompleted = true;
					FlurryUtils.f("Tutorial","Step","Completed");
				}
				// The second argument is 1 when the 15-minute (900000 ms) life cooldown has run
				// out, and 0 otherwise.
				MainGame.ddnaHelper.uiInteraction(13,
						System.currentTimeMillis() - Model.life >= 900000 ? 1 : 0, 0, 3, Model.lev - 1, category);
				// Disabling touch on the whole ladder stops a second tap on the complete button or
				// the top icon from calling winGame() again.
				ladderGroup.setTouchable(Touchable.disabled);
				getMainGame().getGameScreen().winGame();
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				completeAnimation.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				completeAnimation.setVisible(true);
				super.touchUp(event, x, y, pointer, button);
			}

		});

		// Step counts by level: up to 20 gives 3 steps, up to 50 gives 4, up to 200 gives 5, up to
		// 500 gives 6, and anything higher gives 7. ladderN() must run first, because it assigns
		// centerGroup and the stratum fields that the rest of init() uses.
		if (Model.lev <= 20) {
			ladder3();
			ladderLev = 3;
		} else if (Model.lev <= 50) {
			ladder4();
			ladderLev = 4;
		} else if (Model.lev <= 200) {
			ladder5();
			ladderLev = 5;
		} else if (Model.lev <= 500) {
			ladder6();
			ladderLev = 6;
		} else {
			ladder7();
			ladderLev = 7;
		}
		inputLadderLev();

		// 顶部图标
		topIcon = bottomGroup.findActor("ticon");
		// fadeOut(0) makes the icon fully transparent at once, but it can still receive clicks.
		topIcon.addAction(Actions.fadeOut(0));
		topIcon.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MainGame.ddnaHelper.uiInteraction(14,
						System.currentTimeMillis() - Model.life >= 900000 ? 1 : 0, 0, 3, Model.lev - 1, category);
				ladderGroup.setTouchable(Touchable.disabled);
				getMainGame().getGameScreen().winGame();
			}

		});
		// Returns false, so this action never finishes and runs every frame. The top icon takes
		// touch only while the complete button is visible, and its click leads to the same
		// winGame() path.
		topIcon.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				if (completeGameButton != null) {
					if (completeGameButton.isVisible()) {
						topIcon.setTouchable(Touchable.enabled);
					} else {
						topIcon.setTouchable(Touchable.disabled);
					}
				}
				return false;
			}

		});

		/*中部区域*/
		if(ViewUtil.isView){
			centerGroup.setPosition(0, 310);
		}else{
			ViewUtil.center(centerGroup);
		}

		ladderChangeAnimation_up = new LadderChangeAnimation(AssetsUtil.loadAnimationAndReturn("animation/3.json"));
		ladderChangeAnimation_down = new LadderChangeAnimation(AssetsUtil.loadAnimationAndReturn("animation/3.json"));
		
		
		centerGroup.addActor(ladderChangeAnimation_up);
		centerGroup.addActor(ladderChangeAnimation_down);

		ladderArrowAnimation = new LadderArrowAnimation(
				AssetsUtil.loadAnimationAndReturn("animation/multiply_gift.json"));
		
		bottomGroup.addActor(ladderArrowAnimation);
		
		// The gift arrow is centered 20 units above the top icon and then lowered by 15, a net of
		// 5 up. It plays its first animation and switches to animation9 once that clip's duration
		// has passed.
		ladderArrowAnimation.setPosition(topIcon.getX(Align.center), topIcon.getY(Align.center) + 20,Align.center);
		ladderArrowAnimation.setY(ladderArrowAnimation.getY()-15);
		ladderArrowAnimation.setAnimation1();
		ladderArrowAnimation.addAction(Actions.sequence(Actions.delay(ladderArrowAnimation.getAnimationDuration("animation1")),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				ladderArrowAnimation.setAnimation9();
			}
		})));
		// Needs ladderLev and the stratum fields, which are set a few lines above.
		gradients();

		ladderChangeAnimation_up.setPosition(360, 50);
		ladderChangeAnimation_down.setPosition(360, 50);

		// addActor moves the animation from centerGroup into step 1, so its position of (360, 50)
		// is now relative to that step.
		stratum1.addActor(ladderChangeAnimation_up);
		
		// Waits allLadderShowTime * 2 = 1.2 s, roughly while the steps pop in, then highlights
		// step 1 and moves its level label to the front. After another 0.8 s it switches to the
		// second animation.
		ladderChangeAnimation_up.addAction(
			Actions.sequence(Actions.delay(allLadderShowTime *2),Actions.run(new Runnable() {
				public void run() {
					ladderChangeAnimation_up.setAnimation1();
					// toFront puts the level label last in the group, so it draws above the
					// highlight animation.
					stratum1.findActor("lev_ani").toFront();
					stratum1.findActor("lev_ani").setVisible(true);
					stratum1.findActor("watting").setVisible(false);
					stratum1.findActor("next").setVisible(false);
				}
			}), Actions.delay(0.8f),Actions.run(new Runnable() {
				public void run() {
					ladderChangeAnimation_up.setAnimation2();
				}
			}))
		);
		
		// Stays hidden until the first step is cleared in change().
		ladderChangeAnimation_down.setVisible(false);

		// freeGem and LadderLight
		freeGroup = centerGroup.findActor("free");
		freeGroup.setTouchable(Touchable.childrenOnly);
		freeGem = freeGroup.findActor("freegem");
		freeGem.addListener(new ButtonListener(true));
		freeGem.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// ddna事件
				MainGame.ddnaHelper.uiInteraction(11,
						System.currentTimeMillis() - Model.life >= 900000 ? 1 : 0,
								DayUtil.isHaveActivityOpen() ? 1 : 0, 3);
				getMainGame().getGameScreen().showFreeGemDialog(1);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Alpha 0 hides the tip animation while the gem is held; touchUp restores alpha 1.
				ladderIconAnimation1.setColor(1, 1, 1, 0);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ladderIconAnimation1.setColor(1, 1, 1, 1);
				super.touchUp(event, x, y, pointer, button);
			}

		});

		// Must exist before any touch on freeGem, since the listener above uses it.
		ladderIconAnimation1 = new LadderIconAnimation(
				AssetsUtil.loadAnimationAndReturn("animation/tips_b.json"));
		
		freeGroup.addActor(ladderIconAnimation1);
		ladderIconAnimation1.setPosition(83, 116,Align.center);
		ladderIconAnimation1.setAnimation1();

		// 广告去除：NoAds
		noAds = freeGroup.findActor("noads");
		noAds.addListener(new ButtonListener(true));
		noAds.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// 点击统计
				FlurryUtils.f("Click", "Ad_Free", "Ad_Free_Button");

				MainGame.ddnaHelper.popupShow("SPECIAL OFFER", 4);
				getMainGame().getGameScreen().showNoAdsDialog();
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				ladderIconAnimation.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ladderIconAnimation.setVisible(true);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		limit = freeGroup.findActor("limit");
		limit.addListener(new ButtonListener(true));
		limit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// 点击统计
				FlurryUtils.f("Click", "Ad_Free", "Ad_Free_Button");
				getMainGame().getGameScreen().showLimitDialog();

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				ladderIconAnimation.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ladderIconAnimation.setVisible(true);
				super.touchUp(event, x, y, pointer, button);
			}

		});

		// Shared tip animation over the noAds, limit and lead icons. Each of those icons hides it
		// while pressed, and flushFlyIcon() chooses its clip.
		ladderIconAnimation = new LadderIconAnimation(
				AssetsUtil.loadAnimationAndReturn("animation/tips_b.json"));
		
		freeGroup.addActor(ladderIconAnimation);
		ladderIconAnimation.setPosition(640, 116,Align.center);
		ladderIconAnimation.setAnimation3();

		// 玩法说明
		lead = freeGroup.findActor("lead");
		lead.addListener(new ButtonListener(true));
		lead.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MainGame.ddnaHelper.uiInteraction(10,
						System.currentTimeMillis() - Model.life >= 900000 ? 1 : 0,
								DayUtil.isHaveActivityOpen() ? 1 : 0, 3);
				
				// Picks the tutorial page from the button on show: start gives 2, continue gives
				// 3, complete gives 4, and none visible falls back to 2.
				int curPlayType = 3;
				// 根据当前显示的按钮决定教程页
				if (startGameButton.isVisible() == true) {
					curPlayType = 2;
				} else if (continueGameButton.isVisible() == true) {
					curPlayType = 3;
				} else if (completeGameButton.isVisible() == true) {
					curPlayType = 4;
				} else {
					curPlayType = 2;
				}
				
				howToPlayDialog_b = new HowToPlayDialog_B(getMainGame(), curPlayType);
				ViewUtil.center_g(howToPlayDialog_b);
				getStage().addActor(howToPlayDialog_b);
				// The dialog is added to the stage and also pushed onto AssetsUtil.dialog.
				AssetsUtil.dialog.push(howToPlayDialog_b);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				ladderIconAnimation.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ladderIconAnimation.setVisible(true);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		
		// flushFlyIcon() needs noAds, limit, lead and ladderIconAnimation, which are all created
		// above. initCoinLack() comes after it because its per-frame action calls flushFlyIcon()
		// again.
		flushFlyIcon();
		initCoinLack();

	}

	/**
	 * Picks which offer icon shows. At level 10 or below, the tutorial icon shows. After a no-ads
	 * purchase, the limit offer shows, or nothing once the limit offer is also bought. Otherwise
	 * the no-ads icon shows.
	 */
	private void flushFlyIcon() {
		ladderIconAnimation.setVisible(true);
		if(Model.lev <= 10){
			noAds.setVisible(false);
			lead.setVisible(true);
			ladderIconAnimation.setAnimation6();
		}else if (Model.isBuyNoAds) {
			if (Model.isBuyLimit) {
				noAds.setVisible(false);
				ladderIconAnimation.setVisible(false);
			}else{
				noAds.setVisible(false);
				limit.setVisible(true);
				ladderIconAnimation.setAnimation8();
			}
		}else{
			noAds.setVisible(true);
		}
	}

	/**
	 * Cases fall through on purpose. Starting at ladderLev, every step down to 4 gets its number
	 * on its three labels, then steps 3, 2 and 1 are always set. For ladderLev 3 the switch does
	 * nothing.
	 */
	private void inputLadderLev() {
		
		switch (ladderLev) {
			case 7:
				((Label) stratum7.findActor("lev")).setText("7");
				((Label) stratum7.findActor("lev_l")).setText("7");
				((Label) stratum7.findActor("lev_ani")).setText("7");
			case 6:
				((Label) stratum6.findActor("lev")).setText("6");
				((Label) stratum6.findActor("lev_l")).setText("6");
				((Label) stratum6.findActor("lev_ani")).setText("6");
			case 5:
				((Label) stratum5.findActor("lev")).setText("5");
				((Label) stratum5.findActor("lev_l")).setText("5");
				((Label) stratum5.findActor("lev_ani")).setText("5");
			case 4:
				((Label) stratum4.findActor("lev")).setText("4");
				((Label) stratum4.findActor("lev_l")).setText("4");
				((Label) stratum4.findActor("lev_ani")).setText("4");
		}

		((Label) stratum3.findActor("lev")).setText("3");
		((Label) stratum3.findActor("lev_l")).setText("3");
		((Label) stratum3.findActor("lev_ani")).setText("3");
		((Label) stratum2.findActor("lev")).setText("2");
		((Label) stratum2.findActor("lev_l")).setText("2");
		((Label) stratum2.findActor("lev_ani")).setText("2");
		
		((Label) stratum1.findActor("lev")).setText("1");
		((Label) stratum1.findActor("lev_l")).setText("1");
		((Label) stratum1.findActor("lev_ani")).setText("1");


	}

	/**
	 * Sets up the coin-shortage icon. It has a looping coin animation at z-index 0, a countdown
	 * label, and a click that opens the coin-shortage dialog.
	 */
	private void initCoinLack() {

		// 金币不足入口
		coin20 = freeGroup.findActor("coin20");

		coin20Animation = new BaseAnimation(AssetsUtil.startIcon);
		coin20Animation.setSkin("default");
		coin20Animation.setAnimation(0, "coin", true);
		coin20.addActor(coin20Animation);
		coin20Animation.setPosition(75, 75);

		coin20Animation.setZIndex(0);

		coin20Time = coin20.findActor("time");
		// Runs every frame (act returns false). isFlush records that the coin icon took over the
		// icon area, so the normal icons are restored only once, when the window ends.
		coin20Time.addAction(new Action() {
			boolean isFlush = false;

			@Override
			public boolean act(float delta) {

				// The window is the 20 minutes (1,200,000 ms) after Model.coinLackTime, and the
				// time must already be in the past. With coinLackTime at now minus 5 minutes the
				// icon shows; at now minus 21 minutes, or any future time, it is hidden.
				if (System.currentTimeMillis() - Model.coinLackTime <= 1000 * 60 * 20
						&& System.currentTimeMillis() > Model.coinLackTime) {
					coin20.setVisible(true);
					coin20Time.setText(DayUtil.getCoinLackTime());
					noAds.setVisible(false);
					lead.setVisible(false);
					ladderIconAnimation.setVisible(false);
					limit.setVisible(false);
					isFlush = true;

				} else {
					coin20.setVisible(false);

					if (isFlush) {
						flushFlyIcon();
						isFlush = false;
					}
				}
				return false;
			}

		});

		coin20.setTouchable(Touchable.enabled);

		coin20.setOrigin(Align.center);
		coin20.addListener(new ButtonListener(coin20, true));
		coin20.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				getMainGame().getGameScreen().openCoinLackDailog(false);
			}

		});

	}

	/**
	 * Pops the steps in from the bottom up. Each step starts invisible at 0.84 scale, waits
	 * allLadderShowTime / ladderLev * its index, then fades in over 0.3 s. Meanwhile it grows to
	 * 1.03 in 0.23 s and settles back in 0.17 s.
	 */
	private void gradients() {
		stratum1.setOrigin(Align.center);
		stratum2.setOrigin(Align.center);
		stratum3.setOrigin(Align.center);
		// Cases fall through from ladderLev down to 1, so cases 2 and 1 are reached only by
		// falling through. For 5 steps the per-step delay is 0.6 / 5 = 0.12 s: step 1 waits 0.12 s
		// and step 5 waits 0.6 s.
		switch (ladderLev) {
		case 7:
			stratum7.setOrigin(Align.center);
			float stratum7_scaleX = stratum7.getScaleX();
			float stratum7_scaleY = stratum7.getScaleY();
			stratum7.setX(360, Align.center);
			stratum7.addAction(
					Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(stratum7_scaleX * 0.84f, stratum7_scaleY * 0.84f),
							Actions.delay(allLadderShowTime / ladderLev * 7), Actions.parallel(Actions.alpha(1.0f, 0.30f),
									Actions.sequence(Actions.scaleTo(stratum7_scaleX * 1.03f, stratum7_scaleY * 1.03f, 0.23f, Interpolation.sineOut),
											Actions.scaleTo(stratum7_scaleX, stratum7_scaleY, 0.17f, Interpolation.sineIn)))));
		case 6:
			stratum6.setOrigin(Align.center);
			float stratum6_scaleX = stratum6.getScaleX();
			float stratum6_scaleY = stratum6.getScaleY();
			stratum6.setX(360, Align.center);
			stratum6.addAction(
					Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(stratum6_scaleX * 0.84f, stratum6_scaleY * 0.84f),
							Actions.delay(allLadderShowTime / ladderLev * 6), Actions.parallel(Actions.alpha(1.0f, 0.30f),
									Actions.sequence(Actions.scaleTo(stratum6_scaleX * 1.03f, stratum6_scaleY * 1.03f, 0.23f, Interpolation.sineOut),
											Actions.scaleTo(stratum6_scaleX, stratum6_scaleY, 0.17f, Interpolation.sineIn)))));
		case 5:
			stratum5.setOrigin(Align.center);
			float stratum5_scaleX = stratum5.getScaleX();
			float stratum5_scaleY = stratum5.getScaleY();
			stratum5.setX(360, Align.center);
			stratum5.addAction(
					Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(stratum5_scaleX * 0.84f, stratum5_scaleY * 0.84f),
							Actions.delay(allLadderShowTime / ladderLev * 5), Actions.parallel(Actions.alpha(1.0f, 0.30f),
									Actions.sequence(Actions.scaleTo(stratum5_scaleX * 1.03f, stratum5_scaleY * 1.03f, 0.23f, Interpolation.sineOut),
											Actions.scaleTo(stratum5_scaleX, stratum5_scaleY, 0.17f, Interpolation.sineIn)))));

		case 4:
			stratum4.setOrigin(Align.center);
			float stratum4_scaleX = stratum4.getScaleX();
			float stratum4_scaleY = stratum4.getScaleY();
			stratum4.setX(360, Align.center);
			stratum4.addAction(
					Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(stratum4_scaleX * 0.84f, stratum4_scaleY * 0.84f),
							Actions.delay(allLadderShowTime / ladderLev * 4), Actions.parallel(Actions.alpha(1.0f, 0.30f),
									Actions.sequence(Actions.scaleTo(stratum4_scaleX * 1.03f, stratum4_scaleY * 1.03f, 0.23f, Interpolation.sineOut),
											Actions.scaleTo(stratum4_scaleX, stratum4_scaleY, 0.17f, Interpolation.sineIn)))));

		case 3:
			float stratum3_scaleX = stratum3.getScaleX();
			float stratum3_scaleY = stratum3.getScaleY();
			stratum3.setX(360, Align.center);
			stratum3.addAction(
					Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(stratum3_scaleX * 0.84f, stratum3_scaleY * 0.84f),
							Actions.delay(allLadderShowTime / ladderLev * 3), Actions.parallel(Actions.alpha(1.0f, 0.30f),
									Actions.sequence(Actions.scaleTo(stratum3_scaleX * 1.03f, stratum3_scaleY * 1.03f, 0.23f, Interpolation.sineOut),
											Actions.scaleTo(stratum3_scaleX, stratum3_scaleY, 0.17f, Interpolation.sineIn)))));
		case 2:
			float stratum2_scaleX = stratum2.getScaleX();
			float stratum2_scaleY = stratum2.getScaleY();
			stratum2.setX(360, Align.center);
			stratum2.addAction(
					Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(stratum2_scaleX * 0.84f, stratum2_scaleY * 0.84f),
							Actions.delay(allLadderShowTime / ladderLev * 2), Actions.parallel(Actions.alpha(1.0f, 0.30f),
									Actions.sequence(Actions.scaleTo(stratum2_scaleX * 1.03f, stratum2_scaleY * 1.03f, 0.23f, Interpolation.sineOut),
											Actions.scaleTo(stratum2_scaleX, stratum2_scaleY, 0.17f, Interpolation.sineIn)))));
		case 1:
			float stratum1_scaleX = stratum1.getScaleX();
			float stratum1_scaleY = stratum1.getScaleY();
			stratum1.setX(360, Align.center);
			stratum1.addAction(
					Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(stratum1_scaleX * 0.84f, stratum1_scaleY * 0.84f),
							Actions.delay(allLadderShowTime / ladderLev), Actions.parallel(Actions.alpha(1.0f, 0.30f),
									Actions.sequence(Actions.scaleTo(stratum1_scaleX * 1.03f, stratum1_scaleY * 1.03f, 0.23f, Interpolation.sineOut),
											Actions.scaleTo(stratum1_scaleX, stratum1_scaleY, 0.17f, Interpolation.sineIn)))));

			break;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * Updates the ladder after one answer. The caller sets isWin and checkPoint (the step just
	 * attempted, counted from 1) before calling. On a win, the highlight moves up the steps, and
	 * the top step calls completeAni(). On a loss, a free retry is given if the life cooldown has
	 * expired; otherwise the step is marked failed.
	 */
	public void change() {
		lightingEffectAnimation.setAnimation(0, "animation", false);
		// Clamps checkPoint to the number of steps, so an extra call past the top step replays the
		// top-step branch and does not fall outside the switch.
		if (checkPoint > ladderLev) {
			checkPoint = ladderLev;
		}

		// 台阶动画
		if (isWin) {

			startGameButton.setVisible(false);
			continueGameButton.setVisible(true);
			SoundPlayer.playLightup();
			// A second light-up sound plays 0.5 s later, but only when another step is still
			// ahead.
			if (checkPoint < ladderLev) {
				ladderChangeAnimation_up.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {

					@Override
					public void run() {
						SoundPlayer.playLightup();
					}
				})));
			}
			// With one step left the gift arrow changes clip; for 5 steps this happens at
			// checkPoint 4.
			if(checkPoint == ladderLev-1){
				ladderArrowAnimation.setAnimation8();
			}
			switch (checkPoint) {
			case 1:
				stratum1.findActor("lev_ani").setVisible(false);
				stratum1.findActor("next").setVisible(false);
				stratum1.findActor("yes").setVisible(true);
				// Z-index 0 puts the cleared step behind its sibling steps in the center layout.
				stratum1.setZIndex(0);
				ladderChangeAnimation_down.setVisible(true);
				// addActor moves the shared _down animation off the step it was on, so only the
				// most recently cleared step shows it.
				stratum1.addActor(ladderChangeAnimation_down);
				ladderChangeAnimation_down.setAnimation3();
				// After changeTime (0.5 s), the _up highlight moves to the next step and that
				// step's level label is shown in front of it.
				ladderChangeAnimation_up.addAction(Actions.sequence(Actions.delay(changeTime), Actions.run(new Runnable() {
					public void run() {
						// 此处切换新台阶
						stratum2.findActor("watting").setVisible(false);
						stratum2.findActor("next").setVisible(false);
						stratum2.addActor(ladderChangeAnimation_up);
						ladderChangeAnimation_up.setAnimation1();
						stratum2.findActor("lev_ani").toFront();
						stratum2.findActor("lev_ani").setVisible(true);
					}
				})));
				break;
			case 2:
				stratum2.findActor("lev_ani").setVisible(false);
				stratum2.findActor("next").setVisible(false);
				stratum2.findActor("yes").setVisible(true);
				stratum2.setZIndex(0);
				stratum2.addActor(ladderChangeAnimation_down);
				ladderChangeAnimation_down.setAnimation3();
				ladderChangeAnimation_up.addAction(Actions.sequence(Actions.delay(changeTime), Actions.run(new Runnable() {

					@Override
					public void run() {
						// 此处切换新台阶
						stratum3.findActor("watting").setVisible(false);
						stratum3.findActor("next").setVisible(false);
						stratum3.addActor(ladderChangeAnimation_up);
						ladderChangeAnimation_up.setAnimation1();
						stratum3.findActor("lev_ani").toFront();
						stratum3.findActor("lev_ani").setVisible(true);

					}
				})));

				break;

			case 3:
				stratum3.findActor("next").setVisible(false);
				stratum3.findActor("lev_ani").setVisible(false);
				stratum3.findActor("yes").setVisible(true);
				stratum3.addActor(ladderChangeAnimation_down);
				ladderChangeAnimation_down.setAnimation3();
				// On the top step, the continue button is swapped for the complete button, the _up
				// highlight is hidden, and completeAni() runs. Otherwise the highlight moves up.
				if (ladderLev == 3) {
					continueGameButton.setVisible(false);
					completeGameButton.setVisible(true);
					ladderChangeAnimation_up.setVisible(false);

					completeAni();
				} else {

					ladderChangeAnimation_up
							.addAction(Actions.sequence(Actions.delay(changeTime), Actions.run(new Runnable() {

								@Override
								public void run() {
									// 此处切换新台阶
									stratum4.findActor("watting").setVisible(false);
									stratum4.findActor("next").setVisible(false);
									stratum4.addActor(ladderChangeAnimation_up);
									ladderChangeAnimation_up.setAnimation1();
									stratum4.findActor("lev_ani").toFront();
									stratum4.findActor("lev_ani").setVisible(true);

								}
							})));
				}
				stratum3.setZIndex(0);
				break;

			case 4:
				stratum4.findActor("lev_ani").setVisible(false);
				stratum4.findActor("next").setVisible(false);
				stratum4.findActor("yes").setVisible(true);
				stratum4.addActor(ladderChangeAnimation_down);
				ladderChangeAnimation_down.setAnimation3();
				if (ladderLev == 4) {
					continueGameButton.setVisible(false);
					completeGameButton.setVisible(true);
					ladderChangeAnimation_up.setVisible(false);
					completeAni();
				} else {
					ladderChangeAnimation_up
							.addAction(Actions.sequence(Actions.delay(changeTime), Actions.run(new Runnable() {

								@Override
								public void run() {
									// 此处切换新台阶
									stratum5.findActor("watting").setVisible(false);
									stratum5.findActor("next").setVisible(false);

									stratum5.addActor(ladderChangeAnimation_up);
									ladderChangeAnimation_up.setAnimation1();
									stratum5.findActor("lev_ani").toFront();
									stratum5.findActor("lev_ani").setVisible(true);

								}
							})));
				}
				stratum4.setZIndex(0);
				break;

			case 5:
				stratum5.findActor("lev_ani").setVisible(false);
				stratum5.findActor("next").setVisible(false);
				stratum5.findActor("yes").setVisible(true);
				stratum5.addActor(ladderChangeAnimation_down);
				ladderChangeAnimation_down.setAnimation3();
				if (ladderLev == 5) {
					continueGameButton.setVisible(false);
					completeGameButton.setVisible(true);
					ladderChangeAnimation_up.setVisible(false);
					completeAni();
				} else {
					ladderChangeAnimation_up
							.addAction(Actions.sequence(Actions.delay(changeTime), Actions.run(new Runnable() {

								@Override
								public void run() {
									// 此处切换新台阶
									stratum6.findActor("watting").setVisible(false);
									stratum6.findActor("next").setVisible(false);
									stratum6.addActor(ladderChangeAnimation_up);
									ladderChangeAnimation_up.setAnimation1();
									stratum6.findActor("lev_ani").toFront();
									stratum6.findActor("lev_ani").setVisible(true);

								}
							})));
				}
				stratum5.setZIndex(0);
				break;

			case 6:
				stratum6.findActor("lev_ani").setVisible(false);
				stratum6.findActor("next").setVisible(false);
				stratum6.findActor("yes").setVisible(true);
				stratum6.addActor(ladderChangeAnimation_down);
				ladderChangeAnimation_down.setAnimation3();
				if (ladderLev == 6) {
					continueGameButton.setVisible(false);
					completeGameButton.setVisible(true);
					ladderChangeAnimation_up.setVisible(false);
					completeAni();
				} else {
					ladderChangeAnimation_up
							.addAction(Actions.sequence(Actions.delay(changeTime), Actions.run(new Runnable() {

								@Override
								public void run() {
									// 此处切换新台阶
									stratum7.findActor("watting").setVisible(false);
									stratum7.findActor("next").setVisible(false);
									stratum7.addActor(ladderChangeAnimation_up);
									ladderChangeAnimation_up.setAnimation1();
									stratum7.findActor("lev_ani").toFront();
									stratum7.findActor("lev_ani").setVisible(true);

								}
							})));
				}
				stratum6.setZIndex(0);
				break;

			// Only a 7-step ladder reaches case 7, so that case finishes without checking
			// ladderLev and also plays the all-pass sound.
			case 7:
				stratum7.findActor("lev_ani").setVisible(false);
				stratum7.findActor("next").setVisible(false);
				stratum7.findActor("yes").setVisible(true);
				continueGameButton.setVisible(false);
				completeGameButton.setVisible(true);
				ladderChangeAnimation_up.setVisible(false);
				stratum7.addActor(ladderChangeAnimation_down);
				ladderChangeAnimation_down.setAnimation3();
				completeAni();
				SoundPlayer.playAll_pass();
				break;
			}

			// Queued on every win: 2.0 s after the answer (changeTime + 1.5), the _up highlight
			// switches to its second clip.
			ladderChangeAnimation_up.addAction(Actions.sequence(Actions.delay(changeTime + 1.5f),Actions.run(new Runnable() {
				public void run() {
					ladderChangeAnimation_up.setAnimation2();
				}
			})));
		} else {

			// If 15 minutes have passed since Model.life, the wrong answer uses up a life and
			// checkPoint drops back, so the same step is played again. The life timestamp is
			// restarted only above level 3, so levels 1 to 3 keep getting free retries.
			if (System.currentTimeMillis() - Model.life >= 900000) {
				getMainGame().getGameScreen().lifeSpend();
				if (Model.lev > 3) {
					Model.life = System.currentTimeMillis();
				}
				Model.setLife();
				checkPoint--;
				continueGameButton.setVisible(true);
			} else {
				// While the cooldown runs, the step is marked "no", continue is hidden, and the
				// game screen's error() is called. extraLife() can later undo this state.
				switch (checkPoint) {
				case 1:
					stratum1.findActor("next").setVisible(false);
					stratum1.findActor("no").setVisible(true);
					break;
				case 2:
					stratum2.findActor("next").setVisible(false);
					stratum2.findActor("no").setVisible(true);
					break;
				case 3:
					stratum3.findActor("next").setVisible(false);
					stratum3.findActor("no").setVisible(true);
					break;
				case 4:
					stratum4.findActor("next").setVisible(false);
					stratum4.findActor("no").setVisible(true);
					break;
				case 5:
					stratum5.findActor("next").setVisible(false);
					stratum5.findActor("no").setVisible(true);
					break;
				case 6:
					stratum6.findActor("next").setVisible(false);
					stratum6.findActor("no").setVisible(true);
					break;
				case 7:
					stratum7.findActor("next").setVisible(false);
					stratum7.findActor("no").setVisible(true);
					break;
				}
				continueGameButton.setVisible(false);
				getMainGame().getGameScreen().error();
			}
			startGameButton.setVisible(false);
		}
	}

	/**
	 * Runs once when the top step is cleared. It sends level-exit analytics, may reclassify the
	 * player, increments and saves Model.lev, sets dialog flags for the new level, and plays the
	 * completion animation, particles and arrow.
	 */
	private void completeAni() {
		// 结束时动画
		startLightAnimation.setVisible(false);

		boolean isPlayed = false;
		// The flag becomes true if any entry in cateArrayList matches both the current level and
		// this category; it is passed as the fourth levelExit argument.
		for (CateBean cateBean : AssetsUtil.cateArrayList) {
			if (Integer.parseInt(cateBean.getLev()) == Model.lev && category.equals(cateBean.getName())) {
				isPlayed = true;
			}
		}
		if (isPlayed) {
			// The cast applies to the millisecond difference before dividing, so the last argument
			// is whole seconds; 65,432 ms gives 65.
			MainGame.ddnaHelper.levelExit(Model.allPlayNum, Model.lev, category, true,
					AssetsUtil.currLevelHlafNum, AssetsUtil.currLevelSkipNum, true, AssetsUtil.currLevelStars,
					Model.star, Model.coin, Model.gem,
					(int) (System.currentTimeMillis() - AssetsUtil.currLevelStartTime) / 1000);

		} else {
			MainGame.ddnaHelper.levelExit(Model.allPlayNum, Model.lev, category, false,
					AssetsUtil.currLevelHlafNum, AssetsUtil.currLevelSkipNum, true, AssetsUtil.currLevelStars,
					Model.star, Model.coin, Model.gem,
					(int) (System.currentTimeMillis() - AssetsUtil.currLevelStartTime) / 1000);
		}
		if (Model.lev < 421) {
			FlurryUtils.f("Level","Level", String.valueOf(Model.lev));
		}
		
		// 更改用户类型
		Gdx.app.log("myk", "Model.gameAllShowQuestion:"+Model.gameAllShowQuestion+"+Model.gameAllRightQuestion:"+Model.gameAllRightQuestion+"");
		// At level 3, players are grouped by wrong answers (shown minus right): fewer than 3 gives
		// class 3, fewer than 6 gives 2, otherwise 1. For example, 20 shown and 16 right is 4
		// wrong, which gives 2.
		if (Model.lev==3) {
			if (Model.gameAllShowQuestion - Model.gameAllRightQuestion < 3) {
				Model.playerCoinLevel = 3;
			} else if (Model.gameAllShowQuestion - Model.gameAllRightQuestion < 6) {
				Model.playerCoinLevel = 2;
			} else {
				Model.playerCoinLevel = 1;
			}
			
			switch (Model.playerCoinLevel) {
			case 1:
				FlurryUtils.f("UserDiff","3","noob");
				break;

			case 2:
				FlurryUtils.f("UserDiff","3","normal");
				break;
			case 3:
				FlurryUtils.f("UserDiff","3","master");
				break;
			}
			// Reports the tenth-wide bucket that holds the correct rate. A rate of 0.85 matches
			// (0.8, 0.9]; the lower bound is strict, so a rate of exactly 0 matches no bucket.
			for (float rateFloor = 0; rateFloor < 1; rateFloor += 0.1f) {
				if(((float)Model.gameAllRightQuestion/Model.gameAllShowQuestion > rateFloor)&&((float)Model.gameAllRightQuestion/Model.gameAllShowQuestion <= rateFloor+0.1f)){
					FlurryUtils.f("CorrectRate",""+Model.lev,rateFloor+"-"+(rateFloor+0.1f));
					
				}
			}
		}
		// Every 20th level reclassifies by correct rate: above 0.8 gives 3, above 0.4 gives 2,
		// otherwise 1. The result is reported only below level 181, but Model.playerCoinLevel is
		// updated at every such level.
		if (Model.lev % 20 == 0) {
			if ((float)Model.gameAllRightQuestion / Model.gameAllShowQuestion > 0.8f) {
				Model.playerCoinLevel = 3;
			} else if ((float)Model.gameAllRightQuestion / Model.gameAllShowQuestion > 0.4f) {
				Model.playerCoinLevel = 2;
			} else {
				Model.playerCoinLevel = 1;
			}
			if(Model.lev < 181){
				switch (Model.playerCoinLevel) {
				case 1:
					FlurryUtils.f("UserDiff",""+Model.lev,"noob");
					break;

				case 2:
					FlurryUtils.f("UserDiff",""+Model.lev,"normal");
					break;
				case 3:
					FlurryUtils.f("UserDiff",""+Model.lev,"master");
					break;
				}
				for (float rateFloor = 0; rateFloor < 1; rateFloor += 0.1f) {
					if(((float)Model.gameAllRightQuestion/Model.gameAllShowQuestion > rateFloor)&&((float)Model.gameAllRightQuestion/Model.gameAllShowQuestion <= rateFloor+0.1f)){
						FlurryUtils.f("CorrectRate",""+Model.lev,rateFloor+"-"+(rateFloor+0.1f));
						
					}
				}
			}
			
		}
	
		MainGame.launcherListener.appflyerAndFirebaseCompleteLevel();

		// From here on Model.lev is the next level, and the checks below use the new value.
		Model.lev++;
		Model.setLev();
		// Flags the limited-offer dialog for new levels 11, 21 and 31, and for every level above
		// 50 that ends in 11 when counted by twenties (51, 71, 91, ...), unless the offer has
		// already been bought.
		if ((Model.lev == 11 || Model.lev == 21 || Model.lev == 31 || (Model.lev > 50 && (Model.lev + 10) % 20 == 1))
				&& !Model.isBuyLimit) {
			Model.isShowLimitDialog = true;
		}
		if (Model.lev == 6&&isWin) {
			AssetsUtil.isShowDailyRewardInGame = true;
		}
		AssetsUtil.isMaybeUseGem = true;

		// 完成动画
		completeAnimation = new CompleteAnimation(AssetsUtil.loadAnimationAndReturn("animation/complete.json"));
		bottomGroup.addActor(completeAnimation);
		completeAnimation.setPosition(360, 265);
		completeAnimation.setAnimation1();
		// The complete animation plays its first clip, then after 1.33 s switches to its second
		// clip.
		completeAnimation.addAction(Actions.sequence(Actions.delay(1.33f),Actions.run(new Runnable() {
			@Override
			public void run() {
				completeAnimation.setAnimation2();
			}
		})));

		// 完成粒子
		completeParticle = new CompleteParticle(AssetsUtil.completePart);
		bottomGroup.addActor(completeParticle);
		completeParticle.setPosition(360, 311);
		completeParticle.start();
		// One z-level below the start button, so the particles draw behind the buttons at that
		// level.
		completeParticle.setZIndex(startGameButton.getZIndex() - 1);

		// 箭头播放动画
		ladderArrowAnimation.setAnimation6();
		// The arrow plays clip 6, then switches to clip 7 after the duration of the clip named
		// "animation3".
		ladderArrowAnimation.addAction(Actions.sequence(Actions.delay(ladderArrowAnimation.getAnimationDuration("animation3")),Actions.run(new Runnable() {
			@Override
			public void run() {
				ladderArrowAnimation.setAnimation7();
			}
		})));
		
		Model.resultLast += 1;
	}

	/**
	 * Called every frame. It hides offer icons the player has since bought, and it keeps
	 * switchAnimation2 and Model.life in line with the 15-minute cooldown.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		// Does the same swap as flushFlyIcon() when a no-ads purchase lands while the icon is on
		// screen, so the screen updates without being rebuilt.
		if (noAds.isVisible() && Model.isBuyNoAds) {
			if (Model.isBuyLimit) {
				noAds.setVisible(false);
				ladderIconAnimation.setVisible(false);
			}else{
				noAds.setVisible(false);
				limit.setVisible(true);
				ladderIconAnimation.setAnimation8();
			}
		}

		if (limit.isVisible() && Model.isBuyLimit) {
			limit.setVisible(false);
			ladderIconAnimation.setVisible(false);
		}

		// switchAnimation2 is true while the cooldown has run out.
		if (System.currentTimeMillis() - Model.life >= 900000) {
			if (!switchAnimation2) {
				switchAnimation2 = true;
			}
		} else {
			// A life timestamp in the future, for example after the device clock moves back, is
			// reset to now and saved, so the cooldown restarts from the present.
			if ((System.currentTimeMillis() - Model.life) < 0) {
				Model.life = System.currentTimeMillis();
				Model.setLife();
			} else {
				if (switchAnimation2) {
					switchAnimation2 = false;
				}
			}
		}
	}

	/**
	 * Called after the player gets an extra life following a failed step. It clears the "no" mark
	 * on the current step, shows continue, and steps checkPoint back so the same step is retried
	 * on the next correct answer.
	 */
	public void extraLife() {
		continueGameButton.setVisible(true);

		switch (checkPoint) {
		case 1:
			stratum1.findActor("no").setVisible(false);
			stratum1.findActor("next").setVisible(false);
			break;
		case 2:
			stratum2.findActor("no").setVisible(false);
			stratum2.findActor("next").setVisible(false);
			break;
		case 3:
			stratum3.findActor("no").setVisible(false);
			stratum3.findActor("next").setVisible(false);
			break;
		case 4:
			stratum4.findActor("no").setVisible(false);
			stratum4.findActor("next").setVisible(false);
			break;
		case 5:
			stratum5.findActor("no").setVisible(false);
			stratum5.findActor("next").setVisible(false);
			break;
		case 6:
			stratum6.findActor("no").setVisible(false);
			stratum6.findActor("next").setVisible(false);
			break;
		case 7:
			stratum7.findActor("no").setVisible(false);
			stratum7.findActor("next").setVisible(false);
			break;
		}
		checkPoint--;

	}

	/**
	 * Each ladderN() method shows its center_N layout and assigns the first N stratum fields; the
	 * remaining fields keep their earlier values.
	 */
	private void ladder3() {
		centerGroup = ladderGroup.findActor("center_3");
		centerGroup.setVisible(true);
		centerGroup.setTouchable(Touchable.childrenOnly);

		stratum1 = centerGroup.findActor("ladder1");
		stratum2 = centerGroup.findActor("ladder2");
		stratum3 = centerGroup.findActor("ladder3");
	}

	private void ladder4() {
		centerGroup = ladderGroup.findActor("center_4");
		centerGroup.setVisible(true);
		centerGroup.setTouchable(Touchable.childrenOnly);

		stratum1 = centerGroup.findActor("ladder1");
		stratum2 = centerGroup.findActor("ladder2");
		stratum3 = centerGroup.findActor("ladder3");
		stratum4 = centerGroup.findActor("ladder4");
	}

	private void ladder5() {
		centerGroup = ladderGroup.findActor("center_5");
		centerGroup.setVisible(true);
		centerGroup.setTouchable(Touchable.childrenOnly);

		stratum1 = centerGroup.findActor("ladder1");
		stratum2 = centerGroup.findActor("ladder2");
		stratum3 = centerGroup.findActor("ladder3");
		stratum4 = centerGroup.findActor("ladder4");
		stratum5 = centerGroup.findActor("ladder5");
	}

	private void ladder6() {
		centerGroup = ladderGroup.findActor("center_6");
		centerGroup.setVisible(true);
		centerGroup.setTouchable(Touchable.childrenOnly);

		stratum1 = centerGroup.findActor("ladder1");
		stratum2 = centerGroup.findActor("ladder2");
		stratum3 = centerGroup.findActor("ladder3");
		stratum4 = centerGroup.findActor("ladder4");
		stratum5 = centerGroup.findActor("ladder5");
		stratum6 = centerGroup.findActor("ladder6");
	}

	private void ladder7() {
		centerGroup = ladderGroup.findActor("center_7");
		centerGroup.setVisible(true);
		centerGroup.setTouchable(Touchable.childrenOnly);

		stratum1 = centerGroup.findActor("ladder1");
		stratum2 = centerGroup.findActor("ladder2");
		stratum3 = centerGroup.findActor("ladder3");
		stratum4 = centerGroup.findActor("ladder4");
		stratum5 = centerGroup.findActor("ladder5");
		stratum6 = centerGroup.findActor("ladder6");
		stratum7 = centerGroup.findActor("ladder7");
	}

	public boolean isWin() {
		return isWin;
	}

	public void setWin(boolean isWin) {
		this.isWin = isWin;
	}

	public int getCheckPoint() {
		return checkPoint;
	}

	public int getLadderLev() {
		return ladderLev;
	}

	/**
	 * The caller must update this, together with setWin(), before each call to change().
	 */
	public void setCheckPoint(int checkPoint) {
		this.checkPoint = checkPoint;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * Draws the backdrop nine-patch at the actor's position at the patch's own total size. The
	 * actor's width and height stay 0 and are not used for drawing.
	 */
	class TestActor extends Actor{
		private NinePatch patch;
		
		public TestActor(NinePatch patch){
			this.patch = patch;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			patch.draw(batch, getX(), getY(), patch.getTotalWidth(),patch.getTotalHeight());
		}
	}

}
