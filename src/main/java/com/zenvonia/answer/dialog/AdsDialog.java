/*
 * Shows the remove-ads popup from res/freeads.json, with a paid purchase button, a watch-video
 * button and a counter toward five watched videos. init wires the buttons and shifts the gem-fly
 * Spine animation once to fit the screen height. act runs every frame and does three things: it
 * turns five counted videos into one more day of ad-free time, picks which watch button to show
 * from the AssetsUtil video flags, and prints the remaining ad-free time. noads plays the purchase
 * reward. It flies gems, counts the gem label up through BaseDialog's gemChange, then closes the
 * popup the same way the close button does.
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
import com.zenvonia.answer.actor.FlyGemAnimation;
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

public class AdsDialog extends BaseDialog {
    private Actor ads299;
    private float loadTime;
    private Group topGroup;
    private Actor loading, watch, watch2, watch_load;
    private Label lable, time;
    private long d, h, m;
    private FlyGemAnimation flyGemAnimation;
    float heightOffset = 0;

    public AdsDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }


    @Override
    protected void init() {
        // TAG must be set before super.init(), because BaseDialog builds group and closeButton
        // only for a non-empty TAG; otherwise every findActor below would run on null.
        TAG = "res/freeads.json";
        super.init();
        topGroup = group.findActor("top");
        ViewUtil.top_coin(topGroup);
        time = group.findActor("time");
        // df, coin and gem are BaseDialog fields, and its act formats the animated gem count with
        // them, so they must exist before noads sets gemChange.
        df = new DecimalFormat("#,###");
        coin = topGroup.findActor("coin");
        gem = topGroup.findActor("gem");
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing hides the coin bar, plays the shrink-and-fade exit, then pops and
                // removes the top entry of AssetsUtil.dialog; the empty check keeps pop from
                // running on an empty stack.
                topGroup.setVisible(false);
                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                    }
                });
                exitAction(run);
            }
        });
        ads299 = group.findActor("ads299");
        ads299.addListener(new ButtonListener(ads299, true));
        ads299.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // buyID is stored before billing starts, with the same product number 12 that is
                // passed to billing.
                AssetsUtil.buyID = 12;
                getMainGame().launcherListener.billing(12);
            }
        });
        watch = group.findActor("watch");
        watch2 = group.findActor("watch2");
        watch_load = group.findActor("watch_load");
        loading = group.findActor("loading");
        watch.addListener(new ButtonListener(true));
        lable = group.findActor("lable");
        watch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FlurryUtils.f("Click", "Ad_Free", "Ad_Play_Button");
                // The video state is set to removeAds before the video is shown, and the current
                // time is stored as the start of the ad interval.
                getMainGame().getGameScreen().setAdsVideoState(AdsVideoState.removeAds);
                getMainGame().launcherListener.showVideoAds();
                getMainGame().getGameScreen().setAdsIntervalTime(System.currentTimeMillis());
            }
        });

        // The bone and keyframe edits below add offsets to the skeleton data in place, so they add
        // up each time they run; the null check limits them to this dialog's first init.
        if (flyGemAnimation == null) {
            AssetsUtil.reLoadGemFly();
            flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);
            Skeleton skeleton = flyGemAnimation.getSkeleton();
            Animation gem_ads = skeleton.getData().findAnimation("gem_ads");
            Array<BoneData> bones = skeleton.getData().getBones();

            if (ViewUtil.isView) {
                // The screen height in 720-wide units, minus the 1280 design height, halved. For
                // example, a 1080x2340 screen gives 720/1080*2340 = 1560, so (1560-1280)/2 = 140.
                // When isView is false the offset stays 0.
                heightOffset = (720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 1280) / 2;
            }
            /**
             * 先把光效的y坐标提起来
             */
            for (BoneData data : bones) {
                // Light bones, plus the coin and coin7 bones that hold the gem's first-frame
                // position, move up by the full offset.
                if (data.getName().startsWith("light")
                        || data.getName().equals("coin")
                        || data.getName().equals("coin7")
                ) {//除了光照，就是开始那一帧的宝石坐标
                    data.setY(data.getY() + heightOffset);
                }
            }

            /**
             * 由于是倾斜飞向指定位置，故需要对轨迹上部分变换
             */
            Array<Animation.Timeline> timelines = gem_ads.getTimelines();
            for (int i = 0; i < timelines.size; i++) {
                Animation.Timeline timeline = timelines.get(i);
                // In Spine, ScaleTimeline extends TranslateTimeline, so it has to be excluded by
                // name to keep only position tracks.
                if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {//过滤出平移轨迹
                    float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                    // Frames are stored as (time, x, y) triples, hence the step of 3 and the y at
                    // j+2. Only tracks with more than one key are changed. Keys after 1.5 s move
                    // by heightOffset-125, for example +15 when the offset is 140.
                    if (frames.length > 3) {
                        for (int j = 0; j < frames.length; j = j + 3) {
                            if (frames[j] > 1.5f) {
                                frames[j + 2] += heightOffset - 125;
                            }
                        }
                    }
                }
            }
            for (BoneData data : bones) {
                // The remaining coin bones move up 125. Translate keys are added to the bone's
                // setup position, so on these bones the late keys end up heightOffset higher and
                // the earlier keys 125 higher.
                if (data.getName().startsWith("coin") && !data.getName().equals("coin") && !data.getName().equals("coin7")) {
                    data.setY(data.getY() + 125);
                }
            }
        }

        DayUtil.isToday();
        // Once today's video count reaches the daily maximum, a notice is centred at (360, 1150)
        // and fades to transparent over 3 s; it stays in group after it fades.
        if (Model.currDayVideosPlayNum >= AssetsUtil.maxPlayVideosNumInCurrDay) {
            Group noVideo = CocosStartUtil.parseScene("res/noVideo.json");
            noVideo.setPosition(360, 1150, Align.center);
            group.addActor(noVideo);
            noVideo.addAction(Actions.alpha(0, 3));
        }

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        lable.setText("(" + Model.noAdsNum + "/5)");
        // Five counted videos reset the counter and add 24 h of ad-free time. The 24 h extends a
        // still-running period (5 h left becomes 29 h) or otherwise starts from now.
        if (Model.noAdsNum == 5) {
            Model.noAdsNum = 0;
            Model.write();
            if (Model.noAdsDuration > System.currentTimeMillis()) {
                Model.noAdsDuration += 24 * 60 * 60 * 1000;
            } else {
                Model.noAdsDuration = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
            }
            getMainGame().launcherListener.showBanner(false);
        }

        // There are three states. Ready and loading shows a spinner turned 5 degrees per frame;
        // after 10 s it clears isVideoAdsReady, so the next frame shows watch2. Ready and not
        // loading shows watch and resets the timer. Not ready shows watch2.
        if (AssetsUtil.isVideoAdsReady) {
            if (AssetsUtil.isVideoAdsLoading) {
                loadTime += delta;
                loading.setRotation(loading.getRotation() + 5);
                if (loadTime > 10f) {
                    AssetsUtil.isVideoAdsReady = false;
                }
                watch.setVisible(false);
                watch2.setVisible(false);
                watch_load.setVisible(true);
            } else {
                watch.setVisible(true);
                watch2.setVisible(false);
                watch_load.setVisible(false);
                loadTime = 0;
            }
        } else {
            watch.setVisible(false);
            watch2.setVisible(true);
            watch_load.setVisible(false);
        }
        if (Model.noAdsDuration > System.currentTimeMillis()) {
            // The remaining milliseconds are split into days, hours and minutes; for example,
            // 90,061,000 ms gives 1d 1h 1m. The label shows "1d 1h", or "h m" when no full day is
            // left.
            d = (Model.noAdsDuration - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
            h = ((Model.noAdsDuration - System.currentTimeMillis()) % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            m = (((Model.noAdsDuration - System.currentTimeMillis()) % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
            if (d == 0) {
                time.setText(h + "h " + m + "m");
            } else time.setText(d + "d " + h + "h");
            // More than a year left, as after the purchase in noads, is shown as "00 00".
            if (Model.noAdsDuration > System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000) {
                time.setText("00 00");
            }
        } else time.setText("0h 0m");
    }

    /**
     * cost is the number of gems the counter counts up by. Touch on group stays off from here
     * until the popup closes, so no button reacts during the animation.
     */
    public void noads(float cost) {
        group.setTouchable(Touchable.disabled);

        topGroup.addAction(Actions.sequence(Actions.alpha(0), Actions.run(new Runnable() {
            @Override
            public void run() {
                topGroup.setVisible(true);
            }
        }), Actions.alpha(1, 0.2f)));

        // Model.gem already includes the reward, so the label counts from gem-cost up to gem in
        // steps of cost/10, one every 0.04 s. With cost 500 it rises by 50 about ten times.
        currGem = Model.gem - cost;
        gemAddNum = cost / 10;
        aimGem = Model.gem;

        getMainGame().getGameScreen().coin();

        getMainGame().launcherListener.showBanner(false);
        if (Model.noAdsDuration < System.currentTimeMillis()) {
            // The end time is set about 36,135 days ahead, far past the one-year display limit,
            // but only when no ad-free time is running.
            Model.noAdsDuration = System.currentTimeMillis() + 3122064000000L;
        }

        flyGemAnimation.setAnimation(0, "gem_ads", false);
        addActor(flyGemAnimation);

        if (ViewUtil.isView) {
            // The animation is anchored at the gem icon's x. Its y is the virtual screen top minus
            // 40, moved into this dialog's coordinates and lowered by heightOffset to match the
            // raised bones. With isView false the offset is 0, which gives 1240.
            flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center), 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY()-heightOffset);
        } else {
            flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center), 1240 - heightOffset);
        }
        SoundPlayer.playCollectGem();

        // The counter starts after 1.5 s, in step with the keys shifted after 1.5 s, and the popup
        // closes 0.8 s later.
        addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                gemChange = true;
            }
        }), Actions.delay(0.8f), Actions.run(new Runnable() {
            @Override
            public void run() {
                topGroup.setVisible(false);
                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                    }
                });
                exitAction(run);
            }
        })));
    }
}
