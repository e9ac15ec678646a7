/*
 * Shows a payment-error dialog from res/pay_error.json with a coin and gem header filled from
 * Model. The header starts transparent and is hidden when close is tapped. The close tap plays the
 * exit action and then pops the top of the shared AssetsUtil.dialog stack.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;

public class PayErrorDialog extends BaseDialog {
    private Group top;
    private Actor buy;

    public PayErrorDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }


    @Override
    protected void init() {
        TAG = "res/pay_error.json";
        super.init();
        top = group.findActor("top");
        ViewUtil.top_coin(top);
        // A zero-alpha action keeps the header invisible while this dialog is up; it is never
        // faded back in here.
        top.addAction(Actions.alpha(0));

        // "#,###" groups thousands, so 12345 displays as "12,345".
        df = new DecimalFormat("#,###");
        coin = top.findActor("coin");
        gem = top.findActor("gem");
        // Model.coin() is called before Model.coin and Model.gem are read, so the labels show the
        // values after that call.
        Model.coin();
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The header is hidden at once, so it does not appear during the exit animation.
                top.setVisible(false);
                RunnableAction remove = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The guard keeps pop() off an empty stack; the pop removes whichever
                        // dialog is on top.
                        if (!AssetsUtil.dialog.empty()) {
                            AssetsUtil.dialog.pop().remove();

                        }
                    }
                });
                exitAction(remove);
            }
        });
    }
}
