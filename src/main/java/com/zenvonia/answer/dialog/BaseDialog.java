/*
 * Base popup: init builds a darkened full-screen backdrop and the scene group named by TAG, with a
 * pop-in animation and a close button. Subclasses set TAG first and then call super.init(). To
 * count a coin or gem label up, a subclass sets df, the labels, and the current, target and step
 * values, then raises coinChange or gemChange; act moves the label one step per 0.04 s until it
 * reaches the target. exitAction shrinks and fades the popup and then runs the caller's action.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;

public class BaseDialog extends Group {
    public String TAG = "";
    public Actor layer, closeButton;
    public Group group;
    protected float currCoin, aimCoin, cTime, addNum, gemAddNum, currGem, aimGem, gTime;
    protected Label coin, gem;
    protected DecimalFormat df;
    protected boolean coinChange, gemChange;
    private MainGame mainGame;

    public BaseDialog(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    protected void init() {
        // With an empty TAG nothing is built, so layer, group and closeButton stay null and
        // exitAction cannot be used.
        if (TAG != "") {
            layer = new Image(AssetsUtil.atlas.findRegion("bg"));
            layer.setSize(1440, 2560);
            ViewUtil.center_bg(layer);
            addActor(layer);
            layer.setColor(0, 0, 0, 0.9f);
            group = CocosStartUtil.parseScene(TAG);
            // childrenOnly lets buttons inside the scene take touches while the group's own bounds
            // do not.
            group.setTouchable(Touchable.childrenOnly);
            addActor(group);
            group.setOrigin(group.getWidth() / 2f, group.getHeight() / 2f);
            group.setColor(1, 1, 1, 0.2f);
            // Scale jumps to 0.8, grows to 1.05 over 0.1 s, then settles at 1 over 0.1 s around
            // the centre origin. At the same time alpha rises from 0.2 to 1 over 0.2 s.
            group.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.8f, 0.8f), Actions.scaleTo(1.05f, 1.05f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)), Actions.alpha(1, 0.2f)));
            closeButton = group.findActor("close");
            closeButton.addListener(new ButtonListener(closeButton, true));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The label rises by addNum once per 0.04 s of frame time, then shows the exact target
        // when it reaches it. For example, from 100 to 150 by 10 takes five steps before it snaps
        // to 150 and stops.
        if (coinChange) {
            cTime += delta;
            if (cTime > 0.04) {
                currCoin += addNum;
                coin.setText(df.format(currCoin));
                cTime = 0;
            }
            if (currCoin >= aimCoin) {
                coin.setText(df.format(aimCoin));
                coinChange = false;
                cTime = 0;
            }
        }
        if (gemChange) {
            gTime += delta;
            if (gTime > 0.04) {
                currGem += gemAddNum;
                gem.setText(df.format(currGem));
                gTime = 0;
            }
            if (currGem >= aimGem) {
                gem.setText(df.format(aimGem));
                gemChange = false;
                gTime = 0;
            }
        }
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    public void exitAction(Action action) {
        // The group shrinks to half size and fades to 0.3 over 0.1 s before the given action runs,
        // while the backdrop fades over 0.2 s.
        group.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.1f, Interpolation.sineOut), Actions.alpha(0.3f, 0.1f, Interpolation.sineOut)), action));
        layer.addAction(Actions.alpha(0.3f, 0.2f));
    }
}
