/*
 * Runs a daily gift dialog where the player opens one of three gift boxes once per 24 hours and
 * gets a random coin reward. The constructor runs init, which builds the layout and wires
 * listeners. It then picks either the pick-a-gift layout or the countdown layout, restoring the
 * last pick from Model. A box click draws the reward, stores it in Model and calls select, which
 * credits coins, restarts the timer and animates the panels. Each frame, act ticks the countdown,
 * locks or unlocks the boxes and updates the video-ad button. another resets the boxes so the
 * player can pick again.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.DayGiftAnimation;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DailyRewardOne extends BaseDialog {
    /**
     * Formats the remaining countdown in milliseconds as HH:mm:ss. It is pinned to GMT+0 so a
     * duration is not shifted by the device's local offset.
     */
    SimpleDateFormat sdf;
    /**
     * isOK is true only when the dialog opened with the gift available and still shows the pick
     * layout. isAds is true from a call to another() until the next select(); while it is set, act
     * leaves the boxes clickable and select keeps the stored reward time.
     */
    private boolean isOK, isAds = false;
    private Group top, center, bottom, bottom_wait, bottom_first;
    private Image reward1, reward2, reward3;
    private Actor coinImage, another_load, loading, another, another_hui;
    private Label coinNum, time;
    private DayGiftAnimation dayGiftAnimation1, dayGiftAnimation2, dayGiftAnimation3, dayGiftAnimation4;
    /**
     * Random roll from 0 to 4 for the current pick; the coins granted are addcoin * 20 + 50.
     */
    private int addcoin;
    /**
     * Must be set before init() runs, because init and the listeners branch on it to choose the
     * in-game layout and screen callbacks; the one-argument constructor leaves it false.
     */
    private boolean isGame;

    public DailyRewardOne(MainGame mainGame) {
        super(mainGame);
        init();
    }

    public DailyRewardOne(MainGame mainGame, boolean isGame) {
        super(mainGame);
        this.isGame = isGame;
        init();
    }

    @Override
    protected void init() {
        FlurryUtils.f("Click", "Gift", "Show");
        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // TAG is assigned before super.init(), and every lookup in group comes after that call, so
        // this order must be kept.
        TAG = "res/daily_reward1.json";
        super.init();

        top = group.findActor("top");
        ViewUtil.top_coin(top);
        // The coin bar starts fully transparent; select fades it in when coins are added.
        top.addAction(Actions.alpha(0));
        df = new DecimalFormat("#,###");
        coin = top.findActor("coin");
        gem = top.findActor("gem");
        Model.coin();
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));

        center = group.findActor("center");
        reward1 = center.findActor("reward1");
        reward2 = center.findActor("reward2");
        reward3 = center.findActor("reward3");

        // Three closed gift boxes sit at x = 170, 360 and 550, matching the coin positions used
        // when a box opens. A fourth, hidden animation is moved over whichever box is picked.
        dayGiftAnimation1 = new DayGiftAnimation(AssetsUtil.dayGift);
        center.addActor(dayGiftAnimation1);
        dayGiftAnimation1.setPosition(170, 120);
        dayGiftAnimation1.setAnimation1();
        dayGiftAnimation2 = new DayGiftAnimation(AssetsUtil.dayGift);
        center.addActor(dayGiftAnimation2);
        dayGiftAnimation2.setPosition(360, 120);
        dayGiftAnimation2.setAnimation1();
        dayGiftAnimation3 = new DayGiftAnimation(AssetsUtil.dayGift);
        center.addActor(dayGiftAnimation3);
        dayGiftAnimation3.setPosition(550, 120);
        dayGiftAnimation3.setAnimation1();
        dayGiftAnimation4 = new DayGiftAnimation(AssetsUtil.dayGift);
        center.addActor(dayGiftAnimation4);
        dayGiftAnimation4.setPosition(550, 120);
        dayGiftAnimation4.setAnimation4();
        dayGiftAnimation4.setVisible(false);

        coinImage = center.findActor("coinImage");
        coinNum = center.findActor("coinNum");

        bottom = group.findActor("bottom");
        bottom_wait = group.findActor("bottom_wait");
        bottom_first = group.findActor("bottom_first");
        another = bottom.findActor("another");
        another_hui = bottom.findActor("another2");
        another_load = bottom.findActor("another_load");
        loading = bottom.findActor("loading");
        time = bottom.findActor("time");
        reward1.addListener(new ButtonListener(true));
        reward2.addListener(new ButtonListener(true));
        reward3.addListener(new ButtonListener(true));
        another.addListener(new ButtonListener(true));

        // Hides the coin bar and passes a runnable to exitAction. The runnable pops and removes
        // the top dialog from AssetsUtil.dialog if the stack is not empty. In game mode it also
        // asks the game screen to show its question group.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                top.setVisible(false);
                FlurryUtils.f("Click", "Gift", "Close");
                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) AssetsUtil.dialog.pop().remove();
                        if (isGame) getMainGame().getGameScreen().showCheckQuestionGroup();
                    }
                });
                exitAction(run);
            }
        });

        reward1.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // MathUtils.random with int bounds includes both ends, so the reward is 50, 70,
                // 90, 110 or 130. For example, a roll of 3 gives 3 * 20 + 50 = 110. The pick and
                // roll go into Model so that reopening the dialog within 24 hours can redraw this
                // result.
                addcoin = MathUtils.random(0, 4);
                Model.dailyCoinPos = 1;
                Model.dailyCoinNum = addcoin;
                dayGiftAnimation1.setAnimation2();
                dayGiftAnimation2.setAnimation5();
                dayGiftAnimation3.setAnimation5();
                // The coin reveal waits 0.2 s while the chosen box plays its opening animation.
                // The coin image is re-added to center so it draws above the boxes, and the fourth
                // animation is then raised one z-index above the coin.
                reward1.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        coinImage.setPosition(170, 150, Align.center);
                        coinImage.setVisible(true);
                        coinNum.setVisible(true);
                        coinNum.setText("+" + (addcoin * 20 + 50));
                        coinNum.setZIndex(dayGiftAnimation1.getZIndex() + 1);
                        dayGiftAnimation1.setAnimation3();
                        center.addActor(coinImage);
                        dayGiftAnimation4.setVisible(true);
                        dayGiftAnimation4.setPosition(170, 120, Align.center);
                        dayGiftAnimation4.setZIndex(coinImage.getZIndex() + 1);
                    }
                })));
                // select runs right away, not after the delay, so coins are credited and the timer
                // reset on the click itself.
                select();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Hides the closed box while it is pressed and shows it again on release, so the
                // button's pressed look is not covered.
                dayGiftAnimation1.setVisible(false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dayGiftAnimation1.setVisible(true);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        reward2.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                addcoin = MathUtils.random(0, 4);
                Model.dailyCoinPos = 2;
                Model.dailyCoinNum = addcoin;
                dayGiftAnimation2.setAnimation2();
                dayGiftAnimation1.setAnimation5();
                dayGiftAnimation3.setAnimation5();
                reward1.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        coinImage.setPosition(360, 150, Align.center);
                        coinImage.setVisible(true);
                        coinNum.setVisible(true);
                        coinNum.setText("+" + (addcoin * 20 + 50));
                        coinNum.setZIndex(dayGiftAnimation2.getZIndex() + 1);
                        dayGiftAnimation2.setAnimation3();
                        center.addActor(coinImage);
                        dayGiftAnimation4.setVisible(true);
                        dayGiftAnimation4.setPosition(360, 120, Align.center);
                        dayGiftAnimation4.setZIndex(coinImage.getZIndex() + 1);
                    }
                })));
                select();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dayGiftAnimation2.setVisible(false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dayGiftAnimation2.setVisible(true);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        reward3.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                addcoin = MathUtils.random(0, 4);
                Model.dailyCoinPos = 3;
                Model.dailyCoinNum = addcoin;
                dayGiftAnimation3.setAnimation2();
                dayGiftAnimation1.setAnimation5();
                dayGiftAnimation2.setAnimation5();
                reward1.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        coinImage.setPosition(550, 150, Align.center);
                        coinImage.setVisible(true);
                        coinNum.setVisible(true);
                        coinNum.setText("+" + (addcoin * 20 + 50));
                        coinNum.setZIndex(dayGiftAnimation3.getZIndex() + 1);
                        dayGiftAnimation3.setAnimation3();
                        center.addActor(coinImage);
                        dayGiftAnimation4.setVisible(true);
                        dayGiftAnimation4.setPosition(550, 120, Align.center);
                        dayGiftAnimation4.setZIndex(coinImage.getZIndex() + 1);
                    }
                })));
                select();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dayGiftAnimation3.setVisible(false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dayGiftAnimation3.setVisible(true);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // Records whether the ad came from the game or the start screen, stamps the request time
        // and asks the launcher to show a video ad.
        another.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (isGame) getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraGift2);
                else getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraGift);
                getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());
                getMainGame().launcherListener.showVideoAds();
            }
        });

        // Sets the first state of the ad button; act re-checks it every frame.
        if (AssetsUtil.isVideoAdsReady) {
            another.setVisible(true);
            another_hui.setVisible(false);
        } else {
            another.setVisible(false);
            another_hui.setVisible(true);
        }

        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. Once a full day has passed
        // since the last pick, center is lowered to 635 and a pick prompt is shown: bottom_first
        // in game mode, bottom_wait otherwise. isOK marks that the pick layout is showing.
        if (System.currentTimeMillis() - Model.dailyRewardTime >= 24 * 60 * 60 * 1000) {
            center.setY(635);
            if (isGame) {
                bottom_first.setVisible(true);
                bottom_wait.setVisible(false);
                bottom.setVisible(false);
            } else {
                bottom_wait.setVisible(true);
                bottom.setVisible(false);
            }
            isOK = true;
        } else {
            // Within the cooldown, the earlier pick is redrawn without animation delays, using the
            // stored position and roll. A dailyCoinPos outside 1 to 3 matches no case and leaves
            // all three boxes closed.
            center.setY(665);
            bottom_wait.setVisible(false);
            bottom.setVisible(true);
            isOK = false;
            switch (Model.dailyCoinPos) {
                case 1:
                    dayGiftAnimation3.setAnimation5();
                    dayGiftAnimation1.setAnimation2();
                    dayGiftAnimation2.setAnimation5();
                    coinImage.setPosition(170, 150, Align.center);
                    coinImage.setVisible(true);
                    coinNum.setVisible(true);
                    coinNum.setText("+" + (Model.dailyCoinNum * 20 + 50));
                    coinNum.setZIndex(dayGiftAnimation1.getZIndex() + 1);
                    center.addActor(coinImage);
                    dayGiftAnimation1.setAnimation3();
                    dayGiftAnimation4.setVisible(true);
                    dayGiftAnimation4.setPosition(170, 120, Align.center);
                    dayGiftAnimation4.setZIndex(coinImage.getZIndex() + 1);
                    break;
                case 2:
                    dayGiftAnimation3.setAnimation5();
                    dayGiftAnimation1.setAnimation5();
                    dayGiftAnimation2.setAnimation2();
                    coinImage.setPosition(360, 150, Align.center);
                    coinImage.setVisible(true);
                    coinNum.setVisible(true);
                    coinNum.setText("+" + (Model.dailyCoinNum * 20 + 50));
                    coinNum.setZIndex(dayGiftAnimation2.getZIndex() + 1);
                    dayGiftAnimation2.setAnimation3();
                    center.addActor(coinImage);
                    dayGiftAnimation4.setVisible(true);
                    dayGiftAnimation4.setPosition(360, 120, Align.center);
                    dayGiftAnimation4.setZIndex(coinImage.getZIndex() + 1);
                    break;
                case 3:
                    dayGiftAnimation3.setAnimation2();
                    dayGiftAnimation1.setAnimation5();
                    dayGiftAnimation2.setAnimation5();
                    coinImage.setPosition(550, 150, Align.center);
                    coinImage.setVisible(true);
                    coinNum.setVisible(true);
                    coinNum.setText("+" + (Model.dailyCoinNum * 20 + 50));
                    coinNum.setZIndex(dayGiftAnimation3.getZIndex() + 1);
                    dayGiftAnimation3.setAnimation3();
                    center.addActor(coinImage);
                    dayGiftAnimation4.setVisible(true);
                    dayGiftAnimation4.setPosition(550, 120, Align.center);
                    dayGiftAnimation4.setZIndex(coinImage.getZIndex() + 1);
                    break;
            }
        }
    }

    /**
     * Seconds the video ad has been loading; it is reset when loading stops.
     */
    private float loadTime;

    @Override
    public void act(float delta) {
        super.act(delta);
        // This countdown branch runs only while the 24-hour cooldown is active and no ad pick is
        // pending. Otherwise the else branch unlocks the three boxes.
        if (System.currentTimeMillis() - Model.dailyRewardTime < 24 * 60 * 60 * 1000 && !isAds) {
            if (System.currentTimeMillis() - Model.dailyRewardTime < 0) {
                // clock moved backwards: restart the countdown from now
                Model.dailyRewardTime = System.currentTimeMillis();
                Model.setDailyRewardTime();
            } else {
                // Shows the time left. For example, if 3,723,000 ms remain, the text is 01:02:03.
                // The value is always under 24 hours, so HH stays within 00 to 23.
                time.setText(sdf.format(24 * 60 * 60 * 1000 - (System.currentTimeMillis() - Model.dailyRewardTime)));
                reward1.setTouchable(Touchable.disabled);
                reward2.setTouchable(Touchable.disabled);
                reward3.setTouchable(Touchable.disabled);
                // Runs at most once per open pick layout: if the cooldown starts while isOK is
                // still true, this swaps the pick layout for the countdown layout. It fades out
                // bottom, raises center to 635 and fades bottom_wait in.
                if (isOK) {
                    bottom.addAction(Actions.sequence(Actions.alpha(0, 0.25f), Actions.run(new Runnable() {
                        public void run() {
                            // Alpha is set back to 1 after hiding, so the next setVisible(true)
                            // shows the group opaque.
                            bottom.setVisible(false);
                        }
                    }), Actions.alpha(1)));
                    center.addAction(Actions.moveTo(0, 635, 0.5f));
                    bottom_wait.addAction(Actions.sequence(Actions.alpha(0), Actions.run(new Runnable() {
                        public void run() {
                            bottom_wait.setVisible(true);
                        }
                    }), Actions.delay(0.25f), Actions.alpha(1, 0.25f)));
                    isOK = false;
                }
            }
        } else {
            reward1.setTouchable(Touchable.enabled);
            reward2.setTouchable(Touchable.enabled);
            reward3.setTouchable(Touchable.enabled);
        }
        // While the ad is loading, the spinner turns 5 degrees per frame. After more than 10 s,
        // isVideoAdsReady is cleared, so on the next frame the button falls back to its grey
        // version.
        if (AssetsUtil.isVideoAdsReady) {
            if (AssetsUtil.isVideoAdsLoading) {
                loadTime += delta;
                loading.setRotation(loading.getRotation() + 5);
                if (loadTime > 10) AssetsUtil.isVideoAdsReady = false;
                another.setVisible(false);
                another_hui.setVisible(false);
                another_load.setVisible(true);
            } else {
                another.setVisible(true);
                another_hui.setVisible(false);
                another_load.setVisible(false);
                loadTime = 0;
            }
        } else {
            another.setVisible(false);
            another_hui.setVisible(true);
            another_load.setVisible(false);
        }
    }

    /**
     * Shared end of every pick. It logs the first-ever daily gift once and starts a new 24-hour
     * cooldown unless this is an ad pick. It then credits the coins and plays the panel
     * transitions, and it finally clears isAds and isOK.
     */
    private void select() {
        if (!Model.isFirstDailygift) {
            Model.isFirstDailygift = true;
            FlurryUtils.f("Tutorial", "Guide", "Dailygift");
        }

        if (!isAds) {
            Model.dailyRewardTime = System.currentTimeMillis();
            Model.setDailyRewardTime();
        }

        // The coin image pulses to 1.1x over 0.16 s and back over 0.24 s, starting after the same
        // 0.2 s delay as the reveal.
        coinNum.setOrigin(Align.center);
        coinImage.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1.1f, 1.1f, 0.16f, Interpolation.sineOut), Actions.scaleTo(1, 1, 0.24f, Interpolation.sineIn)));
        // currCoin is read before the reward is added and aimCoin after it. For example, with
        // 1,000 coins and a roll of 2, currCoin is 1,000 and aimCoin is 1,090. The new total is
        // saved through Model.setCoin right away.
        addNum = 5;
        currCoin = Model.coin;
        Model.coin += addcoin * 20 + 50;
        Model.setCoin();
        aimCoin = Model.coin;
        // The coin bar fades in over 0.3 s before coinChange is set. The start screen, and in game
        // mode the game screen, are then told to refresh their coin display.
        top.addAction(Actions.sequence(Actions.alpha(1, 0.3f), Actions.run(new Runnable() {
            public void run() {
                coinChange = true;
                getMainGame().getStartScreen().coin();
                if (isGame) getMainGame().getGameScreen().coin();
            }
        })));

        // The panel timings overlap: the prompts fade out from 0.2 s to 0.4 s, center slides to
        // 665 from 0.5 s, and bottom appears at 0.8 s with a 0.3 s fade-in. Each hidden group gets
        // its alpha set back to 1 for the next time it is shown.
        center.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(0, 665, 0.3f, Interpolation.sineOut)));
        bottom_wait.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
            public void run() {
                bottom_wait.setVisible(false);
            }
        }), Actions.alpha(1)));
        // bottom_first is only visible in game mode when the gift was available, so it is faded
        // out only in that case.
        if (bottom_first.isVisible())
            bottom_first.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
                public void run() {
                    bottom_first.setVisible(false);
                }
            }), Actions.alpha(1)));
        bottom.addAction(Actions.sequence(Actions.delay(0.8f), Actions.alpha(0), Actions.run(new Runnable() {
            public void run() {
                bottom.setVisible(true);
            }
        }), Actions.alpha(1, 0.3f)));

        isAds = false;
        isOK = false;
        SoundPlayer.playGiftcard();
    }

    /**
     * Puts the dialog back into pick mode for an extra reward. isAds makes act keep the boxes
     * clickable during the cooldown, and it makes select keep the stored reward time. The coin bar
     * and bottom panel are hidden, center is raised to 635 and the wait prompt fades in.
     */
    public void another() {
        FlurryUtils.f("Click", "Gift", "DailyAd");
        FlurryUtils.f("AD", "VideoSep", "DailyAd");
        isAds = true;
        top.addAction(Actions.alpha(0));
        bottom.addAction(Actions.sequence(Actions.alpha(0, 0.25f), Actions.run(new Runnable() {
            public void run() {
                bottom.setVisible(false);
            }
        }), Actions.alpha(1)));
        center.addAction(Actions.moveTo(0, 635, 0.5f));
        // bottom_wait is made transparent before it becomes visible and then fades in after 0.25
        // s, so it does not flash at full opacity.
        bottom_wait.addAction(Actions.sequence(Actions.alpha(0), Actions.run(new Runnable() {
            public void run() {
                bottom_wait.setVisible(true);
            }
        }), Actions.delay(0.25f), Actions.alpha(1, 0.25f)));
        coinImage.setVisible(false);
        coinNum.setVisible(false);
        // All three boxes go back to the closed animation, and the coin and the fourth animation
        // are hidden, so the next pick starts from a clean board.
        dayGiftAnimation1.setAnimation1();
        dayGiftAnimation2.setAnimation1();
        dayGiftAnimation3.setAnimation1();
        dayGiftAnimation4.setVisible(false);
    }
}
