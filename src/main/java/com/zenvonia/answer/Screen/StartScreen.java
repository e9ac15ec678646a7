/*
 * Builds the main menu from a parsed scene file and keeps it updated through actions that run on
 * every frame. show() sets the daily flags, builds the widgets in init(), then queues the opening
 * popups; init's helpers must run in order because initCoinLack reads the pig group that initPig
 * creates. Each popup is created on demand, pushed onto AssetsUtil.dialog and added to the stage,
 * and its reference is kept so adsVideo() can hand a finished rewarded video to it. If that field
 * is null, the reward goes to the game or daily screen instead. render() updates the seasonal
 * flower banner each frame through easterStateFlush().
 */
package com.zenvonia.answer.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.GameConfig;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.LadderIconAnimation;
import com.zenvonia.answer.actor.LogoAnimation;
import com.zenvonia.answer.actor.PlayGameAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.CoinLackDialog;
import com.zenvonia.answer.dialog.CollectDialog;
import com.zenvonia.answer.dialog.DailyRewardOne;
import com.zenvonia.answer.dialog.DailyRewardTwo;
import com.zenvonia.answer.dialog.DailyStartOneDialog;
import com.zenvonia.answer.dialog.FlowerDialog;
import com.zenvonia.answer.dialog.FreeCoinDialog_B1;
import com.zenvonia.answer.dialog.FreeCoinDialog_B2;
import com.zenvonia.answer.dialog.FreeGemDialog;
import com.zenvonia.answer.dialog.HowToPlayDialog;
import com.zenvonia.answer.dialog.HowToPlayDialog_B;
import com.zenvonia.answer.dialog.LimitDialog;
import com.zenvonia.answer.dialog.PigDialog;
import com.zenvonia.answer.dialog.SettingsDialog;
import com.zenvonia.answer.dialog.XinDialog;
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
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Fields such as coinLable, gemLable, df and adsVideoState are used here but not declared, so they
 * come from BaseScreen.
 */
public class StartScreen extends BaseScreen {

	private Group top;

	private Group coin;

	private Group xinGroup;

	/**
	 * Root of the scene that init parses from TAG. Every menu widget is looked up inside it, so
	 * init must run before any code that touches those widgets.
	 */
	private Group startGroup;
	private Group center;
	private Group collectGroup;
	private Group flowerGroup;
	private Group dailyStartGroup;
	/**
	 * Stays null unless initPig runs with Model.lev above 5. initCoinLack reads its visibility to
	 * choose where the coin offer goes.
	 */
	public Group pig;
	private Group coin20;
	private Group noActivityGroup;
	private Label levNum;
	private Label levCoinNum;
	private Label coin20Time;
	private Label pigTime;
	private Label pigTimeDay;
	private Label pigNum;
	private Actor startButton;
	private Actor dailyQuestion;
	private Image dailyQuestion2;
	private Label xinTime;
	private Image addCion;
	private Image addGem;
	private Image bg;
	/**
	 * Scene description file handed to CocosStartUtil.parseScene in init.
	 */
	private String TAG = "res/start_star.json";
	private Image set;
	private Image homeButton;
	private Image exitButton;
	private Actor flowerPro;
	private Actor pigPro;
	private DailyRewardTwo dailyRewardTwo;
	private DailyRewardOne dailyRewardOne;
	private SettingsDialog settingsDialog;
	private FreeGemDialog freeGemDialog;
	private BuyNewDialog buyDialog;
	private CollectDialog collectDialog;
	private FreeCoinDialog_B1 freeCoinDialog_b1;
	private FreeCoinDialog_B2 freeCoinDialog_b2;
	private HowToPlayDialog_B howToPlayDialog_b;
	private BaseAnimation startLightAnimation;
	private BaseAnimation collectAni;
	private BaseAnimation turnAni;
	private BaseAnimation pigAnimation;
	private BaseAnimation coin20Animation;
	/**
	 * 0 puts the coin offer at x=45. 1 (chosen when the pig is visible) puts it at x=555, where it
	 * swaps visibility with the collect group.
	 */
	private int coin20Position;

	private HowToPlayDialog howToPlayDialog;
	public FlowerDialog flowerDialog;
	private PigDialog pigDialog;
	/**
	 * isUnlockFlower and isCurrFlower record which flower group is on screen, so easterStateFlush
	 * knows what to remove and how far to move the center group back.
	 */
	private boolean isUnlockFlower;
	private boolean isCurrFlower;
	private LogoAnimation logoAnimation;
	/**
	 * Cost of one play. startGame parses it each time, both for the balance check and for the
	 * deduction.
	 */
	String expendCoinNum = "200";
	private SimpleDateFormat sdf;
	private PlayGameAnimation playGameAnimation;
	private LadderIconAnimation ladderIconAnimation;
	private XinDialog xinDialog;


	/**
	 * Holds the names of the opening popups that are still waiting. flushInitDialog removes one
	 * name per call.
	 */
	public ArrayBlockingQueue<String> dialogQueue;
	public CoinLackDialog coinLackDialog;
	public LimitDialog limitDialog;

	public StartScreen(final MainGame mainGame) {
		super(mainGame);
	}

	@Override
	public void show() {
		super.show();


		// Stops the platform from acting on the back key. The stage listener's keyUp returns
		// false, so key releases pass through unhandled.
		Gdx.input.setCatchBackKey(true);
		this.getStage().addListener(new ClickListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				return false;
			}
		});
		// coinfigDaily must run before init, because init reads Model.day to decide whether the
		// daily question button is shown. initDailyReward runs last, since it adds popups on top
		// of the finished menu.
		DayUtil.isToday();
		coinfigDaily();
		init();
		initDailyReward();
		Model.locationLast = "main";

		// Debug-only controls, added to startGroup. The first two change Model.lev by one and
		// re-enter this screen with end(StartScreen.class). The third resets the pig bank to 5900
		// uncollected. The fourth adds 1000 coins and 200 gems.
		if (AssetsUtil.isDeBug) {




			Image loadImageGreen = new Image(AssetsUtil.atlas.findRegion("greenpro"));
			startGroup.addActor(loadImageGreen);
			loadImageGreen.setScale(0.5f, 0.5f);
			loadImageGreen.setPosition(600, 290);
			loadImageGreen.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					try {
						Model.lev += 1;
					} catch (Exception e) {
						Model.lev = 50;
					}
					end(StartScreen.class);
				}
			});

			Image loadImageBg = new Image(AssetsUtil.atlas.findRegion("bgpro"));
			startGroup.addActor(loadImageBg);
			loadImageBg.setScale(0.5f, 0.5f);
			loadImageBg.setPosition(600, 220);
			loadImageBg.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					try {
						Model.lev -= 1;
					} catch (Exception e) {
						Model.lev = 50;
					}
					end(StartScreen.class);
				}
			});


			Image loadImageGreenPig = new Image(AssetsUtil.atlas.findRegion("greenpro"));
			startGroup.addActor(loadImageGreenPig);
			loadImageGreenPig.setScale(0.5f, 0.5f);
			loadImageGreenPig.setPosition(600, 150);
			loadImageGreenPig.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					Model.isCollectPigBank = false;
					Model.last_pigSaveNum = 0;
					Model.pigSaveNum = 5900;
					end(StartScreen.class);
				}
			});

			Image loadImageBgPig = new Image(AssetsUtil.atlas.findRegion("bgpro"));
			startGroup.addActor(loadImageBgPig);
			loadImageBgPig.setScale(0.5f, 0.5f);
			loadImageBgPig.setPosition(600, 80);
			loadImageBgPig.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The new totals are stored with setCoin/setGem, and coin() then refreshes the
					// labels without rebuilding the screen.
					Model.coin += 1000;
					Model.gem += 200;
					Model.setCoin();
					Model.setGem();
					coin();
				}
			});
		}
	}

	/**
	 * The check is wrapped in Actions.run on the stage, so it runs on the next stage act, after
	 * the menu is built. Each call removes one entry. If that entry's condition fails, the method
	 * calls itself and the next entry is checked on a later act. Once a popup opens, the rest of
	 * the queue waits for another call to this method.
	 */
	public void flushInitDialog() {
		getStage().addAction(Actions.sequence(Actions.run(()->{
			if (dialogQueue != null && !dialogQueue.isEmpty()) {
				// poll cannot return null here, because emptiness was checked just above, so the
				// switch never sees null.
				String pollStr = dialogQueue.poll();
				switch (pollStr) {
					case "activity":
						if (AssetsUtil.isFirstLoginStart && DayUtil.flowerState() == 2 && !Model.isShowActivityCurrDay) {
							Model.isShowActivityCurrDay = true;
							showFlowerDialog();
						} else {
							flushInitDialog();
						}
						// This clears the first-login flag for the whole screen. "activity" is
						// queued last, so "limit" and "pigbank" still see the flag as true when
						// they are checked.
						AssetsUtil.isFirstLoginStart = false;
						break;

					case "pigbank":
						// The pig popup appears on first login only after level 5, and only if the
						// bank has not been collected.
						if (AssetsUtil.isFirstLoginStart && Model.lev > 5 && !Model.isCollectPigBank) {
							showPigDialog();
						} else {
							flushInitDialog();
						}
						break;

					case "dailyReward":
						if (AssetsUtil.isDailyReward) {
							getMainGame().ddnaHelper.popupShow("daily", 2);
							dailyRewardTwo = new DailyRewardTwo(getMainGame());
							AssetsUtil.dialog.push(dailyRewardTwo);
							ViewUtil.center_g(dailyRewardTwo);
							getStage().addActor(dailyRewardTwo);
							AssetsUtil.isDailyReward = false;
						} else {
							flushInitDialog();
						}

						break;

					case "limit":
						if (AssetsUtil.isFirstLoginStart && Model.isShowLimitDialog) {
							showLimitDialog();
						} else {
							flushInitDialog();
						}

						break;
				}
			}
		})));
	}

	/**
	 * The daily reward is suppressed below level 6, when the last reward was on the same day, or
	 * when the clock reads earlier than the stored reward time (for example, after the device
	 * clock was turned back).
	 */
	private void initDailyReward() {
		if (Model.lev < 6) {
			AssetsUtil.isDailyReward = false;
		}

		if (DayUtil.isSameDay(Model.dailyRewardTime, System.currentTimeMillis())
				||System.currentTimeMillis() - Model.dailyRewardTime < 0) {
			AssetsUtil.isDailyReward = false;
		}
		// The capacity of 5 fits the four names. The order of add calls is the order the popups
		// are considered: daily reward, limited offer, pig bank, then flower activity.
		dialogQueue = new ArrayBlockingQueue<>(5);
		dialogQueue.add("dailyReward");
		dialogQueue.add("limit");
		dialogQueue.add("pigbank");
		dialogQueue.add("activity");

		flushInitDialog();

		// These two flags are set elsewhere. They open their popup straight away, outside the
		// queue, and are then cleared so the popup opens only once.
		if (AssetsUtil.isShowDailyRewardInGame) {
			getMainGame().ddnaHelper.popupShow("daily", 6);
			showDailyReward();
			AssetsUtil.isShowDailyRewardInGame = false;
		}

		if (AssetsUtil.isCollectFullPigCurrLevelStart) {
			AssetsUtil.isCollectFullPigCurrLevelStart = false;
			if (!Model.isCollectPigBank) {
				showPigDialog();
			}
		}
	}

	/**
	 * Clears Model.isShowLimitDialog so the queue does not open this offer again.
	 */
	public void showLimitDialog() {
		getMainGame().ddnaHelper.popupShow("LIMITED OFFER", 2);
		Model.isShowLimitDialog = false;
		limitDialog = new LimitDialog(getMainGame(), 0);
		AssetsUtil.dialog.push(limitDialog);
		ViewUtil.center_g(limitDialog);
		getStage().addActor(limitDialog);
	}

	/**
	 * Formatting both times as yyyyMMdd and comparing them as integers compares calendar days,
	 * because numeric order matches date order for that pattern. Model.day is true only when today
	 * is a later day than Model.dailytime. The result is saved with setDay.
	 */
	private void coinfigDaily() {
		sdf = new SimpleDateFormat("yyyyMMdd");
		if (Integer.parseInt(sdf.format(System.currentTimeMillis())) > Integer.parseInt(sdf.format(Model.dailytime))) {
			Model.day = true;
		} else {
			Model.day = false;
		}
		Model.setDay();
	}

	private void showDailyReward() {
		dailyRewardTwo = new DailyRewardTwo(getMainGame(), true);
		AssetsUtil.dialog.push(dailyRewardTwo);
		ViewUtil.center_g(dailyRewardTwo);
		getStage().addActor(dailyRewardTwo);
	}

	public void showFlowerDialog() {
		flowerDialog = new FlowerDialog(getMainGame(), 0);
		getStage().addActor(flowerDialog);
		AssetsUtil.dialog.push(flowerDialog);
		ViewUtil.center_g(flowerDialog);
	}

	/**
	 * Calls Model.coin(), then writes both balances through df (grouped as #,###, so 12345 shows
	 * as 12,345). init assigns df and the two labels just before its first call to this method.
	 */
	public void coin() {
		Model.coin();
		coinLable.setText(df.format(Model.coin));
		gemLable.setText(df.format(Model.gem));
	}

	/**
	 * Does the same as coin().
	 */
	public void coinTurn() {
		Model.coin();
		coinLable.setText(df.format(Model.coin));
		gemLable.setText(df.format(Model.gem));
	}

	private void init() {
		startGroup = CocosStartUtil.parseScene(TAG);
		// childrenOnly lets touches reach the scene's widgets while the full-screen root itself
		// ignores them.
		startGroup.setTouchable(Touchable.childrenOnly);
		getStage().addActor(startGroup);

		bg = startGroup.findActor("bg");
		ViewUtil.center_bg(bg);
		logoAnimation = new LogoAnimation(AssetsUtil.loadAnimationAndReturn("animation/1_1_logo.json"));
		logoAnimation.setPosition(360, 900);
		// Plays the logo intro only the first time after the flag is set. animation1 runs,
		// animation2 follows after 1.2 s, and the star counter waits 0.5 s before fading in. Later
		// visits start on animation2 and fade the star in at once.
		if (AssetsUtil.isShowLogoPop) {
			AssetsUtil.isShowLogoPop = false;
			logoAnimation.setAnimation1();
			logoAnimation.addAction(Actions.sequence(Actions.delay(1.2f), Actions.run(new Runnable() {
				@Override
				public void run() {
					logoAnimation.setAnimation2();
				}
			})));

			// The logo must be added and centered before its X/Y are read to place the star icon
			// and count (50 px below and 20 px above the logo's position).
			startGroup.addActor(logoAnimation);
			ViewUtil.center(logoAnimation);

			Actor iv_star = startGroup.findActor("starlight");
			// One z step above the logo, so the star is drawn over the logo animation.
			iv_star.setZIndex(logoAnimation.getZIndex() + 1);
			iv_star.setPosition(logoAnimation.getX(), logoAnimation.getY() - 50, Align.center);

			Label lb_Star = startGroup.findActor("starnum");
			lb_Star.setZIndex(logoAnimation.getZIndex() + 1);
			lb_Star.setPosition(logoAnimation.getX(), logoAnimation.getY() + 20, Align.center);
			lb_Star.setText(Model.star + "");

			iv_star.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.5f), Actions.fadeIn(0.3f)));
			lb_Star.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.5f), Actions.fadeIn(0.3f)));
		} else {
			logoAnimation.setAnimation2();
			startGroup.addActor(logoAnimation);
			ViewUtil.center(logoAnimation);

			Actor iv_star = startGroup.findActor("starlight");
			iv_star.setZIndex(logoAnimation.getZIndex() + 1);
			iv_star.setPosition(logoAnimation.getX(), logoAnimation.getY() - 50, Align.center);

			Label lb_Star = startGroup.findActor("starnum");
			lb_Star.setZIndex(logoAnimation.getZIndex() + 1);
			lb_Star.setPosition(logoAnimation.getX(), logoAnimation.getY() + 20, Align.center);
			lb_Star.setText(Model.star + "");

			iv_star.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.3f)));
			lb_Star.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.3f)));
		}
		top = startGroup.findActor("coin");
		top.setTouchable(Touchable.childrenOnly);
		// With ViewUtil.isView the whole top bar is pinned to the top. Otherwise the bar is
		// centered, its background is stretched horizontally, and only the inner coin group is
		// pinned.
		if (ViewUtil.isView) {
			ViewUtil.top(top);
		} else {
			ViewUtil.center(top);

			// The scale is the screen's width/height ratio divided by 720/1280. It equals 1 for a
			// 1080x1920 screen, and a 1080x2400 screen gives 0.8.
			top.findActor("top_start").setScaleX((1280.0f / Gdx.graphics.getHeight()) * Gdx.graphics.getWidth() / 720f);
		}

		coin = top.findActor("coin");
		coin.setTouchable(Touchable.childrenOnly);
		if (!ViewUtil.isView) {
			ViewUtil.top(coin);
		}

		// The remaining time is formatted as if it were a timestamp. Using GMT+0 keeps the local
		// zone offset from shifting the minutes.
		final SimpleDateFormat xindf = new SimpleDateFormat("mm:ss");
		xindf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		xinGroup = coin.findActor("xin");
		xinTime = xinGroup.findActor("time");
		// lives refill 15 minutes (900000 ms) after Model.life
		xinTime.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				// Returning false keeps this action running every frame, so the label and heart
				// icons follow the clock with no separate timer.
				if (System.currentTimeMillis() - Model.life >= 900000L) {
					xinTime.setText("FULL");
					xinGroup.findActor("xin").setVisible(true);
					xinGroup.findActor("kong").setVisible(false);
					xinGroup.findActor("height").setVisible(false);
				} else {
					// If the stored life time is in the future, it is reset to now and saved, so
					// the countdown cannot go past 15 minutes.
					if (System.currentTimeMillis() - Model.life < 0) {
						Model.life = System.currentTimeMillis();
						Model.setLife();
					}
					// With 450000 ms elapsed, the remaining 450000 ms prints as 07:30.
					xinTime.setText(xindf
							.format(900000L - (System.currentTimeMillis() - Model.life)));
					xinGroup.findActor("xin").setVisible(false);
					xinGroup.findActor("kong").setVisible(true);
					xinGroup.findActor("height").setVisible(true);
					// The fill grows linearly to 50 px over the refill period. With 450000 ms
					// elapsed it is 25 px.
					xinGroup.findActor("height")
							.setHeight(((System.currentTimeMillis() - Model.life) / 900000f) * 50);
				}
				return false;
			}
		});
		xinGroup.setOrigin(Align.center);
		xinGroup.setTouchable(Touchable.enabled);
		xinGroup.addListener(new ButtonListener(xinGroup, true));
		xinGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Reports whether lives are full and whether an activity is open, as 1 or 0, along
				// with the fixed control code.
				getMainGame().ddnaHelper.uiInteraction(3, (System.currentTimeMillis() - Model.life >= 900000L) ? 1 : 0, DayUtil.isHaveActivityOpen() ? 1 : 0, 1);
				xinDialog = new XinDialog(getMainGame(), System.currentTimeMillis() - Model.life >= 900000L, 0);
				getStage().addActor(xinDialog);
				ViewUtil.center_g(xinDialog);
				AssetsUtil.dialog.push(xinDialog);
			}
		});
		center = startGroup.findActor("center");
		center.setTouchable(Touchable.childrenOnly);
		ViewUtil.center(center);

		center.setOrigin(Align.center);
		// Above level 3 the start control is the "level" button, which shows the level number and
		// the coin cost. Otherwise it is the plain "play" button.
		if (Model.lev > 3) {
			startButton = center.findActor("level");
			center.findActor("play").setVisible(false);
			center.findActor("level").setVisible(true);
			levNum = center.findActor("levelfont");
			levNum.setText("LEVEL " + Model.lev);
			// Shrinks the font by 0.05 per step until the text fits within 280 px, so long level
			// numbers stay inside the button.
			while(levNum.getPrefWidth() > 280){
				levNum.setFontScale(levNum.getFontScaleX()-0.05f);
			}
			levCoinNum = center.findActor("playnum_0");
			levCoinNum.setText(expendCoinNum);
		} else {
			startButton = center.findActor("play");
			levNum = center.findActor("levelfont");
		}

		startLightAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/light/light_zjm.json"));
		center.addActor(startLightAnimation);
		startLightAnimation.setPosition(360, 290);
		startLightAnimation.setSkin("default");
		// Restarts the one-shot light animation every 4 seconds, for as long as the screen is
		// shown.
		startLightAnimation.addAction(Actions.forever(Actions.sequence(Actions.run( ()->{
			startLightAnimation.setAnimation(0, "animation", false);
		}), Actions.delay(4f))));

		// Copies the button's visibility, color and scale every frame, so the light follows the
		// button's pop-in and press effects.
		startLightAnimation.addAction(new Action(){

			@Override
			public boolean act(float delta) {

				if(startButton != null){
					startLightAnimation.setVisible(startButton.isVisible());
					startLightAnimation.setColor(startButton.getColor());
					startLightAnimation.setScale(startButton.getScaleX(), startButton.getScaleY());
				}
				return false;
			}
			
		});
		startButton.addListener(new ButtonListener(startButton, false));
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				startGame();
				getMainGame().ddnaHelper.uiInteraction(7, (System.currentTimeMillis() - Model.life >= 900000L) ? 1 : 0, DayUtil.isHaveActivityOpen() ? 1 : 0, 1);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The light is hidden while the button is held and shown again on release.
				startLightAnimation.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				startLightAnimation.setVisible(true);
			}
		});
		// The pop-in starts at half size and eases back to full size over 0.3 s.
		startButton.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f),
				Actions.scaleTo(1f, 1f, 0.3f, Interpolation.sineOut)));

		dailyQuestion = center.findActor("day");
		dailyQuestion.addListener(new ButtonListener(dailyQuestion, true));

		dailyQuestion2 = center.findActor("day2");
		// The daily question button appears only above level 5, and only on a new calendar day, as
		// set by coinfigDaily.
		if (Model.lev > 5) {
			if (Model.day) {
				dailyQuestion.setVisible(true);
				dailyQuestion2.setVisible(false);
				dailyQuestion.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f),
						Actions.scaleTo(1f, 1f, 0.3f, Interpolation.sineOut)));
			} else {
				dailyQuestion.setVisible(false);
				dailyQuestion2.setVisible(false);
				dailyQuestion2.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f),
						Actions.scaleTo(1f, 1f, 0.3f, Interpolation.sineOut)));
			}
		} else {
			dailyQuestion.setVisible(false);
			dailyQuestion2.setVisible(false);
		}

		coinLable = coin.findActor("coin");
		gemLable = coin.findActor("gem");

		addCion = coin.findActor("addcoin");
		addCion.addListener(new ButtonListener(true));
		addGem = coin.findActor("addgem");
		addGem.addListener(new ButtonListener(true));
		set = coin.findActor("setting");
		set.addListener(new ButtonListener(true));
		homeButton = coin.findActor("home");
		homeButton.setVisible(false);
		exitButton = coin.findActor("exit");
		exitButton.setVisible(false);
		exitButton.addListener(new ButtonListener(true));
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				howToPlayDialog = new HowToPlayDialog(getMainGame());
				getStage().addActor(howToPlayDialog);
				ViewUtil.center_g(howToPlayDialog);
				AssetsUtil.dialog.push(howToPlayDialog);
			}
		});
		addCion.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				FlurryUtils.f("Click", "Store", "Coin");
				getMainGame().ddnaHelper.uiInteraction(9, (System.currentTimeMillis() - Model.life >= 900000L) ? 1 : 0, DayUtil.isHaveActivityOpen() ? 1 : 0, 1);
				buyDialog = new BuyNewDialog(getMainGame(), false, 0);
				// The entrance value is a static field on BuyNewDialog. Each path that opens the
				// store sets its own value: 2 here, 1 from startGame, 4 from the limited offer, 6
				// from the coin-lack offer.
				BuyNewDialog.entrance = 2;
				AssetsUtil.dialog.push(buyDialog);
				getStage().addActor(buyDialog);
			}
		});
		addGem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
				FlurryUtils.f("Click", "Store", "Gem");
				getMainGame().ddnaHelper.uiInteraction(9, (System.currentTimeMillis() - Model.life >= 900000L) ? 1 : 0, DayUtil.isHaveActivityOpen() ? 1 : 0, 1);
                buyDialog = new BuyNewDialog(getMainGame(), true, 0);
                BuyNewDialog.entrance = 2;
                AssetsUtil.dialog.push(buyDialog);
                getStage().addActor(buyDialog);
            }
        });
		set.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				settingsDialog = new SettingsDialog(getMainGame());
				AssetsUtil.dialog.push(settingsDialog);
				ViewUtil.center_g(settingsDialog);
				getStage().addActor(settingsDialog);
			}

		});
		dailyQuestion.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(!Model.isFirstDailyquestion){
					Model.isFirstDailyquestion = true;
					FlurryUtils.f("Tutorial","Guide","Dailyques");
				}
				getMainGame().ddnaHelper.uiInteraction(8, (System.currentTimeMillis() - Model.life >= 900000L) ? 1 : 0, DayUtil.isHaveActivityOpen() ? 1 : 0, 1);
				dailyStartGroup = new DailyStartOneDialog(getMainGame());
				ViewUtil.center_g(dailyStartGroup);
				getStage().addActor(dailyStartGroup);
				AssetsUtil.dialog.push(dailyStartGroup);
			}
		});
		// df must exist before coin() formats the balances.
		df = new DecimalFormat("#,###");
		coin();

		sdf = new SimpleDateFormat("yyyyMMdd");
		// Counts a login day only when today is a later calendar day than the last login.
		// lastLoginTime is updated straight after, so later visits on the same day add nothing.
		if (Integer.parseInt(sdf.format(System.currentTimeMillis())) > Integer.parseInt(sdf.format(Model.lastLoginTime))) {
			Model.allLoginDays = Model.allLoginDays + 1;
		}
		Model.lastLoginTime = System.currentTimeMillis();
		collectGroup = startGroup.findActor("collect");
		// The group already belongs to startGroup. Adding it again moves it to the end of the
		// child list, so it is drawn above its siblings.
		startGroup.addActor(collectGroup);
		ViewUtil.center(collectGroup);
		// Pops from 0.3 to 1.06 to 1.0 scale while fading in over 0.3 s. The trophy animation is
		// created only when the pop ends.
		collectGroup.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.3f, 0.3f),
				Actions.scaleTo(1.06f, 1.06f, .3f), Actions.scaleTo(1f, 1f, .3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				collectAni = new BaseAnimation(AssetsUtil.startIcon);
				collectAni.setPosition(75, 90);
				collectAni.setSkin("default");
				collectAni.setAnimation(0, "jiangbei", true);
				collectGroup.addActor(collectAni);
			}
		})), Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.3f))));
		collectGroup.setTouchable(Touchable.enabled);
		collectGroup.setOrigin(Align.center);
		collectGroup.addListener(new ButtonListener(collectGroup, true));

		collectGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
				getMainGame().ddnaHelper.uiInteraction(1, (System.currentTimeMillis() - Model.life >= 900000L) ? 1 : 0, DayUtil.isHaveActivityOpen() ? 1 : 0, 1);
                collectDialog = new CollectDialog(getMainGame());
                AssetsUtil.dialog.push(collectDialog);
                getStage().addActor(collectDialog);
            }

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// collectAni is null until the pop-in finishes, so a press during the first 0.6 s
				// has nothing to hide.
				if(collectAni!=null){
					collectAni.setVisible(false);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(collectAni!=null){
					collectAni.setVisible(true);
				}
			}
		});
		// initPig must come before initCoinLack, which places the coin offer based on whether pig
		// exists and is visible.
		initPig();
		initCoinLack();
		initActivity();
		if (AssetsUtil.isDeBug) {
			Label version = new Label("", levNum.getStyle());
			startGroup.addActor(version);
			version.setText(GameConfig.bVersion ? "B" : "A");
			version.setPosition(ViewUtil.width / 2.0f, center.getY(Align.top) - 50, Align.center);
		}
	}

	private void initCoinLack() {


		// A null pig (level 5 or below) and a collected bank both choose slot 0.
		if(pig != null && pig.isVisible()){
			coin20Position = 1;
		}else{
			coin20Position = 0;
		}
		coin20 = startGroup.findActor("coin20");
		coin20.setOrigin(Align.center);
		if(coin20Position == 0){
			coin20.setPosition(45 , 620);
		}else{
			coin20.setPosition(555 , 620);
		}
		ViewUtil.center(coin20);

		coin20Animation = new BaseAnimation(AssetsUtil.startIcon);
		coin20Animation.setSkin("default");
		coin20Animation.setAnimation(0, "coin", true);
		coin20.addActor(coin20Animation);
		coin20Animation.setPosition(75,75);
		coin20Animation.setZIndex(0);


		coin20Time = coin20.findActor("time");

		// the coin-lack offer stays visible for 20 minutes (1200000 ms) after Model.coinLackTime
		coin20Time.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				// The offer is shown only while the time since coinLackTime is above 0 ms and at
				// most the offer window. In slot 1 the collect group is hidden while the offer
				// shows and returns when it ends.
				if (System.currentTimeMillis() - Model.coinLackTime <= 1200000L
						&&System.currentTimeMillis() > Model.coinLackTime) {
					coin20.setVisible(true);
					coin20Time.setText(DayUtil.getCoinLackTime());

					if(coin20Position == 1){
						collectGroup.setVisible(false);
					}
				} else {
					coin20.setVisible(false);
					if(coin20Position == 1){
						collectGroup.setVisible(true);
					}
				}
				return false;
			}
		});
		coin20.setTouchable(Touchable.enabled);
		coin20.addListener(new ButtonListener(coin20, true));
		coin20.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				openCoinLackDailog(false);
			}
		});

		coin20.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.3f, 0.3f),
				Actions.scaleTo(1.06f, 1.06f, .3f), Actions.scaleTo(1f, 1f, .3f)), Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.3f))));
	}

	public void initPig() {
        if (Model.lev > 5) {
			// pigBankFull makes the full-bank report happen once. It is set the first time the
			// saved amount reaches 8000 after level 5.
			if (Model.pigSaveNum >= 8000 && !Model.pigBankFull) {
				Model.pigBankFull = true;
				getMainGame().ddnaHelper.piggyBankFull(Model.lev - Model.pigStartLevel);
			}
			pig = startGroup.findActor("pig");

			// The visibility set here only covers the first frame. The per-frame action below
			// keeps it in step with Model.isCollectPigBank after that.
			if(Model.isCollectPigBank){
				pig.setVisible(false);
			}else{
				pig.setVisible(true);
			}

			pig.setOrigin(Align.center);
			ViewUtil.center(pig);
			pig.addAction(new Action(){

				@Override
				public boolean act(float delta) {
					if(Model.isCollectPigBank){
						pig.setVisible(false);
					}else{
						pig.setVisible(true);
					}
					return false;
				}
				
			});

			pig.findActor("icon").setVisible(false);

			pig.findActor("yun").setVisible(false);

			pigAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/1_1_6.json"));
			pigAnimation.setSkin("default");
			// 8000 is the full amount. Here it selects the full animation; later it replaces the
			// count with "FULL".
			if (Model.pigSaveNum >= 8000) {
				pigAnimation.setAnimation(0, "man-tanchu2", true);
			} else {
				pigAnimation.setAnimation(0, "daiji", true);
			}
			pigAnimation.setPosition(70, 90);
			pig.addActor(pigAnimation);
			pigAnimation.setZIndex(pig.findActor("yun").getZIndex() - 1);


			// Refreshes the bank's end time before the per-frame action starts reading it through
			// getPigEndTime.
			DayUtil.flushPigEndTime();
			pigTime = pig.findActor("time");
			pigTimeDay = pig.findActor("time_day");
			pigTime.addAction(new Action() {
				String time;

				@Override
				public boolean act(float delta) {
					time = DayUtil.getPigEndTime();
					// Strings ending in "days" use the time_day label and the others use time.
					// Both labels get the text, so switching between them needs no extra update.
					if (time.endsWith("days")) {
						pigTimeDay.setVisible(true);
						pigTime.setVisible(false);
					} else {
						pigTimeDay.setVisible(false);
						pigTime.setVisible(true);
					}
					pigTime.setText(time);
					pigTimeDay.setText(time);
					return false;
				}
			});
	
			pigNum = pig.findActor("starnum");
			pigNum.setText(Model.pigSaveNum + "");
			if (Model.pigSaveNum >= 8000) {
				pigNum.setText("FULL");
			}
			pigNum.setVisible(true);
			// The count starts hidden. The loop below then shows it for 3 s and the timer for 3 s,
			// in turn, forever.
			pigNum.addAction(Actions.fadeOut(0f));
			pig.addAction(Actions.sequence(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					pigTime.addAction(Actions.fadeOut(0.1f));
					pigTimeDay.addAction(Actions.fadeOut(0.1f));
					pigNum.addAction(Actions.fadeIn(0.1f));
				}
			}), Actions.delay(3), Actions.run(new Runnable() {
				@Override
				public void run() {
					pigTime.addAction(Actions.fadeIn(0.1f));
					pigTimeDay.addAction(Actions.fadeIn(0.1f));
					pigNum.addAction(Actions.fadeOut(0.1f));
				}
			}), Actions.delay(3)))));
	
			pigPro = pig.findActor("pro");
			// The bar is 32 px when empty and grows 130 px at full. 4000 saved gives 32 + 65 = 97
			// px, and 8000 gives 162 px.
			pigPro.setWidth(32 + 130 * (Model.pigSaveNum / 8000f));
	
			pig.addAction(
					Actions.parallel(
							Actions.sequence(Actions.scaleTo(0.3f, 0.3f),
									Actions.scaleTo(1.06f, 1.06f, .3f), Actions.scaleTo(1f, 1f, .3f)),
							Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.3f))));
	
			pig.setTouchable(Touchable.enabled);
			pig.addListener(new ButtonListener(pig, true));

            pig.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    showPigDialog();
                }
            });
        }
	}

	private void showPigDialog() {
		pigDialog = new PigDialog(getMainGame(), 0);
		ViewUtil.center_g(pigDialog);
		AssetsUtil.dialog.push(pigDialog);
		getStage().addActor(pigDialog);
	}


	/**
	 * Every level checks that the balance covers expendCoinNum, but only levels above 3 deduct it.
	 */
	public void startGame() {
        if (Model.lev > 5) {
			DayUtil.flushPigEndTime();
		}
		
		

		if (Model.coin < Integer.parseInt(expendCoinNum)) {

			DayUtil.isToday();

			// While a coin-lack window is running, a short balance opens the store directly.
			// Otherwise a new window starts now and the coin-lack offer opens, and initCoinLack's
			// per-frame action then shows the offer icon.
			if (System.currentTimeMillis() - Model.coinLackTime <= 1200000L
					&&System.currentTimeMillis() > Model.coinLackTime) {

				BuyNewDialog.entrance = 1;
				buyDialog = new BuyNewDialog(getMainGame(), false, 0);
				AssetsUtil.dialog.push(buyDialog);
				getStage().addActor(buyDialog);
			} else {
				Model.coinLackTime = System.currentTimeMillis();
				openCoinLackDailog(true);
			}

			// Nothing more happens after a shortage: no game screen is created.
			return;

		}

		// Model.play marks the first start. It is saved once and the tutorial step is reported
		// only then.
		if (!Model.play) {
			Model.play = true;
			Model.setPlay();
			FlurryUtils.f("Tutorial","Step","play");
		}
		if (Model.lev > 3) {
			// The label refresh through coin() follows the saved deduction, and the spend is
			// reported with the new balances.
			Model.coin -= Integer.parseInt(expendCoinNum);
			Model.setCoin();
			coin();
			SoundPlayer.playSpendcoin();
			getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, "none", 1, 1, Integer.parseInt(expendCoinNum), Model.coin, Model.gem);
			FlurryUtils.f("resource_use", "all_params", Model.allPlayNum + "_" + Model.lev + "_null_coin_1" + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
		}
		AssetsUtil.isMaybeUseGem = false;
		// The game screen is registered on MainGame before end() switches to it, so adsVideo can
		// reach it later through getGameScreen().
		getMainGame().setGameScreen(new GameScreen(getMainGame()));
			end(GameScreen.class);

		
	}

	private void openCoinLackDailog(boolean isFirst) {
		coinLackDialog = new CoinLackDialog(getMainGame(), 0, isFirst);
		ViewUtil.center_g(coinLackDialog);
		AssetsUtil.dialog.push(coinLackDialog);
		getStage().addActor(coinLackDialog);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The flower banner is checked before the frame's loading step.
		easterStateFlush();
		// Once AssetsUtil.update() reports true, the remaining loading runs, and isLoad ensures it
		// runs only once.
		if (AssetsUtil.update() && !AssetsUtil.isLoad) {
			AssetsUtil.loadFinishedOthers();
			AssetsUtil.isLoad = true;
		}
	}

	/**
	 * Runs after a rewarded video completes. The counters are increased first, then adsVideoState
	 * picks who gets the reward. A dialog on this screen comes first, then the same dialog on the
	 * game screen or daily screen.
	 */
	public void adsVideo() {
		Model.currDayVideosPlayNum++;
		Model.allWatchVideos++;
		switch (adsVideoState) {
			case extraGift:
				dailyRewardTwo.another();
				break;
			case extraGift2:
				if (dailyRewardTwo != null) {
					dailyRewardTwo.another();
				} else {
					getMainGame().getGameScreen().getDailyRewardTwo().another();
				}
				break;
			// The gem reward goes to the first screen whose free-gem dialog field is set. If none
			// is set, nothing is given.
			case extraGem:
				
				if (freeGemDialog != null) {
					adsAddGem();
				} else if(getMainGame().getGameScreen() != null && getMainGame().getGameScreen().getFreeGemDialog() != null){
					getMainGame().getGameScreen().adsAddGem();
				} else if(getMainGame().getDailyScreen() != null && getMainGame().getDailyScreen().getFreeGemDialog() != null){
					// The daily screen is reached without a game screen too.
					getMainGame().getDailyScreen().adsAddGem();
				}
				break;
			case extraGemFromBuy:
				if (buyDialog != null) {
					adsAddGemFromBuy();
				} else if(getMainGame().getGameScreen() != null && getMainGame().getGameScreen().getBuyDialog() != null){
					getMainGame().getGameScreen().adsAddGemFromBuy();
				} else if(getMainGame().getDailyScreen() != null && getMainGame().getDailyScreen().getBuyDialog() != null){
					getMainGame().getDailyScreen().adsAddGemFromBuy();
				}
				break;
			case extraCoin500:
				if (freeCoinDialog_b2 != null) {
					adsAddCoinB2();
				} else if(getMainGame().getGameScreen() != null){
					if (getMainGame().getGameScreen().getFreeCoinDialogB2() != null) {
						getMainGame().getGameScreen().adsAddCoinB2();
					}
				}
				break;

			case removeAds:
				FlurryUtils.f("AD", "VideoSep", "24HAd");
				getMainGame().ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "24HAd");
				getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "complete", "video", "24HAd");
				FlurryUtils.f("AD", "VideoSep", "24HAd");
				getMainGame().ddnaHelper.noAD(Model.allPlayNum, Model.isPayPlayer ? 1 : 0, Model.payNum, Model.payMoneyNum, Model.lev, Model.coin, Model.gem);
				Model.noAdsNum++;
				// Ads are turned off for 24 hours (86400000 ms) from now, and Model.write() saves
				// the new count and end time.
				Model.noAdsWaitTime = System.currentTimeMillis() + 86400000L;
				Model.write();
				break;

			case extraTen:
				getMainGame().getGameScreen().adsTenAddCoin();

				break;

			case lifeGet:
				getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev,"complete","video","revive");
				getMainGame().getGameScreen().getLifeSucess();
				break;

			case lifeRecover:
				getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev,"complete","video","AdHeart");
				if (xinDialog != null) {
					xinDialog.recover();
				} else if (getMainGame().getGameScreen().getXinDialog() != null) {
					getMainGame().getGameScreen().getXinDialog().recover();
				}
				break;

			case pigBank:
				if (pigDialog != null) {
					pigCollect();
				} else if (getMainGame().getGameScreen() != null) {
					if (getMainGame().getGameScreen().getPigDialog() != null) {
						getMainGame().getGameScreen().pigCollect();
					}
				}
				break;

			case extraGemUp:
				if (getMainGame().getGameScreen() != null) {
					getMainGame().getGameScreen().adsAddGemUp();
				}
				break;
			default:
				break;
		}
		// Resetting the state means a repeated call, with no new state set, falls to default and
		// gives no second reward.
		adsVideoState = AdsVideoState.none;
	}

	private void pigCollect() {
		pigDialog.collect();
	}

	private void adsAddGemFromBuy() {
		buyDialog.adsAddGem();
	}

	/**
	 * adsVideo chooses the receiver by whether these dialog fields are null, so other code uses
	 * these setters to redirect or cancel the next reward.
	 */
	public void setXinDialog(XinDialog xinDialog) {
		this.xinDialog = xinDialog;
	}

	public void showFreeGemDialog(int type) {
		freeGemDialog = new FreeGemDialog(getMainGame(), 0, type);
		ViewUtil.center_g(freeGemDialog);
		AssetsUtil.dialog.push(freeGemDialog);
		getStage().addActor(freeGemDialog);
	}

	public void openFreeCoinDialog() {
		freeCoinDialog_b1 = new FreeCoinDialog_B1(getMainGame(), 0);
		ViewUtil.center_g(freeCoinDialog_b1);
		AssetsUtil.dialog.push(freeCoinDialog_b1);
		getStage().addActor(freeCoinDialog_b1);
	}

	public void openAdsFreeCoinDialog() {
		freeCoinDialog_b2 = new FreeCoinDialog_B2(getMainGame(), 0);
		ViewUtil.center_g(freeCoinDialog_b2);
		AssetsUtil.dialog.push(freeCoinDialog_b2);
		getStage().addActor(freeCoinDialog_b2);
	}

	public void adsAddGem() {

		freeGemDialog.addGem();
	}
	public void adsAddGemFail() {

		freeGemDialog.fail();
	}
	public void adsAddCoinB2() {
		freeCoinDialog_b2.addCoin();
	}

	public void setFreeGemDialog(FreeGemDialog freeGemDialog) {
		this.freeGemDialog = freeGemDialog;
	}
	public FreeGemDialog getFreeGemDialog() {
		return this.freeGemDialog;
	}

	public void setFreeCoinDialogB2(FreeCoinDialog_B2 freeCoinDialog_b2) {
		this.freeCoinDialog_b2 = freeCoinDialog_b2;
	}
	public FreeCoinDialog_B2 getFreeCoinDialog_b2() {
		return this.freeCoinDialog_b2;
	}

	/**
	 * Forwards a purchase to the open store dialog, so buyDialog must have been set by one of the
	 * store paths.
	 */
	public void buy(float coin, float gem, boolean video) {
		buyDialog.buy(coin, gem, video, false);
	}

	public void setBuyDialog(BuyNewDialog buyDialog) {
		this.buyDialog = buyDialog;
	}
	/**
	 * Logs the current coin count with the "myk" tag before returning the dialog.
	 */
	public BuyNewDialog getBuyDialog() {
		Gdx.app.log("myk","getBuyDialog:"+Model.coin);
		return this.buyDialog;
	}

	public SettingsDialog getSettingsDialog() {
		return settingsDialog;
	}

	public void adsAddCoinB2Fail() {
		freeCoinDialog_b2.fail();

	}

	/**
	 * Both flags are cleared before initFlower sets the one that matches the current state, so a
	 * rebuild from easterStateFlush starts clean.
	 */
	private void initActivity() {
		isUnlockFlower = false;
		isCurrFlower = false;



		initFlower();

	}

	private void initFlower(){
		// State 1 builds the unlock group and state 2 builds the active group. Any other state
		// adds nothing.
		if (DayUtil.flowerState() == 1) {
			isUnlockFlower = true;
			Group activityGroup = CocosStartUtil.parseScene("res/easter_unlock.json");
			flowerGroup = activityGroup;
			startGroup.addActor(flowerGroup);
			// Each shown flower group moves the center group down 80 px. Every removal in
			// easterStateFlush moves it back up by the same amount, so the two must stay paired.
			center.setY(center.getY() - 80);
			flowerGroup.setPosition(center.getX() + 110, center.getY() + 375);
			Group timerGroup = new Group();
			timerGroup.setSize(139, 70);
			timerGroup.setPosition(329, 7);
			BaseAnimation timer = new BaseAnimation(AssetsUtil.stopwatch);
			timer.setSkin("default");
			timer.setAnimation(0, "animation", true);
			timer.setPosition(126, 25);
			timer.setScale(0.5f);
			timerGroup.addActor(timer);
			flowerGroup.addActor(timerGroup);
			((Label) flowerGroup.findActor("time")).setText(DayUtil.getFlowerUnlockTime());
			// From level 10 the egg is hidden. Below that, once the unlock countdown reads "0d
			// 0h", the end-time background and label replace the countdown.
			if (Model.lev >= 10) {
				flowerGroup.findActor("egg").setVisible(false);
			} else {
				if (DayUtil.getFlowerUnlockTime().equals("0d 0h")) {
					flowerGroup.findActor("timebg").setVisible(false);
					flowerGroup.findActor("timebg_end").setVisible(true);
					((Label) flowerGroup.findActor("time_end")).setText(DayUtil.getFlowerEndTime());
				}
			}
			flowerGroup.setOrigin(Align.center);
			flowerGroup.setTouchable(Touchable.enabled);
			flowerGroup.addListener(new ButtonListener(flowerGroup, true));
			flowerGroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					getMainGame().ddnaHelper.uiInteraction(2, (System.currentTimeMillis() - Model.life >= 900000L) ? 1 : 0, DayUtil.isHaveActivityOpen() ? 1 : 0, 1);
					if (Model.lev < 10) {
						// Clearing the actions and rotation first keeps fast taps from stacking.
						// The wiggle goes +5, -10, +10, -5 degrees, ending at 0 after 0.3 s.
						flowerGroup.findActor("egg").clearActions();
						flowerGroup.findActor("egg").setRotation(0);
						flowerGroup.findActor("egg").addAction(Actions.sequence(Actions.rotateBy(5, 0.05f),
								Actions.rotateBy(-10, 0.1f), Actions.rotateBy(10, 0.1f), Actions.rotateBy(-5, 0.05f)));
					} else {
						flowerGroup.findActor("timebg").clearActions();
						flowerGroup.findActor("timebg").setRotation(0);
						flowerGroup.findActor("timebg").addAction(Actions.sequence(Actions.rotateBy(5, 0.05f),
								Actions.rotateBy(-10, 0.1f), Actions.rotateBy(10, 0.1f), Actions.rotateBy(-5, 0.05f)));

						timerGroup.addAction(Actions.sequence(Actions.rotateBy(5, 0.05f),
								Actions.rotateBy(-10, 0.1f), Actions.rotateBy(10, 0.1f), Actions.rotateBy(-5, 0.05f)));
					}
				}
			});
		} else if (DayUtil.flowerState() == 2) {
			isCurrFlower = true;
			Group activityGroup = CocosStartUtil.parseScene("res/easter.json");
			flowerGroup = activityGroup;
			startGroup.addActor(flowerGroup);
			center.setY(center.getY() - 80);
			flowerGroup.setPosition(center.getX() + 110, center.getY() + 375);
			BaseAnimation timer = new BaseAnimation(AssetsUtil.stopwatch);
			timer.setSkin("default");
			timer.setAnimation(0, "animation", true);
			timer.setPosition(460, 35);
			timer.setScale(0.6f);
			flowerGroup.addActor(timer);

			((Label) flowerGroup.findActor("time")).setText(DayUtil.getFlowerEndTime());
			// Below 100 the label shows progress as "n/100", and from 100 it shows the bare count.
			if (Model.labor < 100) {
				((Label) flowerGroup.findActor("pronum")).setText(Model.labor + "/100");
			} else {
				((Label) flowerGroup.findActor("pronum")).setText(Model.labor + "");
			}
			flowerPro = flowerGroup.findActor("pro");
			// The bar's width is 200 px for 100 labor, so 50 labor gives 100 px.
			flowerPro.setWidth(Model.labor / 100f * 200);
			// Runs for every event the group receives. It refreshes the end time, and when the
			// state reaches 0 it removes itself and the group.
			flowerGroup.addListener(new EventListener() {
				@Override
				public boolean handle(Event event) {
					((Label) flowerGroup.findActor("time")).setText(DayUtil.getFlowerEndTime());
					if(DayUtil.flowerState() == 0){
						flowerGroup.removeListener(this);
						flowerGroup.remove();
					}
					return false;
				}
			});
			activityGroup.setOrigin(Align.center);
			activityGroup.setTouchable(Touchable.enabled);
			activityGroup.addListener(new ButtonListener(activityGroup, true));
			activityGroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					showFlowerDialog();
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Touch is turned off on the whole menu while the banner is held, and restored
					// to childrenOnly on release.
					startGroup.setTouchable(Touchable.disabled);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					startGroup.setTouchable(Touchable.childrenOnly);
				}
			});
		}
	}

	private void easterStateFlush(){


        // When the unlock phase turns active, the unlock group is removed and the center group's
        // offset is undone. initActivity then builds the active group, which lowers the center
        // group again.
        if(isUnlockFlower && DayUtil.flowerState() ==2){
            if(flowerGroup != null){
                flowerGroup.remove();
            }
            center.setY(center.getY()+80);
            initActivity();
            isUnlockFlower = false;
        }
        // Called every frame, so the end-time background appears as soon as the countdown reads
        // "0d 0h", without leaving the screen.
        if(isUnlockFlower && DayUtil.getFlowerUnlockTime().equals("0d 0h")){
            if(flowerGroup != null) {
                flowerGroup.findActor("timebg").setVisible(false);
                flowerGroup.findActor("timebg_end").setVisible(true);
                ((Label) flowerGroup.findActor("time_end")).setText(DayUtil.getFlowerEndTime());
            }
        }

        // The unlock flag and the center offset are reset only if a group was actually shown.
        if(isUnlockFlower &&DayUtil.flowerState() ==0){
            if(flowerGroup != null){
                flowerGroup.remove();
                isUnlockFlower = false;
                center.setY(center.getY()+80);
            }
        }

        // An active banner is removed as soon as the state is no longer 2. The flag is cleared
        // either way, so this runs once.
        if(isCurrFlower && DayUtil.flowerState() != 2){
            if(flowerGroup != null){
                flowerGroup.remove();
                center.setY(center.getY()+80);
            }
            isCurrFlower = false;
        }



	}

	public void openBuyFromLimit() {
		buyDialog = new BuyNewDialog(getMainGame(), false, 0);
		BuyNewDialog.entrance = 4;
		AssetsUtil.dialog.push(buyDialog);
		getStage().addActor(buyDialog);
		// Opens the store at entrance 4 and passes 13 on to buyRes.
		buyDialog.buyRes(13);
	}

	public void openBuyFromCoinLack() {
		buyDialog = new BuyNewDialog(getMainGame(), false, 0);
		BuyNewDialog.entrance = 6;
		AssetsUtil.dialog.push(buyDialog);
		getStage().addActor(buyDialog);
	}

	/**
	 * Adds an opaque black 1000x1800 image on the stage. It is drawn above every actor added
	 * before it.
	 */
	public void setLayer(){
		Image black = new Image(AssetsUtil.atlas.findRegion("bg"));
		black.setSize(1000,1800);
		black.setPosition(0,0);
		black.setColor(0,0,0,1);
		getStage().addActor(black);
	}

	public PigDialog getPigDialog() {
		return pigDialog;
	}

	public void setPigDialog(PigDialog pigDialog){
		this.pigDialog = pigDialog;
	}
}
