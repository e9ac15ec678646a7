package com.zenvonia.answer.util;

import java.util.Random;

/**
 * The game's one shared random source.
 */
public class MyRandom extends Random {
	private static MyRandom instance;

	public static MyRandom getInstance() {
		if (instance == null) {
			instance = new MyRandom();
		}
		return instance;
	}
}
