package com.zenvonia.answer;

import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.LoadScreen;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void tearDown() {
        harness.dispose();
    }

    @Test
    public void newPlayerGoesFromLoadingIntoTheFirstLevel() {
        harness.start();
        assertTrue(harness.game.getScreen() instanceof LoadScreen);
        harness.until(() -> harness.game.getScreen() instanceof GameScreen, 60);
    }
}
