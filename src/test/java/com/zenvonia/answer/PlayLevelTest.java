package com.zenvonia.answer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.group.QuestionGroup;
import com.zenvonia.answer.util.GameState;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import static com.zenvonia.answer.LoseAndContinueTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: a new player plays the first level from the category wheel to the next level's wheel;
 * picture questions of a downloaded category.
 */
public class PlayLevelTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        h.dispose();
    }

    @Test
    public void rightAnswersClimbTheLadderAndWinTheLevel() throws Exception {
        h.start();
        h.until(() -> h.game.getScreen() instanceof GameScreen, 60);
        GameScreen screen = (GameScreen) h.game.getScreen();
        // The wheel spins for a second, then the three slots take taps.
        h.until(() -> screen.checkQuestionGroup != null && h.shown("cate1") && h.find("cate1").getParent().getTouchable() == Touchable.childrenOnly, 20);
        String category = screen.checkQuestionGroup.categoryOne;
        assertEquals(category, ((Label) h.<Group>find("cate1").findActor("name")).getText().toString());
        h.click("cate1");
        h.await(() -> h.shown("startbutton") && screen.ladderGroup.isTouchable(), 10);
        assertEquals(category, h.text("cate"));
        // Seven right answers in this category before: the third one of this level levels it up.
        Model.preferences.putInteger(category + "Progress", 7);
        int coins = Model.coin;
        int reward = 0;
        h.frames(15);
        h.click("startbutton");
        for (int step = 1; step <= 3; step++) {
            if (step > 1) {
                h.frames(15);
                h.click("goon");
            }
            h.await(() -> screen.gameState == GameState.questionStart && screen.isTimeOut(), 15);
            h.frames(45);
            assertEquals("28", h.text("time"));
            QuestionGroup question = PropTest.question(h);
            assertEquals(category, question.category);
            h.click(PropTest.rightAnswer(h, question).findActor("blue"));
            if (step == 3) {
                h.await(() -> h.shown("close"), 10);
                reward = Model.coin - coins;
                assertTrue(reward == 10 || reward == 25 || reward == 40);
                assertEquals(1, Model.getCategroyLev(category));
                h.frames(60);
                h.click("close");
            }
            h.await(() -> screen.ladderGroup.isVisible() && (h.shown("goon") || h.shown("complete")), 10);
            assertEquals(step, screen.ladderGroup.getCheckPoint());
            if (step == 1) {
                // The next rung lights up with its number drawn over the light.
                h.frames(30);
                assertEquals("lev_ani", h.<Group>find("ladder2").getChildren().peek().getName());
            }
        }
        assertEquals(2, Model.lev);
        h.frames(15);
        h.click("complete");
        // The win box: a tap opens it, then one of three cards sets the coin multiple.
        h.await(() -> h.shown("next") && h.find("next").getColor().a == 1, 5);
        h.frames(5);
        h.click(hitAt(h.find("next")));
        h.await(() -> h.shown("card1"), 5);
        h.click("card1");
        h.await(() -> h.shown("next_free") && h.find("next_free").isTouchable(), 10);
        int paid = Integer.parseInt(h.text("coinnum"));
        assertTrue(paid >= 100);
        assertEquals(coins + reward + paid, Model.coin);
        h.click("next_free");
        // The next level opens on the same game screen, at its category wheel.
        h.await(() -> h.shown("BitmapFontLabel_2") && h.text("BitmapFontLabel_2").equals("LEVEL 2"), 10);
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), h.prefsDir + GameConfig.DATA_NAME))) {
            saved.loadFromXML(in);
        }
        assertEquals("2", saved.getProperty("lev"));
        assertEquals(String.valueOf(coins + reward + paid), saved.getProperty("coin"));
        assertEquals("1", saved.getProperty(category + "Lev"));
        assertEquals("0", saved.getProperty(category + "Progress"));
    }

    @Test
    public void aDownloadedPictureIsReleasedWhenTheNextPictureQuestionShows() throws IOException {
        LoseAndContinueTest.toBirdsLadder(h);
        GameScreen screen = h.game.getGameScreen();
        h.await(screen::isTimeOut, 10);
        Texture first = picture(h.find("Image_1"));
        Model.preferences.putInteger("BirdsALLQuesnum", 2);   // the next question is row 12004: a picture
        LoseAndContinueTest.answer(h, true);
        LoseAndContinueTest.tap(h, "goon");
        h.await(screen::isTimeOut, 10);
        assertNotSame(first, picture(h.find("Image_1")));
        assertEquals(0, first.getTextureObjectHandle());
    }

    /** The actor a tap at the centre of this one lands on. */
    private Actor hitAt(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().hit(p.x, p.y, true);
    }
}
