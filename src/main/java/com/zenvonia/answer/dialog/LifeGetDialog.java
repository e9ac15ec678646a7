/*
 * Offers a revive after a lost round: the player can watch a rewarded video to continue, or close
 * the dialog and settle the level with part of its stars. init() builds the layout, sets the intro
 * fades and wires the three buttons. act() then switches each frame between the ready, greyed and
 * loading variants of the continue button, using the shared AssetsUtil video flags. sucess() and
 * sucess_b() play the revive sequence with different timings. Both end by popping the top of
 * AssetsUtil.dialog and calling extraLife() on the game screen, either on a timer or on the first
 * tap on the dialog.
 */
package com.zenvonia.answer.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.LifeSpendAnimation;
import com.zenvonia.answer.actor.XinUpScreenAnimation;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

public class LifeGetDialog extends BaseDialog {

    /**
     * Three overlapping variants of the continue button: one for when a video is ready, a greyed
     * one for when none is, and a loading one. act() keeps exactly one of them visible.
     */
    private Actor continueButton;
    private Actor continueButton_load;
    private Actor continueButton_hui;
    private LifeSpendAnimation lifeSpendAnimation;
    private XinUpScreenAnimation xinUpScreenAnimation;
    private Group noVideosReady;
    /**
     * Seconds spent with a video marked ready but still loading; once this passes 10, the video is
     * treated as not ready.
     */
    private float loadTime;
    private Actor loading;

    public LifeGetDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    protected void init() {
        // Layout file for the dialog, assigned before super.init() runs.
        TAG = "res/lifesget.json";
        super.init();

        group.findActor("Image_1").setVisible(false);

        // The heart animation sits at 360, 800 in the layout's coordinates; sucess() and
        // sucess_b() later shrink it to zero scale.
        lifeSpendAnimation = new LifeSpendAnimation(AssetsUtil.loadAnimationAndReturn("animation/heart.json"));
        group.addActor(lifeSpendAnimation);
        lifeSpendAnimation.setPosition(360, 800);
        lifeSpendAnimation.setAnimation1();

        // Both texts start transparent and fade in over 0.15 s after a 0.4 s delay; the buttons
        // below follow at 0.6 s, so the dialog builds up in that order.
        group.findActor("font1").addAction(sequence(alpha(0), delay(0.4f), alpha(1, 0.15f)));
        group.findActor("font2").addAction(sequence(alpha(0), delay(0.4f), alpha(1, 0.15f)));

        continueButton = group.findActor("continue");
        continueButton_hui = group.findActor("continue2");
        continueButton_load = group.findActor("continue_load");
        loading = group.findActor("loading");

        // Initial choice only; act() reapplies the same rule every frame and also handles the
        // loading state.
        if (AssetsUtil.isVideoAdsReady) {
            continueButton.setVisible(true);
            continueButton_hui.setVisible(false);
        } else {
            continueButton_hui.setVisible(true);
            continueButton.setVisible(false);
        }
        // Notice shown when the greyed button is tapped; it is added fully transparent and only
        // becomes visible through that tap.
        noVideosReady = CocosStartUtil.parseScene("res/noVideo.json");
        noVideosReady.setPosition(360, 1150, Align.center);
        group.addActor(noVideosReady);
        noVideosReady.addAction(alpha(0));

        continueButton_hui.setTouchable(Touchable.enabled);
        continueButton_hui.addListener(new ButtonListener(continueButton_hui, true));

        continueButton_hui.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing first makes repeated taps restart the fade instead of queueing it: 0.3
                // s in, 2 s shown, 0.3 s out.
                noVideosReady.clearActions();
                noVideosReady.addAction(sequence(fadeIn(0.3f), delay(2), fadeOut(0.3f)));
            }
        });

        continueButton.addAction(sequence(alpha(0), delay(0.6f), alpha(1, 0.15f)));
        continueButton_hui.addAction(sequence(alpha(0), delay(0.6f), alpha(1, 0.15f)));
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Logs the video show, tags the start screen's video state as lifeGet and stores
                // the current time as the last ad time, then asks the launcher to play the video;
                // no revive happens in this listener.
                MainGame.ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "revive");
                getMainGame().getStartScreen().setAdsVideoState(AdsVideoState.lifeGet);
                MainGame.launcherListener.showVideoAds();
                getMainGame().getStartScreen().setAdsIntervalTime(System.currentTimeMillis());
            }
        });
        closeButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FlurryUtils.f("Click", "Lose", "Life_quit");

                RunnableAction runnableAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Pops the top of the shared dialog stack and removes it from the stage;
                        // an empty stack is skipped.
                        if (!AssetsUtil.dialog.empty())
                            AssetsUtil.dialog.pop().remove();
                        // Keeps 30% of the level's stars, truncated, then adds one unless the
                        // result is a multiple of ten. For example, 50 stars gives 15, then 16;
                        // 100 gives 30 and stays 30; 0 stays 0.
                        int keptStars = (int) (AssetsUtil.currLevelStars * 0.3f);
                        keptStars = keptStars % 10 == 0 ? keptStars : (keptStars + 1);
                        // The reduced count replaces currLevelStars and is added to Model.star
                        // before settlement(false, 0) is called.
                        AssetsUtil.currLevelStars = keptStars;
                        Model.star += AssetsUtil.currLevelStars;
                        getMainGame().getGameScreen().settlement(false, 0);
                        Model.resultLast += 0;
                    }
                });
                exitAction(runnableAction);
            }
        });
    }

    /**
     * Revive sequence with the long heart animation. The buttons fade at once, the texts after 0.2
     * s, and the heart shrinks from 0.6 s to 0.8 s, after which the XinUpScreen animation is
     * created. group is made untouchable, so the dialog's buttons ignore further taps during the
     * sequence.
     */
    public void sucess() {
        MainGame.ddnaHelper.resourceCollect(3, 14, 1, Model.coin, Model.gem);
        FlurryUtils.f("resource_collect", "all_params",
                "xin_1_14_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        group.setTouchable(Touchable.disabled);
        FlurryUtils.f("Click", "Lose", "Life");
        FlurryUtils.f("AD", "VideoSep", "life_revive");
        SoundPlayer.playXinUpScreen();
        // Hiding the close button keeps the settle path from running during the revive.
        closeButton.setVisible(false);
        // All three variants fade, since any one of them may be the visible one.
        continueButton.addAction(fadeOut(0.3f));
        continueButton_hui.addAction(fadeOut(0.3f));
        continueButton_load.addAction(fadeOut(0.3f));
        group.findActor("font1").addAction(sequence(delay(0.2f), fadeOut(0.3f)));
        group.findActor("font2").addAction(sequence(delay(0.2f), fadeOut(0.3f)));
        lifeSpendAnimation.addAction(sequence(delay(0.6f), scaleTo(0, 0, 0.2f), run(new Runnable() {
            @Override
            public void run() {
                // Created only after the heart has shrunk, at 0.6 + 0.2 = 0.8 s; the timed fade at
                // 2.5 s below relies on it existing by then.
                xinUpScreenAnimation = new XinUpScreenAnimation(AssetsUtil.xinUpScreen);
                group.addActor(xinUpScreenAnimation);
                xinUpScreenAnimation.setPosition(360, 640);
                xinUpScreenAnimation.setAnimation1();

                // Tap to skip: a tap on the dialog once the animation appears revives at once
                // instead of waiting for the timer.
                LifeGetDialog.this.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);

                        // This resolves to the dialog itself. Disabling it means only the first
                        // tap counts, so this listener revives at most once. The timed revive
                        // below is cancelled, so it cannot revive a second time.
                        setTouchable(Touchable.disabled);
                        LifeGetDialog.this.clearActions();
                        LifeGetDialog.this.addAction(sequence(fadeOut(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (!AssetsUtil.dialog.empty())
                                    AssetsUtil.dialog.pop().remove();
                                SoundPlayer.pauseXinUpScreen();
                            }
                        })));
                        // The analytics call and extraLife() run at tap time; only the pop and the
                        // sound pause wait for the 0.2 s fade.
                        MainGame.ddnaHelper.revive(3, Model.allPlayNum, Model.lev,
                                getMainGame().getGameScreen().getCategory(),
                                getMainGame().getGameScreen().ladderGroup.getCheckPoint() + 1, AssetsUtil.LastErrorReason);
                        getMainGame().getGameScreen().extraLife();
                    }
                });
            }
        })));
        // Built now but run last in the timed sequence; it does the same pop, revive log and
        // extraLife() as the tap path, without the fade.
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                if (!AssetsUtil.dialog.empty())
                    AssetsUtil.dialog.pop().remove();
                MainGame.ddnaHelper.revive(3, Model.allPlayNum, Model.lev,
                        getMainGame().getGameScreen().getCategory(),
                        getMainGame().getGameScreen().ladderGroup.getCheckPoint() + 1, AssetsUtil.LastErrorReason);
                getMainGame().getGameScreen().extraLife();
            }
        });
        // Timed fallback: at 2.5 s the XinUpScreen animation fades over 0.3 s, at 2.8 s the layer
        // dims to 0.3 alpha over 0.2 s, and at 3.0 s the revive runs. A tap before then clears
        // this whole sequence.
        addAction(sequence(delay(2.5f), run(new Runnable() {
            @Override
            public void run() {
                xinUpScreenAnimation.addAction(fadeOut(0.3f));
            }
        }), delay(0.3f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        layer.addAction(alpha(0.3f, 0.2f));
                    }
                }), delay(0.2f), runnableAction

        ));
    }

    /**
     * Same revive as sucess() on a shorter timeline. The heart shrinks from 0.1 s to 0.3 s, and
     * the XinUpScreen animation and its tap-to-skip listener are set up at once as the first step
     * of the dialog's sequence. The timed revive runs at 2.9 s.
     */
    public void sucess_b() {
        MainGame.ddnaHelper.resourceCollect(3, 14, 1, Model.coin, Model.gem);
        FlurryUtils.f("resource_collect", "all_params",
                "xin_1_14_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        group.setTouchable(Touchable.disabled);
        FlurryUtils.f("Click", "Lose", "Life");
        FlurryUtils.f("AD", "VideoSep", "life_revive");
        SoundPlayer.playXinUpScreen();
        closeButton.setVisible(false);
        continueButton.addAction(fadeOut(0.3f));
        continueButton_hui.addAction(fadeOut(0.3f));
        continueButton_load.addAction(fadeOut(0.3f));
        group.findActor("font1").addAction(sequence(delay(0.2f), fadeOut(0.3f)));
        group.findActor("font2").addAction(sequence(delay(0.2f), fadeOut(0.3f)));
        lifeSpendAnimation.addAction(sequence(delay(0.1f), scaleTo(0, 0, 0.2f)));
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                if (!AssetsUtil.dialog.empty())
                    AssetsUtil.dialog.pop().remove();
                MainGame.ddnaHelper.revive(3, Model.allPlayNum, Model.lev,
                        getMainGame().getGameScreen().getCategory(),
                        getMainGame().getGameScreen().ladderGroup.getCheckPoint() + 1, AssetsUtil.LastErrorReason);
                getMainGame().getGameScreen().extraLife();
            }
        });

        addAction(sequence(run(new Runnable() {
            @Override
            public void run() {
                xinUpScreenAnimation = new XinUpScreenAnimation(AssetsUtil.xinUpScreen);
                group.addActor(xinUpScreenAnimation);
                xinUpScreenAnimation.setPosition(360, 640);
                xinUpScreenAnimation.setAnimation1();

                LifeGetDialog.this.addListener(new ClickListener() {

                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);

                        // As in sucess(), this is the dialog's own setTouchable, so the listener
                        // revives at most once; the clearActions() below also cancels the timed
                        // revive at 2.9 s.
                        setTouchable(Touchable.disabled);
                        LifeGetDialog.this.clearActions();
                        LifeGetDialog.this.addAction(sequence(fadeOut(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (!AssetsUtil.dialog.empty())
                                    AssetsUtil.dialog.pop().remove();
                                SoundPlayer.pauseXinUpScreen();
                            }
                        })));
                        MainGame.ddnaHelper.revive(3, Model.allPlayNum, Model.lev,
                                getMainGame().getGameScreen().getCategory(),
                                getMainGame().getGameScreen().ladderGroup.getCheckPoint() + 1, AssetsUtil.LastErrorReason);
                        getMainGame().getGameScreen().extraLife();
                    }
                });
            }
        }), delay(2.7f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // The fade and the dim start together here, unlike the staggered steps in
                        // sucess().
                        xinUpScreenAnimation.addAction(fadeOut(0.3f));
                        layer.addAction(alpha(0.3f, 0.2f));
                    }
                }), delay(0.2f), runnableAction

                ));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Three states each frame: ready and loaded shows continue, ready but still loading shows
        // the loading variant, and not ready shows the greyed button.
        if (AssetsUtil.isVideoAdsReady) {
            if (AssetsUtil.isVideoAdsLoading) {
                loadTime += delta;
                // The spinner turns 5 degrees per frame, so its speed follows the frame rate.
                loading.setRotation(loading.getRotation() + 5);
                // After more than 10 s of loading, the ready flag is cleared in the shared
                // AssetsUtil state, so the greyed button shows from the next frame on.
                if (loadTime > 10)
                    AssetsUtil.isVideoAdsReady = false;
                continueButton.setVisible(false);
                continueButton_hui.setVisible(false);
                continueButton_load.setVisible(true);
            } else {
                continueButton.setVisible(true);
                continueButton_hui.setVisible(false);
                continueButton_load.setVisible(false);
                // The loading timer restarts only once the video is ready and no longer loading.
                loadTime = 0;
            }
        } else {
            continueButton.setVisible(false);
            continueButton_hui.setVisible(true);
            continueButton_load.setVisible(false);
        }
    }
}
