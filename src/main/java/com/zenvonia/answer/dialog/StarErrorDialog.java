/*
 * Level-failed popup built from res/star_error.json. It shows the level's stars next to the
 * smaller number kept on giving up, plays a one-shot fail animation and sound, and lets the player
 * continue or end. Both buttons pop the top of AssetsUtil.dialog through exitAction and then hand
 * control to the game screen's errorGroupB. Continue calls continueGame; close stores the kept
 * stars and calls endGame.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

/**
 * Description:失败结算卡关弹窗
 * <p>
 * Shown when a level is failed. Continue resumes play; close ends the game and keeps a reduced
 * star count.
 */
public class StarErrorDialog extends BaseDialog {
    private Actor continueButton;//继续按钮
    private Label allnum;//原点数
    private Label currnum;//失败点数
    /**
     * Computed once in init from AssetsUtil.currLevelStars; close uses this value even if the
     * level total changes while the popup is open.
     */
    private int keptStars;
    private BaseAnimation starErrorAnimation;//卡关失败动画

    public StarErrorDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    protected void init() {
        TAG = "res/star_error.json";
        super.init();
        MainGame.ddnaHelper.popupShow("loseStar",3);
        //隐藏top节点
        group.findActor("top").setVisible(false);
        //失败点数取原点数的一半,奇数时加一
        keptStars = (int) (AssetsUtil.currLevelStars*0.5f);
        if (keptStars % 2 != 0){
            keptStars += 1;
        }
        allnum = group.findActor("allnum");
        currnum = group.findActor("currnum");
        allnum.setText(""+AssetsUtil.currLevelStars);
        currnum.setText(""+keptStars);
        //展示失败动画
        starErrorAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/shibai.json"));
        starErrorAnimation.setSkin("default");
        // Track 0, the animation named "animation", not looping, so it plays once.
        starErrorAnimation.setAnimation(0,"animation",false);
        group.addActor(starErrorAnimation);
        starErrorAnimation.setPosition(290,870);
        SoundPlayer.playStarErrorDialog();
        continueButton = group.findActor("continue");
        continueButton.addListener(new ButtonListener(continueButton,true));
        //点击继续,关闭弹窗并继续游戏
        continueButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()){
                            AssetsUtil.dialog.pop().remove();
                        }

                        // Continue leaves currLevelStars unchanged and adds nothing to Model.star.
                        getMainGame().getGameScreen().errorGroupB.continueGame();
                    }
                });
                exitAction(action);
            }
        });
        //点击关闭,只记入失败点数并结束游戏
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()){
                            AssetsUtil.dialog.pop().remove();
                        }
                        // Below 100 gems the star dialog flag is turned off; at 100 or more it
                        // keeps its current value.
                        if (Model.gem < 100){
                            Model.isShowStarDialog = false;
                        }
                        // currLevelStars is overwritten with the reduced count before it is added
                        // to Model.star, so later readers see the kept value, not the original.
                        AssetsUtil.currLevelStars = keptStars;
                        Model.star += AssetsUtil.currLevelStars;
                        getMainGame().getGameScreen().errorGroupB.endGame();
                    }
                });
                exitAction(action);
            }
        });
    }
}
