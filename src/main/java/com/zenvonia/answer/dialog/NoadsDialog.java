/*
 * Shows a purchase offer dialog built from the res/noads_dialog.json layout and wires its buy and
 * close buttons to the shared AssetsUtil.dialog stack. Tapping buy logs a popup click, sets
 * Model.buyFrom, pushes a PayWaitDialog and, 0.2 seconds later, asks MainGame.launcherListener to
 * bill product id 12. When paySucess is called with the granted amounts, it pops the wait dialog
 * if it is still on top and pushes a PaySucessDialog. That success dialog later raises
 * AssetsUtil.isBuydialogClose, which act polls every frame to pop one more dialog off the stack.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.BuyAdsOrLimitIconAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.ViewUtil;

public class NoadsDialog extends BaseDialog {
    private Actor buy;
    private BuyAdsOrLimitIconAnimation buyAdsOrLimitIconAnimation;
    PaySucessDialog paySucessDialog;
    private PayWaitDialog payWaitDialog;

    public NoadsDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    protected void init() {
        // TAG names the layout resource and is assigned before super.init(); group and closeButton
        // are only used after that call, so keep this order.
        TAG = "res/noads_dialog.json";
        super.init();
        buy = group.findActor("btn");
        buy.addListener(new ButtonListener(buy, true));
        buy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                //DDNA
                if (Model.locationLast.equals("pace")) {
                    getMainGame().ddnaHelper.popupClick("SPECIAL OFFER", 4, 1);
                    Model.buyFrom = "noads4";
                } else {
                    getMainGame().ddnaHelper.popupClick("SPECIAL OFFER", 1, 1);
                    Model.buyFrom = "noads1";
                }
                // A new wait dialog is made on each tap, and its reference is kept so paySucess
                // can compare it by identity with the top of the stack.
                payWaitDialog = new PayWaitDialog(getMainGame());
                getStage().addActor(payWaitDialog);
                AssetsUtil.dialog.push(payWaitDialog);
                ViewUtil.center_g(payWaitDialog);

                // The billing call is an action on this dialog, so it runs from this dialog's act,
                // 0.2 s after the wait dialog appears.
                addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                            // buyID is written before billing is called because the id passed to
                            // billing is read back from AssetsUtil.buyID.
                            AssetsUtil.isDialogBuy = true;
                            AssetsUtil.buyID = 12;
                            MainGame.launcherListener.billing(AssetsUtil.buyID);
                    }
                })));

            }
        });

        buyAdsOrLimitIconAnimation = new BuyAdsOrLimitIconAnimation(AssetsUtil.buyAdsOrLimitIcon);
        buyAdsOrLimitIconAnimation.setAnimation1();
        buyAdsOrLimitIconAnimation.setPosition(360, 815);
        group.addActor(buyAdsOrLimitIconAnimation);
        // The icon is placed one z-index below the "title" actor, so the title draws over it.
        buyAdsOrLimitIconAnimation.setZIndex(group.findActor("title").getZIndex()-1);

        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction remove = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The empty() check keeps pop() off an empty stack, and the close click is
                        // only logged when something is popped. The pop removes whatever dialog is
                        // on top, which is expected to be this one.
                        if(!AssetsUtil.dialog.empty()){
                            //DDNA
                            if (Model.locationLast.equals("pace")) {
                                getMainGame().ddnaHelper.popupClick("SPECIAL OFFER", 4, 2);
                            } else {
                                getMainGame().ddnaHelper.popupClick("SPECIAL OFFER", 1, 2);
                            }
                            AssetsUtil.dialog.pop().remove();
                        }
                    }
                });
                exitAction(remove);
            }
        });
    }

    public void paySucess(float coini, float gemi, boolean isNoAds) {
        // The wait dialog is popped only when it is the last element. If its own 2-second timer
        // already removed it, the top is some other dialog and is left alone.
        if (!AssetsUtil.dialog.empty() && AssetsUtil.dialog.get(AssetsUtil.dialog.size() - 1) == payWaitDialog) {
            AssetsUtil.dialog.pop().remove();
        }
        if (getMainGame().getGameScreen() != null) {
            getMainGame().getGameScreen().coin();
        }
        // This flag makes the success dialog, when closed, set isBuydialogClose, which act below
        // consumes.
        AssetsUtil.isBuydialogOpen = true;
        paySucessDialog = new PaySucessDialog(getMainGame(), coini, gemi, isNoAds);
        getStage().addActor(paySucessDialog);
        AssetsUtil.dialog.push(paySucessDialog);
        ViewUtil.center_g(paySucessDialog);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The flag is cleared before popping, so each raise pops exactly one dialog.
        // PaySucessDialog pops itself first, so this pop takes the dialog that was below it, which
        // is this one in the buy flow above.
        if (AssetsUtil.isBuydialogClose) {
            AssetsUtil.isBuydialogClose = false;
            if (!AssetsUtil.dialog.empty()) {
                AssetsUtil.dialog.pop().remove();
            }
        }
    }
}
