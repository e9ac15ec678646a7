/*
 * Offers the same gems-for-video deal with its own layout and gem animation, but awards 25 gems
 * and then closes itself. init wires up the ready, greyed and close buttons from the layout, and
 * each frame act switches among the three button looks using AssetsUtil's ad flags. addGem logs
 * the completed ad, blocks touches on the layout, credits the gems with a fly animation and
 * schedules closeDialog for 2 seconds later. closeDialog always reports to GameScreen. Unless
 * Model.isBuyLimit is set, it then shows the limited-offer popup.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.FlyGemAnimation;
import com.zenvonia.answer.actor.FreeGemAnimation;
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

public class FreeGemUpDialog extends BaseDialog {

    private Group top;
    private FreeGemAnimation freeGemAnimation1;
    private Group noVideosReady;

    /**
     * These are three exclusive button looks: ready (watch), no ad available (watch_hui, layout
     * name watch2), and loading (watch_load), whose spinner is loading.
     */
    private Actor watch_hui;
    private Actor watch;
    private Actor watch_load;
    private Actor loading;

    private float loadTime;
    private FlyGemAnimation flyGemAnimation;
    private float heightOffset = 0;
    private int anyScreen = 0;
    private int anyEntrance = 0;

    public FreeGemUpDialog(MainGame mainGame, int anyScreen, int anyEntrance) {
        super(mainGame);
        this.anyScreen = anyScreen;
        this.anyEntrance = anyEntrance;
        init();//每个子类初始化都需要放在自身的构造函数调用
    }

    @Override
    protected void init() {
        TAG = "res/freegem_up.json";
        super.init();

        top = group.findActor("top");
        ViewUtil.top_coin(top);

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
        noVideosReady.addAction(Actions.alpha(0));

        watch_hui.setTouchable(Touchable.enabled);
        watch_hui.addListener(new ButtonListener(watch_hui, true));
        watch_hui.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing first makes a repeated tap restart the fade-in, hold and fade-out
                // instead of queuing a second sequence.
                noVideosReady.clearActions();
                noVideosReady.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(2), Actions.fadeOut(0.3f)));
            }
        });

        watch.addListener(new ButtonListener(true));
        watch.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Sets the extraGemUp ad state on StartScreen before requesting the ad; the show
                // event is logged after the request.
                getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraGemUp);
                getMainGame().launcherListener.showVideoAds();
                getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());//记录最近一次广告显示的时间
                getMainGame().ddnaHelper.adShow(Model.allPlayNum,Model.lev,"video","helpGem");
            }
        });

        // Sets the visibility before the first frame; from then on, act updates it every frame.
        if (AssetsUtil.isVideoAdsReady){
            watch.setVisible(true);
            watch_hui.setVisible(false);
        } else {
            watch.setVisible(false);
            watch_hui.setVisible(true);
        }

        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Takes the same path as the delayed close scheduled in addGem.
                closeDialog();
            }
        });

        // The gem animation is loaded here from its own file.
        freeGemAnimation1 = new FreeGemAnimation(AssetsUtil.loadAnimationAndReturn("animation/lack/freegems.json"));
        group.addActor(freeGemAnimation1);
        freeGemAnimation1.setPosition(360, 805);
        freeGemAnimation1.setAnimation1();
        freeGemAnimation1.setZIndex(group.findActor("bg").getZIndex() + 1);

        DayUtil.isToday();
        if(Model.currDayVideosPlayNum >= AssetsUtil.maxPlayVideosNumInCurrDay){
            Group noVideo = CocosStartUtil.parseScene("res/noVideo.json");
            noVideo.setPosition(360,1150, Align.center);
            group.addActor(noVideo);
            noVideo.addAction(Actions.alpha(0,3));
        }
    }

    private void closeDialog(){
        // The bar is hidden at once; the cleanup runs through exitAction.
        top.setVisible(false);
        Action action = Actions.run(new Runnable() {
            @Override
            public void run() {
                // Guards against an empty stack. GameScreen is told the dialog is gone whichever
                // screen opened it.
                if (!AssetsUtil.dialog.empty()) AssetsUtil.dialog.pop().remove();
                getMainGame().getGameScreen().setFreeGemUpDialog(null);
                if (!Model.isBuyLimit){//关闭后弹出限时礼包弹窗
                    getMainGame().ddnaHelper.popupShow("LIMITED OFFER", 8);
                    getMainGame().getGameScreen().showLimitFromUpLaterDialog();
                }
            }
        });
        exitAction(action);
    }

    public void addGem(){
        // Both analytics calls report the coin and gem totals from before the 25 gems are added.
        getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev, "complete","video","helpGem");
        getMainGame().ddnaHelper.resourceCollect(2,20,25, Model.coin, Model.gem);
        FlurryUtils.f("resource_collect","all_params", "gem" + "_" + 25 + "_" + 20 + "_" +  Model.coin  + "_" + Model.gem  + "_" + Model.star);
        // Stops the layout's actors from taking touches during the 2 seconds before closeDialog
        // runs.
        group.setTouchable(Touchable.disabled);
        group.addAction(Actions.sequence(Actions.delay(2),Actions.run(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        })));

        // Stores the old total, the new total and a step of 5 for the bar; for example, 40 gems
        // gives currGem 40 and aimGem 65. gemChange is raised after the 0.2 s fade-in and a 0.8 s
        // pause.
        currGem = Model.gem;
        Model.gem += 25;
        Model.setGem();
        gemAddNum = 5;
        aimGem = Model.gem;
        top.addAction(Actions.sequence(Actions.alpha(1, 0.2f),Actions.delay(0.8f),Actions.run(new Runnable() {
            @Override
            public void run() {
                gemChange = true;
            }
        })));

        // 免费得gem后，如果是从GameScreen或者DailyScreen触发，需要进行gem的刷新
        if (getMainGame().getGameScreen() != null) {
            getMainGame().getGameScreen().coin();
        }
        if (getMainGame().getDailyScreen() != null) {
            getMainGame().getDailyScreen().coin();
        }
        // StartScreen is refreshed without a null check; the other two screens are checked first.
        getMainGame().getStartScreen().coin();

        // The animation is built once per dialog, because the steps below edit the skeleton's
        // setup data and frames in place and repeating them would stack the offsets.
        if (flyGemAnimation == null) {
            AssetsUtil.reLoadGemFly();
            flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);
            Skeleton skeleton = flyGemAnimation.getSkeleton();
            Animation animation = skeleton.getData().findAnimation("gem_everyday");
            Array<BoneData> boneDatas = skeleton.getData().getBones();

            if (ViewUtil.isView) {
                // For example, on a 1080x2340 screen with getY() at 0: 1560 - 40 - 700 - 542 + 55
                // = 333.
                heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542 + 55;
            }

            for (BoneData boneData : boneDatas) {
                if (boneData.getName().startsWith("light") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + heightOffset);
                }
            }
            Array<Animation.Timeline> timelines = animation.getTimelines();
            for (int i = 0;i < timelines.size;i++){
                Animation.Timeline timeline = timelines.get(i);
                // ScaleTimeline extends TranslateTimeline, so it is excluded here. The last frame
                // entry is the final key's y, and it gains heightOffset minus 100. Timelines with
                // a single key (three entries) are skipped.
                if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)){
                    float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                    if (frames.length > 3)
                        frames[frames.length - 1] += (heightOffset - 100);
                }
            }
            // The remaining coin-named bones, apart from coin and coin7, rise by a flat 100.
            for (BoneData boneData : boneDatas) {
                if (boneData.getName().startsWith("coin") && !boneData.getName().equals("coin")
                        && !boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + 100);
                }
            }

        }

        flyGemAnimation.setAnimation(0, "gem_everyday", false);
        this.addActor(flyGemAnimation);
        if (ViewUtil.isView) {
            // With the offset of 333 above, y is 1560 - 40 - 0 - 333 = 1187. Otherwise the offset
            // stays 0, which gives 1240.
            flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center), 720f/Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
        } else {
            flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center), 1280f - 40 - heightOffset);
        }

        SoundPlayer.playCollectGem();

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // While ready and loading, the spinner turns 5 degrees per frame, and the ready flag is
        // dropped after more than 10 seconds. While ready and idle, the timer resets. When no ad
        // is ready, the greyed button shows.
        if (AssetsUtil.isVideoAdsReady){
            if (AssetsUtil.isVideoAdsLoading){
                loadTime+=delta;
                loading.setRotation(loading.getRotation() + 5);
                if (loadTime > 10) AssetsUtil.isVideoAdsReady = false;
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
