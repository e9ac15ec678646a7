/*
 * Checks that an A/B result stored in the player's profile is applied when the game starts: it
 * writes the profile file as Properties XML where the headless preferences read it, clears
 * GameConfig.bVersion, starts the game and expects the flag set.
 */
package com.zenvonia.answer;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import static org.junit.Assert.assertTrue;

public class ABTestStartTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void tearDown() {
        harness.dispose();
    }

    @Test
    public void theSavedABResultIsAppliedAtStart() throws IOException {
        File prefs = new File(System.getProperty("user.home"), harness.prefsDir + GameConfig.DATA_NAME);
        prefs.getParentFile().mkdirs();
        Properties saved = new Properties();
        saved.setProperty("ABTest_CurType_Key", "34");
        try (OutputStream out = new FileOutputStream(prefs)) {
            saved.storeToXML(out, null);
        }
        // Cleared first, so the assertion can only pass if the start sets it.
        GameConfig.bVersion = false;
        harness.start();
        assertTrue(GameConfig.bVersion);
    }
}
