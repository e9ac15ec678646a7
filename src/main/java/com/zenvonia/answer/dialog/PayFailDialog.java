/*
 * Shows a payment-failure dialog from res/pay_fail.json, with a coin and gem balance header read
 * from Model. The header stays transparent and is hidden as soon as close is tapped. After the
 * exit action finishes, the top entry of the shared AssetsUtil.dialog stack is popped and removed
 * from the stage.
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

public class PayFailDialog extends BaseDialog {
    private Group top;
    private Actor buy;

    public PayFailDialog(MainGame mainGame) {
        super(mainGame);
        init();
    }


    @Override
    protected void init() {
        TAG = "res/pay_fail.json";
        super.init();
        top = group.findActor("top");
        ViewUtil.top_coin(top);
        // Setting alpha 0 keeps the balance header out of sight while this dialog is shown.
        top.addAction(Actions.alpha(0));

        // Balances are shown with thousands separators, for example 1500 as "1,500".
        df = new DecimalFormat("#,###");
        coin = top.findActor("coin");
        gem = top.findActor("gem");
        // Model.coin() runs before the two fields are read, and the labels depend on that order.
        Model.coin();
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hiding the header before exitAction keeps it from showing while the dialog
                // animates out.
                top.setVisible(false);
                RunnableAction remove = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Popping only when the stack is non-empty avoids failing on an empty
                        // stack; the dialog removed is whatever sits on top.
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
