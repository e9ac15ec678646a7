/*
 * In-game pause popup built from res/return.json, with a close button, two switch pairs and an
 * exit button. Each pair is two images of which one is shown: sound1/sound2 mirror Model.isSound
 * and noti1/noti2 mirror Model.isMusic. A click on the shown image flips the Model flag and
 * persists it with Model.write then Model.read. It then swaps which image shows and locks both
 * images until a short scale bounce ends. Close and exit both pass their work to exitAction; exit
 * also stops three sounds, reports the leave and returns to the start screen.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.GameState;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

/**
 * Description:返回界面弹窗
 * <p>
 * Opened from the game screen. Holds sound and music switches that persist to Model, and an
 * exit button that leaves the level for the start screen.
 */
public class ReturnDialog extends BaseDialog {

    private Image exitButton;
    private Image sound1,sound2,noti1,noti2;

    public ReturnDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    protected void init() {
        TAG = "res/return.json";
        super.init();
        //關閉按鈕添加监听,点击关闭当前弹窗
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
                    }
                });
                exitAction(action);
            }
        });

        //音效,音乐开关,点击一次切换其显示,并将最新状态记录到Model类
        sound1 = group.findActor("sound1");
        sound2 = group.findActor("sound2");
        noti1 = group.findActor("noti1");
        noti2 = group.findActor("noti2");
        // sound1 stands for sound on and sound2 for off, since clicking sound1 writes false and
        // clicking sound2 writes true.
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
                // The flag is set first, then Model.write() persists it and Model.read() reloads
                // the stored state, so these three lines must keep this order.
                Model.isSound = false;
                Model.write();
                Model.read();
                // Both images stay untouchable until the bounce on sound2 finishes (0.07 s + 0.15
                // s = 0.22 s), so a quick second tap cannot flip the flag again mid-animation.
                sound1.setTouchable(Touchable.disabled);
                sound2.setTouchable(Touchable.disabled);
                // The swap runs as an action, so it happens on sound1's next act rather than
                // inside the click; alpha is set back to 1 at once so the image is fully opaque
                // when it is shown again.
                sound1.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        sound1.setVisible(false);
                        sound2.setVisible(true);
                        sound1.addAction(Actions.alpha(1));
                    }
                })));
                // The newly shown image dips to 90% and springs back; when that ends, the closing
                // run re-enables both images.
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
                        sound2.addAction(Actions.alpha(1));
                    }
                })));
                // Turning sound on bounces the other way, up to 110% and back to 100% over the
                // same 0.22 s, before unlocking both images.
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

        // noti1/noti2 drive Model.isMusic: noti1 is shown while music is on and noti2 while it is
        // off.
        if (Model.isMusic){
            noti1.setVisible(true);
            noti2.setVisible(false);
        }else {
            noti1.setVisible(false);
            noti2.setVisible(true);
        }
        noti1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundPlayer.playBotton1();
                Model.isMusic = false;
                // Music stops at the click itself; only the image swap and the unlock wait for
                // actions.
                SoundPlayer.stopTroMusic();
                Model.write();
                Model.read();
                noti1.setTouchable(Touchable.disabled);
                noti2.setTouchable(Touchable.disabled);
                noti1.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        noti1.setVisible(false);
                        noti2.setVisible(true);
                        noti1.addAction(Actions.alpha(1));
                    }
                })));
                noti2.addAction(Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.07f, Interpolation.sineOut),
                        Actions.scaleTo(1f,1f,0.15f,Interpolation.sine),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                noti1.setTouchable(Touchable.enabled);
                                noti2.setTouchable(Touchable.enabled);
                            }
                        })));
            }
        });

        noti2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundPlayer.playBotton1();
                Model.isMusic = true;
                // Music restarts at the click, after isMusic has already been set to true.
                SoundPlayer.playTroMusic();
                Model.write();
                Model.read();
                noti1.setTouchable(Touchable.disabled);
                noti2.setTouchable(Touchable.disabled);
                noti2.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        noti2.setVisible(false);
                        noti1.setVisible(true);
                        noti2.addAction(Actions.alpha(1));
                    }
                })));
                noti1.addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.07f, Interpolation.sineOut),
                        Actions.scaleTo(1f,1f,0.15f,Interpolation.sine),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                noti1.setTouchable(Touchable.enabled);
                                noti2.setTouchable(Touchable.enabled);
                            }
                        })));
            }
        });

        //退出按钮,回到开始界面
        exitButton = group.findActor("exit");
        exitButton.addListener(new ButtonListener(true));
        exitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Handed to exitAction like the close action; its steps run in this order: stop
                // sounds, pop the dialog, report, then leave for the start screen.
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        //非结算状态下退出时上报关卡退出
                        SoundPlayer.pauseStarSettleError();
                        SoundPlayer.pauseStarSettleWin();
                        SoundPlayer.pauseCollect_coin();
                        // Popped before returnStartScreen, so the stack no longer holds this
                        // dialog when the screen changes.
                        if (!AssetsUtil.dialog.empty()){
                            AssetsUtil.dialog.pop().remove();
                        }
						// The theme report is sent only when a question group exists; its three
						// categories go out together with Model.lastCheck.
						if (getMainGame().getGameScreen().checkQuestionGroup != null){
							MainGame.ddnaHelper.backTheme(getMainGame().getGameScreen().checkQuestionGroup.categoryOne,
									getMainGame().getGameScreen().checkQuestionGroup.categoryTwo,getMainGame().getGameScreen().checkQuestionGroup.categoryThree,Model.lastCheck );
						}
						// level_exit is logged only outside settlement. Its one parameter joins
						// play count, level, category, the literal false, coin, gem and star with
						// underscores; for example allPlayNum 12, lev 5, coin 300, gem 20 and star
						// 45 give "12_5_<category>_false_300_20_45".
						if(getMainGame().getGameScreen().gameState!=GameState.settlement){
                            FlurryUtils.f("level_exit","all_params",Model.allPlayNum+"_"+Model.lev+"_"+getMainGame().getGameScreen().getCategory()+"_false_"+Model.coin+"_"+Model.gem+"_"+Model.star);
                        }
                        getMainGame().getGameScreen().returnStartScreen();
                    }
                });
                exitAction(action);
            }
        });
    }
}
