/*
 * Shows a transition while a game starts and, when the timing rules allow, plays an interstitial
 * ad before handing over to the question view. init() decides once whether an ad may be shown.
 * act() runs a timer that, after more than 1 s, either shows a ready ad or plays the closing
 * transition; that transition pops the top dialog and calls showCheckQuestionGroup(). The
 * AssetsUtil flags isInsertAdsOver, isInsertAdsReady and showFullAds are shared state that this
 * class reads or resets.
 */
package com.zenvonia.answer.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.TransitionAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

// 开始游戏，加载插屏广告界面
public class LoadInsertADDialog extends BaseDialog {

    private Image load;
    private float loadTime;
    private boolean isLoadTime;
    private boolean isShow;
    private boolean showAdCalled = false;
    private float loadDelayTime = 1.0f;
    private float cutDelayTime = 0.3f;
    private float adDuration;
    private TransitionAnimation transitionAnimation;

    public LoadInsertADDialog(MainGame mainGame) {
        super(mainGame);
        // The banner is hidden before init() builds the transition.
        MainGame.launcherListener.showBanner(false);
        init();
    }

    @Override
    protected void init() {
        isLoadTime = true;
        // Both shared flags start false for this load; act() sets them again once an ad is
        // attempted.
        AssetsUtil.showFullAds = false;
        AssetsUtil.isInsertAdsOver = false;

        addActor(transitionAnimation = new TransitionAnimation(AssetsUtil.transition));
        transitionAnimation.setPosition(360, 700);
        transitionAnimation.setAnimation1();

        SoundPlayer.playLoadInsert();
        isShow = false;
        // An ad is allowed only when all four checks pass: at least 60000 ms since the last ad on
        // the game screen, past both no-ads times, and no rate dialog showing.
        if (System.currentTimeMillis() - getMainGame().getGameScreen().getAdsIntervalTime() >= 60000L) {
            if (System.currentTimeMillis() > Model.noAdsDuration) {
                if (!AssetsUtil.isShowRateDialog) {
                    if (System.currentTimeMillis() > Model.FirstLoginNoAds) {
                        isShow = true;
                    }
                }
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (isLoadTime) {
            loadTime += delta;
        }

        // Exit after an ad: once the ad is over and the restarted timer passes 1 s, the transition
        // plays its second animation and is removed 0.3 s later, and then the dialog is popped.
        if (AssetsUtil.isInsertAdsOver && loadTime > loadDelayTime) {
            AssetsUtil.isInsertAdsOver = false;
            isLoadTime = false;
            loadTime = 0;
            addAction(sequence(run(new Runnable() {
                @Override
                public void run() {
                    transitionAnimation.setAnimation2();
                }
            }), delay(cutDelayTime), run(() -> {
                transitionAnimation.remove();
            }), run(new Runnable() {
                @Override
                public void run() {
                    if (!AssetsUtil.dialog.empty())
                        AssetsUtil.dialog.pop().remove();
                    getMainGame().getGameScreen().showCheckQuestionGroup();
                }
            })));
        }

        // The ad is shown only if it is ready in the frame where the 1 s wait is first exceeded;
        // otherwise the exit below runs in that same frame.
        if (isShow && loadTime > loadDelayTime) {
            if (AssetsUtil.isInsertAdsReady) {
                // Stopping and zeroing the timer keeps the exit below from firing while the ad
                // runs.
                loadTime = 0;
                isLoadTime = false;
                showAdCalled = true;
                Gdx.app.log("myk", "showFullScreenAd+++++++++++++++++++++++++++++++");
                MainGame.launcherListener.showFullScreenAd();
                Model.allWatchInsert++;
                getMainGame().getGameScreen().setAdsIntervalTime(System.currentTimeMillis());
            }
        }

        if (showAdCalled) {
            adDuration += delta;
            if (MainGame.launcherListener.isShowInterstitialSuccess()) {
                AssetsUtil.showFullAds = true;
            }

            // If the launcher has not reported success after 0.5 s, the ad counts as failed;
            // otherwise it counts as over at 3 s. For example, if success is seen at 0.2 s, the
            // flag is set just after 3 s.
            if (adDuration > 3) {
                AssetsUtil.isInsertAdsOver = true;
                Gdx.app.log("myk", "showFullScreenAd++++++++++failed");
            } else if (adDuration > 0.5f) {
                if (!MainGame.launcherListener.isShowInterstitialSuccess()) {
                    AssetsUtil.isInsertAdsOver = true;
                    Gdx.app.log("myk", "showFullScreenAd++++++++++failed");
                }
            }
        }

        // Restarts the timer, so the exit waits another second after the ad ends.
        if (AssetsUtil.isInsertAdsOver) {
            isLoadTime = true;
        }

        // Plain exit with no ad, reached about 1 s after opening when no ad is shown.
        if (loadTime > loadDelayTime) {
            isLoadTime = false;
            loadTime = 0;
            addAction(sequence(run(new Runnable() {
                @Override
                public void run() {
                    transitionAnimation.setAnimation2();
                }
            }), delay(cutDelayTime), run(() -> {
                transitionAnimation.remove();
            }), run(new Runnable() {
                @Override
                public void run() {
                    if (!AssetsUtil.dialog.empty())
                        AssetsUtil.dialog.pop().remove();
                    getMainGame().getGameScreen().showCheckQuestionGroup();
                }
            })));
        }
    }
}
