/*
 * Limited-offer purchase dialog opened from one of three entry points, given as entrance 0, 1 or
 * 2. The buy button opens a PayWaitDialog on the shared AssetsUtil.dialog stack and starts billing
 * for item 13. paySucess() later replaces that wait dialog with a PaySucessDialog. act() pops the
 * top dialog whenever AssetsUtil.isBuydialogClose is raised, and closing clears the owning
 * screen's reference to this dialog.
 */
package com.zenvonia.answer.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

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

public class LimitDialog extends BaseDialog {

    private Actor buy;

    /**
     * 0, 1 or 2; chooses the buyFrom tag, the popup analytics value (2, 4 or 8) and which screen's
     * reference is cleared on close. Other values skip all three.
     */
    private int entrance;

    PaySucessDialog paySucessDialog;
    private PayWaitDialog payWaitDialog;
    private BuyAdsOrLimitIconAnimation buyAdsOrLimitIconAnimation;

    public LimitDialog(MainGame mainGame, int entrance) {
        super(mainGame);
        this.entrance = entrance;
        init();
    }

    @Override
    protected void init() {
        TAG = "res/limit_dialog.json";
        super.init();

        buy = group.findActor("btn");
        buy.addListener(new ButtonListener(buy, true));
        buy.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (entrance == 0)
                    Model.buyFrom = "limit2";
                else if (entrance == 1)
                    Model.buyFrom = "limit4";
                else if (entrance == 2)
                    Model.buyFrom = "limit8";

                // The wait dialog goes on the stage and on top of the shared stack, where
                // paySucess() looks for it.
                payWaitDialog = new PayWaitDialog(getMainGame());
                getStage().addActor(payWaitDialog);
                AssetsUtil.dialog.push(payWaitDialog);
                ViewUtil.center_g(payWaitDialog);

                // Billing starts 0.2 s after the wait dialog is shown; isDialogBuy and buyID are
                // set just before the launcher call.
                addAction(sequence(delay(0.2f), run(new Runnable() {
                    public void run() {
                        AssetsUtil.isDialogBuy = true;
                        AssetsUtil.buyID = 13;
                        MainGame.launcherListener.billing(13);
                    }
                })));
            }
        });

        buyAdsOrLimitIconAnimation = new BuyAdsOrLimitIconAnimation(AssetsUtil.buyAdsOrLimitIcon);
        buyAdsOrLimitIconAnimation.setAnimation2();
        buyAdsOrLimitIconAnimation.setPosition(360, 810);
        group.addActor(buyAdsOrLimitIconAnimation);
        // Placed one step below the title, so the title draws over the icon.
        buyAdsOrLimitIconAnimation.setZIndex(group.findActor("title").getZIndex() - 1);

        closeButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction runnableAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (entrance == 0) {
                            getMainGame().getStartScreen().limitDialog = null;
                            MainGame.ddnaHelper.popupClick("LIMITED OFFER", 2, 2);
                        } else if (entrance == 1) {
                            getMainGame().getGameScreen().limitDialog = null;
                            MainGame.ddnaHelper.popupClick("LIMITED OFFER", 4, 2);
                        } else if (entrance == 2) {
                            getMainGame().getGameScreen().limitDialog = null;
                            MainGame.ddnaHelper.popupClick("LIMITED OFFER", 8, 2);
                        }
                        if (!AssetsUtil.dialog.empty())
                            AssetsUtil.dialog.pop().remove();
                        // Runs for every entrance, including 1 and 2, where the cleared reference
                        // is on the game screen.
                        getMainGame().getStartScreen().flushInitDialog();
                    }
                });
                exitAction(runnableAction);
            }
        });
    }

    public void paySucess(float time, float cash, boolean isServer) {
        // Pops only when the top entry is this dialog's wait dialog, so any dialog stacked above
        // it stays; if no wait dialog is open, nothing is popped.
        if (!AssetsUtil.dialog.empty()
                && AssetsUtil.dialog.get(AssetsUtil.dialog.size() - 1) == payWaitDialog)
            AssetsUtil.dialog.pop().remove();
        // Entrance 0 refreshes the start screen's coins; any other value refreshes the game
        // screen's.
        if (entrance == 0) {
            getMainGame().getStartScreen().coin();
        } else {
            getMainGame().getGameScreen().coin();
        }
        AssetsUtil.isBuydialogOpen = true;
        paySucessDialog = new PaySucessDialog(getMainGame(), time, cash, isServer);
        getStage().addActor(paySucessDialog);
        AssetsUtil.dialog.push(paySucessDialog);
        ViewUtil.center_g(paySucessDialog);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The shared flag is cleared before popping, so each raise closes at most one dialog: the
        // top of the stack, whichever it is.
        if (AssetsUtil.isBuydialogClose) {
            AssetsUtil.isBuydialogClose = false;
            if (!AssetsUtil.dialog.empty())
                AssetsUtil.dialog.pop().remove();
        }
    }
}
