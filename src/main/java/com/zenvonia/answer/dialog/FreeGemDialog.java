/*
 * Shows a dialog that grants gems for watching a video ad, and keeps its watch button in step with
 * the shared ad flags in AssetsUtil. The constructor stores which screen opened the dialog and
 * which entrance it came from, then calls init. init loads the layout, hides the coin and gem bar,
 * and wires up the ready button, the greyed button and the close button. Each frame, act picks one
 * of three button looks from AssetsUtil.isVideoAdsReady and AssetsUtil.isVideoAdsLoading. addGem
 * credits 15 gems, fades the bar in, refreshes each screen's totals and plays a flying-gem
 * animation; fail only records a partial view. Closing pops the shared dialog stack and clears the
 * opening screen's reference to this dialog.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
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

public class FreeGemDialog extends BaseDialog {

    private Group top;
    private FreeGemAnimation freeGemAnimation1;
    private Group noVideosReady;

    /**
     * These are three mutually exclusive button looks: watch when an ad is ready, watch_hui
     * (layout name watch2) when none is, and watch_load while one is loading. loading is the
     * spinner that act rotates.
     */
    private Actor watch_hui;
    private Actor watch;
    private Actor watch_load;
    private Actor loading;

    /**
     * Counts the seconds the ready-and-loading state has lasted; once it passes 10, act drops the
     * ready flag.
     */
    private float loadTime;
    private FlyGemAnimation flyGemAnimation;
    /**
     * Vertical shift for the fly animation. It stays 0 unless ViewUtil.isView is set, and it is
     * computed only once, when the animation is built.
     */
    private float heightOffset = 0;
    private int anyScreen = 0; //0 表示从StartScreen; 1表示从GameScreen; 2表示从DailyScreen
    private int anyEntrance = 0; //anyEntrance 0无意义，1 免费得gem，2 不足gem买物品时得gem,3 商店触发得gem

    public FreeGemDialog(MainGame mainGame, int anyScreen, int anyEntrance) {
        super(mainGame);
        this.anyScreen = anyScreen;
        this.anyEntrance = anyEntrance;
        init();//每个子类初始化都需要放在自身的构造函数调用
    }

    @Override
    protected void init() {
        TAG = "res/freegem.json";
        super.init();

        top = group.findActor("top");
        ViewUtil.top_coin(top);

        // The bar starts fully transparent and only fades in when addGem runs.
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

        // This notice stays hidden until the greyed button is tapped.
        noVideosReady = CocosStartUtil.parseScene("res/noVideo.json");
        noVideosReady.setPosition(360, 1150, Align.center);
        group.addActor(noVideosReady);
        noVideosReady.addAction(Actions.alpha(0));

        // The greyed button is made touchable explicitly so that its tap still reaches the
        // listener below.
        watch_hui.setTouchable(Touchable.enabled);
        watch_hui.addListener(new ButtonListener(watch_hui, true));
        watch_hui.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing first makes a repeated tap restart the sequence (0.3 s fade-in, 2 s
                // hold, 0.3 s fade-out) instead of queuing a second one.
                noVideosReady.clearActions();
                noVideosReady.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(2), Actions.fadeOut(0.3f)));
            }
        });

        watch.addListener(new ButtonListener(true));
        watch.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // anyEntrance values 1, 2 and 3 pick the analytics placement label. Any other
                // value logs nothing here, but the ad is still launched.
                if(anyEntrance == 1) {
                    getMainGame().ddnaHelper.adShow(Model.allPlayNum,Model.lev,"video","FreeGemAd");
                }
                if(anyEntrance == 2) {
                    getMainGame().ddnaHelper.adShow(Model.allPlayNum,Model.lev,"video","ShopLackAd");
                }
                if(anyEntrance == 3) {
                    getMainGame().ddnaHelper.adShow(Model.allPlayNum,Model.lev,"video","ShopAd");
                }
                // The ad state is set on StartScreen whatever anyScreen is, and it is set before
                // the ad is requested.
                getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.extraGem);
                getMainGame().launcherListener.showVideoAds();
                getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());//记录最近一次广告显示的时间
            }
        });

        // Sets the visibility before the first frame; act re-derives it every frame, including the
        // loading state.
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
                // The bar is hidden at once, and the cleanup runnable is handed to exitAction
                // rather than run here.
                top.setVisible(false);
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Pops whichever dialog is on top of the shared stack; the check guards
                        // against an empty stack.
                        if (!AssetsUtil.dialog.empty()) AssetsUtil.dialog.pop().remove();
                        if(anyScreen == 0) {
                            getMainGame().getStartScreen().setFreeGemDialog(null);//通知StartScreen,gemDialog已经关闭。
                        } else if(anyScreen == 1) {
                            getMainGame().getGameScreen().setFreeGemDialog(null);
                            getMainGame().getGameScreen().setTimeOut(true);
                            // Because this branch is empty, the life dialog is shown only when the
                            // player has fewer than 100 gems and the error group is showing. For
                            // example, 80 gems with the error group up shows it, while 120 gems
                            // does not.
                            if (Model.gem >= 100 || !getMainGame().getGameScreen().isErrorGroupShow()) {
                            } else {
                                getMainGame().getGameScreen().showLifeGetDialog();

                            }
                        } else if(anyScreen == 2) {
                            getMainGame().getDailyScreen().setFreeGemDialog(null);
                            getMainGame().getDailyScreen().setTimeOut(true);
                        }
                    }
                });
                exitAction(action);
            }
        });

        freeGemAnimation1 = new FreeGemAnimation(AssetsUtil.freeGem);
        group.addActor(freeGemAnimation1);
        freeGemAnimation1.setPosition(360, 805);
        freeGemAnimation1.setAnimation1();
        // Takes the bg actor's z-index plus one, so the animation is drawn just above the
        // background.
        freeGemAnimation1.setZIndex(group.findActor("bg").getZIndex() + 1);

        DayUtil.isToday();
        // When today's ad count reaches the daily cap, a second notice is added and faded to
        // invisible over 3 seconds.
        if(Model.currDayVideosPlayNum >= AssetsUtil.maxPlayVideosNumInCurrDay){
            Group noVideo = CocosStartUtil.parseScene("res/noVideo.json");
            noVideo.setPosition(360,1150, Align.center);
            group.addActor(noVideo);
            noVideo.addAction(Actions.alpha(0,3));
        }
    }

    /**
     * Records an ad that was closed before it finished. The Flurry event is sent with the
     * FreeGemAd label for every entrance, while the adClose label follows anyEntrance.
     */
    public void fail(){
        FlurryUtils.f("AD", "VideoSep", "FreeGemAd");
        if(anyEntrance == 1) {
            getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev, "partial","video","FreeGemAd");
        }
        if(anyEntrance == 2) {
            getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev, "partial","video","ShopLackAd");
        }
        if(anyEntrance == 3) {
            getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev, "partial","video","ShopAd");
        }
    }

    public void addGem(){
        if(anyEntrance == 1) {
            FlurryUtils.f("AD", "VideoSep", "FreeGemAd");
            getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev, "complete","video","FreeGemAd");
        }
        if(anyEntrance == 2) {
            FlurryUtils.f("AD", "VideoSep", "ShopLackAd");
            getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev, "complete","video","ShopLackAd");
        }
        if(anyEntrance == 3) {
            FlurryUtils.f("AD", "VideoSep", "ShopAd");
            getMainGame().ddnaHelper.adClose(Model.allPlayNum,Model.lev, "complete","video","ShopAd");
        }
        // Stores the old total, the new total and a step of 3 for the bar's gem count; for
        // example, 40 gems gives currGem 40 and aimGem 55. gemChange is raised after the 0.2 s
        // fade-in and a 0.8 s pause.
        currGem = Model.gem;
        Model.gem += 15;
        Model.setGem();
        gemAddNum = 3;
        aimGem = Model.gem;
        top.addAction(Actions.sequence(Actions.alpha(1, 0.2f),Actions.delay(0.8f),Actions.run(new Runnable() {
            @Override
            public void run() {
                gemChange = true;
            }
        })));

        // Only the two shop entrances log resource collection, and the totals they log are read
        // after the 15 gems were added.
        if(this.anyEntrance == 2 || this.anyEntrance == 3) {
            getMainGame().ddnaHelper.resourceCollect(2,2,15, Model.coin, Model.gem);
            FlurryUtils.f("resource_collect","all_params", "gem" + "_" + 15 + "_" + 2 + "_" +  Model.coin  + "_" + Model.gem  + "_" + Model.star);
        }
        // 免费得gem后，如果是从GameScreen或者DailyScreen触发，需要进行gem的刷新
        if (getMainGame().getGameScreen() != null) {
            getMainGame().getGameScreen().coin();
        }
        if (getMainGame().getDailyScreen() != null) {
            getMainGame().getDailyScreen().coin();
        }
        // StartScreen is refreshed unconditionally, unlike the other two screens, which are
        // null-checked.
        getMainGame().getStartScreen().coin();

        // The animation is built once per dialog. The edits below change the skeleton's setup bone
        // data and timeline frames in place, so running them again on the same data would stack
        // the offsets.
        if (flyGemAnimation == null) {
            AssetsUtil.reLoadGemFly();
            flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);
            Skeleton skeleton = flyGemAnimation.getSkeleton();
            Animation animation = skeleton.getData().findAnimation("gem_everyday");
            Array<BoneData> boneDatas = skeleton.getData().getBones();

            if (ViewUtil.isView) {
                // Maps the screen height into a 720-wide space and subtracts fixed layout
                // distances. For example, on a 1080x2340 screen with getY() at 0: 720/1080*2340 =
                // 1560, then minus 40, 700 and 542, plus 55, gives 333.
                heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542 + 55;
            }

            for (BoneData boneData : boneDatas) {
                // Bones named light*, plus the coin and coin7 bones, move by the full offset.
                if (boneData.getName().startsWith("light") || boneData.getName().equals("coin") || boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + heightOffset);
                }
            }
            Array<Animation.Timeline> timelines = animation.getTimelines();
            for (int i = 0; i < timelines.size; i++) {
                Animation.Timeline timeline = timelines.get(i);
                // ScaleTimeline is excluded because it extends TranslateTimeline in this Spine
                // runtime. Frames hold time, x and y for each key, so the last entry is the final
                // key's y, and a length above 3 means at least two keys. That y gains heightOffset
                // minus 100, for example 233 when the offset is 333.
                if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
                    float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                    if (frames.length > 3)
                        frames[frames.length - 1] += (heightOffset - 100);
                }
            }
            // The other bones whose names start with coin are raised by a flat 100.
            for (BoneData boneData : boneDatas) {
                if (boneData.getName().startsWith("coin") && !boneData.getName().equals("coin")
                        && !boneData.getName().equals("coin7")) {
                    boneData.setY(boneData.getY() + 100);
                }
            }

        }

        // The animation restarts without looping on each call. Re-adding it puts it last among the
        // dialog's children, so it draws on top.
        flyGemAnimation.setAnimation(0, "gem_everyday", false);
        this.addActor(flyGemAnimation);
        if (ViewUtil.isView) {
            // y is measured from the top of the 720-wide space, less 40 and the offset; for
            // example, 1560 - 40 - 0 - 333 = 1187. Otherwise the layout is 1280 high and the
            // offset is 0, which gives 1240.
            flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center), 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
        } else {
            flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center), 1280f - 40 - heightOffset);
        }

        SoundPlayer.playCollectGem();

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // In the ready-and-loading state, the spinner turns 5 degrees per frame. After more than
        // 10 seconds, the ready flag is cleared, so the next frame falls into the greyed state. In
        // the ready-and-idle state, the timer is reset.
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
