package com.zenvonia.answer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.dialog.LifeDialog;
import com.zenvonia.answer.dialog.LifeGetDialog;
import com.zenvonia.answer.group.CheckQuestionGroup;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Job 3: a wrong answer or a time-out, the error view, its revives and giving up; lives. */
public class LoseAndContinueTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        AssetsUtil.isVideoAdsReady = false;
        h.dispose();
    }

    /** Waits until a player's tap at the actor's centre would reach it, then taps it. */
    static void tap(GameHarness h, String name) {
        h.await(() -> {
            if (!h.shown(name)) {
                return false;
            }
            Actor a = h.find(name);
            Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
            Actor hit = h.stage().hit(p.x, p.y, true);
            return hit != null && (hit == a || hit.isDescendantOf(a));
        }, 15);
        h.click(name);
    }

    /** A new player's first level, put at the given level before a category is picked. */
    static void toLadder(GameHarness h, int lev) {
        h.start();
        h.until(() -> h.game.getScreen() instanceof GameScreen, 60);  // loading: real time too
        Model.lev = lev;
        tap(h, "cate1");
        tap(h, "startbutton");
    }

    /**
     * A player at level 5 whose image pack comes from the image host picks Birds, unlocked at 5,
     * and starts its ladder: the first question is its picture question 12001.
     */
    static void toBirdsLadder(GameHarness h) throws IOException {
        h.withImageHost().startReturning(5, 4000, 500);
        h.until(() -> Model.isLoadOthersImage, 60);
        h.closeDialogs();
        h.click("level");
        h.until(() -> h.game.getScreen() instanceof GameScreen && h.game.getGameScreen().checkQuestionGroup != null, 10);
        CheckQuestionGroup wheel = h.game.getGameScreen().checkQuestionGroup;
        tap(h, wheel.categoryOne.equals("Birds") ? "cate1" : wheel.categoryTwo.equals("Birds") ? "cate2" : "cate3");
        tap(h, "startbutton");
    }

    /** The texture an image shows. */
    static Texture picture(Actor image) {
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
    }

    /** Taps one of the question's answers: the right one or a wrong one. */
    static void answer(GameHarness h, boolean right) {
        h.await(() -> h.game.getGameScreen().isTimeOut(), 10);
        String question = h.text("title"), correct = null;
        for (String row : Gdx.files.internal("question/" + h.game.getGameScreen().getCategory() + ".txt").readString("UTF-8").split("\n")) {
            String[] cols = row.split("\t");
            if (cols.length > 8 && cols[4].equals(question)) {
                correct = cols[8].trim();
            }
        }
        for (int i = 1; i <= 4; i++) {
            Group choice = h.find("answer" + i);
            if (((Label) choice.findActor("answer")).getText().toString().equals(correct) == right) {
                h.click(choice.findActor("blue"));
                return;
            }
        }
        throw new AssertionError("no such answer to " + question);
    }

    /** The top bar's life timer: FULL, or the time left to the next life. */
    static String lifeTime(GameHarness h) {
        return ((Group) h.stage().getRoot().findActor("xin")).<Label>findActor("time").getText().toString();
    }

    /** The launcher's video plays to its end (handing the reward over, where it doesn't yet). */
    static void videoWatched(GameHarness h) {
        h.frame(GameHarness.FRAME);
        if (StartScreen.getAdsVideoState() != AdsVideoState.none) {
            h.game.getStartScreen().adsVideo();
        }
    }

    static Object top() {
        return AssetsUtil.dialog.isEmpty() ? null : AssetsUtil.dialog.peek();
    }

    @Test
    public void wrongAnswerShowsErrorViewAndGemsReviveTheQuestion() {
        toLadder(h, 4);
        Model.life = System.currentTimeMillis();  // the life is spent: the next loss is final
        Model.setLife();
        answer(h, false);
        h.await(() -> h.shown("end"), 10);
        h.frame(GameHarness.FRAME);
        String next;
        try {
            next = h.text("title_1");
        } catch (AssertionError imageQuestion) {
            next = h.text("title");
        }
        assertEquals("500", h.text("gem"));
        tap(h, "continue");
        assertEquals(400, Model.gem);
        h.await(() -> !h.game.getGameScreen().isErrorGroupShow(), 5);
        tap(h, "goon");
        h.await(() -> h.game.getGameScreen().isTimeOut(), 10);
        assertEquals(next, h.text("title"));
    }

    @Test
    public void aLossOnADownloadedPictureQuestionReleasesThePictureOfTheLossBefore() throws IOException {
        toBirdsLadder(h);
        Model.life = System.currentTimeMillis();   // the life is spent: each loss shows the error view
        Model.setLife();
        Texture[] shown = new Texture[2];
        for (int loss = 0; loss < 2; loss++) {
            Model.preferences.putInteger("BirdsALLQuesnum", 2);   // the error view shows the next row, 12004: a picture
            answer(h, false);
            h.await(() -> h.game.getGameScreen().isErrorGroupShow(), 10);
            shown[loss] = picture(h.game.getGameScreen().errorGroupB.findActor("img"));
            if (loss == 0) {
                tap(h, "continue");
                h.await(() -> !h.game.getGameScreen().isErrorGroupShow(), 5);
                tap(h, "goon");
            }
        }
        assertNotSame(shown[0], shown[1]);
        assertEquals(0, shown[0].getTextureObjectHandle());
    }

    @Test
    public void withoutGemsTheShopsLeadToAVideoRevive() {
        toLadder(h, 4);
        Model.life = System.currentTimeMillis();
        Model.setLife();
        Model.gem = 50;
        Model.setGem();
        answer(h, false);
        h.await(() -> h.game.getGameScreen().isErrorGroupShow(), 10);
        tap(h, "continue");
        assertEquals(50, Model.gem);
        tap(h, "close");   // the gem shop
        tap(h, "close");   // the free gem offer
        h.await(() -> top() instanceof LifeGetDialog, 5);
        AssetsUtil.isVideoAdsReady = true;
        tap(h, "continue");
        int[] revives = {0};
        MainGame.ddnaHelper = new AndroidDdnaHelper(null) {
            @Override
            public void revive(int value1, int value2, int value3, String text1, int value4, String text2) {
                revives[0]++;
            }
        };
        videoWatched(h);
        // A tap on the dialog just before its timed revive at 3 s revives once.
        h.frames(86);
        h.click(h.top());
        h.await(() -> !h.game.getGameScreen().isErrorGroupShow() && AssetsUtil.dialog.isEmpty(), 10);
        tap(h, "goon");
        h.await(() -> h.game.getGameScreen().isTimeOut(), 10);
        assertEquals(1, revives[0]);
    }

    @Test
    public void timeOutSpendsTheLifeThenGivingUpReturnsToTheStart() {
        toLadder(h, 4);
        Model.life = 0;   // full
        Model.setLife();
        h.await(() -> top() instanceof LifeDialog, 45);
        assertTrue(System.currentTimeMillis() - Model.life < 60000);
        assertEquals("1 LIFE USED", h.text("font2"));
        tap(h, "close");
        tap(h, "goon");
        h.await(() -> h.game.getGameScreen().isErrorGroupShow(), 45);
        tap(h, "end");
        h.await(() -> !AssetsUtil.dialog.isEmpty(), 5);   // how to play, after a loss below level 6
        tap(h, "close");
        assertTrue(Model.resultLast.endsWith("0"));
        tap(h, "home");
        tap(h, "exit");
        h.await(() -> h.game.getScreen() instanceof StartScreen, 5);
        h.frame(GameHarness.FRAME);
        assertTrue(lifeTime(h).matches("1[34]:\\d\\d"));
        // The heart on the start screen: a video brings the life back at once.
        tap(h, "xin");
        AssetsUtil.isVideoAdsReady = true;
        tap(h, "play");
        videoWatched(h);
        assertEquals(0, Model.life);
        // The full panel's start button has faded in over the start screen's own.
        h.await(() -> h.all("level").size == 2 && h.find("level").getColor().a == 1, 5);
        tap(h, "level");
        // Pressed once and let go once, the button is back to its own size.
        assertEquals(1f, h.find("level").getScaleX(), 0f);
        h.await(() -> h.game.getScreen() instanceof GameScreen, 5);
        assertEquals(3800, Model.coin);
    }

    @Test
    public void aLifeRecoversFifteenMinutesAfterItWasSpent() throws InterruptedException {
        h.start();
        h.until(() -> h.game.getScreen() instanceof GameScreen, 60);
        Model.life = System.currentTimeMillis();
        tap(h, "cate1");   // below level 4 a ladder starts with the life full
        assertEquals(0, Model.life);
        Model.life = System.currentTimeMillis() - 900000 + 1900;
        h.frame(GameHarness.FRAME);
        assertTrue(lifeTime(h).matches("00:0[01]"));
        Thread.sleep(2000);
        h.frame(GameHarness.FRAME);
        assertEquals("FULL", lifeTime(h));
        // A clock set back before the spend starts the fifteen minutes again from now.
        Model.life = System.currentTimeMillis() + 60000;
        h.frame(GameHarness.FRAME);
        assertFalse(Model.life > System.currentTimeMillis());
        assertTrue(lifeTime(h).matches("1[45]:\\d\\d"));
    }
}
