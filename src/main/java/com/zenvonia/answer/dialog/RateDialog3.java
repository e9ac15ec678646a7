/*
 * Third rating popup: it builds its layout from res/rate_3.json, plays a two-part star animation
 * and closes from either button. Both the sure button and the hidden close button wrap the same
 * teardown in exitAction. That teardown pops the top of the shared AssetsUtil.dialog stack,
 * removes it from the stage and clears AssetsUtil.isShowRateDialog.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.RateAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;

/**
 * Description:第三次評星彈窗
 */
public class RateDialog3 extends BaseDialog {
    private RateAnimation rateAnimation;//評星動畫
    private Actor sure;

    public RateDialog3(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    protected void init() {
        // Assigned before super.init(); group and closeButton are only touched after that call
        // returns.
        TAG = "res/rate_3.json";
        super.init();
        //展示評星動畫,延時後切換到第二段動畫
        rateAnimation = new RateAnimation(AssetsUtil.loadAnimationAndReturn("animation/rate.json"));
        rateAnimation.setPosition(360, 810);
        group.addActor(rateAnimation);
        rateAnimation.setAnimation1();
        // The switch is queued on the dialog itself, so the second animation starts 0.85 s after
        // construction only while this dialog is on a stage and being acted.
        addAction(Actions.sequence(Actions.delay(0.85f),Actions.run(new Runnable() {
            @Override
            public void run() {
                rateAnimation.setAnimation2();
            }
        })));
        sure = group.findActor("sure");
        sure.addListener(new ButtonListener(sure,true));
        //點擊喜歡,直接移除彈窗結束
        sure.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The guard skips the pop on an empty stack, but the rate flag is still
                        // cleared either way.
                        if (!AssetsUtil.dialog.empty()){
                            AssetsUtil.dialog.pop().remove();
                        }
                        AssetsUtil.isShowRateDialog = false;
                    }
                });
                exitAction(action);
            }
        });
        // Hidden, leaving sure as the visible way out; the listener below still does the same
        // teardown.
        closeButton.setVisible(false);
        //點擊取消,直接移除彈窗結束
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
                        AssetsUtil.isShowRateDialog = false;
                    }
                });
                exitAction(action);
            }
        });
    }
}
