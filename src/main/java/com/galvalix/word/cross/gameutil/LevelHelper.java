/*
 * Level values grow linearly: level 1 gives 50, level 3 gives 100.
 */
package com.galvalix.word.cross.gameutil;

public class LevelHelper {

	
	public static final int POINTS = 50;
	
	public static long getLevelValue(int level){
		return (level-1) * 25 + POINTS;
	}
	
	
}
