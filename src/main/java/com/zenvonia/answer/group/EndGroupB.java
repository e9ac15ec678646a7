/*
 * Shows a prize wheel over the current screen: a darkened backdrop plus a scene loaded from a JSON
 * layout, with a spin button, a close button and coin and turn counters. A spin click spends one
 * turn, and act() then turns the wheel along a timed curve for just over a second while a pointer
 * ticks across the sectors. A delayed action maps the random sector chosen in six() to a coin
 * reward; act() counts that reward up on screen, adds it to Model.coin and plays a coin-fly
 * animation toward the top bar. Closing, by button or automatically once no turns remain, shrinks
 * the group away, removes it and restores Model.locationLast to the value captured at
 * construction.
 */
package com.zenvonia.answer.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.actor.TeTriangleAnimation;
import com.zenvonia.answer.actor.TurnAnimation;
import com.zenvonia.answer.actor.TurnEndParticle;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;

public class EndGroupB extends BaseGroup {

    /**
     * Layout path handed to CocosStartUtil.parseScene in init().
     */
    private String TAG = "res/end_b.json";
    private Group endGroup;
    private Group centerGroup;
    private Group topGroup;
    private Label turn, coin, num;
    private Image turntable, point;
    private Image startGameButton;
    public Actor layer;

    private TurnAnimation turnAnimation, turnAnimation_two;
    private TurnEndParticle turnEndParticle;

    private TeTriangleAnimation teTriangleAnimation;
    private ProcessAnimation coinAnimation;

    private DecimalFormat df;

    /**
     * Sector index from 1 to 6, picked in six(); it sets the wheel's final angle in act() and
     * selects aim and triangleNum in the spin listener.
     */
    private int rotate;
    /**
     * Sector width in degrees; six() sets 60, so the pointer switch in act() takes its 60 branch.
     */
    private float minAngle;
    private float turnTime;
    private boolean isTurn;

    /**
     * change runs the "+n" reward count-up; topChange runs the top coin counter once the reward
     * has been added to Model.coin.
     */
    private boolean change, topChange;
    /**
     * aim is the reward for the current spin; curr and currTop are the values shown while counting
     * toward aim and Model.coin.
     */
    private int aim, curr = 0, currTop = 0;
    /**
     * cTime and tTime are the timers for the two count-ups; cTimeInterval is the amount added per
     * frame to both.
     */
    private float cTime, cTimeInterval, tTime;

    private Image close;

    private int triangleNum;

    /**
     * Stays 0 unless ViewUtil.isView, in which case act() recomputes it before placing the coin
     * animation.
     */
    float heightOffset = 0;

    /**
     * Field initializers run after super() but before the constructor body, so this captures the
     * caller's location before the constructor overwrites Model.locationLast with "wheel".
     */
    private String locationLast= Model.locationLast;

    public EndGroupB(final MainGame mainGame){
        super(mainGame);
        Model.locationLast = "wheel";
        init();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isTurn){
            turnTime += delta;
            float threeTurns = 1080;
            float startSpeed = -1440;
            // With minAngle 60 and rotate 2, s is -1200 and accAdd is 240, so the rotation is
            // 240t² - 1440t: 0 at t=0 and -1200 at t=1, with angular speed falling from 1440 to
            // 960 degrees per second. For rotate 6, accAdd is 0 and the speed stays constant.
            float s = -(threeTurns + minAngle * rotate);
            float accAdd = s - startSpeed;
            float acc = accAdd * 2/1;
            // decelerating spin that ends exactly on the target angle at turnTime == 1
            turntable.setRotation(acc/2 * turnTime*turnTime + startSpeed * turnTime);
            // The 0.05 s window fires once per frame that lands in it, so this call can run on
            // several frames or on none, depending on frame length.
            if (turnTime > 0.5f && turnTime < 0.55f){
                turnAnimation.setAnimation3();
            }
            // A frame step overshoots t=1, so the rotation is set to the exact target before the
            // spin ends; the pointer switch below still runs in this same frame.
            if (turnTime > 1) {
                turnTime = 0f;
                turntable.setRotation(-(threeTurns + minAngle * rotate));
                isTurn = false;
                turnAnimation.setAnimation8();
                turnEndParticle = new TurnEndParticle(AssetsUtil.turnEndPart);
                turnEndParticle.setPosition(360, 325, Align.center);
                centerGroup.addActor(turnEndParticle);
                // setZIndex inserts the particle at bg's index in the child list, shifting bg up
                // one slot, so the particle draws directly behind bg.
                turnEndParticle.setZIndex(centerGroup.findActor("bg").getZIndex());
                turnEndParticle.start();
                SoundPlayer.playWheel_select();

            }

            // The pointer tilts from 0 to 15 degrees over each half sector and snaps back at the
            // midpoint. With 60-degree sectors and a rotation of -1225, 1225 % 60 is 25, giving
            // 12.5 degrees; at a final rotation such as -1200 the remainder is 0, so the pointer
            // ends upright.
            switch ((int)minAngle){
                case 120:
                    if (-turntable.getRotation() % 120 <= 60){
                        point.setRotation(-turntable.getRotation() % 120 * 15 / 60);
                    } else {
                        point.setRotation((-turntable.getRotation() % 120 - 60) * 15 / 60);
                    }
                    break;
                case 60:
                    if (-turntable.getRotation() % 60 <= 30){
                        point.setRotation(-turntable.getRotation() % 60 * 15 / 30);
                    } else {
                        point.setRotation((-turntable.getRotation() % 60 - 30) * 15 / 30);
                    }
                    break;
                case 40:
                    if (-turntable.getRotation() % 40 <= 20){
                        point.setRotation(-turntable.getRotation() % 40 * 15 / 20);
                    } else {
                        point.setRotation((-turntable.getRotation() % 40 - 20) * 15 / 20);
                    }
                    break;
                default:
                    break;
            }
        }

        // Started 0.6 s after the reward is added; currTop counts from the pre-reward balance to
        // the new Model.coin.
        if (topChange){
            tTime += delta;
            // tTime is not reset until the count finishes, so after the first 0.02 s the label
            // advances by cTimeInterval on every frame; the last step overshoots and is replaced
            // by the exact balance.
            if (tTime > 0.02f){
                currTop += cTimeInterval;
                coin.setText(df.format(currTop));
                if (currTop >= Model.coin){
                    coin.setText(df.format(Model.coin));
                    topChange = false;
                    tTime = 0;
                }
            }
        }

        // Started by the spin listener's delayed action. As with the top counter, once cTime
        // passes 0.02 s, curr grows by 2 every frame, so an aim of 48 takes 24 frames.
        if (change){
            cTime += delta;
            if (cTime > 0.02f){
                curr += cTimeInterval;
                num.setText("+" + curr);
            }

            // Every aim in six() is even, so curr reaches aim exactly with steps of 2. The reward
            // is added to Model.coin only here, after the count-up completes.
            if (curr >= aim){
                change = false;
                cTime = 0;
                Model.coin += aim;
                Model.setCoin();
                // The reward is in, so the wheel may close again.
                close.setTouchable(Touchable.enabled);
                MainGame.ddnaHelper.resourceCollect(1, 4, aim, Model.coin, Model.gem);
                AssetsUtil.reLoadCoinFly_B();
                coinAnimation = new ProcessAnimation(AssetsUtil.process_b);
                Skeleton skeleton=coinAnimation.getSkeleton();
                Animation animation =skeleton.getData().findAnimation("coin_everyday");
                Array<BoneData> bones = skeleton.getData().getBones();
                if(ViewUtil.isView){
                    // Measures the gap between the top bar's centre and the wheel group's top
                    // edge, minus a fixed 350, so the coin-fly path can be stretched to fit the
                    // current layout.
                    heightOffset = topGroup.getY(Align.center) - centerGroup.getY(Align.top) - 350;
                }
                // Raises the start bones of the flying coins and lights by heightOffset in the
                // skeleton data before the animation is played.
                for(BoneData b:bones){
                    if(b.getName().startsWith("light")||b.getName().equals("coin")||b.getName().equals("coin7")){
                        b.setY(b.getY()+heightOffset);
                    }
                }
                Array<Animation.Timeline> timelines = animation.getTimelines();
                for(int i=0;i<timelines.size;i++){
                    Animation.Timeline timeline = timelines.get(i);
        		 // The Spine runtime's ScaleTimeline subclasses TranslateTimeline, so the extra
        		 // check keeps scale keys from being shifted.
        		 if(timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)){
        			float[] frames = ((Animation.TranslateTimeline)timeline).getFrames();
        			// Translate frames are stored as time, x, y per key, so the last element is
        			// the y of the final key, and a length above 3 means at least two keys.
        			if(frames.length>3){
        			 frames[frames.length-1] += heightOffset;
        			}
        		 }
                }
                coinAnimation.setAnimation(0, "coin_everyday", false);
                endGroup.addActor(coinAnimation);
                // The origin is lowered by the same heightOffset that was added to the shifted
                // bones and final keys, so those stay placed relative to the coin icon while
                // everything else sits heightOffset lower.
                coinAnimation.setPosition(topGroup.findActor("coin_i").getX(Align.center), topGroup.findActor("coin_i").getY(Align.center) + topGroup.getY() - heightOffset);
                SoundPlayer.playCollect_coin();

                // Waits 0.6 s before the top counter starts, then 0.83 s more before the coin
                // animation is hidden and detached.
                topGroup.addAction(Actions.sequence(
                        Actions.delay(0.6f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                topChange = true;
                            }
                        }),
                        Actions.delay(0.83f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                coinAnimation.setVisible(false);
                                coinAnimation.remove();
                            }
                        })));

            }
        }
    }

    /**
     * Builds the scene, wires close and spin, and plays the wheel's entrance. six() must run after
     * centerGroup, startGameButton and close are looked up, and num must be found before the first
     * spin click.
     */
    private void init(){
        layer = new Image(AssetsUtil.atlas.findRegion("bg"));
        layer.setSize(1440,2560);
        ViewUtil.center_bg(layer);
        addActor(layer);
        layer.setColor(0f, 0f ,0f, 0.9f);
        endGroup = CocosStartUtil.parseScene(TAG);
        // Only children receive touches, so taps on empty areas of the layout pass to nothing.
        endGroup.setTouchable(Touchable.childrenOnly);
        addActor(endGroup);

        // Groups thousands with commas, so 12345 is shown as "12,345".
        df = new DecimalFormat("#,###");

        topGroup = endGroup.findActor("top");
        ViewUtil.top_coin(topGroup);
        coin = topGroup.findActor("coin");
        // The actor named "gem" in the layout is used here to show the remaining turns.
        turn = topGroup.findActor("gem");
        coin.setText(df.format(Model.coin));
        turn.setText(df.format(Model.surplusTurn));
        // Starting point for the top counter; the spin listener resets it to Model.coin before
        // each reward.
        currTop = Model.coin;
        close = topGroup.findActor("close");
        close.addListener(new ButtonListener(true));

        // Close plays a shrink-out, removes the group and hands control back to the screen that
        // opened it.
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Only "main" and "end" trigger a coinTurn call; any other stored location skips
                // it.
                if (locationLast.equals("main")){
                    getMainGame().getStartScreen().coinTurn();
                } else if(locationLast.equals("end")){
                    getMainGame().getGameScreen().coinTurn();
                }

                topGroup.setVisible(false);
                turnAnimation_two.setAnimation6();
                turnAnimation_two.setVisible(true);
                centerGroup.setOrigin(Align.center);
                endGroup.setOrigin(Align.center);
                layer.setOrigin(Align.center);
                // The wheel pops to 1.02 and shrinks to 0.3 within 0.3 s, then the whole scene
                // scales to half size and fades over a further 0.1 s.
                centerGroup.addAction(Actions.sequence(
                        Actions.scaleTo(1.02f, 1.02f, 0.1f, Interpolation.sineOut),
                        Actions.scaleTo(0.3f, 0.3f, 0.2f, Interpolation.sineIn)
                        ));
                endGroup.addAction(Actions.sequence(
                        Actions.delay(0.3f),
                        Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.1f, Interpolation.sineOut),
                        Actions.alpha(0.3f, 0.1f, Interpolation.sineOut)
                        ) ));
                // The backdrop fades from 0.1 s to 0.3 s, after which the group removes itself and
                // restores the caller's location.
                layer.addAction(Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.alpha(0.3f, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                remove();
                                Model.locationLast=locationLast;
                            }
                        })
                        ));
                endGroup.findActor("font1").addAction(Actions.alpha(0, 0.2f));
            }
        });

        centerGroup = endGroup.findActor("center");
        centerGroup.setTouchable(Touchable.childrenOnly);
        point = centerGroup.findActor("point");

        startGameButton = centerGroup.findActor("spin");

        // With no turns left the spin button opens disabled; close remains the only way out.
        if (Model.surplusTurn < 1) {
            startGameButton.setTouchable(Touchable.disabled);
        }

        startGameButton.addListener(new ButtonListener(false));
        // This listener is added before the one in six(), so it runs first on each click: the turn
        // is spent and the labels updated before the spin flags are set.
        startGameButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(!Model.isFirstSpin){
                    Model.isFirstSpin=true;
                    FlurryUtils.f("Tutorial", "Step", "Spin");
                }

                if(locationLast.equals("main")){
                    FlurryUtils.f("Click", "WheelSpin", "1");
                }
                else if(locationLast.equals("end")){
                    FlurryUtils.f("Click", "WheelSpin", "2");
                }

                // The stored turn count drops as soon as the spin starts, before any reward is
                // paid.
                Model.surplusTurn--;
                turn.setText(df.format(Model.surplusTurn));
                SoundPlayer.playWheel_spin();
                turnAnimation.setAnimation1();
                turnAnimation_two.setVisible(false);
                startGameButton.setScale(1.0f);

                // After 2.2 s either the button is re-enabled with a new sector, or, if no turns
                // remain, the group closes itself 1.5 s later.
                startGameButton.addAction(Actions.sequence(
                        Actions.delay(2.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Calling six() again only re-rolls rotate, since turntable is
                                // already set and the spin listener is added once.
                                if (Model.surplusTurn > 0){
                                    startGameButton.setTouchable(Touchable.enabled);
                                    six();
                                } else {
                                    // Same exit as the close button, except the wheel shrinks to 0
                                    // and is hidden before the group is removed.
                                    startGameButton.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (locationLast.equals("main")){
                                                getMainGame().getStartScreen().coinTurn();
                                            } else if(locationLast.equals("end")){
                                                getMainGame().getGameScreen().coinTurn();
                                            }

                                            turnAnimation_two.setAnimation6();
                                            turnAnimation_two.setVisible(true);
                                            centerGroup.setOrigin(Align.center);
                                            endGroup.setOrigin(Align.center);
                                            layer.setOrigin(Align.center);
                                            centerGroup.addAction(Actions.sequence(
                                                    Actions.scaleTo(1.02f, 1.02f, 0.1f, Interpolation.sineOut),
                                                    Actions.scaleTo(0.0f, 0.0f, 0.2f, Interpolation.sineIn)
                                            ));
                                            // The backdrop and title fade start 0.2 s in, and
                                            // removal follows 0.3 s later, once the wheel has
                                            // shrunk.
                                            layer.addAction(Actions.sequence(
                                                    Actions.delay(0.2f),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            layer.addAction(Actions.sequence(
                                                                    Actions.delay(0.1f),
                                                                    Actions.alpha(0.3f, 0.2f)
                                                                    ));
                                                            endGroup.findActor("font1").addAction(Actions.alpha(0, 0.2f));
                                                        }
                                                    }),
                                                    Actions.delay(0.3f),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            centerGroup.setVisible(false);
                                                            remove();
                                                            Model.locationLast=locationLast;
                                                        }
                                                    })
                                            ));
                                        }
                                    })));
                                }
                            }
                        })
                ));
            }
        });

        // Step per frame for both count-ups in act().
        cTimeInterval = 2;

        six();

        num = endGroup.findActor("num");

        // 360, 325 is the wheel's centre, where the spin animation, particles and triangle
        // animation are also placed, so the entrance scale grows from that point.
        centerGroup.setOrigin(360, 325);
        centerGroup.addAction(Actions.sequence(
                Actions.scaleTo(0.38f, 0.38f),
                Actions.scaleTo(1.02f, 1.02f, 0.23f, Interpolation.sineOut),
                Actions.scaleTo(1f, 1f, 0.1f, Interpolation.sineIn)));

        turnAnimation_two = new TurnAnimation(AssetsUtil.turn);
        endGroup.addActor(turnAnimation_two);
        turnAnimation_two.setPosition(360, 665);
        turnAnimation_two.setAnimation5();

        turnAnimation = new TurnAnimation(AssetsUtil.turn);
        centerGroup.addActor(turnAnimation);
        turnAnimation.setPosition(360, 325);
        // Keeps the pointer drawn above the spin animation added to the same group.
        point.setZIndex(turnAnimation.getZIndex() + 1);
        turnAnimation.setVisible(false);
        // The spin animation appears after 0.33 s, when the entrance scale-up ends, and plays at
        // half speed until the first spin.
        turnAnimation.addAction(Actions.sequence(Actions.delay(0.33f), Actions.run(new Runnable() {
            @Override
            public void run() {
                turnAnimation.setAnimation7();
                turnAnimation.setVisible(true);
                turnAnimation.setTimeScale(0.5f);
                turnAnimation_two.setAnimation4();
                startGameButton.setScale(0.9f);
            }
        })));

    }

    /**
     * Sets the wheel to six 60-degree sectors and picks the sector the next spin lands on.
     */
    private void six(){
        minAngle = 60;

        // The spin listener is added on the first call only; later calls only pick a new rotate.
        boolean first = turntable == null;
        if (turntable == null){
            turntable = centerGroup.findActor("turn6");
            turntable.setVisible(true);
        }

        // MathUtils.random(int, int) includes both bounds, so each of the six sectors can be
        // chosen.
        rotate = MathUtils.random(1, 6);

        if (first) startGameButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                startGameButton.setTouchable(Touchable.disabled);
                // Closing now would drop the reward of the turn just spent; act() enables it again.
                close.setTouchable(Touchable.disabled);
                isTurn = true;
                if (teTriangleAnimation != null) teTriangleAnimation.setVisible(false);
                curr = 0;
                currTop = Model.coin;
                num.setText("+" + curr);
                // The one-second delay matches the length of the spin curve in act(), so the
                // reward count starts as the wheel settles.
                turntable.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the landed sector to its coin reward and highlight; for example
                        // rotate 3 gives aim 60 and triangleNum 13.
                        switch (rotate){
                            case 1:
                                aim = 48;
                                triangleNum = 12;
                                break;
                            case 2:
                                aim = 24;
                                triangleNum = 10;
                                break;
                            case 3:
                                aim = 60;
                                triangleNum = 13;
                                break;
                            case 4:
                                aim = 48;
                                triangleNum = 11;
                                break;
                            case 5:
                                aim = 42;
                                triangleNum = 15;
                                break;
                            case 6:
                                aim = 78;
                                triangleNum = 14;
                                break;
                            default:
                                break;
                        }
                        change = true;
                        triangleShow();
                    }
                })));
            }
        });

    }

    /**
     * Creates the sector highlight on first use and reuses it afterwards, playing the variant
     * chosen by triangleNum.
     */
    private void triangleShow(){
        if (teTriangleAnimation == null){
            teTriangleAnimation = new TeTriangleAnimation(AssetsUtil.teTriangle);
            centerGroup.addActor(teTriangleAnimation);
            teTriangleAnimation.setPosition(360, 325);
            // Places the highlight directly under spinbg in centerGroup's draw order.
            teTriangleAnimation.setZIndex(centerGroup.findActor("spinbg").getZIndex() - 1);
        } else {
            teTriangleAnimation.setVisible(true);
        }

        // six() assigns only values 10 to 15, so only those cases are reached from the spin
        // listener.
        switch (triangleNum){
            case 1:
                teTriangleAnimation.setAnimation1();
                break;
            case 2:
                teTriangleAnimation.setAnimation2();
                break;
            case 3:
                teTriangleAnimation.setAnimation3();
                break;
            case 4:
                teTriangleAnimation.setAnimation4();
                break;
            case 5:
                teTriangleAnimation.setAnimation5();
                break;
            case 6:
                teTriangleAnimation.setAnimation6();
                break;
            case 7:
                teTriangleAnimation.setAnimation7();
                break;
            case 8:
                teTriangleAnimation.setAnimation8();
                break;
            case 9:
                teTriangleAnimation.setAnimation9();
                break;
            case 10:
                teTriangleAnimation.setAnimation10();
                break;
            case 11:
                teTriangleAnimation.setAnimation11();
                break;
            case 12:
                teTriangleAnimation.setAnimation12();
                break;
            case 13:
                teTriangleAnimation.setAnimation13();
                break;
            case 14:
                teTriangleAnimation.setAnimation14();
                break;
            case 15:
                teTriangleAnimation.setAnimation15();
                break;
            default:
                break;
        }

    }
}
