/*
 * Shows the loading screen and prepares the game's data and assets. show() parses the layout,
 * loads the logo, particle and progress animations at once so they can be drawn straight away, and
 * resets or reads the saved model. It then queues the main assets and may start downloading an
 * extra image archive. Each render() sizes the progress bar from the asset manager's progress.
 * When loading finishes, it runs its finishing block once: it reports analytics, switches to a new
 * StartScreen, unloads the loading-only assets, and, unless the phone is marked as weak, starts
 * loading the other assets.
 */
package com.zenvonia.answer.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.GameConfig;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.LoadProcessAnimation;
import com.zenvonia.answer.actor.LoadProcessParticle;
import com.zenvonia.answer.actor.LogoAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.SkeletonData;

public class LoadScreen extends BaseScreen {

    public LoadScreen(MainGame mainGame) {
        super(mainGame);
    }

    /**
     * Layout path parsed by CocosStartUtil and later unloaded from assetManager_p.
     */
    private String TAG = "res/load.json";

    private Group loadGroup,process_g;
    private Actor bg,process;
    private LogoAnimation logoAnimation;
    private LoadProcessParticle loadProcessParticle;
    private LoadProcessAnimation loadProcessAnimation;
    @Override
    public void show() {
        super.show();
        loadGroup = CocosStartUtil.parseScene(TAG);
        getStage().addActor(loadGroup);
        // Used to report the loading time, in whole seconds, once loading is done.
        startLoadTime = System.currentTimeMillis();
        bg = loadGroup.findActor("bg");
        ViewUtil.center_bg(bg);
        process_g = loadGroup.findActor("process");
        ViewUtil.center(process_g);
        process = process_g.findActor("process");
        // The bar starts empty; render() widens it as loading progresses.
        process.setWidth(0);
        //加载底板
        AssetsUtil.assetManager.load("animation/loading.json", SkeletonData.class);
        // finishLoadingAsset blocks until this one asset is loaded, so the animation can be built
        // on this same call, before the main queue runs.
        AssetsUtil.assetManager.finishLoadingAsset("animation/loading.json");
        logoAnimation = new LogoAnimation(AssetsUtil.assetManager.get("animation/loading.json", SkeletonData.class));
        loadGroup.addActor(logoAnimation);
        logoAnimation.setPosition(360f,840f,Align.center);
        logoAnimation.setAnimation2();
        ViewUtil.center(logoAnimation);
        // Keeps the progress group drawn above the logo animation.
        process_g.setZIndex(logoAnimation.getZIndex()+1);

        //粒子
        AssetsUtil.assetManager.load("particle/loadprocess/jindutiao", ParticleEffect.class);
        AssetsUtil.assetManager.finishLoadingAsset("particle/loadprocess/jindutiao");
        loadProcessParticle = new LoadProcessParticle(AssetsUtil.assetManager.get("particle/loadprocess/jindutiao", ParticleEffect.class));
        process_g.addActor(loadProcessParticle);
        // 97 is the bar's left x; render() adds the bar's width to it, so the effect follows the
        // bar's tip.
        loadProcessParticle.setPosition(97,15,Align.center);
        loadProcessParticle.start();
        //小圆滚动动画
        AssetsUtil.assetManager.load("animation/jdt_g.json", SkeletonData.class);
        AssetsUtil.assetManager.finishLoadingAsset("animation/jdt_g.json");
        loadProcessAnimation = new LoadProcessAnimation(AssetsUtil.assetManager.get("animation/jdt_g.json", SkeletonData.class));
        process_g.addActor(loadProcessAnimation);
        loadProcessAnimation.setPosition(97,17,Align.center);
        loadProcessAnimation.setAnimation1();



        AssetsUtil.isDailyReward = true;
        AssetsUtil.isShowLogoPop = true;
        AssetsUtil.isMaybeUseGem = true;
        // With no saved data, defaults are written, the player is marked as new and the first ad
        // time is recorded. When the saved version string differs from the one checked, newData()
        // runs. Otherwise FirstLoginNoAds is cleared and then set again.
        if(!Model.isFirst()){
            Model.defaultData();
            AssetsUtil.isNewUserFirstPlay = true;
            adsFirstTime = System.currentTimeMillis();
        }else if(!Model.getVision().equals("1.4.9")){
            Model.newData();
        }else{
            Model.FirstLoginNoAds = 0l;
            Model.setFirstLoginNoAds();
        }
        Model.read();
        // After read(), so the category list follows the saved isLoadOthersImage.
        AssetsUtil.load();
        Model.startTimes++;

        AssetsUtil.last_labornum = Model.labor;

        // Reports the last three characters of resultLast, or "-1" when it is shorter than three.
        if(Model.resultLast.length()<3){
            FlurryUtils.f("Quit","resultLast3","-1");
        }else{
            FlurryUtils.f("Quit","resultLast3",Model.resultLast.substring(Model.resultLast.length()-3));
        }
        if(!Model.locationLast.equals("")){
            FlurryUtils.f("Quit","location",Model.locationLast);
        }
        /**
         * 计算间隔时间
         */
        adsIntervalTime = System.currentTimeMillis();

        // Once the wait time has passed, the no-ads count goes back to zero and is saved.
        if(System.currentTimeMillis() > Model.noAdsWaitTime){
            Model.noAdsNum = 0;
            Model.write();
        }
        System.out.println("Model.isLoadOthersImage:"+Model.isLoadOthersImage);
        // The download is tried on each launch until a success sets isLoadOthersImage.
        // postRunnable runs the category reload on the rendering thread at the next frame.
        if(!Model.isLoadOthersImage){
            //下载
            getMainGame().downloadListener.downloadOneFile(GameConfig.downUrl,GameConfig.imageZipName,GameConfig.zipUrl,()->{
                Gdx.app.log("myk","load_success");
                Model.isLoadOthersImage = true;
                Gdx.app.postRunnable(()->AssetsUtil.loadCateArrayList());
            },()->{
                Gdx.app.log("myk","load_fail");
            });
        }


    }
    private boolean isLoad;
    private long startLoadTime;
    @Override
    public void render(float delta) {
        super.render(delta);
        // 524 is the full bar width: at progress 0.5 the bar is 262 wide, and both effects sit at
        // x 97 + 262 = 359.
        process.setWidth(AssetsUtil.assetManager.getProgress()*524);
        loadProcessParticle.setPosition(97+process.getWidth(),15,Align.center);
        loadProcessAnimation.setPosition(97+process.getWidth(),17,Align.center);
        // 当加载资源完成，进入开始游戏界面
        if(AssetsUtil.update()&&!isLoad){
            getMainGame().ddnaHelper.loading((int)((System.currentTimeMillis()-startLoadTime)/1000));
            AssetsUtil.loadFinished();

            if(Model.FirstLoginNoAds!=0) {
                FlurryUtils.f("loading", "first_load", "first_load_succeed");
                FlurryUtils.f("Tutorial", "Step","open");
            }
            getMainGame().ddnaHelper.userInfo(Model.allPlayNum,Model.lev,(Model.isPayPlayer?1:0),Model.payNum,Model.payMoneyNum,Model.coin,Model.gem,"",Model.pigSaveNum,Model.pigOpenNum,Model.allWatchVideos,Model.allWatchInsert);
            SoundPlayer.playTroMusic();
            AssetsUtil.isFirstLoginStart = true;
            getMainGame().setStartScreen(new StartScreen(getMainGame()));
            getMainGame().setScreen(getMainGame().getStartScreen());
            // A new player skips the start menu and goes straight into a game.
            if(AssetsUtil.isNewUserFirstPlay) {
                getMainGame().getStartScreen().setLayer();
                getMainGame().getStartScreen().startGame();
            }
            // The loading-only assets are released only after the start screen has been set.
            AssetsUtil.assetManager_p.unload(TAG);
            AssetsUtil.assetManager.unload("animation/loading.json");
            AssetsUtil.assetManager.unload("particle/loadprocess/jindutiao");
            AssetsUtil.assetManager.unload("animation/jdt_g.json");
            isLoad = true;
            // Weak phones skip the extra assets and are marked as fully loaded; other phones clear
            // the flag and start loadOthers().
            if(AssetsUtil.isPoorPhone) {
                AssetsUtil.isLoad = true;
            }else{
                AssetsUtil.isLoad = false;
                AssetsUtil.loadOthers();
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
