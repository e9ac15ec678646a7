/*
 * Drives the start of a level and its surroundings: the check view's three category slots and
 * their press feedback, the home and back-key return dialog with its sound switch and quit, the
 * back key after settings and an interstitial, and the guide pages shown after a loss. Each test
 * gets a harness with a fresh random profile directory, so it starts as a new player unless it
 * writes a profile first. The tap, answer, toLadder and top helpers come from LoseAndContinueTest.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.answer.dialog.LoadInsertADDialog;
import com.zenvonia.answer.dialog.NoadsDialog;
import com.zenvonia.answer.dialog.ReturnDialog;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.answer.Screen.BaseScreen;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.dialog.FirstGameTextDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import java.util.HashSet;

import static com.zenvonia.answer.LoseAndContinueTest.answer;
import static com.zenvonia.answer.LoseAndContinueTest.tap;
import static com.zenvonia.answer.LoseAndContinueTest.toLadder;
import static com.zenvonia.answer.LoseAndContinueTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: the check view (the level's category choice), the return dialog and the guides. */
public class CheckAndReturnTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        h.dispose();
    }

    @Test
    public void checkViewOffersThreeCategoriesAndTheFirstLevelOpensWithItsText() {
        h.start();
        h.until(() -> h.game.getScreen() instanceof GameScreen, 60);
        // await without the real-time sleep, as the assets are loaded once the game screen shows.
        h.await(() -> h.shown("cate3"), 5);
        assertEquals("LEVEL 1", h.text("BitmapFontLabel_2"));
        HashSet<String> names = new HashSet<>();
        // Each slot's name label is collected; three distinct entries in the set prove no category
        // repeats.
        for (String cate : new String[]{"cate1", "cate2", "cate3"}) {
            names.add(h.<Group>find(cate).<Label>findActor("name").getText().toString());
        }
        // Tapping the second slot stores its category in Model.lastCheck, which must be one of the
        // three names read above.
        tap(h, "cate2");
        assertEquals(3, names.size());
        assertTrue(names.contains(Model.lastCheck));
        h.await(() -> h.shown("startbutton"), 5);
        assertEquals(Model.lastCheck, h.text("cate"));
        tap(h, "startbutton");
        // The first level's text dialog opens once, and opening it clears Model.isShowFirstText.
        h.await(() -> top() instanceof FirstGameTextDialog, 5);
        assertFalse(Model.isShowFirstText);
        h.await(() -> h.game.getGameScreen().isTimeOut(), 10);   // it closes itself, the question starts
        assertTrue(AssetsUtil.dialog.isEmpty());
    }

    @Test
    public void aSlotStaysPressedWhileTheFingerMovesOnItAndIsReleasedOffIt() {
        h.start();
        // The slots take touches only once their parent is childrenOnly, so the wait covers that
        // as well as the screen.
        h.until(() -> h.game.getScreen() instanceof GameScreen && h.shown("cate1") && h.find("cate1").getParent().getTouchable() == Touchable.childrenOnly, 60);
        Group slot = h.find("cate1");
        Actor icon = slot.findActor("img");
        // A finger near the icon's top right corner, then moved a little on the icon.
        Vector2 p = h.stage().stageToScreenCoordinates(icon.localToStageCoordinates(new Vector2(icon.getWidth() - 5, icon.getHeight() - 5)));
        h.stage().touchDown((int) p.x, (int) p.y, 0, 0);
        // 0.9 is the pressed scale; a 3 px drag stays on the icon and keeps it.
        assertEquals(0.9f, slot.getScaleX(), 0.001f);
        h.stage().touchDragged((int) p.x + 3, (int) p.y, 0);
        assertEquals(0.9f, slot.getScaleX(), 0.001f);
        // A smaller screen y is higher up, so 200 px up leaves the icon and the scale returns to
        // 1.
        h.stage().touchDragged((int) p.x, (int) p.y - 200, 0);
        assertEquals(1f, slot.getScaleX(), 0.001f);
        h.stage().touchUp((int) p.x, (int) p.y - 200, 0, 0);
    }

    @Test
    public void homeAndTheBackKeyOpenTheReturnDialogWhoseSwitchesAndQuitWork() {
        h.start();
        h.until(() -> h.game.getScreen() instanceof GameScreen, 60);
        tap(h, "cate1");
        tap(h, "home");
        // The tapped switch depends on the current state, sound1 when on and sound2 when off, and
        // the tap must invert Model.isSound.
        boolean sound = Model.isSound;
        tap(h, sound ? "sound1" : "sound2");
        assertEquals(!sound, Model.isSound);
        tap(h, "close");
        h.await(AssetsUtil.dialog::isEmpty, 5);
        // The back key goes through the stage's key listeners; two frames let the return dialog
        // reach the dialog stack.
        h.stage().keyUp(Input.Keys.BACK);
        h.frames(2);
        assertTrue(AssetsUtil.dialog.peek() instanceof ReturnDialog);
        tap(h, "exit");
        h.await(() -> h.game.getScreen() instanceof StartScreen, 5);
    }

    /** Settings closed on the start screen leave the dialog stack; an interstitial ends the level's wait. */
    @Test
    public void afterTheSettingsAndAnInterstitialTheBackKeyInALevelOpensTheReturnDialog() {
        // A returning player at level 8 with 1000 coins and 50 gems, on the start screen.
        h.startReturning(8, 1000, 50);
        h.closeDialogs();
        h.click("setting");
        h.frames(15);
        h.click("close");
        h.await(AssetsUtil.dialog::isEmpty, 5);
        // Putting the last interstitial time a minute back makes the next level entry show one.
        BaseScreen.setAdsIntervalTime(System.currentTimeMillis() - 60000L);   // a minute after the start
        h.click("level");
        h.until(() -> h.game.getScreen() instanceof GameScreen && AssetsUtil.dialog.peek() instanceof LoadInsertADDialog, 10);
        // The interstitial ends at once: the category choice and the remove-ads offer follow.
        h.await(() -> AssetsUtil.dialog.peek() instanceof NoadsDialog, 5);
        // The interstitial counter rises by exactly one.
        assertEquals(1, Model.allWatchInsert);
        h.closeDialogs();
        h.stage().keyUp(Input.Keys.BACK);
        h.frames(2);
        assertTrue(AssetsUtil.dialog.peek() instanceof ReturnDialog);
    }

    @Test
    public void afterALossTheGuideLeadsThroughItsPagesToTheLevelAgain() {
        toLadder(h, 4);
        Model.life = System.currentTimeMillis();
        Model.setLife();
        // A wrong answer loses the level; end leads to the guide's page view.
        answer(h, false);
        tap(h, "end");
        h.await(() -> h.shown("pageView"), 5);
        // Four taps on right go from page 1 to page 5, where right is no longer shown.
        for (int page = 2; page <= 5; page++) {
            tap(h, "right");
        }
        assertFalse(h.shown("right"));
        assertEquals("LEVEL 4", h.text("levelfont"));
        tap(h, "level");
        h.await(() -> h.shown("cate3"), 10);   // the check view of level 4 again
        // After the loss and the guide the balance must be 3800 coins.
        assertEquals(3800, Model.coin);
        assertEquals("LEVEL 4", h.text("BitmapFontLabel_2"));
    }
}
