/*
 * Offers a coin pack when the player runs short, opened from the start screen (entrance 0) or the
 * game screen (entrance 1), and clears that screen's coinLackDialog reference when it closes.
 * Buying pushes a PayWaitDialog onto AssetsUtil.dialog and requests billing for product 15;
 * paySucess then replaces the wait dialog with a PaySucessDialog. act polls the shared
 * isBuydialogClose flag to close itself. Closing with isFirst set opens the screen's follow-up buy
 * offer.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.BuyAdsOrLimitIconAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.ViewUtil;

public class CoinLackDialog extends BaseDialog {

	PaySucessDialog paySucessDialog;
	private Actor buy;
	private Label time;
	private BaseAnimation iconAnimation;
	private PayWaitDialog payWaitDialog;
	private boolean isFirst;
	private int entrance;

	public CoinLackDialog(MainGame mainGame, int entrance, boolean isFirst) {
		super(mainGame);
		this.entrance = entrance;
		this.isFirst = isFirst;
		init();
	}

	@Override
	protected void init() {
		TAG = "res/coinlack_dialog.json";
		super.init();
		
		buy = group.findActor("btn");
		buy.addListener(new ButtonListener(buy, true));
		buy.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Model.buyFrom = "coinlack6";
				payWaitDialog = new PayWaitDialog(getMainGame());
				getStage().addActor(payWaitDialog);
				AssetsUtil.dialog.push(payWaitDialog);
				ViewUtil.center_g(payWaitDialog);
				// Billing starts 0.2 seconds after the wait dialog is shown, with isDialogBuy and
				// buyID set just before the call.
				addAction(Actions.sequence(Actions.delay(0.2f), new RunnableAction() {
					@Override
					public void run() {
						AssetsUtil.isDialogBuy = true;
						AssetsUtil.buyID = 15;
						getMainGame().launcherListener.billing(15);
					}
				}));
			}
		});
		time = group.findActor("time");
		// Returning false keeps this action running, so the countdown text refreshes every frame.
		time.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				time.setText(DayUtil.getCoinLackTime());
				return false;
			}
		});
		iconAnimation = new BuyAdsOrLimitIconAnimation(AssetsUtil.buyAdsOrLimitIcon);
		iconAnimation.setAnimation(0, "coin2", true);
		iconAnimation.setPosition(360, 810);
		group.addActor(iconAnimation);
		// Placed just beneath the title in draw order.
		iconAnimation.setZIndex(group.findActor("title").getZIndex() - 1);

		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Any entrance other than 0 or 1 clears no screen reference.
				if (entrance==0) {
					getMainGame().getStartScreen().coinLackDialog = null;
				} else if (entrance==1) {
					getMainGame().getGameScreen().coinLackDialog = null;
				}
				// Runs once exitAction finishes. It pops whatever dialog is on top of the stack,
				// then opens the follow-up offer only when isFirst is set.
				RunnableAction action = Actions.run(new Runnable() {
					@Override
					public void run() {
						if (!AssetsUtil.dialog.empty()) {
							AssetsUtil.dialog.pop().remove();
						}
						if (isFirst){
							if (entrance==0){
								getMainGame().getStartScreen().openBuyFromCoinLack();
							} else if (entrance==1){
								getMainGame().getGameScreen().openBuyFromCoinLack();
							}
						}
					}
				});
				exitAction(action);
			}
		});
	}

	public void paySucess(float localPrice, float mprice, boolean yearAd) {
		if (!AssetsUtil.dialog.empty()) {
			// The wait dialog is removed only while it is still on top, so a dialog pushed above
			// it is left alone.
			if (AssetsUtil.dialog.get(AssetsUtil.dialog.size() - 1) == payWaitDialog) {
				AssetsUtil.dialog.pop().remove();
			}
		}

		if (entrance == 0) {
			getMainGame().getStartScreen().coin();
		} else if (entrance == 1) {
			getMainGame().getGameScreen().coin();
		}
		
		AssetsUtil.isBuydialogOpen = true;
		paySucessDialog = new PaySucessDialog(getMainGame(), localPrice, mprice, yearAd);
		getStage().addActor(paySucessDialog);
		AssetsUtil.dialog.push(paySucessDialog);
		ViewUtil.center_g(paySucessDialog);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The flag is cleared first, so each close request is handled once. If the stack is empty,
		// the screen reference stays set.
		if (AssetsUtil.isBuydialogClose) {
			AssetsUtil.isBuydialogClose = false;
			if (!AssetsUtil.dialog.empty()) {
				AssetsUtil.dialog.pop().remove();
				if (entrance==0) {
					getMainGame().getStartScreen().coinLackDialog = null;
				} else if (entrance==1) {
					getMainGame().getGameScreen().coinLackDialog = null;
				}
			}
		}
	}
}
