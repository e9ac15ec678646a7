/*
 * Checks the gems paid for watching a video. Each test starts a returning player, closes the
 * opening dialogs and reaches a watch button by one of three routes: the free-gem dialog opened by
 * closing the shop, the gem-up offer on the ladder, or the coin shop reached from the daily
 * screen's half prop. The test waits for AssetsUtil.isVideoAdsReady before each watch.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.answer.Screen.DailyScreen;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.FreeGemDialog;
import com.zenvonia.answer.dialog.FreeGemUpDialog;
import com.zenvonia.answer.dialog.LimitDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 9: rewards for watching a video, through the launcher, and the notice when none is ready. */
public class VideoRewardTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        h.dispose();
    }

    @Test
    public void freeGemsPayFifteenPerVideoAndTellWhenNoVideoIsReady() {
        h.startReturning(8, 1000, 50);
        h.closeDialogs();
        h.until(() -> AssetsUtil.isVideoAdsReady, 5);
        openFreeGems();
        assertEquals("+15", h.text("amount"));
        h.click("watch");
        // One watch pays 15: Model goes from 50 to 65 at once, and the gem label shows it after 40
        // frames.
        assertEquals(65, Model.gem);
        h.frames(40);
        assertEquals("65", h.text("gem"));
        // The video is spent: the grey button shows the notice until the next one is ready.
        h.click("watch2");
        h.frames(15);
        assertEquals(1, h.find("noVideo").getColor().a, 0.01f);
        h.until(() -> h.all("watch").size > 0, 4);
        h.click("watch");
        assertEquals(80, Model.gem);
    }

    /** The free-gem dialog, reached from the start screen through the shop's close. */
    private void openFreeGems() {
        h.click("addgem");
        h.frames(15);
        h.click("close");
        h.frames(15);
        assertTrue(h.top() instanceof FreeGemDialog);
    }

    /** The daily-limit notices shown: res/noVideo.json scenes that are not faded out. */
    private int limitNotices() {
        int shown = 0;
        for (Actor notice : h.all("noVideo")) {
            // A notice counts only while its alpha is above 0.5.
            shown += notice.getColor().a > 0.5f ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void theFortiethVideoTodayBringsTheDailyLimitNotice() {
        h.startReturning(8, 1000, 50);
        h.closeDialogs();
        // With 39 videos already counted today, the next watch is the fortieth. It still pays 15
        // and takes the count to 40, and the notice appears when the dialog is opened again.
        Model.currDayVideosPlayNum = 39;
        h.until(() -> AssetsUtil.isVideoAdsReady, 5);
        openFreeGems();
        assertEquals(0, limitNotices());
        h.click("watch");
        assertEquals(65, Model.gem);
        assertEquals(40, Model.currDayVideosPlayNum);
        h.frames(40);
        h.closeDialogs();
        openFreeGems();
        assertEquals(1, limitNotices());
    }

    @Test
    public void gemUpAtTheLadderPaysTwentyFiveThenOffersTheLimitedPack() {
        // Starting from 30 gems, the gem-up watch pays 25 for a total of 55, and the limited pack
        // dialog follows.
        h.startReturning(8, 1000, 30);
        h.closeDialogs();
        h.click("level");
        h.until(() -> h.game.getScreen() instanceof GameScreen && h.all("cate1").size > 0
                && h.find("cate1").getParent().getTouchable() == Touchable.childrenOnly, 20);
        h.click("cate1");
        h.until(() -> h.top() instanceof FreeGemUpDialog, 5);
        h.frames(15);
        h.click("watch");
        assertEquals(55, Model.gem);
        h.until(() -> h.top() instanceof LimitDialog, 4);
    }

    @Test
    public void freeGemsOfferedOnTheDailyScreenPayTooWhenNoLevelWasPlayed() {
        // With 600 coins the paid half can't be bought, so the coin shop opens, and closing it
        // leads to the free-gem dialog.
        h.startReturning(8, 600, 50);
        h.closeDialogs();
        h.click("day");
        h.frames(15);
        h.click("start");
        h.until(() -> h.game.getScreen() instanceof DailyScreen && h.all("half").size > 0 && h.find("half").isTouchable(), 20);
        h.click("half");
        h.frames(15);
        assertTrue(h.top() instanceof BuyNewDialog);
        h.click("close");
        h.frames(15);
        assertTrue(h.top() instanceof FreeGemDialog);
        h.until(() -> AssetsUtil.isVideoAdsReady, 5);
        h.frames(2);
        h.click("watch");
        assertEquals(65, Model.gem);
    }
}
