package com.zenvonia.answer;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.group.CheckQuestionGroup;
import com.zenvonia.answer.group.LadderGroup;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.QuestionFileUtil;
import com.zenvonia.answer.util.RandomLengthUtil;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules a level rests on: the wheel, the ladder, the question bank, category levels, answer bars. */
public class PlayRulesTest {

    @Test
    public void wheelLadderBankAndCategoryLevelsFollowTheLevel() {
        GameHarness h = new GameHarness();
        try {
            h.start();
            h.until(() -> h.game.getScreen() instanceof GameScreen && ((GameScreen) h.game.getScreen()).checkQuestionGroup != null, 60);
            // The wheel offers three different categories unlocked below the level, plus the one
            // unlocked at it, and names the next unlock.
            List<String> below2 = Arrays.asList("Animals", "Food", "World Geography", "Science");
            for (int i = 0; i < 20; i++) {
                Model.lev = 2;
                CheckQuestionGroup wheel = new CheckQuestionGroup(h.game);
                List<String> offered = Arrays.asList(wheel.categoryOne, wheel.categoryTwo, wheel.categoryThree);
                assertEquals(3, new HashSet<>(offered).size());
                assertTrue(offered.contains("Brands"));
                for (String category : offered) {
                    assertTrue(category, category.equals("Brands") || below2.contains(category));
                }
                assertEquals("Unlock \"Capital Cities\" at Level 4", ((Label) wheel.findActor("nextLev")).getText().toString());
            }
            // Rungs per level: 3 to level 20, then 4, 5 from 51, 6 from 201, 7 from 501.
            int[][] rungs = {{1, 3}, {20, 3}, {21, 4}, {50, 4}, {51, 5}, {200, 5}, {201, 6}, {500, 6}, {501, 7}};
            for (int[] r : rungs) {
                Model.lev = r[0];
                assertEquals("level " + r[0], r[1], new LadderGroup(h.game, "Animals").getLadderLev());
            }
            // The bank serves the row at the category's counter, wraps past the last row, and
            // moves the right answer into the slot getCorrect names.
            Model.resetCategroyQuesnum("Animals", "ALL");
            for (int i = 0; i < 12; i++) {
                Model.addCategroyQuesnum("Animals", "ALL");
            }
            QuestionFileUtil bank = new QuestionFileUtil("Animals");
            assertEquals(0, Model.getCategroyQuesnum("Animals", "ALL"));
            assertEquals("1001", bank.getQuestionID());
            assertEquals("1", bank.getIsImage());
            assertEquals("African elephant", bank.getQuestionAndAnswer()[bank.getCorrect() + 4]);
            // A category levels up after 10 right answers below level 2, 15 below 5, 20 below 9,
            // then 30, and its progress starts again from 0.
            int[][] thresholds = {{0, 10}, {1, 10}, {2, 15}, {4, 15}, {5, 20}, {8, 20}, {9, 30}, {15, 30}};
            for (int[] t : thresholds) {
                Model.preferences.putInteger("ScienceLev", t[0]);
                Model.preferences.putInteger("ScienceProgress", t[1] - 2);
                Model.addCategroyProgress("Science");
                assertEquals(t[0], Model.getCategroyLev("Science"));
                Model.addCategroyProgress("Science");
                assertEquals(t[0] + 1, Model.getCategroyLev("Science"));
                assertEquals(0, Model.getCategroyProgress("Science"));
            }
        } finally {
            h.dispose();
        }
    }

    @Test
    public void answerBarsShareOutAHundredWithTheRightAnswerInItsBand() {
        for (int i = 0; i < 2000; i++) {
            int time = i % 31;
            int select = i % 4;
            boolean right = i % 3 != 0;
            int rightSelect = right ? select : (select + 1 + i % 3) % 4;
            int[] bars = new RandomLengthUtil(time, select, right, rightSelect).answerLength;
            assertEquals(100, bars[0] + bars[1] + bars[2] + bars[3]);
            int max = 0;
            for (int bar : bars) {
                assertTrue(Arrays.toString(bars), bar >= 1);
                max = Math.max(max, bar);
            }
            assertEquals(max, bars[rightSelect]);
            assertTrue(Arrays.toString(bars), bars[rightSelect] >= 60 && bars[rightSelect] <= 97);
        }
    }
}
