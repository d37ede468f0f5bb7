/*
 * Static lookup tables: five parallel arrays of seven entries (two grid-size lists, times, word
 * counts and long room values), a ragged Difficulty table and an eleven-entry online list, with
 * every difficulty set to 1.
 */
package com.galvalix.word.cross.gameutil;

public class GridSize {

	
	public static int[] SizeOnline={7,8,8,9,9,10,11};
	public static int[] SizeBot={7,8,8,9,9,10,11};
	public static int[] TimeOnline={2,3,4,5,5,6,7};
	public static int[] WordCOuntOnline={5,5,7,7,9,9,11};
	public static long[] RoomValue={250 ,1000,2500,5000,25000,50000,500000};
	
	public static int[][] Difficulty={
									  {1,1,1},
									  {1,1,1,1},
									  {1,1,1,1},
									  {1,1,1,1},
									  {1,1,1,1},
									  {1,1,1,1}
	};
	public static int[] DifficultyOnline={
		1,1,1,1,1,
		1,1,1,1,1,1};
	
	
}
