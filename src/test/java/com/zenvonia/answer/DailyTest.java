/*
 * Exercises the daily question offered from level six. Each test writes a returning player's
 * profile with headless preferences, starts the game and closes its start dialogs. It then drives
 * the start screen's day button, the daily screen, its answers and the result dialogs. The small
 * helpers read the topmost actor, the daily clock and whether the day button shows. The last test
 * edits Model fields directly, saves them and rebuilds the start screen to see when the button
 * shows.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.answer.Screen.DailyScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.dialog.BaseDialog;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.DailyStartTwoDialog;
import com.zenvonia.answer.dialog.FailDialog;
import com.zenvonia.answer.dialog.FirstWinDialog;
import com.zenvonia.answer.dialog.FreeGemDialog;
import com.zenvonia.answer.dialog.LastWinDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DailyTest {
    /**
     * One day in milliseconds, used to put dailytime a day before or after now.
     */
    private static final long DAY = 86400000L;
    private final GameHarness harness = new GameHarness();

    @After
    public void tearDown() {
        harness.dispose();
    }

    /** A returning level-6 player who took today's login reward; the other start dialogs closed. */
    private void startReturning(long dailytime, String currDaytime) {
        // Written into the same prefsDir that the harness passes to the headless application, so
        // the game loads this profile at create.
        Preferences p = new HeadlessPreferences(GameConfig.DATA_NAME, harness.prefsDir);
        p.putBoolean("first", true);
        p.putInteger("lev", 6);
        p.putInteger("coin", 300);
        p.putInteger("gem", 50);
        p.putLong("dailyRewardTime", System.currentTimeMillis());
        p.putLong("dailytime", dailytime);
        p.putString("currDaytime", currDaytime);
        p.putInteger("todayPlayFreeCoinNum", 3);
        p.flush();
        // A new process starts with this false; a new player's test run before in this JVM sets it.
        AssetsUtil.isNewUserFirstPlay = false;
        harness.start();
        harness.until(() -> harness.game.getScreen() instanceof StartScreen, 60);
        harness.frames(30);
        // Closes the start dialogs from the top, 30 frames apart, so each closed one is gone
        // before top() is checked again.
        while (top() instanceof BaseDialog) {
            harness.click(((BaseDialog) top()).closeButton);
            harness.frames(30);
        }
    }

    private Actor top() {
        // Unlike GameHarness.top(), this ignores the dialog stack and returns the stage's last
        // actor.
        return harness.stage().getActors().peek();
    }

    private void openDaily() {
        // The day button opens a dialog whose start button switches to the daily screen; 90 frames
        // let the question show.
        harness.click("day");
        harness.frames(10);
        harness.click("start");
        harness.until(() -> harness.game.getScreen() == harness.game.getDailyScreen(), 5);
        harness.frames(90);
    }

    /** Clicks the answer that shows this text. */
    private void answer(String text) {
        // The answers are the groups answer1 to answer4; the click goes to the group's blue actor,
        // not to its label.
        for (int i = 1; i <= 4; i++) {
            Group g = harness.find("answer" + i);
            if (((Label) g.findActor("answer")).getText().toString().equals(text)) {
                harness.click(g.findActor("blue"));
                return;
            }
        }
        fail("no answer " + text);
    }

    private void collect(Class<?> dialog) {
        // Waits for the result dialog, lets it run 70 frames, then closes it.
        harness.until(() -> dialog.isInstance(top()), 5);
        harness.frames(70);
        harness.click("close");
    }

    /** The daily screen's clock, under its top bar. */
    private String clock() {
        // Two actors share the name time: the group under the top bar, and the label inside it.
        Group time = harness.stage().getRoot().findActor("time");
        return ((Label) time.findActor("time")).getText().toString();
    }

    private boolean dayShown() {
        // Looks at the start screen's stage even while another screen is current.
        return harness.game.getStartScreen().getStage().getRoot().findActor("day").isVisible();
    }

    @Test
    public void wonDailyPaysCoinsThenBonusGems() {
        // A dailytime of 0 and an empty currDaytime mean the daily question has never been played.
        startReturning(0, "");
        assertTrue(dayShown());
        openDaily();
        assertEquals("How many days are in a leap year?", harness.text("title"));
        answer("366");
        collect(FirstWinDialog.class);
        // The profile's 300 coins plus the 1000 won make 1300.
        assertEquals(1300, Model.coin);
        harness.until(() -> top() instanceof DailyStartTwoDialog, 5);
        harness.frames(30);
        harness.click("close");
        harness.until(() -> harness.game.getScreen() == harness.game.getDailyScreen(), 5);
        harness.frames(90);
        // The bonus question is the next row, a picture question.
        assertEquals("Which animal is shown in the picture?", harness.text("title"));
        assertTrue(harness.find("Image_1").isVisible());
        answer("Panda");
        collect(LastWinDialog.class);
        // The profile's 50 gems plus the bonus make 250, so the bonus pays 200.
        assertEquals(250, Model.gem);
        harness.until(() -> harness.game.getScreen() instanceof StartScreen, 5);
        // Both the first question and the bonus count, so the day category's count is 2.
        assertEquals(2, Model.getCategroyQuesnum("day", "ALL"));
        // Today's daily is done, so the button is hidden.
        assertFalse(dayShown());
    }

    @Test
    public void shopAndFreeGemsPauseTheClockThenTimeUpFails() {
        startReturning(0, "");
        openDaily();
        // 150 frames at 1/30 s are 5 s of game time on the clock.
        harness.frames(150);
        String left = clock();
        assertTrue(left.compareTo("26") < 0);
        // 300 coins don't pay the 700 of 50/50: the shop opens, then free gems, the clock stopped.
        harness.click("half");
        assertTrue(top() instanceof BuyNewDialog);
        // 300 frames, 10 s of game time, with the shop open must leave the clock unchanged.
        harness.frames(300);
        assertEquals(left, clock());
        harness.click("close");
        assertTrue(top() instanceof FreeGemDialog);
        harness.frames(10);
        harness.click("close");
        harness.frames(10);
        // Once both dialogs are closed the clock runs out; up to 27 s covers what is left.
        harness.until(() -> top() instanceof FailDialog, 27);
        // Running out of time neither costs nor pays: coins and gems stay at the profile's 300 and
        // 50.
        assertEquals(300, Model.coin);
        assertEquals(50, Model.gem);
        harness.frames(10);
        harness.click("close");
        harness.until(() -> harness.game.getScreen() instanceof StartScreen, 5);
        // The failed question still counts once.
        assertEquals(1, Model.getCategroyQuesnum("day", "ALL"));
        assertFalse(dayShown());
    }

    @Test
    public void dailyQuestionOncePerDayFromLevelSix() {
        String today = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        // Played "tomorrow" (the clock was turned back): no button; the stale day rolls over.
        startReturning(System.currentTimeMillis() + DAY, "20000101");
        assertFalse(dayShown());
        // The stored day is replaced by today's date, and todayPlayFreeCoinNum drops from the
        // profile's 3 to 0.
        assertEquals(today, Model.currDaytime);
        assertEquals(0, Model.todayPlayFreeCoinNum);
        // Played yesterday: the button shows; the same day keeps its counters.
        Model.dailytime = System.currentTimeMillis() - DAY;
        Model.todayPlayFreeCoinNum = 2;
        reshowStart();
        assertTrue(dayShown());
        // Since the day did not change, the counter keeps the value 2 set above.
        assertEquals(2, Model.todayPlayFreeCoinNum);
        // Level 5 or below: never.
        Model.lev = 5;
        reshowStart();
        assertFalse(dayShown());
    }

    private void reshowStart() {
        // Saves the edited Model fields, then ends the start screen into a new start screen and
        // gives it 30 frames to show.
        Model.write();
        harness.game.getStartScreen().end(StartScreen.class);
        harness.frames(30);
    }
}
