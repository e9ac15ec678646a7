/*
 * A shared base screen that owns a scene2d Stage and handles the fades when a screen appears or is
 * left. show() builds the stage and starts a fade-in, either with a black overlay image or, when
 * no atlas is loaded yet, with the stage's own alpha. render() moves a state machine: show becomes
 * start once the fade-in has had time to finish, which hands input to the stage, and end becomes
 * out once the fade-out is done, which switches to the pending screen. The same loop steps the
 * coin and gem counter labels toward their targets and asks for the ads to reload every few
 * seconds. show() must run before render(), because it creates the stage that render() uses.
 */
package com.zenvonia.answer.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;

import java.text.DecimalFormat;

public class BaseScreen implements Screen {

    /**
     *    包层
     */
    private static Image groupLayer;


    private Stage stage;
    private MainGame mainGame;

    /**
     * 屏幕状态
     */
    public enum ScreenState {
        show, start, end, dark, out
    }

    protected ScreenState state;
    protected float stateTime;//计时器
    /**
     * Seconds: inTime and outTime time the screen fade-in and fade-out, and the two *Game values
     * time darkening().
     */
    protected float outTime = 0.3f, inTime = 0.3f,outTimeGame = 0.2f, inTimeGame = 0.2f;

    public BaseScreen(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(mainGame.getWorldWidth(), mainGame.getWorldHeight()),
                mainGame.getBatch());
        state = ScreenState.show;
        stateTime = 0;
        layerOut();

        // The banner only shows once the current time is past both saved timestamps and
        // noAdsDuration is nonzero.
        if(System.currentTimeMillis() > Model.noAdsDuration && System.currentTimeMillis() > Model.FirstLoginNoAds && Model.noAdsDuration !=0) {
            getMainGame().launcherListener.showBanner(true);
        }
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();

        // While the app is paused stateTime stops, so no fade can finish and switch state in the
        // background.
        if(!screenPaused) {
            stateTime += delta;
        }

        /**
         * 开始与结束后切换weScreen
         */
        if(state == ScreenState.end && stateTime > outTime+0.02f){
            state = ScreenState.out;
            out();
        }

        if(state == ScreenState.show && stateTime > inTime+0.02f){
            start();
        }

        /**
         * 标签数字动态增加刷新
         */
        if(coinChange){
            cTime += delta;
            if(cTime > 0.04){
                currCoin = Math.min(currCoin + addNum, aimCoin);
                coinLable.setText(df.format(currCoin));
                cTime = 0;
            }
            if(currCoin == aimCoin){
                coinChange = false;
                cTime = 0;
            }
        }

        if(gemChange){
            // The same cTime accumulator is used by the coin counter above.
            cTime += delta;
            if(cTime > 0.04){
                currGem = Math.min(currGem + addNum, aimGem);
                gemLable.setText(df.format(currGem));
                cTime = 0;
            }
            if(currGem == aimGem){
                gemChange = false;
                cTime = 0;
            }
        }

        // While a video ad is not ready or is still loading, a reload is asked for every 3
        // seconds.
        if(!AssetsUtil.isVideoAdsReady||AssetsUtil.isVideoAdsLoading){
            reLoadAdsTime+=delta;
            if(reLoadAdsTime>3f){
                MainGame.launcherListener.reLoadAds();
                reLoadAdsTime = 0;
            }
        }
    }

    /**
     * Static overlay shared by all screens, sized 1000x1800 and placed at the origin so it covers
     * the stage.
     */
    private static Image layer;
    /**
     * Set when the fade-in used stage alpha because no atlas was loaded; end() then fades the
     * stage instead of the overlay.
     */
    private boolean screenAlpha;

    /**
     * Fade-in: the overlay starts opaque black on top and fades to transparent over inTime, then
     * removes itself. remove() first takes it off any earlier stage, and clearing its actions
     * stops an older fade from removing it partway through this one.
     */
    public void layerOut() {
        if(AssetsUtil.atlas!=null){
            if(layer == null){
                layer = new Image(AssetsUtil.atlas.findRegion("bg"));
                layer.setSize(1000f, 1800f);
                layer.setPosition(0,0);
            }
            layer.remove();
            layer.setColor(0,0,0,1);
            stage.addActor(layer);
            layer.getActions().clear();
            layer.addAction(
                    Actions.sequence(
                            Actions.alpha(0,inTime)
                            , Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    layer.remove();
                                }
                            })
                    )
            );
        }else{
            stage.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.alpha(1,inTime))
            );
            screenAlpha = true;
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    protected boolean screenPaused;
    @Override
    public void pause() {
        // Saves model data each time the app is paused.
        Model.write();
        screenPaused = true;
    }

    @Override
    public void resume() {
        screenPaused = false;
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Input reaches the stage only after the fade-in; the guard makes a second call do nothing.
     */
    protected void start() {
        if(state == ScreenState.start)return;
        state = ScreenState.start;
        Gdx.input.setInputProcessor(stage);
    }

    protected Class pendingScreen;
    protected float reLoadAdsTime;
    /**
     * Stage alpha goes back to 1 at once, then the pending class picks the target screen; any
     * class not listed leaves the current screen in place.
     */
    protected void out(){
        stage.addAction(Actions.alpha(1));
        if(pendingScreen == StartScreen.class) {
            getMainGame().setScreen(getMainGame().getStartScreen());
        }else if(pendingScreen == GameScreen.class) {
            getMainGame().setScreen(getMainGame().getGameScreen());
        }else if(pendingScreen == DailyScreen.class){
            getMainGame().setScreen(getMainGame().getDailyScreen());
        }
    }

    /**
     * Starts the fade-out toward pendingScreen. The play count and the input switch-off happen
     * before the guards, so they also happen on calls that are then ignored because the screen is
     * already ending or the target is null.
     */
    public void end(Class pendingScreen) {
        if(pendingScreen == GameScreen.class){
            Model.allPlayNum ++;
        }
        Gdx.input.setInputProcessor(null);

        if(state == ScreenState.end)return;
        if(pendingScreen == null)return;
        stateTime = 0;
        this.pendingScreen = pendingScreen;
        state = ScreenState.end;
        if(screenAlpha){
            this.stage.addAction(Actions.alpha(0,outTime));
        }else{
            if(layer == null){
                layer = new Image(AssetsUtil.atlas.findRegion("bg"));
                layer.setSize(1000f, 1800f);
                layer.setPosition(0,0);
            }
            layer.remove();
            // The overlay starts transparent here and fades to opaque black over outTime; render()
            // calls out() once that time has passed.
            layer.setColor(0,0,0,0);
            if(stage!=null){
                stage.addActor(layer);
            }

            layer.getActions().clear();
            layer.addAction(
                    Actions.sequence(
                            Actions.alpha(1,outTime)
                    )
            );
        }
        Gdx.input.setInputProcessor(null);
    }


    /**
     * Covers the screen with the shared overlay over inTimeGame, runs the action while the screen
     * is hidden, and fades back over outTimeGame. Input stays off for the whole sequence and is
     * given back to the stage at the end. Without an atlas, the stage's own alpha is faded
     * instead.
     */
    public void darkening(RunnableAction action) {
        Gdx.input.setInputProcessor(null);
        if(AssetsUtil.atlas!=null){
            if(groupLayer == null){
                groupLayer = new Image(AssetsUtil.atlas.findRegion("bg"));
                groupLayer.setSize(1000f, 1800f);
                groupLayer.setPosition(0,0);
                groupLayer.setColor(0,0,0,0);
            }
            stage.addActor(groupLayer);
            groupLayer.getActions().clear();
            RunnableAction darkAction = Actions.run(() -> {
                action.run();
                // toFront puts the overlay back above any actors the action added.
                groupLayer.toFront();
            });
            groupLayer.addAction(
                    Actions.sequence(
                            Actions.alpha(1,inTimeGame)
                            , darkAction
                            ,Actions.alpha(0,outTimeGame)
                            ,Actions.run(()->{
                                groupLayer.remove();
                                Gdx.input.setInputProcessor(stage);
                            }))
            );
        }else{
            stage.addAction(Actions.sequence(
                    Actions.alpha(0,inTimeGame),
                    action,
                    Actions.alpha(1,outTimeGame),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Gdx.input.setInputProcessor(stage);
                        }
                    })
            ));
        }
    }

    //---------------------------------standard---------------------------------

    public Stage getStage() {
        return stage;
    }


    /**
     * State for the counter animation, set through the setters below before the change flag is
     * turned on. df is never assigned in this class, so a subclass must set it before a counter
     * runs.
     */
    protected float currCoin,aimCoin,aimGem,currGem,cTime,addNum;
    protected boolean coinChange,gemChange;
    protected Label coinLable, gemLable;
    protected DecimalFormat df;

    public MainGame getMainGame() {
        return mainGame;
    }

    public void setCurrCoin(float currCoin) {
        this.currCoin = currCoin;
    }

    public void setAimCoin(float aimCoin) {
        this.aimCoin = aimCoin;
    }

    public void setCurrGem(float currGem) {
        this.currGem = currGem;
    }

    public void setAimGem(float aimGem) {
        this.aimGem = aimGem;
    }

    public void setCoinChange(boolean coinChange) {
        this.coinChange = coinChange;
    }

    public void setGemChange(boolean gemChange) {
        this.gemChange = gemChange;
    }

    public void setAddNum(float addNum) {
        this.addNum = addNum;
    }

    public void setCoinLable(Label coinLable) {
        this.coinLable = coinLable;
    }

    public void setGemLable(Label gemLable) {
        this.gemLable = gemLable;
    }

    public static long getAdsFirstTime() {
        return adsFirstTime;
    }

    public static void setAdsFirstTime(long adsFirstTime) {
        BaseScreen.adsFirstTime = adsFirstTime;
    }

    public static long getAdsIntervalTime() {
        return adsIntervalTime;
    }

    public static void setAdsIntervalTime(long adsIntervalTime) {
        BaseScreen.adsIntervalTime = adsIntervalTime;
    }

    public static long adsFirstTime;//第一次激励广告的时间

    public static long adsIntervalTime;//激励广告首次启动第二次读取的间隔时间
    public static AdsVideoState getAdsVideoState() {
        return adsVideoState;
    }

    public static void setAdsVideoState(AdsVideoState adsVideoState) {
        BaseScreen.adsVideoState = adsVideoState;
    }

    /**
     * Static, so the same ad video state is seen from every screen.
     */
    protected static AdsVideoState adsVideoState;
}
