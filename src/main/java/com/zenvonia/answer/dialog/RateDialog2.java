/*
 * Second rating prompt whose confirm and close buttons behave the same. After the exit animation,
 * each removes the top entry of the AssetsUtil.dialog stack and clears
 * AssetsUtil.isShowRateDialog.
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

public class RateDialog2 extends BaseDialog {

    private Actor sure;

    public RateDialog2(MainGame game) {
        super(game);
        init();
    }

    @Override
    protected void init() {
        TAG = "res/rate_2.json";
        super.init();

        sure = group.findActor("sure");
        sure.addListener(new ButtonListener(sure, true));
        sure.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                        // The flag is cleared even when the stack was empty and nothing was
                        // removed.
                        AssetsUtil.isShowRateDialog = false;

                    }
                });
                exitAction(run);
            }
        });

        // Closing gives the same result as confirming, with no separate logging.
        closeButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                        AssetsUtil.isShowRateDialog = false;

                    }
                });
                exitAction(run);
            }
        });


    }
}
