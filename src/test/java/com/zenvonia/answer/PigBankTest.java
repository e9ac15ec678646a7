/*
 * Checks the piggy bank dialog through a GameHarness. startWithBank writes the saved and last-seen
 * star counts and Model.pigFlushTime into the preferences file before startReturning, so the game
 * loads them at launch. A bank holding 8000 stars shows its dialog at start and pays out by video.
 * A bank holding 2000 is opened from its start-screen icon and bought through billing, which fails
 * and leaves gems and stars as they were.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.zenvonia.answer.dialog.PayFailDialog;
import com.zenvonia.answer.dialog.PaySucessDialog;
import com.zenvonia.answer.dialog.PigDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 10: the piggy bank, its start-screen icon, opened by video when full or by purchase. */
public class PigBankTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        h.dispose();
    }

    /** A returning player whose bank this week holds saved stars, last seen at seen. */
    private void startWithBank(int saved, int seen) {
        // Runs before Model.pigFlushTime is copied below, so the stored value is the one this call
        // leaves.
        DayUtil.flushPigEndTime();
        Preferences p = new HeadlessPreferences(GameConfig.DATA_NAME, h.prefsDir);
        p.putLong("pigFlushTime", Model.pigFlushTime);
        p.putInteger("pigSaveNum", saved);
        p.putInteger("last_pigSaveNum", seen);
        p.putLong("dailyRewardTime", System.currentTimeMillis());
        p.flush();
        h.startReturning(8, 1000, 50);
    }

    @Test
    public void aFullBankOpensByVideoForThreeHundredGems() {
        startWithBank(8000, 4000);
        assertTrue(h.top() instanceof PigDialog);
        h.frames(70);
        assertEquals("FULL", h.text("full"));
        // After about 70 frames the last-seen count has caught up from 4000 to the saved 8000.
        assertEquals(8000, Model.last_pigSaveNum);
        h.until(() -> AssetsUtil.isVideoAdsReady, 5);
        h.frames(2);
        h.click("play");
        // 350 is the starting 50 gems plus 300 from the video, and the bank is emptied to 0.
        assertEquals(350, Model.gem);
        assertEquals(0, Model.pigSaveNum);
        assertTrue(h.top() instanceof PaySucessDialog);
        h.click("close");
        h.until(() -> AssetsUtil.dialog.empty(), 5);
        assertFalse(h.game.getStartScreen().pig.isVisible());
    }

    @Test
    public void aBankNotFullIsBoughtThroughBillingFromItsIcon() {
        startWithBank(2000, 2000);
        h.closeDialogs();
        // The progress bar's width is 32 plus 130 scaled by saved/8000, so 2000 stars give 32 +
        // 32.5 = 64.5.
        assertEquals(32 + 130 * 2000 / 8000f, h.game.getStartScreen().pig.findActor("pro").getWidth(), 0.01f);
        h.click("pig");
        h.frames(15);
        assertTrue(h.top() instanceof PigDialog);
        assertEquals("2000/8000", h.text("starnum"));
        h.click("btn");
        h.frames(15);
        assertTrue(h.top() instanceof PayFailDialog);
        assertEquals(50, Model.gem);
        assertEquals(2000, Model.pigSaveNum);
    }
}
