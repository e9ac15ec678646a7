/*
 * Runs three start-up paths under the harness. A new player goes from the loading screen into the
 * first level. A returning player's level, coins and gems are saved and read back after a restart
 * on the same preferences folder. A 240 by 320 screen must get its textures loaded scaled down.
 */
package com.zenvonia.answer;

import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.LoadScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {
    /**
     * This is not final because the restart test replaces it, and tearDown disposes the last
     * harness.
     */
    private GameHarness harness = new GameHarness();

    @After
    public void tearDown() {
        harness.dispose();
    }

    @Test
    public void newPlayerGoesFromLoadingIntoTheFirstLevel() {
        harness.start();
        assertTrue(harness.game.getScreen() instanceof LoadScreen);
        harness.until(() -> harness.game.getScreen() instanceof GameScreen, 60);
        harness.until(() -> !harness.all("cate1").isEmpty(), 10);
        harness.frames(45);
        harness.click("cate1");
        harness.until(() -> harness.game.getGameScreen().ladderGroup != null && harness.game.getGameScreen().ladderGroup.getStage() != null, 10);
        assertTrue(harness.game.getGameScreen().ladderGroup.isVisible());
    }

    @Test
    public void aReturningPlayerKeepsTheProfileAcrossARestart() {
        harness.start();
        harness.until(() -> harness.game.getScreen() instanceof GameScreen, 60);
        Model.lev = 6;
        Model.coin = 1234;
        Model.gem = 56;
        Model.write();
        // Model.write saves the values before exit, so the new harness reads them from prefsDir.
        harness.app.exit();
        // A restarted process starts with this flag false; here the JVM goes on.
        AssetsUtil.isNewUserFirstPlay = false;
        harness = new GameHarness(harness.prefsDir).start();
        harness.until(() -> harness.game.getScreen() instanceof StartScreen, 60);
        assertEquals(6, Model.lev);
        // Coins show with a thousands separator: 1234 reads "1,234".
        assertTrue(harness.texts("coin").contains("1,234", false));
        assertTrue(harness.texts("gem").contains("56", false));
    }

    @Test
    public void aLowEndPhoneLoadsItsTexturesScaledDown() {
        // These are set before start, and the game must mark a 240 by 320 screen on SDK 34 as a
        // poor phone.
        AssetsUtil.screen_width = 240;
        AssetsUtil.screen_height = 320;
        AssetsUtil.sdk_version = 34;
        harness.start(new DesktopLauncher().createGame());
        harness.until(() -> harness.game.getScreen() instanceof GameScreen, 60);
        assertTrue(AssetsUtil.isPoorPhone);
        // The first atlas texture must be 1024 scaled by 0.8: Math.round(819.2) gives 819 pixels.
        assertEquals(Math.round(1024 * 0.8f), AssetsUtil.atlas.getTextures().first().getWidth());
    }
}
