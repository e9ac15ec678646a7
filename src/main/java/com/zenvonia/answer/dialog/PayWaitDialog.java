/*
 * Shows a waiting dialog whose close button cannot be tapped and spins while shown. Two seconds
 * after it is built, it runs exitAction and then pops the top of the shared AssetsUtil.dialog
 * stack, whatever the billing outcome.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;

public class PayWaitDialog extends BaseDialog {

    public PayWaitDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    protected void init() {
        TAG = "res/pay_wait.json";
        super.init();
        // The close button is only a spinner here, so touch is disabled and the player cannot
        // dismiss the wait.
        closeButton.setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
            @Override
            public void run() {
                RunnableAction remove = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The pop takes whatever is on top; NoadsDialog.paySucess checks identity
                        // before popping this dialog itself, so both paths can't remove it twice.
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();
                        }
                    }
                });
                exitAction(remove);
            }
        })));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The angle changes 5 degrees per frame rather than per second, so the spin speed follows
        // the frame rate: 60 fps gives 300 degrees per second.
        closeButton.setRotation(closeButton.getRotation() - 5);
    }
}
