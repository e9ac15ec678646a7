/*
 * Opens the shop for a returning player with 1000 coins and 50 gems and checks two paths. Buying a
 * pack must end on the payment-failed dialog over the shop with the balance unchanged. The free
 * gift adds 5 gems, and the video box's reward is checked only against ranges.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.answer.dialog.BoxCollectDialog;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.PayFailDialog;
import com.zenvonia.answer.dialog.PaySucessDialog;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 7: the shop, its packs through billing, its video box and its free gift. */
public class ShopTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        h.dispose();
    }

    /** The price button of the pack whose price reads this. */
    private Actor pack(String price) {
        // Returns the parent of the btnfont label whose text equals price exactly, such as
        // "$4.99".
        for (Actor a : h.all("btnfont")) {
            if (((Label) a).getText().toString().equals(price)) {
                return a.getParent();
            }
        }
        throw new AssertionError("no pack " + price);
    }

    @Test
    public void buyingAPackEndsOnPaymentFailedWithTheBalanceKept() {
        h.startReturning(8, 1000, 50);
        h.closeDialogs();
        h.click("addcoin");
        h.frames(15);
        assertTrue(h.top() instanceof BuyNewDialog);
        // The balance shows with a thousands separator: 1000 reads "1,000".
        assertEquals("1,000", h.text("coin"));
        h.click(pack("$4.99"));
        h.frames(30);
        assertTrue(h.top() instanceof PayFailDialog);
        assertEquals("PAYMENT FAILED", h.text("title"));
        assertEquals(1000, Model.coin);
        assertEquals(50, Model.gem);
        h.click("close");
        h.frames(15);
        assertTrue(h.top() instanceof BuyNewDialog);
    }

    @Test
    public void theVideoBoxPaysWithinShopBoxAndTheFreeGiftPaysFiveGems() {
        h.startReturning(8, 1000, 50);
        h.closeDialogs();
        h.click("addgem");
        h.frames(15);
        h.click("freegem_btn");
        h.frames(15);
        assertEquals(55, Model.gem);
        assertTrue(h.top() instanceof PaySucessDialog);
        h.click("close");
        h.frames(60);
        h.click("adgem");
        h.frames(5);
        // Gains are measured over 55 gems, which is 50 plus the gift, and 1000 coins. The test
        // accepts 1 to 20 gems and 20 to 800 coins.
        int gems = Model.gem - 55, coins = Model.coin - 1000;
        assertTrue("gems " + gems, gems >= 1 && gems <= 20);
        assertTrue("coins " + coins, coins >= 20 && coins <= 800);
        assertTrue(h.top() instanceof PaySucessDialog || h.top() instanceof BoxCollectDialog);
        // After one video, the box's counter reads 9/10.
        assertEquals("9/10", h.text("watchnum"));
    }
}
