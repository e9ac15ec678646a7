/*
 * Plain enum of nine game states; the constants carry no data.
 */
package com.zenvonia.answer.util;

public enum GameState {
	gameStart, 
	timeUp,   
	firstLadder, 
	questionUp,     
	questionStart, 
	winGame,
	gameOver, 
	settlement,
	check
}
