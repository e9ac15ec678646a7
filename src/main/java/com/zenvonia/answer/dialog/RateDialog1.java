/*
 * First rating prompt, opened either from the start screen's settings or from the game screen, as
 * given by anyScreen. Its rate button logs the choice, opens the platform rating flow and marks
 * Model.isClickRate. After the exit animation it removes the top dialog and shows the follow-up
 * rate3 dialog. The close button instead removes it and shows rate2 on the same screen.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.Model;

public class RateDialog1 extends BaseDialog {

    private Actor sure;
    private int anyScreen; // 1: start screen settings, 2: game screen

    public RateDialog1(MainGame game, int anyScreen) {
        super(game);
        this.anyScreen = anyScreen;
        init();
    }

    @Override
    protected void init() {
        TAG = "res/rate_1.json";
        super.init();

        sure = group.findActor("rate");
        sure.addListener(new ButtonListener(sure, true));
        sure.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Popup id 5 tags the settings entry and 6 the game screen; choice 1 means rate
                // and 2 means close.
                if (anyScreen == 1) {
                    getMainGame().ddnaHelper.popupClick("RATE", 5, 1);
                } else if (anyScreen == 2) {
                    getMainGame().ddnaHelper.popupClick("RATE", 6, 1);
                }

                // Below SDK level 21 the older rate() call is used, otherwise rateNew().
                if (AssetsUtil.sdk_version < 21) {
                    getMainGame().launcherListener.rate();
                } else {
                    getMainGame().launcherListener.rateNew();
                }
                Model.isClickRate = true;
                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Removal runs only after exitAction finishes, and before the next dialog
                        // is shown on the same screen.
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                        // Values other than 1 or 2 only remove this dialog with no follow-up.
                        if (anyScreen == 1) {
                            getMainGame().getStartScreen().getSettingsDialog().showRate3();
                        } else if (anyScreen == 2) {
                            getMainGame().getGameScreen().showRate3();
                        }
                    }
                });
                exitAction(run);
            }
        });

        closeButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }

                        // The close choice is logged only after the exit animation, inside this
                        // runnable.
                        if (anyScreen == 1) {
                            getMainGame().ddnaHelper.popupClick("RATE", 5, 2);
                            getMainGame().getStartScreen().getSettingsDialog().showRate2();
                        } else if (anyScreen == 2) {
                            getMainGame().ddnaHelper.popupClick("RATE", 6, 2);
                            getMainGame().getGameScreen().showRate2();
                        }
                    }
                });
                exitAction(run);
            }
        });


    }
}
