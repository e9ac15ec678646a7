/*
 * Drives the game's offer dialogs through a GameHarness: each test starts a returning player,
 * clicks named actors, steps frames, then checks which dialog sits on top of the stack. buyUnpaid
 * is shared by both tests and expects a payment-failure dialog to cover the offer, then the same
 * offer to return once that dialog closes. The first test follows the coin-lack window kept in
 * Model.coinLackTime. The second seeds preferences before start so the limited offer opens first,
 * then reaches the no-ads button from a ladder.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.CoinLackDialog;
import com.zenvonia.answer.dialog.FreeGemDialog;
import com.zenvonia.answer.dialog.LimitDialog;
import com.zenvonia.answer.dialog.NoadsDialog;
import com.zenvonia.answer.dialog.PayFailDialog;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 8: the coin-lack, limited and no-ads offers, each through billing. */
public class OffersTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        h.dispose();
    }

    /** Buys from the offer on top: the store answers unpaid, and the offer stays. */
    private void buyUnpaid(Class<?> offer) {
        // Balances are read before the buy press so the checks below show that the failed payment
        // moved neither coins nor gems.
        int coins = Model.coin, gems = Model.gem;
        h.click("btn");
        h.frames(20);
        assertTrue(h.top() instanceof PayFailDialog);
        assertEquals(coins, Model.coin);
        assertEquals(gems, Model.gem);
        h.click("close");
        h.frames(15);
        assertTrue(offer.isInstance(h.top()));
    }

    @Test
    public void tooFewCoinsOffersCoinsOnceEveryTwentyMinutesAndTheShopBetween() {
        // With so few coins, the level button opens CoinLackDialog here instead of a game.
        h.startReturning(8, 150, 50);
        h.closeDialogs();
        h.click("level");
        h.frames(15);
        assertTrue(h.top() instanceof CoinLackDialog);
        // The window start is kept so later checks can show that a second press inside the window
        // leaves it unchanged, and that expiry stamps a newer one.
        long window = Model.coinLackTime;
        assertTrue(System.currentTimeMillis() - window < 5000);
        assertTrue(h.find("coin20").isVisible());
        buyUnpaid(CoinLackDialog.class);
        // Closing the first offer opens the shop, and closing the shop offers free gems.
        h.click("close");
        h.frames(15);
        assertTrue(h.top() instanceof BuyNewDialog);
        h.click("close");
        h.frames(15);
        assertTrue(h.top() instanceof FreeGemDialog);
        h.click("close");
        h.frames(15);
        // Inside the window the level button opens the shop, and the window stays.
        h.click("level");
        h.frames(15);
        assertTrue(h.top() instanceof BuyNewDialog);
        assertEquals(window, Model.coinLackTime);
        assertTrue(h.game.getScreen() instanceof StartScreen);
        h.click("close");
        h.frames(15);
        h.click("close");
        h.frames(15);
        // Once the window is over the offer comes back, in a new window.
        Model.coinLackTime = System.currentTimeMillis() - 1200001L;
        h.click("level");
        h.frames(15);
        assertTrue(h.top() instanceof CoinLackDialog);
        assertTrue(Model.coinLackTime > window);
    }

    @Test
    public void theLimitedOfferShowsFromTheStartQueueAndTheNoAdsOfferFromTheLadder() {
        // Written to the harness's prefs directory under GameConfig.DATA_NAME and flushed before
        // start, so the game reads these values at launch.
        Preferences p = new HeadlessPreferences(GameConfig.DATA_NAME, h.prefsDir);
        p.putBoolean("isShowLimitDialog", true);
        p.putLong("dailyRewardTime", System.currentTimeMillis());
        p.flush();
        h.startReturning(12, 1000, 200);
        assertTrue(h.top() instanceof LimitDialog);
        // The stored flag is cleared once the offer shows.
        assertFalse(Model.isShowLimitDialog);
        buyUnpaid(LimitDialog.class);
        h.closeDialogs();
        h.click("level");
        // The wheel's slots take taps only once their parent turns childrenOnly; a click before
        // that would not reach cate1.
        h.until(() -> h.game.getScreen() instanceof GameScreen && h.all("cate1").size > 0
                && h.find("cate1").getParent().getTouchable() == Touchable.childrenOnly, 20);
        h.click("cate1");
        h.until(() -> h.all("noads").size > 0 && h.find("noads").isTouchable(), 10);
        h.frames(30);
        h.click("noads");
        h.frames(15);
        assertTrue(h.top() instanceof NoadsDialog);
        buyUnpaid(NoadsDialog.class);
    }
}
