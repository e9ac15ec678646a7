/*
 * Shows a purchase-success dialog for a coin grant, a gem grant and/or ad removal. init lays out
 * one, two or three reward icons and starts a BuySucessAnimation over each. The header starts at
 * the balances minus the grant. Closing disables the button and calls addResouce, which fades the
 * header in, sets the base counters toward the new balances and plays fly-in skeleton animations.
 * After 2 seconds the dialog exits, pops the top of AssetsUtil.dialog, and turns isPigBankOpen and
 * isBuydialogOpen into their Close flags.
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
import com.zenvonia.answer.actor.BuySucessAnimation;
import com.zenvonia.answer.actor.FlyGemAnimation;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaySucessDialog extends BaseDialog {
    private Actor noads;
    private Actor buy;
    private float coini;
    private float gemi;
    private float heightOffset = 0;
    private Actor coinActor;
    private Actor gemActor;
    private Label coinNum;
    private Label gemNum;
    private boolean isNoAds;
    private ProcessAnimation processAnimation;
    private FlyGemAnimation flyGemAnimation;
    private Group top;

    public PaySucessDialog(MainGame mainGame, float coini, float gemi, boolean isNoAds) {
        super(mainGame);
        this.coini = coini;
        this.gemi = gemi;
        // The amounts and isNoAds are stored before init() because init reads them to choose which
        // icons and animations to show.
        this.isNoAds = isNoAds;
        init();
    }

    @Override
    protected void init() {
        TAG = "res/pay_sucess.json";
        super.init();
        top = group.findActor("top");
        ViewUtil.top_coin(top);
        top.addAction(Actions.alpha(0));

        df = new DecimalFormat("#,###");
        coin = top.findActor("coin");
        gem = top.findActor("gem");
        Model.coin();
        // The header shows the pre-purchase balance. For example, Model.coin 1500 and coini 500
        // display "1,000", and addResouce later counts up toward 1500.
        coin.setText(df.format(Model.coin - coini));
        gem.setText(df.format(Model.gem - gemi));

        noads = group.findActor("noads");
        coinActor = group.findActor("coin");
        gemActor = group.findActor("gem");
        coinNum = group.findActor("coinnum");
        gemNum = group.findActor("gemnum");

        // The list collects the shown rewards in the fixed order noads, coin, gem, and any reward
        // not granted is hidden. The list size picks the layout below.
        ArrayList<Actor> actorArrayList = new ArrayList<>();
        if (isNoAds) {
            actorArrayList.add(noads);
        } else {
            noads.setVisible(false);
        }
        if (coini > 0) {
            actorArrayList.add(coinActor);
        } else {
            coinActor.setVisible(false);
        }
        if (gemi > 0) {
            actorArrayList.add(gemActor);
        } else {
            gemActor.setVisible(false);
        }
        // A single icon is centered at x 360. The coin uses setAnimation2 and the gem
        // setAnimation3; for noads alone neither branch runs, so no setAnimation call is made.
        if (actorArrayList.size() == 1) {
            actorArrayList.get(0).setX(360, Align.center);
            BuySucessAnimation buySucessAnimation = new BuySucessAnimation(AssetsUtil.buySucess);
            buySucessAnimation.setPosition(actorArrayList.get(0).getX(), actorArrayList.get(0).getY());
            group.addActor(buySucessAnimation);
            if (coini > 0) {
                buySucessAnimation.setAnimation2();
            } else if (gemi > 0) {
                buySucessAnimation.setAnimation3();
            }
        } else if (actorArrayList.size() == 2) {
            // Two icons are centered at 270 and 450, 90 on either side of 360, and noads, when
            // present, is always first.
            actorArrayList.get(0).setX(270, Align.center);
            actorArrayList.get(1).setX(450, Align.center);
            BuySucessAnimation buySucessAnimation1 = new BuySucessAnimation(AssetsUtil.buySucess);
            buySucessAnimation1.setPosition(actorArrayList.get(0).getX(), actorArrayList.get(0).getY());
            group.addActor(buySucessAnimation1);
            BuySucessAnimation buySucessAnimation2 = new BuySucessAnimation(AssetsUtil.buySucess);
            buySucessAnimation2.setPosition(actorArrayList.get(1).getX(), actorArrayList.get(1).getY());
            group.addActor(buySucessAnimation2);
            // When noads is first, its animation is anchored at the icon's center, while coin and
            // gem animations use the icon's lower-left corner.
            if (isNoAds && coini > 0) {
                buySucessAnimation1.setPosition(actorArrayList.get(0).getX(Align.center), actorArrayList.get(0).getY(Align.center));
                buySucessAnimation1.setAnimation1();
                buySucessAnimation2.setAnimation2();
            } else if (isNoAds && gemi > 0) {
                buySucessAnimation1.setPosition(actorArrayList.get(0).getX(Align.center), actorArrayList.get(0).getY(Align.center));
                buySucessAnimation1.setAnimation1();
                buySucessAnimation2.setAnimation3();
            } else if (coini > 0 && gemi > 0) {
                buySucessAnimation1.setAnimation2();
                buySucessAnimation2.setAnimation3();
            }
        } else {
            // With three icons the list order is noads, coin, gem, matching setAnimation1, 2 and
            // 3. The icons keep their layout x positions here.
            BuySucessAnimation buySucessAnimation1 = new BuySucessAnimation(AssetsUtil.buySucess);
            buySucessAnimation1.setPosition(actorArrayList.get(0).getX((Align.center)), actorArrayList.get(0).getY(Align.center));
            group.addActor(buySucessAnimation1);
            BuySucessAnimation buySucessAnimation2 = new BuySucessAnimation(AssetsUtil.buySucess);
            buySucessAnimation2.setPosition(actorArrayList.get(1).getX(), actorArrayList.get(1).getY());
            group.addActor(buySucessAnimation2);
            BuySucessAnimation buySucessAnimation3 = new BuySucessAnimation(AssetsUtil.buySucess);
            buySucessAnimation3.setPosition(actorArrayList.get(2).getX(), actorArrayList.get(2).getY());
            group.addActor(buySucessAnimation3);
            buySucessAnimation1.setAnimation1();
            buySucessAnimation2.setAnimation2();
            buySucessAnimation3.setAnimation3();
        }
        // The amounts are truncated to ints for display, so 99.9 shows as "99".
        coinNum.setText("" + (int) coini);
        gemNum.setText("" + (int) gemi);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disabling the button stops a second tap from adding the resources again or
                // scheduling a second exit.
                closeButton.setTouchable(Touchable.disabled);
                addResouce(coini, gemi);
                // The 2-second delay lets the header fade-in and fly animations play before the
                // dialog exits.
                addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        RunnableAction remove = Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (!AssetsUtil.dialog.empty()) {
                                    AssetsUtil.dialog.pop().remove();
                                }
                                // Each Open flag is cleared and its Close flag set only after this
                                // dialog is popped. NoadsDialog.act polls isBuydialogClose and
                                // then pops the dialog below.
                                if (AssetsUtil.isPigBankOpen) {
                                    AssetsUtil.isPigBankOpen = false;
                                    AssetsUtil.isPigBankClose = true;
                                }
                                if (AssetsUtil.isBuydialogOpen) {
                                    AssetsUtil.isBuydialogOpen = false;
                                    AssetsUtil.isBuydialogClose = true;
                                }
                            }
                        });
                        exitAction(remove);
                    }
                })));

            }
        });
    }

    /**
     * The header fades in over 0.2 s and waits 0.8 s, then sets the base coinChange and gemChange
     * flags, about one second after close.
     */
    private void addResouce(final float coini, final float gemi) {
        top.addAction(Actions.sequence(Actions.alpha(1, 0.2f), Actions.delay(0.8f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (coini > 0) {
                    coinChange = true;
                }
                if (gemi > 0) {
                    gemChange = true;
                }
            }
        })));
        if (coini > 0) {
            SoundPlayer.playCollect_coin();
            // addNum is a tenth of the grant, and currCoin and aimCoin span the old and new
            // balance. For example, coini 500 with Model.coin 1500 gives a step of 50 from 1000 to
            // 1500.
            addNum = coini / 10;
            currCoin = Model.coin - coini;
            aimCoin = Model.coin;
            // The skeleton edits below run only when processAnimation is first built in this
            // dialog, so the bones are not shifted twice.
            if (processAnimation == null) {
                AssetsUtil.reLoadCoinFly_B();
                processAnimation = new ProcessAnimation(AssetsUtil.process_b);
                Skeleton skeleton = processAnimation.getSkeleton();
                Animation animation = skeleton.getData().findAnimation("coin_everyday2");
                Array<BoneData> boneArray = skeleton.getData().getBones();
                if (ViewUtil.isView) {
                    // In this mode the offset is derived from the screen. 720f / width * height is
                    // the screen height in 720-wide units, so a 720x1600 screen with getY() 0
                    // gives 1600 - 40 - 700 - 542 + 55 = 373. Otherwise heightOffset keeps its
                    // field value.
                    heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542 + 55;

                }
                for (BoneData b : boneArray) {
                    // The light bones and the "coin" and "coin7" bones are raised by heightOffset
                    // in the setup pose.
                    if (b.getName().startsWith("light") || b.getName().equals("coin") || b.getName().equals("coin7")) {
                        b.setY(b.getY() + heightOffset);
                    }
                }
                Array<Animation.Timeline> timelineArray = animation.getTimelines();
                for (int i = 0; i < timelineArray.size; i++) {
                    Animation.Timeline timeline = timelineArray.get(i);
                    // ScaleTimeline extends TranslateTimeline in this Spine API, so it is excluded
                    // explicitly. Frames are stored as time, x, y triples, so the last element is
                    // the final key's y. Length above 3 means more than one key, and that y gains
                    // heightOffset - 100, for example 273 when the offset is 373.
                    if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
                        float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                        if (frames.length > 3) {
                            frames[frames.length - 1] = frames[frames.length - 1] + heightOffset - 100;
                        }
                    }
                }
                for (BoneData b : boneArray) {
                    // The other coin-prefixed bones get +100 in the setup pose, pairing with the
                    // -100 added to the final translate keys above.
                    if (b.getName().startsWith("coin") && !b.getName().equals("coin") && !b.getName().equals("coin7")) {
                        b.setY(b.getY() + 100);
                    }
                }
            }
            // Loop false plays the fly-in once; the actor is added to this dialog on each call.
            processAnimation.setAnimation(0, "coin_everyday2", false);
            addActor(processAnimation);
            if (ViewUtil.isView) {
                // x is centered on the header's coin_i icon. y is the screen-derived top minus
                // heightOffset, for example 1600 - 40 - 0 - 373 = 1187; without isView it is 1240
                // - heightOffset.
                processAnimation.setPosition(top.findActor("coin_i").getX(Align.center),
                        720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
            } else {
                processAnimation.setPosition(top.findActor("coin_i").getX(Align.center), 1240 - heightOffset);
            }
        }
        // The gem branch mirrors the coin one with FlyGemAnimation, "gem_everyday" and the gem_i
        // anchor. It matches the same bone names, including "coin" and "coin7", and recomputes the
        // shared heightOffset with the same formula.
        if (gemi > 0) {
            SoundPlayer.playCollectGem();
            gemAddNum = gemi / 10;
            currGem = Model.gem - gemi;
            aimGem = Model.gem;
            if (flyGemAnimation == null) {
                AssetsUtil.reLoadGemFly();
                flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);
                Skeleton skeleton = flyGemAnimation.getSkeleton();
                Animation animation = skeleton.getData().findAnimation("gem_everyday");
                Array<BoneData> boneArray = skeleton.getData().getBones();
                if (ViewUtil.isView) {
                    heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - 700 - 542 + 55;

                }
                for (BoneData b : boneArray) {
                    if (b.getName().startsWith("light") || b.getName().equals("coin") || b.getName().equals("coin7")) {
                        b.setY(b.getY() + heightOffset);
                    }
                }
                Array<Animation.Timeline> timelineArray = animation.getTimelines();
                for (int i = 0; i < timelineArray.size; i++) {
                    Animation.Timeline timeline = timelineArray.get(i);
                    if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
                        float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                        if (frames.length > 3) {
                            frames[frames.length - 1] = frames[frames.length - 1] + heightOffset - 100;
                        }
                    }
                }
                for (BoneData b : boneArray) {
                    if (b.getName().startsWith("coin") && !b.getName().equals("coin") && !b.getName().equals("coin7")) {
                        b.setY(b.getY() + 100);
                    }
                }
            }
            flyGemAnimation.setAnimation(0, "gem_everyday", false);
            addActor(flyGemAnimation);
            if (ViewUtil.isView) {
                flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center),
                        720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
            } else {
                flyGemAnimation.setPosition(top.findActor("gem_i").getX(Align.center), 1240 - heightOffset);
            }
        }
    }


}
