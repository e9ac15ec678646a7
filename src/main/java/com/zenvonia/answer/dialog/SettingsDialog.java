/*
 * Settings popup built from res/set.json, with sound and music switches, a how-to-play button and
 * a rate button. Every dialog it opens is added to the stage, centered with ViewUtil.center_g and
 * pushed on the shared AssetsUtil.dialog stack. Every close pops the top entry and removes it, so
 * the stack order must match what is on screen. Each switch pair shows one image; a click flips
 * the Model flag, persists it, swaps images and locks both for 0.22 s. Only showRate1 is reached
 * from this dialog's own buttons; showRate2 and showRate3 are public.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

/**
 * Description:设置弹窗,可进行音效,音乐开关,以及评分和How to弹窗查看
 * <p>
 * Holds sound and music switches persisted to Model, a how-to-play button and the entry to the
 * rating dialogs.
 */
public class SettingsDialog extends BaseDialog {
    private Image exitButton;
    /**
     * Replaced by a new instance on each how click; the field holds only the latest one.
     */
    private HowToPlayDialog_B howToPlayDialog_b;//操作手册弹窗
    private HowToPlayDialog howToPlayDialog;
    private Actor rate,howButton;
    /**
     * rateDialog1 to rateDialog3 each keep only the most recently created popup of that step.
     */
    private RateDialog1 rateDialog1;//初次评分星
    private RateDialog2 rateDialog2;//第二次评星
    private RateDialog3 rateDialog3;//第三次评星
    private Image music1,music2,sound1,sound2;


    public SettingsDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    protected void init() {
        TAG = "res/set.json";
        super.init();
        //关闭弹窗按钮,关闭当前弹窗
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) AssetsUtil.dialog.pop().remove();
                    }
                });
                exitAction(action);
            }
        });

        //如何玩按钮,打开玩法说明弹窗
        howButton = group.findActor("how");
        howButton.addListener(new ButtonListener(howButton,true));
        howButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A new popup is built on every click and never reused, then pushed so the next
                // close pops it before this one.
                howToPlayDialog_b = new HowToPlayDialog_B(getMainGame(),1);
                ViewUtil.center_g(howToPlayDialog_b);
                getStage().addActor(howToPlayDialog_b);
                AssetsUtil.dialog.push(howToPlayDialog_b);
            }
        });

        //评价按钮,显示第一个评星弹窗
        rate = group.findActor("rate");
        rate.addListener(new ButtonListener(rate,true));
        rate.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                showRate1();
            }
        });

        //音效,音乐开关,点击一次切换其显示,并将最新状态记录到Model类
        music1 = group.findActor("exit");
        music2 = group.findActor("exit2");
        sound1 = group.findActor("sound1");
        sound2 = group.findActor("sound2");
        // Initial visibility mirrors the stored flags; the first image of each pair means on,
        // since clicking it writes false.
        if (Model.isMusic){
            music1.setVisible(true);
            music2.setVisible(false);
        }else {
            music1.setVisible(false);
            music2.setVisible(true);
        }
        if (Model.isSound){
            sound1.setVisible(true);
            sound2.setVisible(false);
        }else {
            sound1.setVisible(false);
            sound2.setVisible(true);
        }
        sound1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundPlayer.playBotton1();
                // The flag is set before Model.write() so the persisted state is the new one;
                // Model.read() then reloads it.
                Model.isSound = false;
                Model.write();
                Model.read();
                // Both images ignore touch until the 0.07 s dip and 0.15 s return on sound2
                // finish, 0.22 s in all, so repeated taps cannot flip the flag during the bounce.
                sound1.setTouchable(Touchable.disabled);
                sound2.setTouchable(Touchable.disabled);
                // The swap is queued as an action and runs on sound1's next act, not inside the
                // click.
                sound1.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        sound1.setVisible(false);
                        sound2.setVisible(true);
                    }
                })));
                sound2.addAction(Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.07f, Interpolation.sineOut),
                        Actions.scaleTo(1f,1f,0.15f,Interpolation.sine),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                sound1.setTouchable(Touchable.enabled);
                                sound2.setTouchable(Touchable.enabled);
                            }
                        })));
            }
        });

        sound2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundPlayer.playBotton1();
                Model.isSound = true;
                Model.write();
                Model.read();
                sound1.setTouchable(Touchable.disabled);
                sound2.setTouchable(Touchable.disabled);
                sound2.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        sound2.setVisible(false);
                        sound1.setVisible(true);
                        // Alpha on the hidden image is set back to 1 at once, so it is fully
                        // opaque when shown again.
                        sound2.addAction(Actions.alpha(1));
                    }
                })));
                // Switching on bounces up to 110% instead of down to 90%, with the same 0.22 s
                // total.
                sound1.addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.07f, Interpolation.sineOut),
                        Actions.scaleTo(1f,1f,0.15f,Interpolation.sine),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                sound1.setTouchable(Touchable.enabled);
                                sound2.setTouchable(Touchable.enabled);
                            }
                        })));
            }
        });

        music1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundPlayer.playBotton1();
                Model.isMusic = false;
                // Music stops at the click; only the image swap and the unlock wait for actions.
                SoundPlayer.stopTroMusic();
                Model.write();
                Model.read();
                music1.setTouchable(Touchable.disabled);
                music2.setTouchable(Touchable.disabled);
                music1.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        music1.setVisible(false);
                        music2.setVisible(true);
                        music1.addAction(Actions.alpha(1));
                    }
                })));
                music2.addAction(Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.07f, Interpolation.sineOut),
                        Actions.scaleTo(1f,1f,0.15f,Interpolation.sine),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                music1.setTouchable(Touchable.enabled);
                                music2.setTouchable(Touchable.enabled);
                            }
                        })));
            }
        });

        music2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundPlayer.playBotton1();
                Model.isMusic = true;
                // Music restarts at the click, after the flag has been set to true.
                SoundPlayer.playTroMusic();
                Model.write();
                Model.read();
                music1.setTouchable(Touchable.disabled);
                music2.setTouchable(Touchable.disabled);
                music2.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        music2.setVisible(false);
                        music1.setVisible(true);
                        music2.addAction(Actions.alpha(1));
                    }
                })));
                music1.addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.07f, Interpolation.sineOut),
                        Actions.scaleTo(1f,1f,0.15f,Interpolation.sine),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                music1.setTouchable(Touchable.enabled);
                                music2.setTouchable(Touchable.enabled);
                            }
                        })));
            }
        });
    }

    //显示第一次评星弹窗
    private void showRate1() {
        // Only the first rating step reports a popup show, with the arguments "RATE" and 5;
        // showRate2 and showRate3 report nothing.
        MainGame.ddnaHelper.popupShow("RATE",5);
        // RateDialog1 takes an extra argument, 1 here, which the later steps' constructors do not
        // take.
        rateDialog1 = new RateDialog1(getMainGame(),1);
        getStage().addActor(rateDialog1);
        // Here the dialog is added to the stage before it is centered, the reverse of the how
        // button; both paths then push it, so a close pops it first.
        ViewUtil.center_g(rateDialog1);
        AssetsUtil.dialog.push(rateDialog1);
    }

    //显示第二次评星弹窗
    public void showRate2() {
        // Builds a fresh second-step popup on each call and pushes it on top of the stack.
        rateDialog2 = new RateDialog2(getMainGame());
        getStage().addActor(rateDialog2);
        ViewUtil.center_g(rateDialog2);
        AssetsUtil.dialog.push(rateDialog2);
    }

    //显示第三次评星弹窗
    public void showRate3() {
        // Same as showRate2 for the third step; RateDialog3's own buttons pop it and clear
        // AssetsUtil.isShowRateDialog.
        rateDialog3 = new RateDialog3(getMainGame());
        getStage().addActor(rateDialog3);
        ViewUtil.center_g(rateDialog3);
        AssetsUtil.dialog.push(rateDialog3);
    }
}
