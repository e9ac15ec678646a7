/*
 * Shows the win screen where the player opens a box, picks one of three face-down cards and has
 * the level's star reward multiplied by the card picked. The constructor runs init, which first
 * draws the winning card from the weighted rates in AssetsUtil.cardRateArrayList and two distinct
 * decoys. It then builds the scene from a JSON layout and schedules the title and box animations.
 * Tapping the box area plays the opening animation and shows the pick group. Clicking a card
 * reveals the won face there and the decoys on the other two, then continueGame multiplies the
 * stars, updates Model, animates both counters and hands the coin amount to the game screen.
 */
package com.zenvonia.answer.group;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.SettlementAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.bean.CardBean;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.MyRandom;
import com.zenvonia.answer.util.SoundPlayer;

import java.util.ArrayList;

/**
 *
 *通关B金钱抽取
 *
 */
public class WinGroupB extends BaseGroup {

    private MainGame mainGame;
    private Group winGroup;
    /**
     * Layout file parsed into winGroup; it must contain a "pick" group holding "card1" to "card3",
     * "pick", "starnum" and "coinnum", plus a "next" actor.
     */
    private String TAG = "res/win_b.json";
    private BaseAnimation titleAnimation;
    private BaseAnimation boxAnimation;
    private Group pickGroup;
    private Actor pickCard1;
    private Actor pickCard2;
    private Actor pickCard3;
    private BaseAnimation flopAnimation1;
    private BaseAnimation flopAnimation2;
    private BaseAnimation flopAnimation3;
    /**
     * Six face names; cardId and both decoy ids index this list directly, so its order must match
     * the card ids in cardRateArrayList minus one.
     */
    private ArrayList<String> cardList;
    /**
     * Zero-based index of the won face, taken from CardBean.id - 1.
     */
    private int cardId;
    private int cardId_other1;
    private int cardId_other2;
    private Label starNum;
    private Label coinNum;
    /**
     * Multiplier from the drawn CardBean; a value of 1 skips the coin sound and the settlement
     * delay.
     */
    private int multiple;//倍数
    private int effect;
    private Actor continueButton;
    public Actor layer;


    /**
     * init builds every actor and schedules all timed actions before the win sound plays.
     */
    public WinGroupB(final MainGame mainGame) {
        this.mainGame=mainGame;
        init();
        SoundPlayer.playWinShow();
    }

    @Override
    public MainGame getMainGame() {
        return mainGame;
    }

    private void init() {

        cardList = new ArrayList<String>();

        cardList.add("putong_1x");
        cardList.add("putong_2x");
        cardList.add("jin_3x");
        cardList.add("jin_4x");
        cardList.add("cai_7x");
        cardList.add("cai_10x");


        // Weighted draw: the running sum of rates is compared with one random float, and the first
        // bean whose sum reaches it wins. With rates 0.5, 0.3, 0.2 and a draw of 0.65, the sums
        // are 0.5 and then 0.8, so the second bean is chosen.
        float random = MyRandom.getInstance().nextFloat();
        float rateSum = 0;
        for (CardBean cardBean : AssetsUtil.cardRateArrayList) {
            rateSum+=cardBean.rate;
            if (rateSum>=random){
                cardId = cardBean.id-1;
                multiple = cardBean.multiple;
                effect = cardBean.effect;
                break;
            }
        }

        //从卡牌随机抽选两张不一样卡牌事件
        while (true){
            // Rejection sampling: redraws until the decoy differs from the won face.
            cardId_other1 = MyRandom.getInstance().nextInt(6);

            if (cardId_other1 == cardId){
               continue;
            }else {
                break;
            }
        }
        while (true){
            // Redraws until this decoy differs from both the won face and the first decoy, so the
            // three revealed faces are always distinct.
            cardId_other2 = MyRandom.getInstance().nextInt(6);

            if (cardId_other2 == cardId || cardId_other2 == cardId_other1){
                continue;
            }else {
                break;
            }
        }


        winGroup = CocosStartUtil.parseScene(TAG);
        // childrenOnly lets the children receive touches while the group itself does not.
        winGroup.setTouchable(Touchable.childrenOnly);
        addActor(winGroup);

        //小关卡标题和宝箱
        titleAnimation = new SettlementAnimation(AssetsUtil.loadAnimationAndReturn("animation/xiangzi.json"));
        winGroup.addActor(titleAnimation);
        titleAnimation.setZIndex(0);
        titleAnimation.setPosition(360,970);
        titleAnimation.setSkin("default");
        // Plays the title intro once, waits for its length, then loops level_xiao1.
        titleAnimation.addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                titleAnimation.setAnimation(0,"level_xiao",false);
            }
        }),Actions.delay(titleAnimation.getAnimationDuration("level_xiao")),Actions.run(new Runnable() {
            @Override
            public void run() {
                titleAnimation.setAnimation(0,"level_xiao1",true);
            }
        })));

        //翻牌

        pickGroup = winGroup.findActor("pick");
        pickCard1 = pickGroup.findActor("card1");
        pickCard2 = pickGroup.findActor("card2");
        pickCard3 = pickGroup.findActor("card3");

        // One flip animation per card slot, spaced 180 apart on the x axis at the same height.
        flopAnimation1 = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/fanpai.json"));
        flopAnimation1.setSkin("default");
        pickGroup.addActor(flopAnimation1);
        flopAnimation1.setPosition(180,220);
        flopAnimation2 = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/fanpai.json"));
        flopAnimation2.setSkin("default");
        pickGroup.addActor(flopAnimation2);
        flopAnimation2.setPosition(360,220);
        flopAnimation3 = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/fanpai.json"));
        flopAnimation3.setSkin("default");
        pickGroup.addActor(flopAnimation3);
        flopAnimation3.setPosition(540,220);

        pickCard1.addListener(new ButtonListener(true));
        pickCard2.addListener(new ButtonListener(true));
        pickCard3.addListener(new ButtonListener(true));

        // Clicking card1 flips it to the won face. After 0.5 s the other two cards show their
        // decoy faces with the "_z" suffix, and after another 0.5 s continueGame settles the
        // reward. cancleFoucous runs first so no second card can start another reveal.
        pickCard1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                cancleFoucous();
                pickCard1.setVisible(false);
                flopAnimation1.setAnimation(0,cardList.get(cardId),false);
               addAction(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                pickCard2.setVisible(false);
                                pickCard3.setVisible(false);
                                flopAnimation2.setAnimation(0,cardList.get(cardId_other1)+"_z",false);
                                flopAnimation3.setAnimation(0,cardList.get(cardId_other2)+"_z",false);
                            }
                        }),Actions.delay(0.5f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                continueGame();
                            }
                        })));
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer may press a card, so a second finger cannot trigger a
                // click.
                if (pointer>0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Same reveal as card1. The first decoy goes to card1's slot and the second to card3's.
        pickCard2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                cancleFoucous();
                pickCard2.setVisible(false);
                flopAnimation2.setAnimation(0,cardList.get(cardId),false);
                addAction(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        pickCard1.setVisible(false);
                        pickCard3.setVisible(false);
                        flopAnimation1.setAnimation(0,cardList.get(cardId_other1)+"_z",false);
                        flopAnimation3.setAnimation(0,cardList.get(cardId_other2)+"_z",false);
                    }
                }),Actions.delay(0.5f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        continueGame();
                    }
                })));
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer>0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Same reveal as card1. The decoys go to card1's and card2's slots.
        pickCard3.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                cancleFoucous();
                pickCard3.setVisible(false);
                flopAnimation3.setAnimation(0,cardList.get(cardId),false);
                addAction(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        pickCard1.setVisible(false);
                        pickCard2.setVisible(false);
                        flopAnimation1.setAnimation(0,cardList.get(cardId_other1)+"_z",false);
                        flopAnimation2.setAnimation(0,cardList.get(cardId_other2)+"_z",false);
                    }
                }),Actions.delay(0.5f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        continueGame();
                    }
                })));

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer>0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Shows the unmultiplied level stars; text wider than 120 px is shrunk to scale 1.1.
        starNum  = pickGroup.findActor("starnum");
        starNum.setText(AssetsUtil.currLevelStars+"");
        //如果字体够长就缩小比例
        if (starNum.getPrefWidth()>120){
            starNum.setFontScale(1.1f);
        }
        coinNum = pickGroup.findActor("coinnum");
        // Starting coin value; the coin count-up in continueGame also starts from 100.
        coinNum.setText("100");

        // The box is created only after 0.3 s, so boxAnimation is null until then. It plays
        // xiangzi1 once, then loops xiangzi2 forever with the wait sound at the midpoint of each
        // cycle.
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {

                //打开宝箱
                boxAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/xiangzi.json"));
                boxAnimation.setSkin("default");
                boxAnimation.setAnimation(0,"xiangzi1",false);
                winGroup.addActor(boxAnimation);
                boxAnimation.setPosition(360,600);
                boxAnimation.addAction(Actions.sequence(Actions.delay(boxAnimation.getAnimationDuration("xiangzi1")), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        boxAnimation.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                boxAnimation.setAnimation(0,"xiangzi2",true);
                            }
                        }), Actions.delay(boxAnimation.getAnimationDuration("xiangzi2")/2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                SoundPlayer.playCardboxWait();
                            }
                        }),Actions.delay(boxAnimation.getAnimationDuration("xiangzi2")/2f))));
                    }
                })));
            }
        })));

        //设置打开宝箱的响应区域
        final Actor tapArea = new Actor();
        tapArea.setSize(600,500);
        tapArea.setTouchable(Touchable.disabled);
        tapArea.setPosition(60,250);
        winGroup.addActor(tapArea);

        continueButton  = winGroup.findActor("next");
        // fadeOut(0) hides the button at once. It fades in from 0.6 s to 0.9 s, and only then is
        // the tap area enabled.
        continueButton.addAction(Actions.sequence(Actions.fadeOut(0f),Actions.delay(0.6f),Actions.fadeIn(0.3f),Actions.run(() -> tapArea.setTouchable(Touchable.enabled))));
        tapArea.addListener(new ButtonListener(continueButton,true));

        // The button never takes touches itself; taps reach it through tapArea.
        continueButton.setTouchable(Touchable.disabled);
        tapArea.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Guards against a tap before the delayed box creation.
                if (boxAnimation==null) return;
                SoundPlayer.playOpenBoxShowCard();
                // Removing the area ensures the box opens only once.
                tapArea.remove();
                // Stops the forever xiangzi2 loop and its sound before playing the opening
                // animation.
                boxAnimation.clearActions();
                boxAnimation.setAnimation(0,"xiangzi3", false);
                continueButton.addAction(Actions.fadeOut(0.3f));
                // After xiangzi3 finishes, the box is hidden and the card pick group fades in.
                addAction(Actions.sequence(Actions.delay(boxAnimation.getAnimationDuration("xiangzi3")), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        pickGroup.setVisible(true);
                        boxAnimation.setVisible(false);
                        pickGroup.addAction(Actions.fadeIn(0.3f));
                    }
                })));
            }
        });
    }

    /**
     * Fades out the "pick" child inside pickGroup, sends the drawn effect to flopBG and disables
     * all three cards, so the reveal and continueGame run once per screen.
     */
    private void cancleFoucous() {
        pickGroup.findActor("pick").addAction(Actions.fadeOut(0.3f));
        getMainGame().getGameScreen().flopBG(effect);
        pickCard1.setTouchable(Touchable.disabled);
        pickCard2.setTouchable(Touchable.disabled);
        pickCard3.setTouchable(Touchable.disabled);
    }

    //按倍数结算奖励
    public void continueGame() {
        AssetsUtil.currLevelStars*=multiple;
        Model.star+=AssetsUtil.currLevelStars;


        // From level 6 on, the stars are also added to pigSaveNum, capped at 8000. The two flags
        // are set only on the call that crosses 8000. For example, 7900 plus 150 sets both flags
        // and stores 8000.
        if (Model.lev>5){
            if (Model.lev==6){
                DayUtil.flushPigEndTime();
            }
            if (Model.pigSaveNum<8000&&Model.pigSaveNum+AssetsUtil.currLevelStars>=8000){
                AssetsUtil.isCollectFullPigCurrLevelEnd=true;
                AssetsUtil.isCollectFullPigCurrLevelStart=true;
            }
            Model.pigSaveNum+=AssetsUtil.currLevelStars;
            if (Model.pigSaveNum>=8000) Model.pigSaveNum=8000;
        }
        if (multiple!=1){
            SoundPlayer.playWinCoinUp();
        }
        //星数字体改变
        starNum.addAction(new Action() {
            int aim = AssetsUtil.currLevelStars;
            int curr = Integer.parseInt(starNum.getText().toString());
            int lastCurr = Integer.parseInt(starNum.getText().toString());
            int offset = aim- curr;
            float time = 0;
            @Override
            public boolean act(float delta) {
                time += delta;
                if (aim>curr){
                    starNum.setText(curr+"");
                    curr = lastCurr +(int)(time*offset);
                }else {
                    starNum.setText(aim+"");
                }
                starNum.setFontScale(1.3f);
                if (starNum.getPrefWidth()>120){
                    starNum.setFontScale(1.1f);
                }else {
                    starNum.setFontScale(1.3f);
                }
                return false;
            }
        });

        // Same count-up for coins, from 100 to multiple*100; a multiple of 4 counts from 100 to
        // 400 over about one second.
        coinNum.addAction(new Action() {
            int aim = multiple*100;
            int curr = 100;
            int offset = aim- curr;
            float time = 0;
            @Override
            public boolean act(float delta) {
                time += delta;
                if (aim>curr){
                    coinNum.setText(curr+"");
                    curr = 100+(int)(time*offset);
                }else {
                    coinNum.setText(aim+"");
                }

                return false;
            }
        });

        // For multiples above 1, waits 1.25 s so the roughly one-second count-ups can finish. The
        // group then fades out over 0.2 s while winSettlement runs right away with the coin
        // amount.
        addAction(Actions.sequence(Actions.delay(multiple==1?0:1.25f),Actions.parallel(Actions.fadeOut(0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        getMainGame().getGameScreen().winSettlement(multiple*100);
                    }
                }))));
    }
}
