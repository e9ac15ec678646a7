/*
 * Checks the daily login reward: a returning player's start shows DailyRewardTwo, the picked gift
 * pays its coins, the video pays the other two, and a second start on the same profile the same
 * day shows no gift.
 */
package com.zenvonia.answer;

import com.zenvonia.answer.dialog.DailyRewardTwo;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 6: the daily login reward, its video double-up, once a day. */
public class DailyRewardTest {
    private final GameHarness h = new GameHarness();
    private GameHarness again;

    @After
    public void tearDown() {
        h.dispose();
        if (again != null) {
            again.dispose();
        }
    }

    /**
     * Drops the label's first character and parses the rest as the gift's coin amount.
     */
    private int amount(int gift) {
        return Integer.parseInt(h.text("coinNum" + gift).substring(1));
    }

    @Test
    public void theDailyGiftPaysOnceADayAndTheVideoPaysTheOtherTwo() {
        h.startReturning(8, 1000, 50);
        assertTrue(h.top() instanceof DailyRewardTwo);
        h.click("reward2");
        h.frames(30);
        int picked = amount(2);
        assertTrue(java.util.Arrays.asList(60, 140, 180, 220, 260).contains(picked));
        assertEquals(1000 + picked, Model.coin);
        h.until(() -> AssetsUtil.isVideoAdsReady, 5);
        h.frames(2);
        h.click("another");
        // The video adds the other two gifts, so the balance is 1000 plus all three amounts.
        assertEquals(1000 + amount(1) + picked + amount(3), Model.coin);
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(amount(1), picked, amount(3))).size());
        h.until(() -> !(h.top() instanceof DailyRewardTwo), 4);
        // The same day, the next start shows no gift.
        h.app.exit();
        // A second harness on the same prefsDir reopens the saved profile, as a new start the same
        // day.
        again = new GameHarness(h.prefsDir);
        again.startReturning(8, Model.coin, 50);
        assertFalse(AssetsUtil.dialog.stream().anyMatch(d -> d instanceof DailyRewardTwo));
    }
}
