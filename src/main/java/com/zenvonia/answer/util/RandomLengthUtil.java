/*
 * Splits 100 into four integer shares, one per answer slot, and always makes them sum to exactly
 * 100. The right answer's share comes from higher bands when answerTime is short. The constructor
 * stores its inputs and calls initLength, which fills the public answerLength array for callers to
 * read. When isRight, select gets the right share. Otherwise the chosen wrong slot select gets a
 * wrong share, often the largest, and rightSelect gets the right share.
 */
package com.zenvonia.answer.util;

import java.util.Arrays;
import java.util.Collections;

public class RandomLengthUtil {
	
	/**
	 * Integer rather than int, so Arrays.sort can take Collections.reverseOrder().
	 */
	private Integer[] errorLength = new Integer[3];
	private int answerTime;
	private int select;
	private int rightSelect;
	private boolean isRight;
	
	private int rightLength;
	/**
	 * Indexed by answer slot, so select and rightSelect must be 0..3 or the writes below throw.
	 */
	public int[] answerLength = new int[4];
	
	
	public RandomLengthUtil (int answerTime,int select,boolean isRight,int rightSelect) {
		this.answerTime = answerTime;
		this.select = select;
		this.rightSelect = rightSelect;
		this.isRight = isRight;
		initLength();
	}
	
	// splits 100 among the four answers, giving the right one a share that shrinks with answer time
	private void initLength () {
		// Assuming nextInt(n) gives 0..n-1, the bands are 94..97, 85..95, 75..85 and 60..75. With
		// answerTime at most 3, the top band has an 85% chance; at 25 or more, 75..85 has 55%; in
		// between, 85..95 has 40%.
		int rd = MyRandom.getInstance().nextInt(100);
		if (answerTime <= 3) {
			if (rd < 85) {
				rightLength = MyRandom.getInstance().nextInt(4) + 94;
			}else if (rd < 90) {
				rightLength = MyRandom.getInstance().nextInt(11) + 85;
			}else if (rd < 95) {
				rightLength = MyRandom.getInstance().nextInt(11) + 75;
			}else {
				rightLength = MyRandom.getInstance().nextInt(16) + 60;
			}
		}else if (answerTime >= 25) {
			if (rd < 5) {
				rightLength = MyRandom.getInstance().nextInt(4) + 94;
			}else if (rd < 25) {
				rightLength = MyRandom.getInstance().nextInt(11) + 85;
			}else if (rd < 80) {
				rightLength = MyRandom.getInstance().nextInt(11) + 75;
			}else {
				rightLength = MyRandom.getInstance().nextInt(16) + 60;
			}
		}else {
			if (rd < 20) {
				rightLength = MyRandom.getInstance().nextInt(4) + 94;
			}else if (rd < 60) {
				rightLength = MyRandom.getInstance().nextInt(11) + 85;
			}else if (rd < 90) {
				rightLength = MyRandom.getInstance().nextInt(11) + 75;
			}else {
				rightLength = MyRandom.getInstance().nextInt(16) + 60;
			}
		}
		
		// The right share is at most 97, so divideLength is at least 3 and the nextInt bounds stay
		// positive. For example, 90 leaves 10, errorLength[0] = 4 leaves 6, and errorLength[1] = 3
		// gives errorLength[2] = 3, for 90+4+3+3 = 100.
		int divideLength = 100 - rightLength;
		errorLength[0] = MyRandom.getInstance().nextInt(divideLength - 2);
		if (errorLength[0] == 0) errorLength[0] = 1;
		
		divideLength = divideLength - errorLength[0];
		errorLength[1] = MyRandom.getInstance().nextInt(divideLength - 1);
		if (errorLength[1] == 0) errorLength[1] = 1;
		
		errorLength[2] = divideLength - errorLength[1];
		
		if (isRight) {
			answerLength[select] = rightLength;
			// The three wrong shares fill the other slots in ascending index order.
			switch (select) {
			case 0:
				answerLength[1] = errorLength[0];
				answerLength[2] = errorLength[1];
				answerLength[3] = errorLength[2];
				break;
			case 1:
				answerLength[0] = errorLength[0];
				answerLength[2] = errorLength[1];
				answerLength[3] = errorLength[2];
				break;
			case 2:
				answerLength[0] = errorLength[0];
				answerLength[1] = errorLength[1];
				answerLength[3] = errorLength[2];
				break;
			case 3:
				answerLength[0] = errorLength[0];
				answerLength[1] = errorLength[1];
				answerLength[2] = errorLength[2];
				break;
			}
		}else {
			// For 6 of the 10 values of rd2, the wrong shares are sorted largest first, so the
			// chosen wrong slot gets the biggest one.
			int rd2 = MyRandom.getInstance().nextInt(10);
			if (rd2 < 6) {
				Arrays.sort(errorLength, Collections.reverseOrder());
			}
			
			answerLength[select] = errorLength[0];
			answerLength[rightSelect] = rightLength;
			// The two slots that are neither select nor rightSelect get errorLength[1] then
			// errorLength[2] in ascending index order; for example, select 2 with rightSelect 0
			// fills slot 1, then slot 3.
			switch (select) {
			case 0:
				switch (rightSelect) {
				case 1:
					answerLength[2] = errorLength[1];
					answerLength[3] = errorLength[2];
					break;
				case 2:
					answerLength[1] = errorLength[1];
					answerLength[3] = errorLength[2];
					break;
				case 3:
					answerLength[1] = errorLength[1];
					answerLength[2] = errorLength[2];
					break;
				}
				break;
			case 1:
				switch (rightSelect) {
				case 0:
					answerLength[2] = errorLength[1];
					answerLength[3] = errorLength[2];
					break;
				case 2:
					answerLength[0] = errorLength[1];
					answerLength[3] = errorLength[2];
					break;
				case 3:
					answerLength[0] = errorLength[1];
					answerLength[2] = errorLength[2];
					break;
				}
				break;
			case 2:
				switch (rightSelect) {
				case 0:
					answerLength[1] = errorLength[1];
					answerLength[3] = errorLength[2];
					break;
				case 1:
					answerLength[0] = errorLength[1];
					answerLength[3] = errorLength[2];
					break;
				case 3:
					answerLength[0] = errorLength[1];
					answerLength[1] = errorLength[2];
					break;
				}
				break;
			case 3:
				switch (rightSelect) {
				case 0:
					answerLength[1] = errorLength[1];
					answerLength[2] = errorLength[2];
					break;
				case 1:
					answerLength[0] = errorLength[1];
					answerLength[2] = errorLength[2];
					break;
				case 2:
					answerLength[0] = errorLength[1];
					answerLength[1] = errorLength[2];
					break;
				}
				break;
			}
		}
	}
}
