/*
 * Builds the end-of-level settlement panel as a scene2d group: it parses a scene JSON chosen by
 * the win/lose flag, then adds animations, a star counter, a ten-slot level progress bar, the coin
 * award, a piggy bank panel, a coin-shortage timer and an optional flower event panel. The
 * constructor runs init, then initFlower, then asks GameScreen to initXin; initFlower must come
 * after init because it adds to the group init creates. Most pieces start transparent at 0.9 scale
 * and pop in on staggered delays between 2.0 and 3.3 seconds, so they appear one after another
 * after the star animation. State is shared through static Model and AssetsUtil fields: the class
 * reads levels, stars, coins and timers from them and writes Model.coin, coinLackTime and
 * pigBankFull. The next button's click goes to GameScreen, while reStartGame here charges the
 * level cost or opens a coin dialog, and tenBack resets the progress display after the ten-level
 * reward.
 */
package com.zenvonia.answer.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.actor.SettleCaseAnimation;
import com.zenvonia.answer.actor.SettlementAnimation;
import com.zenvonia.answer.actor.TurnWindowAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

public class SettlementGroup_B extends BaseGroup {
    /**
     * Scene path that init parses; the constructor replaces it according to isWin before init
     * runs, so it must be set before init is called.
     */
    private String TAG = "res/settlement_star.json";

    private Group settlementGroup;
    /**
     * Cost in coins of the next level once past level 3; it is shown on a label and also read with
     * Integer.parseInt in reStartGame, so it must stay a plain integer string.
     */
    String expendCoinNum = "200";
    private Label turnNum;
    private TurnWindowAnimation turnWindowAnimation;
    private Actor turnCursor;
    private Group gotCoin;
    private Group levelPro;
    private Group flowerGroup;
    private Group pig;
    private BaseAnimation pigAnimation;
    private Actor nextButton;
    private boolean isWin;
    private int coin;
    private Label processNum;
    private BaseAnimation settlementAnimation;
    /**
     * Slots filled before the reveal, and the slot that fades in, on the ten-slot bar made of
     * actors "pro1" to "pro10".
     */
    private int currPro;
    private int aimPro;
    private Label pigNum;
    private Label coinNum;
    private Label pigTime;
    private Label pigTimeDay;
    private Actor pigPro;
    private Actor flowerPro;
    /**
     * Working state of the star count-up: currnum is the displayed value and starTime the seconds
     * since counting began.
     */
    int currnum;
    float starTime;
    public Group addStar;
    private Label addStarNum;
    private Actor reward;
    private Label levCoinNum;
    private BaseAnimation startLightAnimation;
    private SettleCaseAnimation settleCaseAnimation;
    /**
     * True only while the flower panel added by initFlower is shown; act() uses it to remove that
     * panel once, after the event state changes.
     */
    private boolean isUnlockEaster;
    private Group coin20;
    private BaseAnimation coin20Animation;
    private Label coin20Time;
    /**
     * Set by reStartGame after coins are spent, so the delayed callback in init does not turn coin
     * change back on.
     */
    private boolean isChange;

    /**
     * Order matters: TAG must be chosen before init parses it, and init must create
     * settlementGroup before initFlower adds to it.
     */
    public SettlementGroup_B(final MainGame mainGame, boolean isWin, int coin) {
        super(mainGame);
        this.isWin = isWin;
        if (isWin) {
            TAG = "res/settlement_star.json";
        } else {
            TAG = "res/settlement_error_star.json";
        }
        this.coin = coin;

        init();
        initFlower();
        getMainGame().getGameScreen().initXin();

    }

    public void coinTurn() {
        getMainGame().getGameScreen().coin();
    }

    private void init() {
        settlementGroup = CocosStartUtil.parseScene(TAG);
        // With childrenOnly the group itself takes no touches but its children do; the reward and
        // flower listeners switch it to disabled during a press and back to childrenOnly on
        // release.
        settlementGroup.setTouchable(Touchable.childrenOnly);
        this.addActor(settlementGroup);

        ///初始化领金币
        gotCoin = settlementGroup.findActor("gotcoin");
        ///关卡进度
        levelPro = settlementGroup.findActor("levelpro");
        ///宝箱
        reward = settlementGroup.findActor("reward");
        // The reward gets the wobble-on-tap listener; the ten-level milestone branch below adds a
        // second listener on top of it.
        reward.setTouchable(Touchable.enabled);
        addRewardClickAction();
        processNum = settlementGroup.findActor("processNum");
        // Levels 1 to 3 use the free "next_free" button, later levels the paid "next" button
        // showing expendCoinNum; on a loss the free button's label shows the current level number.
        if (Model.lev <= 3) {
            nextButton = settlementGroup.findActor("next_free");
            settlementGroup.findActor("next_free").setVisible(true);
            settlementGroup.findActor("next").setVisible(false);
            if (!isWin) {
                ((Label) settlementGroup.findActor("nextfont_free")).setText("LEVEL " + Model.lev);
            }

        } else {
            nextButton = settlementGroup.findActor("next");
            Label nextfont = settlementGroup.findActor("nextfont");
            nextfont.setText("LEVEL " + Model.lev);
            // Shrinks the font in 0.05 steps until the text fits 280 pixels, e.g. a preferred
            // width of 300 at scale 1.0 leads to a try at 0.95, then 0.90, and so on.
            while (nextfont.getPrefWidth() > 280) {
                nextfont.setFontScale(nextfont.getFontScaleX() - 0.05f);
            }
            levCoinNum = settlementGroup.findActor("newxtnum");
            levCoinNum.setText(expendCoinNum);
        }
        startLightAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/light/light_zjm.json"));
        settlementGroup.addActor(startLightAnimation);
        startLightAnimation.setPosition(360, 355);
        startLightAnimation.setSkin("default");
        // Plays the light's "animation" once, waits 4 seconds and repeats for as long as the actor
        // lives.
        startLightAnimation.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                startLightAnimation.setAnimation(0, "animation", false);
            }
        }), Actions.delay(4f))));

        // the light follows the next button's visibility, color and scale
        startLightAnimation.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (nextButton != null) {
                    startLightAnimation.setVisible(nextButton.isVisible());
                    startLightAnimation.setColor(nextButton.getColor());
                    startLightAnimation.setScale(nextButton.getScaleX(), nextButton.getScaleY());
                }
                // Returning false keeps this action running every frame, so the light keeps
                // tracking the button's fades and bounces.
                return false;
            }
        });


        if (isWin) {
            settlementAnimation = new SettlementAnimation(AssetsUtil.loadAnimationAndReturn("animation/b_settlement/level.json"));
        } else {
            settlementAnimation = new SettlementAnimation(AssetsUtil.loadAnimationAndReturn("animation/b_settlement/tryagain.json"));
        }
        settlementAnimation.setSkin("default");
        // Skin by coin award: a win starts at "1", 300 to 699 coins gives "2", 700 or more gives
        // "3", e.g. 450 gives "2"; the 700 check must come first or every award of 300 or more
        // would stop at "2".
        if (isWin) {
            settlementAnimation.setSkin("1");
            if (coin >= 700) {
                settlementAnimation.setSkin("3");
            } else if (coin >= 300) {
                settlementAnimation.setSkin("2");
            }
        }
        settlementGroup.addActor(settlementAnimation);
        settlementGroup.findActor("win").setVisible(false);
        // The animation is centred on the "star" placeholder, which replaces the hidden "win" actor.
        settlementAnimation.setPosition(settlementGroup.findActor("star").getX(Align.center), settlementGroup.findActor("star").getY(Align.center));
        // Plays "in" once, then after 2.5 seconds switches to a looping "show".
        settlementAnimation.addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                settlementAnimation.setAnimation(0, "in", false);
            }
        }), Actions.delay(2.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                settlementAnimation.setAnimation(0, "show", true);
            }
        })));

        final Label starNum = settlementGroup.findActor("starnum");
        // toFront moves the label to the end of settlementGroup's children, so it draws above the
        // settlement animation added earlier.
        starNum.toFront();
        // The label starts at the total minus this level's stars and later counts up to
        // Model.star.
        starNum.setText(String.valueOf(Model.star - AssetsUtil.currLevelStars));

        // After 1.5 seconds a per-frame action counts up at 2 × currLevelStars per second, so the
        // gain takes about 0.5 seconds; e.g. star 50 and 3 level stars start at 47, and at
        // starTime 0.25 the next value is 47 + (int) 1.5 = 48. The label shows the value from the
        // previous frame, and the else branch pins it to Model.star at the end; with zero level
        // stars it goes straight to the else branch.
        starNum.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                currnum = Model.star - AssetsUtil.currLevelStars;
                final int initialNum = Model.star - AssetsUtil.currLevelStars;
                starNum.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        starTime += delta;
                        if (currnum < Model.star) {
                            starNum.setText(currnum + "");
                            currnum = (int) (starTime * 2 * AssetsUtil.currLevelStars) + initialNum;
                        } else {
                            starNum.setText(Model.star + "");
                        }
                        return false;
                    }
                });
            }
        })));
        // The chest animation stays hidden unless the ten-level milestone branch below shows it.
        settleCaseAnimation = new SettleCaseAnimation(AssetsUtil.settleCase);
        levelPro.addActor(settleCaseAnimation);
        settleCaseAnimation.setVisible(false);
        if (isWin) {
            // Milestone test: with Model.lev 11 or 21, (lev − 1) % 10 is 0, so the bar goes from 9
            // to 10; otherwise, e.g. lev 14, currPro is 2 and aimPro is 3.
            if ((Model.lev - 1) % 10 == 0) {
                currPro = 9;
                aimPro = 10;
                // At the milestone the next button is hidden and the chest is shown instead; the
                // reward is made transparent and becomes the tap target that claims the ten-level
                // reward.
                nextButton.setVisible(false);
                settleCaseAnimation.setVisible(true);
                settleCaseAnimation.setPosition(588, 22, Align.center);
                settleCaseAnimation.setAnimation2();
                reward.setColor(1, 1, 1, 0f);
                processNum.setText(aimPro + "/10");
                reward.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Claiming fills all ten slots, fades the next button out, hides the
                        // chest, restores the reward, then calls tenReward; addRewardClickAction
                        // clears every listener, this one included, so the claim can run only
                        // once.
                        for (int i = 1; i < 11; i++) {
                            settlementGroup.findActor("pro" + i).setVisible(true);
                        }
                        nextButton.addAction(Actions.alpha(0f));
                        settleCaseAnimation.setVisible(false);
                        reward.setColor(1, 1, 1, 1f);
                        addRewardClickAction();
                        getMainGame().getGameScreen().tenReward();
                    }

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // While the reward is held down the whole settlement group stops taking
                        // touches, and touchUp restores childrenOnly.
                        settlementGroup.setTouchable(Touchable.disabled);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                        settlementGroup.setTouchable(Touchable.childrenOnly);
                    }
                });
            } else {
                currPro = (Model.lev - 2) % 10;
                aimPro = (Model.lev - 1) % 10;
                processNum.setText(aimPro + "/10");
            }
            // Slots up to currPro are shown, the aimPro slot is made transparent so it can fade
            // in, and the rest are hidden; for positive levels aimPro is 1 to 10 here, because the
            // zero case went to the milestone branch.
            for (int i = 1; i < 11; i++) {
                if (i <= currPro) {
                    settlementGroup.findActor("pro" + i).setVisible(true);
                } else if (i == aimPro) {
                    settlementGroup.findActor("pro" + i).addAction(Actions.alpha(0f));
                } else {
                    settlementGroup.findActor("pro" + i).setVisible(false);
                }
            }
            // The new slot fades in over 0.3 seconds after a 1.3-second delay, after the star
            // count starts.
            settlementGroup.findActor("pro" + aimPro).addAction(Actions.sequence(Actions.delay(1.3f),Actions.alpha(1f,0.3f)));
            coinNum = settlementGroup.findActor("coinnum");
            // The coin label shows this level's award, not the balance.
            coinNum.setText(String.valueOf(coin));
        } else {
            // On a loss nothing fades in: both counts match, and level numbers like 11 or 21 show
            // 0/10.
            if ((Model.lev - 1) % 10 == 0) {
                currPro = 0;
                aimPro = 0;
                processNum.setText(aimPro + "/10");
            } else {
                currPro = (Model.lev - 1) % 10;
                aimPro = (Model.lev - 1) % 10;
                processNum.setText(aimPro + "/10");
            }
            for (int i = 1; i < 11; i++) {
                if (i <= currPro) {
                    settlementGroup.findActor("pro" + i).setVisible(true);
                } else {
                    settlementGroup.findActor("pro" + i).setVisible(false);
                }
            }
        }

        nextButton.addListener(new ButtonListener(nextButton, false));
        // The click hands off to GameScreen; the button stays touch-disabled until its pop-in
        // starts (see below).
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().getGameScreen().reStartGame();
            }
        });


        // GameScreen gets the old balance before the award is added and the new one after,
        // presumably to animate the change; setAddNum gets a tenth of the award using integer
        // division, e.g. 455 gives 45.
        getMainGame().getGameScreen().setCurrCoin(Model.coin);
        Model.coin += coin;
        getMainGame().getGameScreen().setAddNum(coin / 10);
        Model.setCoin();
        getMainGame().getGameScreen().setAimCoin(Model.coin);
        Model.coin();
        // Analytics are sent only for wins that paid a positive award.
        if (isWin && coin > 0) {
            MainGame.ddnaHelper.resourceCollect(1, 3, coin, Model.coin, Model.gem);
            FlurryUtils.f("resource_collect", "all_params", "coin_" + coin + "_3_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        }

        // At 3.3 seconds coin change is enabled on GameScreen unless reStartGame has already spent
        // coins and set isChange.
        settlementGroup.addAction(Actions.sequence(Actions.delay(3.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (!isChange) {
                    getMainGame().getGameScreen().setCoinChange(true);
                }
            }
        })));
        if (isWin) {
            if (turnCursor != null) {
                turnCursor.setOrigin(Align.center);
                turnCursor.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.touchable(Touchable.disabled)
                        , Actions.delay(2f), Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), Actions.touchable(Touchable.enabled))));
            }
            // Win sequence: gotCoin pops in at 2.2 seconds and starts the flying-coin effect as it
            // appears, then levelPro at 2.5 and the next button at 2.8; each fades in over 0.3
            // seconds while bouncing 1.05 to 1.0 over 0.4 seconds.
            gotCoin.setOrigin(Align.center);
            gotCoin.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.delay(2.2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            getMainGame().getGameScreen().settlementBFlyCoin();
                        }
                    })
                    , Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)))));
            levelPro.setOrigin(Align.center);
            levelPro.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.delay(2.5f)
                    , Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)))));
            nextButton.setOrigin(Align.center);
            // Touch is turned back on inside the parallel step, so the button becomes clickable as
            // its pop-in starts, not after it.
            nextButton.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.touchable(Touchable.disabled)
                    , Actions.delay(2.8f), Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), Actions.touchable(Touchable.enabled))));


        } else {
            // On a loss the coin panel stays hidden; levelPro appears at 2.2 seconds and the next
            // button at 2.5.
            gotCoin.addAction(Actions.sequence(Actions.fadeOut(0)));
            levelPro.setOrigin(Align.center);
            levelPro.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.delay(2.2f)
                    , Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)))));
            nextButton.setOrigin(Align.center);
            nextButton.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.touchable(Touchable.disabled)
                    , Actions.delay(2.5f), Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), Actions.touchable(Touchable.enabled))
                    , Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the button's 0.4-second pop-in: with fewer than 1000
                            // coins and no active shortage window, it starts a new window and
                            // opens the coin-lack dialog.
                            if (Model.coin < 1000) {
                                // 1200000 ms is 20 minutes; the second test also treats a clock at
                                // or before the stored time as expired, so a clock set backwards
                                // still reopens the window.
                                if ((System.currentTimeMillis() - Model.coinLackTime > 1200000L || System.currentTimeMillis() <= Model.coinLackTime)) {
                                    Model.coinLackTime = System.currentTimeMillis();
                                    getMainGame().getGameScreen().openCoinLackDailog(true);
                                }
                            }

                        }
                    })));

        }

        addStar = settlementGroup.findActor("addstar");
        addStarNum = settlementGroup.findActor("addstarnum");
        addStarNum.setText("+" + AssetsUtil.currLevelStars);
        // The "+N" badge grows from 0.7 to 1.1 and back to 1.0, then rises 70 pixels; at the same
        // time it fades in over 0.1 seconds and fades out over 0.4 seconds as it rises, about 1.1
        // seconds in all.
        addStar.addAction(Actions.sequence(

                Actions.parallel(Actions.sequence(Actions.scaleTo(0.7f, 0.7f)
                        , Actions.delay(0.1f)
                        , Actions.scaleTo(1.1f, 1.1f, 0.23f, Interpolation.sineOut)
                        , Actions.scaleTo(1f, 1f, 0.33f, Interpolation.sineIn)
                        , Actions.delay(0.2f)
                        , Actions.moveBy(0, 70, 0.23f, Interpolation.sineOut)),
                        Actions.sequence(Actions.fadeOut(0f)
                                , Actions.delay(0.1f)
                                , Actions.fadeIn(0.1f)
                                , Actions.delay(0.47f)
                                , Actions.fadeOut(0.4f)))));

        if (isWin) {
            SoundPlayer.playStarSettleWin();
        } else {
            SoundPlayer.playStarSettleError();
        }

        // Both helpers look up actors in the parsed scene, so they must run after it is added; the
        // coin-shortage badge is set up only on a win.
        initPig();
        if (isWin) {
            initCoinLack();
        }
    }

    /**
     * Sets up the "coin20" badge that counts down the 20-minute shortage window, using the same
     * expiry test as the loss path in init and as reStartGame.
     */
    private void initCoinLack() {
        coin20 = settlementGroup.findActor("coin20");


        coin20Animation = new BaseAnimation(AssetsUtil.startIcon);
        coin20Animation.setSkin("default");
        coin20Animation.setAnimation(0, "coin", true);
        coin20.addActor(coin20Animation);
        coin20Animation.setPosition(75, 75);
        // Index 0 draws the coin animation behind the badge's other children.
        coin20Animation.setZIndex(0);
        coin20Time = coin20.findActor("time");

        // Polled every frame: the badge is hidden once the window has expired, and otherwise shows
        // the remaining time from DayUtil.
        coin20Time.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (System.currentTimeMillis() - Model.coinLackTime > 1200000L || System.currentTimeMillis() <= Model.coinLackTime) {
                    coin20.setVisible(false);
                } else {
                    coin20.setVisible(true);
                    coin20Time.setText(DayUtil.getCoinLackTime());
                }
                return false;
            }
        });

        coin20.setTouchable(Touchable.enabled);
        coin20.addListener(new ButtonListener(coin20, true));
        coin20.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A tap opens the dialog with false, while the automatic open after a loss passes
                // true.
                getMainGame().getGameScreen().openCoinLackDailog(false);
            }
        });
        coin20.setOrigin(Align.center);
        // Pops in at 2 seconds with the same fade-and-bounce used by the other panels.
        coin20.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.touchable(Touchable.disabled)
                , Actions.delay(2f), Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), Actions.touchable(Touchable.enabled))));

    }

    /**
     * The piggy bank panel is shown only after winning a level above 5 and only while the bank has
     * not been collected; 8000 saved stars is the full mark used by the bar, the labels and the
     * animation choice.
     */
    public void initPig() {
        if (Model.lev <= 5 || !isWin) {
            return;
        }
        if (Model.isCollectPigBank) {
            return;
        }
        // pigBankFull makes the full-bank report happen once, with the number of levels since
        // pigStartLevel.
        if (Model.pigSaveNum >= 8000 && !Model.pigBankFull) {
            Model.pigBankFull = true;
            MainGame.ddnaHelper.piggyBankFull(Model.lev - Model.pigStartLevel);
        }
        pig = settlementGroup.findActor("pig");
        pig.setVisible(true);
        pig.setOrigin(Align.center);
        // Polled every frame, so the pig hides as soon as the bank is collected while this panel
        // is open.
        pig.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (Model.isCollectPigBank) {
                    pig.setVisible(false);
                } else {
                    pig.setVisible(true);
                }
                return false;
            }
        });
        pig.findActor("icon").setVisible(false);
        pig.findActor("yun").setVisible(false);
        pigAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/1_1_6.json"));
        pigAnimation.setSkin("default");
        if (Model.pigSaveNum >= 8000) {
            pigAnimation.setAnimation(0, "man-tanchu2", true);
        } else {
            pigAnimation.setAnimation(0, "daiji", true);
        }

        pigAnimation.setPosition(70, 90);
        pig.addActor(pigAnimation);
        // Draws the animation just below "yun" among the pig's children.
        pigAnimation.setZIndex(pig.findActor("yun").getZIndex() - 1);

        pigTime = pig.findActor("time");
        pigTimeDay = pig.findActor("time_day");

        // Every frame both time labels get the same text; only visibility differs, with text
        // ending in "days" shown on time_day and other text on time.
        pigTime.addAction(new Action() {
            String time;

            @Override
            public boolean act(float delta) {
                time = DayUtil.getPigEndTime();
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

        // Starts from the savings before this level's stars; the 3-second step below counts up to
        // the full value.
        pigNum.setText((Model.pigSaveNum - AssetsUtil.currLevelStars) + "");
        pigNum.setVisible(true);
        // The counter shows first; after 6 seconds the loop shows the time for 3 seconds and the
        // count for 3 seconds, again and again.
        pigTime.addAction(Actions.fadeOut(0.1f));
        pigTimeDay.addAction(Actions.fadeOut(0.1f));
        pigNum.addAction(Actions.fadeIn(0.1f));

        // alternate between the remaining time and the saved star count
        pig.addAction(Actions.sequence(Actions.delay(6f), Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                pigTime.addAction(Actions.fadeIn(0.1f));
                pigTimeDay.addAction(Actions.fadeIn(0.1f));
                pigNum.addAction(Actions.fadeOut(0.1f));
            }
        }), Actions.delay(3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                pigTime.addAction(Actions.fadeOut(0.1f));
                pigTimeDay.addAction(Actions.fadeOut(0.1f));
                pigNum.addAction(Actions.fadeIn(0.1f));
            }
        }), Actions.delay(3f)))));

        pigPro = pig.findActor("pro");
        // Bar width is a 32-pixel base plus 130 pixels scaled by savings over 8000, e.g. 4000
        // saved gives 97 and 8000 gives 162.
        pigPro.setWidth((Model.pigSaveNum - AssetsUtil.currLevelStars) / 8000f * 130 + 32);
        if (Model.pigSaveNum >= 8000) {
            pigNum.setText("FULL");
            pigPro.setWidth(Model.pigSaveNum / 8000f * 130 + 32);
        }

        // Pops in at 2 seconds and is touch-disabled until then.
        pig.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.touchable(Touchable.disabled)
                , Actions.delay(2.0f)
                , Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), Actions.touchable(Touchable.enabled))));
        // At 3 seconds a full bank opens the pig dialog once per level end, by clearing the
        // AssetsUtil flag, unless the bank is already collected; otherwise the star-gain effect
        // plays.
        pig.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (Model.pigSaveNum >= 8000) {
                    if (AssetsUtil.isCollectFullPigCurrLevelEnd) {
                        AssetsUtil.isCollectFullPigCurrLevelEnd = false;
                        if (!Model.isCollectPigBank) {
                            getMainGame().getGameScreen().openPigDialog();
                        }
                    }
                    pigPro.setWidth(Model.pigSaveNum / 8000f * 130 + 32);
                } else {
                    // "xingxingtan" plays once for its full length, then the idle or full loop
                    // takes over, chosen by the savings at that moment.
                    pigAnimation.setAnimation(0, "xingxingtan", false);
                    pigAnimation.addAction(Actions.sequence(Actions.delay(pigAnimation.getAnimationDuration("xingxingtan"))
                            , Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (Model.pigSaveNum >= 8000) {
                                        pigAnimation.setAnimation(0, "man-tanchu2", true);
                                    } else {
                                        pigAnimation.setAnimation(0, "daiji", true);
                                    }
                                }
                            })));
                    SoundPlayer.playPigBankStar();
                    pigNum.setText((Model.pigSaveNum - AssetsUtil.currLevelStars) + "");
                    // Counts up over 0.5 seconds, e.g. with 4 level stars, at 0.25 seconds it
                    // shows the base plus (int) 2.0, that is +2, and after that it pins to
                    // pigSaveNum.
                    pigNum.addAction(new Action() {
                        float time;

                        @Override
                        public boolean act(float delta) {
                            time += delta;
                            if (time < 0.5f) {
                                pigNum.setText((Model.pigSaveNum - AssetsUtil.currLevelStars
                                        + (int) (AssetsUtil.currLevelStars * time * 2)) + "");
                            } else {
                                pigNum.setText(Model.pigSaveNum + "");
                            }
                            return false;
                        }
                    });
                    pigPro.setWidth((Model.pigSaveNum - AssetsUtil.currLevelStars) / 8000f * 130 + 32);
                    // Grows the bar over the same 0.5 seconds without rounding, so it ends at the
                    // same width as the static formula.
                    pigPro.addAction(new Action() {
                        float time;

                        @Override
                        public boolean act(float delta) {
                            time += delta;
                            if (time < 0.5f) {
                                pigPro.setWidth((Model.pigSaveNum - AssetsUtil.currLevelStars
                                        + AssetsUtil.currLevelStars * time * 2) / 8000f * 130 + 32);
                            } else {
                                pigPro.setWidth(Model.pigSaveNum / 8000f * 130 + 32);
                            }
                            return false;
                        }
                    });
                }
            }
        })));
        pig.addListener(new ButtonListener(pig, true));
        // A tap opens the pig dialog at any time, not only when the bank is full.
        pig.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().getGameScreen().openPigDialog();
            }
        });

    }

    /**
     * Clearing listeners first keeps repeated calls from stacking listeners, and it also drops the
     * milestone claim listener.
     */
    private void addRewardClickAction() {
        reward.clearListeners();
        reward.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing actions and resetting rotation makes each tap start the wobble from 0°;
                // the turns +5, −10, +10, −5 add up to 0 over 0.3 seconds.
                reward.clearActions();
                reward.setOrigin(Align.center);
                reward.setRotation(0);
                reward.addAction(Actions.sequence(Actions.rotateBy(5f, 0.05f)
                        , Actions.rotateBy(-10f, 0.1f)
                        , Actions.rotateBy(10f, 0.1f)
                        , Actions.rotateBy(-5f, 0.05f)));
            }
        });
    }

    /**
     * Brings the next button back with a 0.2-second fade from 0, and resets the bar to 0/10 with
     * every slot hidden, undoing the milestone claim's filled bar and faded button.
     */
    public void tenBack() {
        nextButton.setVisible(true);
        nextButton.addAction(Actions.sequence(Actions.alpha(0f),Actions.alpha(1f,0.2f)));
        processNum.setText("0/10");
        for (int i = 1; i < 11; i++) {
            settlementGroup.findActor("pro" + i).setVisible(false);
        }
    }

    /**
     * Each frame, once the flower event leaves state 2, the panel is removed and the flag is
     * cleared so this happens only once.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (isUnlockEaster) {
            if (DayUtil.flowerState() != 2) {
                if (flowerGroup != null) {
                    flowerGroup.remove();
                }
                isUnlockEaster = false;
            }
        }
    }

    /**
     * Centre of turnCursor in its parent's coordinates.
     */
    public float getTurnCursorX() {
        return turnCursor.getX(Align.center);
    }

    public float getTurnCursorY() {
        return turnCursor.getY(Align.center);
    }


    /**
     * Handles the next-level request in one of three ways: free levels end straight away, a short
     * balance opens a coin dialog, and otherwise the level cost is charged before the screen ends.
     */
    public void reStartGame() {
        // Uses the same level threshold as initPig, above which the piggy bank panel can appear.
        if (Model.lev > 5) {
            DayUtil.flushPigEndTime();
        }

        // The tutorial step is logged only on the first next-level request.
        if (!Model.isFirstNextlevel) {
            Model.isFirstNextlevel = true;
            FlurryUtils.f("Tutorial", "Step", "NextLevel");
        }

        if (Model.lev <= 3) {
            AssetsUtil.isMaybeUseGem = false;
            // Disabling the button before end stops a second tap from running this method again.
            nextButton.setTouchable(Touchable.disabled);
            getMainGame().getGameScreen().end(GameScreen.class);
        } else if (Model.coin < Integer.parseInt(expendCoinNum)) {
            DayUtil.isToday();
            // Inside an active 20-minute shortage window the buy-coin dialog opens with entrance
            // 1; otherwise a new window starts and the coin-lack dialog opens.
            if ((System.currentTimeMillis() - Model.coinLackTime <= 1200000L && System.currentTimeMillis() > Model.coinLackTime)) {
                BuyNewDialog.entrance = 1;
                getMainGame().getGameScreen().openBuyCoin();
            } else {
                Model.coinLackTime = System.currentTimeMillis();
                getMainGame().getGameScreen().openCoinLackDailog(true);
            }
        } else {
            SoundPlayer.playSpendcoin();
            AssetsUtil.isMaybeUseGem = false;
            nextButton.setTouchable(Touchable.disabled);
            // Charges the level cost, e.g. 350 coins becomes 150, and saves the new balance.
            Model.coin -= Integer.parseInt(expendCoinNum);
            Model.setCoin();
            // Reported only here, where the coins are really spent.
            MainGame.ddnaHelper.resourceUsed
                    (Model.allPlayNum, Model.lev, "none", 1, 1, Integer.parseInt(expendCoinNum), Model.coin, Model.gem);
            FlurryUtils.f("resource_use", "all_params", Model.allPlayNum + "_" + Model.lev + "_null_" + "coin_" + 1 + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
            // Coin change is turned off and isChange set before the screen ends, so the 3.3-second
            // callback from init cannot turn it back on.
            getMainGame().getGameScreen().setCoinChange(false);
            getMainGame().getGameScreen().coin();
            isChange = true;
            getMainGame().getGameScreen().end(GameScreen.class);
        }

    }

    /**
     * Shows the flower event panel only while DayUtil.flowerState() is 2; act() removes it once
     * that state changes.
     */
    private void initFlower() {
        if (DayUtil.flowerState() != 2) {
            return;
        }
        isUnlockEaster = true;
        flowerGroup = CocosStartUtil.parseScene("res/easter.json");
        settlementGroup.addActor(flowerGroup);
        flowerGroup.setPosition(360, 220, Align.center);

        BaseAnimation stopAnimation = new BaseAnimation(AssetsUtil.stopwatch);
        stopAnimation.setSkin("default");
        stopAnimation.setAnimation(0, "animation", true);
        stopAnimation.setPosition(460, 35);
        stopAnimation.setScale(0.6f);
        flowerGroup.addActor(stopAnimation);

        ((Label) flowerGroup.findActor("time")).setText(DayUtil.getFlowerEndTime());

        // Progress below 100 shows as "n/100", from 100 on as just the number; the bar is 200
        // pixels at 100, e.g. labor 45 gives 90 pixels.
        if (Model.labor < 100) {
            ((Label) flowerGroup.findActor("pronum")).setText(Model.labor + "/100");
        } else {
            ((Label) flowerGroup.findActor("pronum")).setText(Model.labor + "");
        }

        flowerPro = flowerGroup.findActor("pro");
        flowerPro.setWidth(Model.labor / 100f * 200);

        // Refreshes the end-time text on every event that reaches the panel, and returns false so
        // the click listeners still get the event.
        flowerGroup.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                ((Label) flowerGroup.findActor("time")).setText(DayUtil.getFlowerEndTime());
                return false;
            }
        });

        flowerGroup.setOrigin(Align.center);
        flowerGroup.setTouchable(Touchable.enabled);
        flowerGroup.addListener(new ButtonListener(flowerGroup, true));
        // A tap opens the flower dialog with 2, and while pressed the settlement group stops
        // taking touches, as with the milestone reward.
        flowerGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().getGameScreen().showFlowerDialog(2);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                settlementGroup.setTouchable(Touchable.disabled);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                settlementGroup.setTouchable(Touchable.childrenOnly);
            }
        });
        flowerGroup.setOrigin(Align.center);
        // Pops in last, at 3.0 seconds, and is touch-disabled until then.
        flowerGroup.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.9f, 0.9f), Actions.touchable(Touchable.disabled)
                , Actions.delay(3.0f)
                , Actions.parallel(Actions.fadeIn(0.3f), Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), Actions.touchable(Touchable.enabled))));
    }
}
