/*
 * Holds the filler letters for the grid cells that hold no word, and maps a CreateBoard direction
 * code to the drawable of the arrow that shows it.
 */
package com.galvalix.word.cross.gameutil;

import com.galvalix.word.cross.R;

public class WordsHelper {

	// filler letters for the cells that hold no word
	public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	/**
	 * Returns the arrow drawable for a CreateBoard direction code.
	 */
	public static int WordDirection(int direction) {
		switch (direction) {
			case CreateBoard.ACCROSSDOWNRIGHT:
				return R.drawable.arrow_down_right;
			case CreateBoard.ACCROSSDOWNLEFT:
				return R.drawable.arrow_down_left;
			case CreateBoard.DOWN:
				return R.drawable.arrow_down;
			case CreateBoard.UP:
				return R.drawable.arrow_up;
			case CreateBoard.BACK:
				return R.drawable.arrow_left;
			case CreateBoard.ACCROSSUPRIGHT:
				return R.drawable.arrow_up_right;
			case CreateBoard.ACCROSSUPLEFT:
				return R.drawable.arrow_up_left;
			// Any code not matched above falls through to the right arrow, including an unknown
			// value.
			default:
				return R.drawable.arrow_right;
		}
	}
}
