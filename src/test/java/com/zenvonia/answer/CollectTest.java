package com.zenvonia.answer;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: the WRENCH (flower) event's milestones, their gems and the collection's medals. */
public class CollectTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void tearDown() {
        harness.dispose();
    }

    /** A new player starts in level 1; HOME and QUIT lead back to the start screen. */
    static void toStartScreen(GameHarness h) {
        h.until(() -> h.game.getScreen() instanceof GameScreen && !h.all("home").isEmpty(), 60);
        h.click("home");
        h.click("exit");
        h.until(() -> h.game.getScreen() instanceof StartScreen && !h.all("collect").isEmpty(), 10);
    }

    @Test
    public void wrenchMilestonesPayTheirGemsOnceAndShowAsMedals() {
        harness.start();
        toStartScreen(harness);
        int gems = Model.gem;
        Model.labor = 60;
        openFlowerDialog();
        assertTrue(Model.is20gemCollect_labor && Model.is50gemCollect_labor);
        assertFalse(Model.is100gemCollect_labor);
        assertEquals(gems, Model.gem);
        close();
        Model.labor = 100;
        openFlowerDialog();
        assertEquals(gems + 200, Model.gem);
        assertEquals(String.valueOf(gems + 200), harness.text("gem"));
        close();
        openFlowerDialog();
        assertEquals(gems + 200, Model.gem);
        close();
        harness.click("collect");
        harness.frames(60);
        assertEquals("100", harness.text("activitynum"));
        assertEquals(Touchable.enabled, harness.find("jin").getTouchable());
    }

    /**
     * The event ran from 29 Aug to 15 Sep 2022 (DayUtil.flowerState()), so today its start-screen
     * panel is not built; this makes the panel's own call.
     */
    private void openFlowerDialog() {
        harness.game.getStartScreen().showFlowerDialog();
        harness.frames(90);
    }

    /** Closing pops the top dialog 0.1 s later, so the player waits before the next tap. */
    private void close() {
        harness.click("close");
        harness.frames(10);
    }
}
