/*
 * Takes the game from loading into a category 1 question and uses the half and reroll props: the
 * free ones first, then the paid ones, then a paid one the balance can't cover. Each step is
 * checked by the number of shown answer groups, by whether the question text changed, and by
 * Model.coin and the saved coin preference. The helpers find the visible QuestionGroup among the
 * stage's top-level actors and read the category's question bank file to find which shown answer
 * holds the right answer.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.group.QuestionGroup;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the half and reroll props on a question, free and paid. */
public class PropTest {
    private final GameHarness h = new GameHarness();

    @After
    public void tearDown() {
        h.dispose();
    }

    @Test
    public void halfRemovesTwoWrongAnswersAndRerollGivesANewQuestionEachAtItsPrice() {
        h.start();
        h.until(() -> h.game.getScreen() instanceof GameScreen, 60);
        GameScreen screen = (GameScreen) h.game.getScreen();
        // Touchable.childrenOnly lets touches reach cate1 while its parent takes none, so the test
        // waits for that state before clicking.
        h.until(() -> h.shown("cate1") && h.find("cate1").getParent().getTouchable() == Touchable.childrenOnly, 20);
        h.click("cate1");
        h.await(() -> h.shown("startbutton"), 10);
        h.frames(15);
        // A player at level 6 with one free half left from level 3 and one free reroll.
        Model.lev = 6;
        Model.isShowRerollProp = false;
        Model.showFreeHalfNum = 1;
        Model.showFreeRerollNum = 1;
        // Prices are checked against this starting balance: 700 for a paid half and 300 for a paid
        // reroll, 1000 in all.
        int coins = Model.coin;
        h.click("startbutton");
        h.await(() -> screen.isTimeOut() && h.find("freereroll").getColor().a == 1, 15);
        // Both free counters already read 0 here, before either free button is clicked.
        assertEquals(0, Model.showFreeHalfNum);
        assertEquals(0, Model.showFreeRerollNum);

        QuestionGroup question = question(h);
        Group right = rightAnswer(h, question);
        // The right answer is looked up before the click, so the test can check that half leaves
        // it visible.
        h.click("freehalf");
        h.frames(15);
        assertEquals(2, shownAnswers(h));
        assertTrue(right.isVisible());
        assertTrue(h.shown("freehalf2"));
        assertEquals(coins, Model.coin);

        // Index 0 holds the question text, and a change in it is how the test tells that the
        // reroll is done.
        String first = question.questionAndAnswer[0];
        h.click("freereroll");
        h.await(() -> screen.isTimeOut() && !question.questionAndAnswer[0].equals(first), 15);
        assertEquals(coins, Model.coin);
        assertEquals(4, shownAnswers(h));
        // A rerolled question can't be rerolled again; half is paid now that the free one is used.
        assertTrue(h.shown("reroll2"));
        assertFalse(h.shown("reroll"));
        h.click("half");
        h.frames(15);
        assertEquals(2, shownAnswers(h));
        // The free half is spent, so this half costs 700: the balance goes from coins to coins -
        // 700.
        assertEquals(coins - 700, Model.coin);

        h.click(rightAnswer(h, question).findActor("blue"));
        h.await(() -> h.shown("goon") && screen.ladderGroup.isVisible(), 10);
        h.frames(15);
        h.click("goon");
        h.await(() -> screen.isTimeOut() && h.find("reroll").getColor().a == 1, 15);
        String second = question.questionAndAnswer[0];
        h.click("reroll");
        h.await(() -> screen.isTimeOut() && !question.questionAndAnswer[0].equals(second), 15);
        assertEquals(coins - 700 - 300, Model.coin);
        // The saved preference must match Model.coin, which is 1000 below the start after the 700
        // and 300 prices.
        assertEquals(coins - 1000, Gdx.app.getPreferences(GameConfig.DATA_NAME).getInteger("coin"));
        // Short of the price, the coin shop opens and the question stays as it is.
        Model.coin = 650;
        Model.setCoin();
        h.click("half");
        h.frames(15);
        assertTrue(AssetsUtil.dialog.peek() instanceof BuyNewDialog);
        assertEquals(4, shownAnswers(h));
        assertEquals(650, Model.coin);
    }

    private static int shownAnswers(GameHarness h) {
        int n = 0;
        // Counts which of answer1 to answer4 are shown, giving 0 to 4.
        for (int i = 1; i <= 4; i++) {
            n += h.shown("answer" + i) ? 1 : 0;
        }
        return n;
    }

    /** The question on the stage. */
    static QuestionGroup question(GameHarness h) {
        for (Actor actor : h.stage().getActors()) {
            if (actor instanceof QuestionGroup && actor.isVisible()) {
                return (QuestionGroup) actor;
            }
        }
        throw new AssertionError("no question shown");
    }

    /** The shown answer group whose text is the bank's right answer for this question. */
    static Group rightAnswer(GameHarness h, QuestionGroup question) {
        String right = null;
        // Rows are tab-separated, with column 0 the question and column 8 the right answer. The
        // last matching row wins, and a matching row needs at least nine columns.
        for (String row : Gdx.files.internal("question/" + question.category + ".txt").readString("UTF-8").split("\n")) {
            String[] cols = row.split("\t");
            if (cols[0].equals(question.questionAndAnswer[0])) {
                right = cols[8];
            }
        }
        // If no row matched, right stays null, no label equals it, and the error names null.
        for (int i = 1; i <= 4; i++) {
            Group answer = h.shown("answer" + i) ? h.find("answer" + i) : null;
            if (answer != null && ((Label) answer.findActor("answer")).getText().toString().equals(right)) {
                return answer;
            }
        }
        throw new AssertionError("right answer " + right + " not shown");
    }
}
