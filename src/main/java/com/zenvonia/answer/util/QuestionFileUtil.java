/*
 * Loads one zone's question bank from the tab-separated internal file question/<zone>.txt and
 * serves one question at a time. The constructor calls init, which keeps every row except the
 * header in currList and then calls continueQuestion. The row shown is picked by the counter Model
 * holds for the zone under "ALL". This class advances that counter only through
 * addCategroyQuesnum, and resets it once it reaches the row count. continueQuestion also moves the
 * right answer to a random column and sends analytics, while flushNextQuestion only reloads the
 * fields.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class QuestionFileUtil {
	private BufferedReader br, br2;
	private String rank;
	private String[] allLines;
	/**
	 * Counted in the first pass, then reset to 0 in the finally block so a later init call counts
	 * from zero.
	 */
	private int lines = 0;
	private String[] currQuestion;
	private String[] questionAndAnswer;
	private String zone_name;
	private String QuestionID;
	private String isImage;
	/**
	 * Slot 1..4 of the right answer after the swap; its text sits at column correct+4.
	 */
	private int correct;
	private ArrayList<String[]> currList;

	public QuestionFileUtil (String zone_name) {
		this.zone_name = zone_name;
		init();
	}

	public void init () {
		try {		
			allLines = null;
			currList = null;
			
			
			// The file is read twice: this pass only counts lines so allLines can be sized, and
			// the second pass fills it.
			br = new BufferedReader(new InputStreamReader(Gdx.files.internal("question/"+zone_name+".txt").read()));
			
			while (br.readLine() != null) {
				lines++;
			}

			allLines = new String[lines];
			currList = new ArrayList<String[]>();


			br2 = new BufferedReader(new InputStreamReader(Gdx.files.internal("question/"+zone_name+".txt").read()));
			for (int i=0; i<lines; i++) {
				allLines[i] = br2.readLine();
			}
			
			// skip the header row
			for (String str : allLines) {		
				// A row needs at least 10 tab-separated columns, because continueQuestion reads
				// index 9.
				currQuestion = str.split("\t");
				if (currQuestion[0].equals("questionid")) {
					continue;
				} else {
					currList.add(currQuestion);
					currQuestion = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}if (br2 != null) {
					br2.close();
				}
				lines = 0;
			} catch (IOException ex) {
				Gdx.app.log("myk: ", "br.close error");
				ex.printStackTrace();
			}
		}
		// Runs after the finally block even when loading threw, using whatever rows were
		// collected.
		continueQuestion();
	}

	public String[] getQuestionAndAnswer() {
		return questionAndAnswer;
	}
	public int getCorrect() {
		return correct;
	}
	public String getIsImage() {
		return isImage;
	}
	public void addCategroyQuesnum () {
		Model.addCategroyQuesnum(zone_name,"ALL");
	}

	public void continueQuestion () {
		// A counter at or past the last row is reset first, so the get below stays within the
		// list.
		if (Model.getCategroyQuesnum(zone_name,"ALL") >= currList.size()) {
			Model.resetCategroyQuesnum(zone_name,"ALL");
		}
		
		// The row is cloned so the swap below changes only this copy, and currList keeps the
		// file's column order for later calls.
		questionAndAnswer =  currList.get(Model.getCategroyQuesnum(zone_name,"ALL")).clone();
		QuestionID = questionAndAnswer[0];
		isImage = questionAndAnswer[9];
		rank = questionAndAnswer[3];
		
		// move the right answer (column 8) to a random slot 5..8
		correct = MathUtils.random(1, 4);
		String temp = questionAndAnswer[8];
		questionAndAnswer[8] = questionAndAnswer[correct+4];
		questionAndAnswer[correct+4] = temp;
		
		Model.gameAllShowQuestion ++;
		
		// Events go out only while the counter is below 181 for a listed zone, or below 91 for
		// "day"; each zone group sends its own event name.
		if ((zone_name.equals("Disney")||zone_name.equals("Animated Movies")||zone_name.equals("Animals")||zone_name.equals("Basketball")
        				||zone_name.equals("Food")||zone_name.equals("Baseball"))&& Model.getCategroyQuesnum(zone_name, "ALL") < 181) {
			FlurryUtils.f("Ques_answer_EASY", zone_name, String.valueOf(Model.getCategroyQuesnum(zone_name, "ALL")));
		}
		if ((zone_name.equals("Brands")||zone_name.equals("Football")||zone_name.equals("Birds")||zone_name.equals("Celebrities")
        				||zone_name.equals("Reality TV")||zone_name.equals("World Geography")||zone_name.equals("Pop Music")
        				||zone_name.equals("Hockey")||zone_name.equals("Capital Cities")||zone_name.equals("Movies 90s"))
        				&& Model.getCategroyQuesnum(zone_name, "ALL") < 181) {
			FlurryUtils.f("Ques_answer_Middle", zone_name, String.valueOf(Model.getCategroyQuesnum(zone_name, "ALL")));
		}
		if ((zone_name.equals("Biology")||zone_name.equals("Golf")||zone_name.equals("Travel")
				||zone_name.equals("Country Music")||zone_name.equals("Pets")||zone_name.equals("Olympics")
				||zone_name.equals("Landmarks")||zone_name.equals("Soccer")||zone_name.equals("Boxing"))&&  Model.getCategroyQuesnum(zone_name, "ALL") < 181) {
			FlurryUtils.f("Ques_answer_Hard", zone_name, String.valueOf(Model.getCategroyQuesnum(zone_name, "ALL")));
		}
		
		if (zone_name.equals("day") && Model.getCategroyQuesnum(zone_name, "ALL") < 91) {
			FlurryUtils.f("Daily", "Answer", String.valueOf(Model.getCategroyQuesnum(zone_name, "ALL")));
		}
	}

	/**
	 * Same lookup without the swap, counting or analytics, so column 8 still holds the right
	 * answer and correct keeps its earlier value.
	 */
	public void flushNextQuestion () {
		if (Model.getCategroyQuesnum(zone_name,"ALL") >= currList.size()) {
			Model.resetCategroyQuesnum(zone_name,"ALL");
		}
		
		questionAndAnswer =  currList.get(Model.getCategroyQuesnum(zone_name,"ALL")).clone();
		QuestionID = questionAndAnswer[0];
		isImage = questionAndAnswer[9];
		rank = questionAndAnswer[3];
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public String getZone_name() {
		return zone_name;
	}
}
