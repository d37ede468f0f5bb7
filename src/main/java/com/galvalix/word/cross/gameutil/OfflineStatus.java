/*
 * Static tables for offline levels: seven headings, 7-by-7 tables of word counts, time limits,
 * grid sizes, game types and difficulties, and seven win amounts.
 */
package com.galvalix.word.cross.gameutil;

public class OfflineStatus {
	public static String heading[]={"The Great Gatsby ","Moby-Dick ","Lolita ","Don Quixote "," Anna Karenina  ","Invisible Man ","Beloved"};
	/**
	 * Labels match WordCount entry for entry ("Words: 4" at row 0, column 1, where WordCount holds
	 * 4), so both tables change together.
	 */
	public static String[][] childname={
	 {"Words: 3","Words: 4","Words: 4","Words: 5","Words: 5","Words: 3","Words: 5"},
	 {"Words: 3","Words: 4","Words: 5","Words: 5","Words: 5","Words: 6","Words: 5"},
	 {"Words: 5","Words: 5","Words: 5","Words: 5","Words: 5","Words: 7","Words: 5"},
	 {"Words: 5","Words: 5","Words: 5","Words: 7","Words: 7","Words: 9","Words: 7"},
	 {"Words: 5","Words: 7","Words: 7","Words: 7","Words: 7","Words: 7","Words: 9"},
	 {"Words: 7","Words: 9","Words: 9","Words: 7","Words: 9","Words: 9","Words: 9"},
	 {"Words: 9","Words: 7","Words: 7","Words: 9","Words: 9","Words: 9","Words: 9"},
	 };
		
	/**
	 * Every entry is 1, as in Difficulty below.
	 */
	public static int[][] Gametype={
		{1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1},
	};
		public static int[][] WordCount={
			{3,4,4,5,5,3,5},
			{3,4,5,5,5,6,5},
			{5,5,5,5,5,7,5},
			{5,5,5,7,7,9,7},
			{5,7,7,7,7,7,9},
			{7,9,9,7,9,9,9},
			{9,7,7,9,9,9,9},
		};
		public static int[][] Difficulty={
			{1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1},
		};
		
		/**
		 * Seven values, 100 to 700 in steps of 100.
		 */
		public static long[]winAmount={100,200,300,400,500,600,700};
				
		/**
		 * Minutes:seconds form of the Time value at the same position, e.g. "2:15" is 135 seconds;
		 * keep the two tables in step.
		 */
		public static String[][] childtime={
			{"2:00","2:00","2:30","2:30","3:00","1:30","3:00"},
			{"2:00","2:00","2:30","2:00","3:00","3:00","3:00"},
			{"2:00","2:30","3:00","2:30","3:00","3:30","3:00"},
			{"3:00","3:00","3:00","3:00","4:00","5:00","3:00"},
			{"3:00","3:30","4:00","3:00","4:00","3:00","3:00"},
			{"3:00","3:30","4:00","3:00","4:00","4:00","3:00"},
			{"3:30","3:30","3:00","3:00","3:15","3:00","2:15"},
		};
		
		/**
		 * Seconds, matching childtime.
		 */
		public static int[][] Time={
			{120,120,150,150,180,90,180},
			{120,120,150,120,180,180,180},
			{120,150,180,150,180,210,180},
			{180,180,180,180,240,300,180},
			{180,210,240,180,240,180,180},
			{180,210,240,180,240,240,180},
			{210,210,180,180,195,180,135},
		};
		/**
		 * Values run from 6 to 11.
		 */
		public static  int[][] Size={
			{6,6,7,6,7,7,6},
			{7,6,7,7,8,8,7},
			{6,7,8,7,8,8,8},
			{8,7,9,8,9,9,9},
			{8,9,10,9,10,9,10},
			{9,10,11,10,11,11,10},
			{10,11,11,11,11,11,11},
		};
		
	
}
