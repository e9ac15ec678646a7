/*
 * Shows the first-day win reward. The coin and gem bar fades in, a win animation plays and then
 * switches state, and the close button appears with a sound. Clicking close grants coins and
 * reports them to analytics. It then plays a coin-flight Spine animation whose bones and keyframes
 * are stretched toward the top of the screen. Finally it fades the dialog out, pops it from
 * AssetsUtil.dialog and calls lastQues() on the daily screen.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.DayOneWinAnimation;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;

public class FirstWinDialog extends BaseDialog {

    private DayOneWinAnimation dayOneWinAnimation;
    private ProcessAnimation processAnimation;
    private Group topGroup;
    /**
     * This is the extra vertical reach of the coin flight, and it stays 0 unless ViewUtil.isView
     * is true when the animation is built.
     */
    private float heightOffset = 0;

    public FirstWinDialog(MainGame mainGame) {
        super(mainGame);

        init();
    }

    @Override
    protected void init() {
        TAG = "res/daily_start1_win.json";
        super.init();

        topGroup = group.findActor("addcoin");
        ViewUtil.top_coin(topGroup);
        // The format groups thousands, so 12345 shows as 12,345.
        df = new DecimalFormat("#,###");
        coin = topGroup.findActor("coin");
        gem = topGroup.findActor("gem");
        Model.coin();
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));

        dayOneWinAnimation = new DayOneWinAnimation(AssetsUtil.loadAnimationAndReturn("animation/jinbi_con.json"));
        addActor(dayOneWinAnimation);
        dayOneWinAnimation.setPosition(360, 588);
        dayOneWinAnimation.setAnimation1();

        // The bar starts invisible and fades in over 0.2 s after a 0.2 s delay. About 2.9 s after
        // setup, the win animation switches to its second state.
        topGroup.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.2f), Actions.alpha(1, 0.2f), Actions.delay(2.5f), Actions.run(new Runnable() {

            @Override
            public void run() {
                dayOneWinAnimation.setAnimation2();
            }
        })));

        // The button stays hidden until 1.8 s, when the box sound plays and it fades in over 0.3
        // s.
        closeButton.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(1.8f), Actions.run(new Runnable() {

            @Override
            public void run() {
                SoundPlayer.playOpen_box();
            }
        }), Actions.alpha(1, 0.3f, Interpolation.sineOut)));

        closeButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The button is disabled at once so repeat clicks cannot grant the reward twice
                // during the exit sequence.
                closeButton.setTouchable(Touchable.disabled);

                currCoin = Model.coin;

                // At 500 coins or more the reward is 100 with addNum 10, and below that it is 1000
                // with addNum 100. For example, 300 coins becomes 1300, so aimCoin - currCoin is
                // 1000.
                if (Model.coin >= 500) {
                    Model.coin += 100;
                    Model.setCoin();
                    addNum = 10;
                } else {
                    Model.coin += 1000;
                    Model.setCoin();
                    addNum = 100;
                }
                aimCoin = Model.coin;
                Model.coin();

                // Both analytics calls report the gain aimCoin - currCoin with the new totals. In
                // the example above, the Flurry value starts coin_1000_6_1300_.
                MainGame.ddnaHelper.resourceCollect(1, 6, (int) (aimCoin - currCoin), Model.coin, Model.gem);

                FlurryUtils.f("resource_collect", "all_params","coin_" + (int) (aimCoin - currCoin) + "_6_" + Model.coin + "_" + Model.gem + "_" + Model.star );

                addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        coinChange = true;
                    }
                })));

                // Build the coin fly animation once, shifting its bones and end keyframes to the screen height
                if(processAnimation == null){
                    // These edits change the skeleton data in place, so they run only while
                    // processAnimation is null.
                    AssetsUtil.reLoadCoinFly_B();
                    processAnimation = new ProcessAnimation(AssetsUtil.process_b);
                    Skeleton skeleton = processAnimation.getSkeleton();
                    Animation animation = skeleton.getData().findAnimation("coin_everyday2");
                    Array<BoneData> bones = skeleton.getData().getBones();
                    if (ViewUtil.isView) {
                        // This is the screen height scaled to a 720-wide space, minus 40, the
                        // dialog's Y and 1242 (700 + 542). For example, a 1080x2340 screen with
                        // getY() 0 gives 1560 - 40 - 1242 = 278.
                        heightOffset = ((720f / Gdx.graphics.getWidth()) * Gdx.graphics.getHeight() - 40)
                                - getY() - 700 - 542;
                    }
                    for (BoneData bone : bones) {
                        if (bone.getName().startsWith("light") || bone.getName().equals("coin") || bone.getName().equals("coin7")) {
                            bone.setY(bone.getY() + heightOffset);
                        }
                    }
                    Array<Animation.Timeline> timelines = animation.getTimelines();
                    for (int i = 0; i < timelines.size; i++) {
                        Animation.Timeline timeline = timelines.get(i);
                        // ScaleTimeline is excluded because in Spine's runtime it extends
                        // TranslateTimeline.
                        if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
                            float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                            // Frames are stored as time, x, y triples, so the last value is the
                            // final key's y. When there is more than one key, that y is raised by
                            // heightOffset - 100.
                            if (frames.length > 3) {
                                frames[frames.length - 1] += heightOffset - 100;
                            }
                        }
                    }
                    // The other coin-named bones rise by a fixed 100 instead of by the offset.
                    for (BoneData bone : bones) {
                        if (bone.getName().startsWith("coin") && !bone.getName().equals("coin") && !bone.getName().equals("coin7")) {
                            bone.setY(bone.getY() + 100);
                        }
                    }
                }
                processAnimation.setAnimation(0, "coin_everyday2", false);
                addActor(processAnimation);
                if (ViewUtil.isView) {
                    // Once heightOffset is substituted, y works out to 1242, because the
                    // screen-height and getY() terms cancel. This sits next to the 1240 used when
                    // isView is false and the offset is 0.
                    processAnimation.setPosition(topGroup.findActor("coin_i").getX(Align.center), 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - getY() - heightOffset);
                } else {
                    processAnimation.setPosition(topGroup.findActor("coin_i").getX( Align.center), 1240 - heightOffset);
                }
                SoundPlayer.playCollect_coin();
                topGroup.addAction(Actions.sequence(Actions.delay(2), Actions.alpha(0, 0.1f)));
                getMainGame().getDailyScreen().coin();
                // The bar has already faded at 2 s. At 2.13 s the dialog fades over 0.2 s, then it
                // is popped and removed and the daily screen moves to lastQues().
                addAction(Actions.sequence(Actions.delay(2.13f), Actions.alpha(0, 0.2f, Interpolation.sineIn), Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        if(!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                        getMainGame().getDailyScreen().lastQues();
                    }
                })));
            }
        });
    }
}
