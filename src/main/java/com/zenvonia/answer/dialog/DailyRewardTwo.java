/*
 * Runs a daily reward dialog that offers three closed gifts. Each gift holds a different coin
 * amount, drawn when the dialog is built. Tapping a gift stores its slot in Model.dailyCoinPos.
 * select() then grants that amount, shows all three amounts, fades in the top coin bar and plays a
 * coin-fly skeleton aimed at the top coin counter. It also swaps the bottom bar for a video
 * button, and another() later uses the same stored slot to grant the two gifts not chosen and
 * close the dialog. act() runs every frame and switches that button between ready, loading and
 * unavailable using the AssetsUtil ad flags.
 */
package com.zenvonia.answer.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.DayGiftAnimation;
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
import com.esotericsoftware.spine.Animation.Timeline;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;

public class DailyRewardTwo extends BaseDialog {
    private Group noVideosReady;
    /**
     * Coin amounts for the left, middle and right gift, filled by initAddCoin() before any layout
     * is built; the middle and right amounts are addcoin2 and addcoin3.
     */
    private int addcoin;
    private int addcoin2;
    private int addcoin3;
    private Group top;
    private Group center;

    private Group bottom_wait;
    private Group bottom_first;
    private Group bottom;

    private Actor another;
    private Actor another_load;
    private Actor another_hui;

    private Actor loading;
    /**
     * Seconds the video button has spent in the loading state; act() compares it against 10 and
     * clears it only when the ad is ready and no longer loading.
     */
    private float loadTime;
    private Actor coinImage;
    private Label coinNum;
    private Actor coinImage2;
    private Label coinNum2;
    private Actor coinImage3;
    private Label coinNum3;

    /**
     * Closed-gift animations for the three slots, at x 170, 360 and 550; each one's press handler
     * hides it while the finger is down.
     */
    private DayGiftAnimation dayGiftAnimation1;
    private DayGiftAnimation dayGiftAnimation2;
    private DayGiftAnimation dayGiftAnimation3;

    /**
     * Overlay animations placed on the same three spots but hidden until a gift is opened; they
     * are then moved above the coin images, and another() animates the ones for unchosen slots.
     */
    private DayGiftAnimation dayGiftAnimation4;
    private DayGiftAnimation dayGiftAnimation5;
    private DayGiftAnimation dayGiftAnimation6;
    private Image reward1;
    private Image reward2;
    private Image reward3;
    private ProcessAnimation processAnimation;
    /**
     * Part of the coin-fly lift kept out of the skeleton data, so the actor's y can subtract it;
     * it stays 0 unless ViewUtil.isView was set when the skeleton was first shifted.
     */
    private float heightOffset = 0.0F;
    /**
     * Selects the popup code sent to ddnaHelper.popupClick: 6 when true, 2 otherwise.
     */
    private boolean isInGame;
    public DailyRewardTwo(MainGame game) {
        super(game);
        init();
    }
    private boolean isGame;
    public DailyRewardTwo(MainGame game,boolean isGame) {
        super(game);
        this.isGame=isGame;
        this.isGame=AssetsUtil.isShowDailyRewardInGame;
        // Both flags end up equal to AssetsUtil.isShowDailyRewardInGame; init() runs only after
        // they are set, because the bottom bars chosen there depend on isGame.
        this.isInGame=this.isGame;
        init();
    }

    @Override
    protected void init() {
        // Logs the show event and stores the open time through Model before any layout work, so it
        // is recorded even if later setup steps change.
        FlurryUtils.f("Click", "Gift", "Show");
        Model.dailyRewardTime=System.currentTimeMillis();
        Model.setDailyRewardTime();
        // Amounts are drawn first, so the labels filled later in the reward handlers always have
        // values.
        initAddCoin();
        // TAG names this dialog's layout and is assigned before super.init(); every lookup on
        // group below happens after that call.
        TAG = "res/daily_reward2.json";
        super.init();
        DayUtil.isToday();
        // When today's video plays have reached the daily maximum, a notice is placed near the top
        // (360, 1150) and fades to transparent over 3 seconds.
        if(Model.currDayVideosPlayNum >= AssetsUtil.maxPlayVideosNumInCurrDay){
            Group noVideo = CocosStartUtil.parseScene("res/noVideo.json");
            group.addActor(noVideo);
            noVideo.addAction(alpha(0, 3));
            noVideo.setPosition(360, 1150, Align.center);
        }
        top = group.findActor("top");

        // The coin bar starts fully transparent; select() fades it in so the player sees the
        // balance change.
        ViewUtil.top_coin(top);
        top.addAction(alpha(0));

        // Groups thousands, so 12345 is shown as "12,345".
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
        // The three closed gifts share one skeleton asset, are spaced 190 apart and start on their
        // first animation.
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

        // The second set sits on the same spots but stays hidden; the reward handlers later raise
        // each one above its coin image.
        dayGiftAnimation4 = new DayGiftAnimation(AssetsUtil.dayGift);
        center.addActor(dayGiftAnimation4);
        dayGiftAnimation4.setPosition(170, 120);
        dayGiftAnimation4.setAnimation4();
        dayGiftAnimation4.setVisible(false);
        dayGiftAnimation5 = new DayGiftAnimation(AssetsUtil.dayGift);
        center.addActor(dayGiftAnimation5);
        dayGiftAnimation5.setPosition(360, 120);
        dayGiftAnimation5.setAnimation4();
        dayGiftAnimation5.setVisible(false);
        dayGiftAnimation6 = new DayGiftAnimation(AssetsUtil.dayGift);
        center.addActor(dayGiftAnimation6);
        dayGiftAnimation6.setPosition(550, 120);
        dayGiftAnimation6.setAnimation4();
        dayGiftAnimation6.setVisible(false);

        // Coin images and amount labels for the three slots; the handlers make them visible and
        // fill them with "+amount".
        coinImage=center.findActor("coinImage1");
        coinNum=center.findActor("coinNum1");
        coinImage2=center.findActor("coinImage2");
        coinNum2=center.findActor("coinNum2");
        coinImage3=center.findActor("coinImage3");
        coinNum3=center.findActor("coinNum3");

        bottom = group.findActor("bottom");
        bottom_wait = group.findActor("bottom_wait");
        bottom_first = group.findActor("bottom_first");
        another = bottom.findActor("another");
        another_hui = bottom.findActor("another2");

        another_load = bottom.findActor("another_load");
        loading = bottom.findActor("loading");
        // A second copy of the no-video notice, kept transparent and flashed when the greyed video
        // button is tapped.
        noVideosReady=CocosStartUtil.parseScene("res/noVideo.json");
        group.addActor(noVideosReady);
        noVideosReady.addAction(alpha(0));
        noVideosReady.setPosition(360, 1150, Align.center);

        // The greyed button must accept touches so that a tap can explain why no video is offered.
        another_hui.setTouchable(Touchable.enabled);
        another_hui.addListener(new ButtonListener(another_hui,true));
        another_hui.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing first restarts the flash on repeated taps: 0.3 s fade in, 2 s hold, 0.3
                // s fade out, instead of stacking sequences.
                noVideosReady.clearActions();
                noVideosReady.addAction(sequence(fadeIn(0.3f),delay(2f),fadeOut(0.3f)));
            }
        });

        reward1.addListener(new ButtonListener(true));
        reward2.addListener(new ButtonListener(true));
        reward3.addListener(new ButtonListener(true));
        another.addListener(new ButtonListener(true));
        // Closing without taking the video hides the coin bar and reports popupClick with result
        // 2. The runnable given to exitAction pops the top entry of AssetsUtil.dialog when the
        // stack is not empty and removes it. In game it shows the question check group, and it
        // always refreshes the start screen's dialogs.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                top.setVisible(false);
                FlurryUtils.f("Click", "Gift", "Close");
                MainGame.ddnaHelper.popupClick("daily", isInGame ? 6 : 2, 2);
                final RunnableAction run = run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                        if(isGame)
                            getMainGame().getGameScreen().showCheckQuestionGroup();
                        isShowActivityDialog();
                    }
                });
                exitAction(run);
            }
        });
        // The chosen gift plays animation 2 and the others animation 5. After 0.2 s all three
        // amounts are revealed: the chosen gift moves to animation 3 and the others to 6. Each
        // coin image is raised one above its gift, and its overlay one above the coin image. Only
        // the overlays of unchosen slots start animation 7. select() runs at once, so the coins
        // are granted before the reveal finishes.
        reward1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Model.dailyCoinPos = 1;
                dayGiftAnimation1.setAnimation2();
                dayGiftAnimation2.setAnimation5();
                dayGiftAnimation3.setAnimation5();
                reward1.addAction(sequence(delay(0.2f),run(new Runnable() {
                    @Override
                    public void run() {
                        coinImage.setVisible(true);
                        coinNum.setText("+"+addcoin);
                        dayGiftAnimation1.setAnimation3();
                        coinImage.setZIndex(dayGiftAnimation1.getZIndex()+1);
                        dayGiftAnimation4.setVisible(true);
                        dayGiftAnimation4.setZIndex(coinImage.getZIndex()+1);
                        coinImage2.setVisible(true);
                        coinNum2.setText("+"+addcoin2);
                        dayGiftAnimation2.setAnimation6();
                        coinImage2.setZIndex(dayGiftAnimation2.getZIndex()+1);
                        dayGiftAnimation5.setVisible(true);
                        dayGiftAnimation5.setZIndex(coinImage2.getZIndex()+1);
                        dayGiftAnimation5.setAnimation7();
                        coinImage3.setVisible(true);
                        coinNum3.setText("+"+addcoin3);
                        dayGiftAnimation3.setAnimation6();
                        coinImage3.setZIndex(dayGiftAnimation3.getZIndex()+1);
                        dayGiftAnimation6.setVisible(true);
                        dayGiftAnimation6.setZIndex(coinImage3.getZIndex()+1);
                        dayGiftAnimation6.setAnimation7();
                    }
                })));
                select();
            }


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Hiding the gift animation while pressed lets the reward image beneath show
                // through; touchUp restores it whether or not the press became a click.
                dayGiftAnimation1.setVisible(false);
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dayGiftAnimation1.setVisible(true);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        // Same flow as the first gift with slot 2: here the middle gift plays animations 2 and 3,
        // and overlays 4 and 6 start animation 7.
        reward2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Model.dailyCoinPos = 2;
                dayGiftAnimation2.setAnimation2();
                dayGiftAnimation1.setAnimation5();
                dayGiftAnimation3.setAnimation5();
                reward1.addAction(sequence(delay(0.2f),run(new Runnable() {
                    @Override
                    public void run() {
                        coinImage.setVisible(true);
                        coinNum.setText("+"+addcoin);
                        dayGiftAnimation1.setAnimation6();
                        coinImage.setZIndex(dayGiftAnimation1.getZIndex()+1);
                        dayGiftAnimation4.setVisible(true);
                        dayGiftAnimation4.setZIndex(coinImage.getZIndex()+1);
                        dayGiftAnimation4.setAnimation7();
                        coinImage2.setVisible(true);
                        coinNum2.setText("+"+addcoin2);
                        dayGiftAnimation2.setAnimation3();
                        coinImage2.setZIndex(dayGiftAnimation2.getZIndex()+1);
                        dayGiftAnimation5.setVisible(true);
                        dayGiftAnimation5.setZIndex(coinImage2.getZIndex()+1);
                        coinImage3.setVisible(true);
                        coinNum3.setText("+"+addcoin3);
                        dayGiftAnimation3.setAnimation6();
                        coinImage3.setZIndex(dayGiftAnimation3.getZIndex()+1);
                        dayGiftAnimation6.setVisible(true);
                        dayGiftAnimation6.setZIndex(coinImage3.getZIndex()+1);
                        dayGiftAnimation6.setAnimation7();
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
        // Same flow with slot 3: the right gift plays animations 2 and 3, and overlays 4 and 5
        // start animation 7.
        reward3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Model.dailyCoinPos = 3;
                dayGiftAnimation3.setAnimation2();
                dayGiftAnimation1.setAnimation5();
                dayGiftAnimation2.setAnimation5();
                reward1.addAction(sequence(delay(0.2f),run(new Runnable() {
                    @Override
                    public void run() {
                        coinImage.setVisible(true);
                        coinNum.setText("+"+addcoin);
                        dayGiftAnimation1.setAnimation6();
                        coinImage.setZIndex(dayGiftAnimation1.getZIndex()+1);
                        dayGiftAnimation4.setVisible(true);
                        dayGiftAnimation4.setZIndex(coinImage.getZIndex()+1);
                        dayGiftAnimation4.setAnimation7();
                        coinImage2.setVisible(true);
                        coinNum2.setText("+"+addcoin2);
                        dayGiftAnimation2.setAnimation6();
                        coinImage2.setZIndex(dayGiftAnimation2.getZIndex()+1);
                        dayGiftAnimation5.setVisible(true);
                        dayGiftAnimation5.setZIndex(coinImage2.getZIndex()+1);
                        dayGiftAnimation5.setAnimation7();
                        coinImage3.setVisible(true);
                        coinNum3.setText("+"+addcoin3);
                        dayGiftAnimation3.setAnimation3();
                        coinImage3.setZIndex(dayGiftAnimation3.getZIndex()+1);
                        dayGiftAnimation6.setVisible(true);
                        dayGiftAnimation6.setZIndex(coinImage3.getZIndex()+1);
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

        // Reports the ad show and the click with result 1, then sets the start screen's video
        // state. The state is extraGift2 in game and extraGift otherwise, so the reward can be
        // routed after the video. It also stores the current time as the ad interval time and asks
        // the launcher to play the video.
        another.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MainGame.ddnaHelper.adShow(Model.allPlayNum,Model.lev, "video","DailyAd");
                MainGame.ddnaHelper.popupClick("daily", isInGame ? 6 : 2, 1);
                if(isGame){
                    getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraGift2);
                }else{
                    getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraGift);
                }

                getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());
                MainGame.launcherListener.showVideoAds();
            }
        });
        // Sets the first frame's button state; act() keeps it in sync afterwards.
        if(AssetsUtil.isVideoAdsReady){
            another.setVisible(true);
            another_hui.setVisible(false);
        }else{
            another.setVisible(false);
            another_hui.setVisible(true);
        }
        // center starts at y 635 and select() slides it to 670.
        center.setY(635);
        // In game the first-time bar is shown, otherwise the wait bar; the video bar stays hidden
        // until a gift is picked in both cases.
        if(isGame){
            bottom_first.setVisible(true);
            bottom_wait.setVisible(false);
            bottom.setVisible(false);
        }else{
            bottom_wait.setVisible(true);
            bottom.setVisible(false);
        }
    }
    /**
     * Hands control back to the start screen so it can show any pending startup dialog once this
     * one closes.
     */
    private void isShowActivityDialog() {
        getMainGame().getStartScreen().flushInitDialog();
    }
    /**
     * Draws three distinct indices from 0 to 4 and maps each to 60, 140, 180, 220 or 260 coins.
     * For example, i = 2 and j = 2 forces j to be redrawn, say to 4, and k is redrawn until it is
     * neither 2 nor 4; with k = 0 the gifts hold 180, 260 and 60. The default branches are never
     * reached, because the indices stay within 0 to 4.
     */
    private void initAddCoin(){
        int i=MathUtils.random(0, 4);
        int j=MathUtils.random(0, 4);
        int k=MathUtils.random(0, 4);

        // the three gifts always get different amounts
        while (j==i) {
            j=MathUtils.random(0, 4);
        }
        while (k==j||k==i) {
            k=MathUtils.random(0, 4);
        }
        switch (i) {
            case 0:
                addcoin=60;
                break;
            case 1:
                addcoin=140;
                break;
            case 2:
                addcoin=180;
                break;
            case 3:
                addcoin=220;
                break;
            case 4:
                addcoin=260;
                break;
            default:
                break;
        }
        switch (j) {
            case 0:
                addcoin2=60;
                break;
            case 1:
                addcoin2=140;
                break;
            case 2:
                addcoin2=180;
                break;
            case 3:
                addcoin2=220;
                break;
            case 4:
                addcoin2=260;
                break;
            default:
                break;
        }
        switch (k) {
            case 0:
                addcoin3=60;
                break;
            case 1:
                addcoin3=140;
                break;
            case 2:
                addcoin3=180;
                break;
            case 3:
                addcoin3=220;
                break;
            case 4:
                addcoin3=260;
                break;
            default:
                break;
        }
    }
    /**
     * Per-frame video button state. When the ad is ready but still loading, the spinner turns 5
     * degrees per frame and only the loading bar shows. After more than 10 seconds of loading,
     * isVideoAdsReady is cleared, so the next frame shows the greyed button. When the ad is ready
     * and loaded, the live button shows and loadTime returns to 0.
     */
    public void act(float delta) {
        super.act(delta);

        if(AssetsUtil.isVideoAdsReady){
            if(AssetsUtil.isVideoAdsLoading){
                    loadTime+=delta;
                    loading.setRotation(loading.getRotation()+5);
                    if(loadTime>10){
                        AssetsUtil.isVideoAdsReady =false;
                    }
                    another.setVisible(false);
                    another_hui.setVisible(false);
                    another_load.setVisible(true);
            }else{
                another.setVisible(true);
                another_hui.setVisible(false);
                another_load.setVisible(false);
                loadTime=0;
            }
        }else{
            another.setVisible(false);
            another_hui.setVisible(true);
            another_load.setVisible(false);
        }
    }

    /**
     * Grants the chosen gift. Touches on all three gifts are disabled at once, so further taps
     * cannot grant again, and their images are hidden after 0.2 s.
     */
    private void select() {
        reward1.setTouchable(Touchable.disabled);
        reward2.setTouchable(Touchable.disabled);
        reward3.setTouchable(Touchable.disabled);
        addAction(sequence(delay(0.2f), run(new Runnable() {
            @Override
            public void run() {
                reward1.setVisible(false);
                reward2.setVisible(false);
                reward3.setVisible(false);
            }
        })));
        // The tutorial event is sent only the first time, guarded by the flag in Model.
        if (!Model.isFirstDailygift) {
            Model.isFirstDailygift = true;
            FlurryUtils.f("Tutorial","Guide","Dailygift");

        }

        // currCoin and aimCoin bracket the grant: with 1000 coins and a 180 gift, currCoin is 1000
        // and aimCoin 1180, and 180 is reported below. If dailyCoinPos is not 1 to 3, nothing is
        // added and 0 is reported.
        addNum = 10;
        currCoin = Model.coin;

        switch (Model.dailyCoinPos) {
            case 1:
                // The chosen coin image waits 0.2 s, grows to 1.1 over 0.16 s and shrinks back
                // over 0.24 s.
                coinNum.setOrigin(Align.center);
                coinImage.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));
                Model.coin += addcoin;
                break;
            case 2:
                coinNum2.setOrigin(Align.center);
                coinImage2.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));
                Model.coin += addcoin2;
                break;
            case 3:
                coinNum3.setOrigin(Align.center);
                coinImage3.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));
                Model.coin += addcoin3;
                break;
        }

        // The new balance is stored before aimCoin is read, so the reported total matches what was
        // saved.
        Model.setCoin();
        aimCoin = Model.coin;
        MainGame.ddnaHelper.resourceCollect(1, 7, (int)(aimCoin-currCoin), Model.coin, Model.gem);

        FlurryUtils.f("resource_collect", "all_params",
                "coin_" + (int) (aimCoin - currCoin) + "_7_"
                        + Model.coin + "_" + Model.gem + "_" + Model.star);

        // The coin bar fades in over 0.3 s. After a further 0.7 s, coinChange is set and the start
        // screen's coin display refreshes, as does the game screen's when in game.
        top.addAction(sequence(alpha(1,0.3f), delay(0.7f), run(new Runnable() {
            @Override
            public void run() {
                coinChange = true;
                getMainGame().getStartScreen().coin();

                if(isGame)
                    getMainGame().getGameScreen().coin();
            }
        })));
        // coin fly animation, shifted so the coins end at the top coin counter
        if (processAnimation == null) {

            // The shifts below add to the skeleton's bone and timeline data in place. They run
            // only when processAnimation is first built; a second pass would add lift and 100
            // again.
            AssetsUtil.reLoadCoinFly_B();

            processAnimation = new ProcessAnimation(
                    AssetsUtil.process_b);
            Skeleton skeleton = processAnimation.getSkeleton();
            // Only the coin_everyday2 animation's timelines are edited; the other bone moves below
            // change the shared setup pose.
            Animation jumpOutAnimation = skeleton.getData().findAnimation("coin_everyday2");

            Array<BoneData> bones = skeleton.getData().getBones();
            float lift = 0;
            if (ViewUtil.isView) {
                // lift is how far the coin-fly end point must move. 720f / width * height is the
                // screen height in world units when the width maps to 720. For a 1080x2340 screen
                // that is 1560, so with getY() at 0, lift = 1560 - 40 - 700 - 542 = 278. Without
                // ViewUtil.isView, lift stays 0 and only the fixed 100 shifts below apply.
                lift = 720.0f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542;
                heightOffset = lift;
            }
            // Bones named light..., coin and coin7 get the whole lift in their setup y.
            for (BoneData boneData : bones) {
                if (boneData.getName().startsWith("light")
                        || boneData.getName().equals("coin")
                        || boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + lift);
                }
            }
            Array<Timeline> timelineArray = jumpOutAnimation.getTimelines();
            for (int i = 0; i < timelineArray.size; i++) {
                Timeline timeline = timelineArray.get(i);
                // ScaleTimeline is a subclass of TranslateTimeline in this Spine runtime, so it is
                // excluded by name. Frames are stored as time, x, y per key, so the last entry is
                // the final key's y. A length above 3 means there is more than one key.
                if (timeline instanceof Animation.TranslateTimeline
                        && !(timeline instanceof Animation.ScaleTimeline)) {
                    float[] frames = ((Animation.TranslateTimeline) timeline)
                            .getFrames();
                    if (frames.length > 3) {
                        // A coin bone raised 100 below ends lift higher in total, because its
                        // setup gains 100 and its final key gains lift - 100. With lift = 278 that
                        // is 100 + 178.
                        frames[frames.length - 1] += lift - 100;
                    }

                }

            }


            // Bones whose names start with coin, other than coin and coin7 (already moved by lift
            // above), are raised 100 for the whole animation.
            for (BoneData boneData : bones) {
                if (boneData.getName().startsWith("coin")
                        && !boneData.getName().equals("coin")
                        && !boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + 100);
                }
            }
        }
        // Track 0, not looping, restarted on every call.
        processAnimation.setAnimation(0, "coin_everyday2", false);

        // addActor takes the actor from its current parent first, so repeated calls keep one
        // coin-fly actor, drawn on top.
        addActor(processAnimation);
        if (ViewUtil.isView) {
            // heightOffset equals lift, so this y reduces to 700 + 542 = 1242 as long as getY()
            // matches the value used for lift. The rest of the lift lives in the skeleton data.
            processAnimation.setPosition(
                    top.findActor("coin_i").getX(Align.center),
                    720.0f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight()
                            - 40 - getY() - heightOffset);
        } else {
            // heightOffset is set only on the ViewUtil.isView path, so here it is 0 and y is 1240.
            processAnimation.setPosition(
                    top.findActor("coin_i").getX(Align.center), 1240
                            - heightOffset);
        }
        // Coin sound plays with the fly animation; the gift card sound follows at the end of the
        // method.
        SoundPlayer.playCollect_coin();

        // After 0.5 s center slides to y 670 over 0.3 s, making room for the video bar.
        center.addAction(sequence(delay(0.5f), moveTo(0, 670, 0.3f,Interpolation.sineOut)));
        // The wait bar fades out in 0.2 s and is hidden. Its alpha is then reset to 1, so it is
        // not left transparent if shown again.
        bottom_wait.addAction(sequence(delay(0.2f)
                ,alpha(0,0.2f)
                ,run(new Runnable() {
                    public void run() {
                        bottom_wait.setVisible(false);
                    }
                })
                ,alpha(1)));
        // Only the first-time bar that init() made visible is faded, using the same fade, hide and
        // reset sequence.
        if(bottom_first.isVisible()){
            bottom_first.addAction(sequence(delay(0.2f)
                    ,alpha(0,0.2f)
                    ,run(new Runnable() {
                        public void run() {
                            bottom_first.setVisible(false);
                        }
                    })
                    ,alpha(1)));
        }
        // The video bar is set transparent before it becomes visible, then fades in over 0.3 s
        // starting 0.8 s after the pick.
        bottom.addAction(sequence(delay(0.8f)
                ,alpha(0)
                ,run(new Runnable() {
                    public void run() {
                        bottom.setVisible(true);
                    }
                })
                ,alpha(1,0.3f)));
        SoundPlayer.playGiftcard();
    }


    /**
     * Grants the two gifts not chosen in select(), using the slot in Model.dailyCoinPos. It
     * reports the ad close with status "complete", and disables the video button at once so the
     * grant happens only once per dialog.
     */
    public void another() {
        MainGame.ddnaHelper.adClose(Model.allPlayNum,Model.lev, "complete", "video","DailyAd");
        FlurryUtils.f("AD", "VideoSep", "DailyAd");
        FlurryUtils.f("Click", "Gift", "DailyAd");
        FlurryUtils.f("AD", "VideoSep", "DailyAd");

        another.setTouchable(Touchable.disabled);
        addNum = 10;
        currCoin = Model.coin;
        // Adds both unchosen amounts: with slot 2, addcoin = 60 and addcoin3 = 260, the balance
        // gains 320. Their overlays play animation 2. After 0.2 s their gifts switch to animation
        // 3 and the overlays to 4, and their coin images pulse like the chosen one did.
        switch (Model.dailyCoinPos) {
            case 1:
                Model.coin += addcoin2;
                Model.coin += addcoin3;
                dayGiftAnimation5.setAnimation2();
                dayGiftAnimation6.setAnimation2();
                addAction(sequence(delay(0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        dayGiftAnimation2.setAnimation3();
                        dayGiftAnimation5.setAnimation4();
                        dayGiftAnimation3.setAnimation3();
                        dayGiftAnimation6.setAnimation4();
                    }
                })));
                coinNum2.setOrigin(Align.center);
                coinImage2.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));
                coinNum3.setOrigin(Align.center);
                coinImage3.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));

                break;
            case 2:
                Model.coin += addcoin;
                Model.coin += addcoin3;
                dayGiftAnimation4.setAnimation2();
                dayGiftAnimation6.setAnimation2();
                addAction(sequence(delay(0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        dayGiftAnimation1.setAnimation3();
                        dayGiftAnimation4.setAnimation4();
                        dayGiftAnimation3.setAnimation3();
                        dayGiftAnimation6.setAnimation4();
                    }
                })));
                coinNum.setOrigin(Align.center);
                coinImage.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));
                coinNum3.setOrigin(Align.center);
                coinImage3.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));

                break;
            case 3:
                Model.coin += addcoin;
                Model.coin += addcoin2;
                dayGiftAnimation4.setAnimation2();
                dayGiftAnimation5.setAnimation2();
                addAction(sequence(delay(0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        dayGiftAnimation1.setAnimation3();
                        dayGiftAnimation4.setAnimation4();
                        dayGiftAnimation2.setAnimation3();
                        dayGiftAnimation5.setAnimation4();
                    }
                })));
                coinNum.setOrigin(Align.center);
                coinImage.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));
                coinNum2.setOrigin(Align.center);
                coinImage2.addAction(sequence(delay(0.2f),scaleTo(1.1f,1.1f,0.16f,Interpolation.sineOut),scaleTo(1f,1f,0.24f,Interpolation.sineIn)));
                break;
        }


        Model.setCoin();
        aimCoin = Model.coin;
        // Waits 1.0 s in total, then refreshes the coin displays as select() does. After another
        // 1.5 s it hides the coin bar and closes the dialog with the same stack pop and follow-up
        // steps as the close button.
        top.addAction(sequence(delay(0.2f)
                ,delay(0.8f), run(new Runnable() {
            @Override
            public void run() {
                coinChange = true;
                getMainGame().getStartScreen().coin();
                if(isGame)
                    getMainGame().getGameScreen().coin();
            }
        }),delay(1.5f),run(new Runnable() {
            @Override
            public void run() {
                top.setVisible(false);

                final RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                        if(isGame)
                            getMainGame().getGameScreen().showCheckQuestionGroup();

                        isShowActivityDialog();
                    }
                });
                exitAction(run);
            }
        })));
        // coin fly animation, shifted so the coins end at the top coin counter
        if (processAnimation == null) {

            AssetsUtil.reLoadCoinFly_B();

            processAnimation = new ProcessAnimation(
                    AssetsUtil.process_b);
            Skeleton skeleton = processAnimation.getSkeleton();
            Animation jumpOutAnimation = skeleton.getData().findAnimation("coin_everyday2");

            Array<BoneData> bones = skeleton.getData().getBones();
            float lift = 0;
            if (ViewUtil.isView) {
                lift = 720.0f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542;
                heightOffset = lift;
            }
            for (BoneData boneData : bones) {
                if (boneData.getName().startsWith("light")
                        || boneData.getName().equals("coin")
                        || boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + lift);
                }
            }
            Array<Timeline> timelineArray = jumpOutAnimation.getTimelines();
            for (int i = 0; i < timelineArray.size; i++) {
                Timeline timeline = timelineArray.get(i);
                if (timeline instanceof Animation.TranslateTimeline
                        && !(timeline instanceof Animation.ScaleTimeline)) {
                    float[] frames = ((Animation.TranslateTimeline) timeline)
                            .getFrames();
                    if (frames.length > 3) {
                        frames[frames.length - 1] += lift - 100;
                    }

                }

            }


            for (BoneData boneData : bones) {
                if (boneData.getName().startsWith("coin")
                        && !boneData.getName().equals("coin")
                        && !boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + 100);
                }
            }
        }
        processAnimation.setAnimation(0, "coin_everyday2", false);

        addActor(processAnimation);
        // Places the coin-fly actor by the same rule as in select(), at the top coin icon's
        // horizontal center.
        if (ViewUtil.isView) {
            processAnimation.setPosition(
                    top.findActor("coin_i").getX(Align.center),
                    720.0f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight()
                            - 40 - getY() - heightOffset);
        } else {
            processAnimation.setPosition(
                    top.findActor("coin_i").getX(Align.center), 1240
                            - heightOffset);
        }
        // Plays the coin sound with the second coin fly; no gift card sound follows here.
        SoundPlayer.playCollect_coin();
    }
}
