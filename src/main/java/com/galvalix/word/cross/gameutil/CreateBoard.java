/*
 * Builds a word-search grid as a flat list of cells indexed row * columns + col, with startX as
 * the row and startY as the column. returnBoard calls randomBoard, which places each word in list
 * order at a random start cell in one of eight directions. checkSpaceAvailabe first keeps the word
 * inside the grid, checkEmptyAvailabe then requires every covered cell to be empty, and only then
 * does addletterToDirection write it. Tag -1 marks an empty cell, and a placed letter carries its
 * word's index as tag. Remaining empty cells finally get random letters.
 */
package com.galvalix.word.cross.gameutil;

import android.util.Log;

import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;

import java.util.ArrayList;
import java.util.Random;

public class CreateBoard {

	/**
	 * randomBoard draws a number from 0 to 7 and uses it as a direction, so these eight codes must
	 * stay distinct and cover 0 to 7. CreateTutorialBoard gives other numbers to HORIZONTAL, DOWN
	 * and ACCROSSDOWNRIGHT.
	 */
	public static final int BACK=4;
	public static final int HORIZONTAL=7;
	public static final int DOWN=2;
	public static final int UP=3;
	public static final int ACCROSSUPRIGHT=5;
	public static final int ACCROSSUPLEFT=6;
	public static final int ACCROSSDOWNRIGHT=0;
	public static final int ACCROSSDOWNLEFT=1;
	
	
	
	/**
	 * Only cells still tagged -1 get a letter from WordsHelper.letters, so placed words keep their
	 * letters while every placeholder from initBoard is replaced.
	 */
	public static ArrayList<WordModel> returnBoard(int rows,int columns,ArrayList<Wordans>words  ){
		ArrayList<WordModel> board=	 CreateBoard.randomBoard(rows,columns, words );
		Random r = new Random();

		for(int row=0;row<rows;row++){
			for(int col=0;col<columns;col++){
			 
				if ( board.get(row * columns + col).getTag()==-1){
					 
					board.get( row * columns + col).setLetter(WordsHelper.letters[ r.nextInt(WordsHelper.letters.length) ]);
				
				}

			}
		}
		

		return  board;

	}
	
	
	
	
	/**
	 * The word index doubles as the tag written on its cells. A word keeps one direction while
	 * random starts are tried; after 200 failures the board is rebuilt from word 0 with a new
	 * direction. It returns only once every word is placed.
	 */
	private static ArrayList<WordModel> randomBoard(int rows,int columns,ArrayList<Wordans>words ){
		ArrayList<WordModel>board=CreateBoard.initBoard(rows, columns);
		
		Random r = new Random();
		int loopcount;
		int wordCount=0;
		while(wordCount<words.size()){
			
			Wordans wordans=words.get(wordCount);
			// Values 0 to 3 each come from 13 of the 100 possible draws and 4 to 7 from 12, so the
			// first four codes are slightly more likely.
			int direction=(r.nextInt(100))%8;
			
			loopcount=0;
			while(true){
				
				 // too many failed attempts: start over with an empty board from the first word
				 if(++loopcount>200){
					 board=CreateBoard.initBoard(rows, columns);
					 // A new direction as well, so a word whose direction had no room gets another
					 // chance.
					 direction=(r.nextInt(100))%8;
					 
					 wordans=words.get(0);
					 wordCount=0;
					 loopcount=0;
					Log.e("loopcount", "re init"+loopcount);
					 
				 }
				
				int startX=r.nextInt(rows);
				int startY=r.nextInt(columns);
				// Bounds must be checked first: checkEmptyAvailabe computes flat indices with no
				// range check, so an out-of-grid start would read a cell in another row or throw
				// IndexOutOfBoundsException.
				boolean validSpace=CreateBoard.checkSpaceAvailabe( direction,wordans.getWord() ,rows, columns, startX, startY);
				if(validSpace){
					validSpace=CreateBoard.checkEmptyAvailabe(direction, wordans.getWord(), columns, startX, startY, board);
					if(validSpace){
						
						 // Once written, these cells count as non-empty for later words, so no two
						 // words share a cell, even on a matching letter.
						 board=CreateBoard.addletterToDirection(direction,wordCount, columns, startX, startY, wordans, board);
						break;
					}else {
						continue;
					}
		        }else{ //try new location
					continue;
				}
			}
	 		
			wordCount++;
		 
		}
		return board;
	}
		
	/**
	* this goes trough all the directions 
	* and checks if there is space for the word with its starting location
	*/
	private static boolean checkSpaceAvailabe(int direction,String word,int rows,int columns,int startX,int startY){
		// Example: HORIZONTAL, 8 columns, 5-letter word: startY 3 fits (3 + 5 = 8, cells 3 to 7),
		// startY 4 does not. Any other direction code returns true.
		boolean confirmfalse=true;
		switch(direction){
		// Leftward and upward runs count the start cell itself, so BACK with a 5-letter word needs
		// startY of at least 4.
		case BACK:if(startY<(word.length()-1)){confirmfalse=false;}break;
		case HORIZONTAL: if(startY+word.length()>columns){confirmfalse=false;} break;
		case DOWN: if(startX+word.length()>rows){confirmfalse=false;}break;
		case UP: if(startX-(word.length()-1)<0){confirmfalse=false;}break;
		case ACCROSSUPRIGHT: if((startX-(word.length()-1)<0)||(startY+word.length()>columns)){confirmfalse=false;}break;
		case ACCROSSUPLEFT: if((startX-(word.length()-1)<0)||(startY-(word.length()-1)<0)){confirmfalse=false;}break;
		case ACCROSSDOWNRIGHT: if((startX+word.length()>rows)||(startY+word.length()>columns)){confirmfalse=false;}break;
		case ACCROSSDOWNLEFT: if((startX+word.length()>rows)||(startY-(word.length()-1)<0)){confirmfalse=false;}break;
		}
		return confirmfalse;
	}
	
	
	/**
	 * this goes trough all the directions
	 * and checks if there is space for the word
	 */
	private static boolean checkEmptyAvailabe(int direction,String word,int columns,int startX,int startY,ArrayList<WordModel>board){
		// Visits the cells the matching addletter method will write, using the same offsets, and
		// returns false at the first one whose tag is not -1.
		boolean confirmfalse=true;
		switch(direction){
		case BACK: 
			for(int count=0;count<word.length();count++){
				if(board.get(startX*columns + startY-count).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		case HORIZONTAL: 
			for(int count=0;count<word.length();count++){
				if(board.get(startX*columns + startY+count).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		case DOWN: 
			for(int count=0;count<word.length();count++){
				if(board.get(startX*columns + startY+ count*columns).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		case UP: 
			for(int count=0;count<word.length();count++){
				if(board.get(startX*columns + startY-count*columns).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		case ACCROSSUPRIGHT: 
			for(int count=0;count<word.length();count++){
				// One column right and one row up per letter: with 8 columns, start (5,2) gives
				// indices 42, 35, 28.
				if(board.get(startX*columns + startY+count-count*columns).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		case ACCROSSUPLEFT: 
			for(int count=0;count<word.length();count++){
				if(board.get(startX*columns + startY-count-count*columns).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		case ACCROSSDOWNRIGHT: 
			for(int count=0;count<word.length();count++){
				if(board.get(startX*columns + (startY+count)+ count*columns).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		case ACCROSSDOWNLEFT: 
			for(int count=0;count<word.length();count++){
				if(board.get(startX*columns + startY-count+ count*columns).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		}
		return confirmfalse;
	}
	
	
	/**
	 * Each writer changes the given list and returns it, so the board object stays the same; an
	 * unmatched code changes nothing.
	 */
	private static ArrayList<WordModel> addletterToDirection(int direction,int tag,int columns,int startX,int startY,Wordans wordans,ArrayList<WordModel> words){
		switch(direction){
		case BACK: words=CreateBoard.addletterBACK(tag, columns, startX, startY, wordans, words)  ; break;
				
		case HORIZONTAL: words=CreateBoard.addletterAccross(tag, columns, startX, startY, wordans, words);   break;
		
		case DOWN: words=CreateBoard.addletterDown(tag, columns, startX, startY, wordans, words);   break;
		
		case UP: words=CreateBoard.addletterUp(tag, columns, startX, startY, wordans, words);   break;
		
		case ACCROSSUPRIGHT: words=CreateBoard.addletterUPlefttoright(tag, columns, startX, startY, wordans, words);   break;
		case ACCROSSUPLEFT: words=CreateBoard.addletterUprighttoleft(tag, columns, startX, startY, wordans, words);   break;
		case ACCROSSDOWNRIGHT: words=CreateBoard.addletterDownleftotoright(tag, columns, startX, startY, wordans, words);    break;
		case ACCROSSDOWNLEFT: words=CreateBoard.addletterDownrighttoleft(tag, columns, startX, startY, wordans, words);   break;
		}
		return words;
	}

	

	/**
	 * Every writer upper-cases the word and replaces each covered cell with a new WordModel
	 * holding the letter, the word's tag and a direction code. It steps from the start index by a
	 * fixed offset, here +1 per letter.
	 */
	private static ArrayList<WordModel> addletterAccross(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(HORIZONTAL);
			words.set( row * columns + col + count, cell);
		}
		return words;
	}
	
	private static ArrayList<WordModel> addletterBACK(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(BACK);
			// Offset -1: the first letter sits at the start column and the rest run to its left.
			words.set( row * columns + col - count, cell);
		}
		return words;
	}
	
	private static ArrayList<WordModel> addletterDown(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(DOWN);
			words.set(row * columns  + col + count*columns, cell);
		}
		return words;
	}
	
	private static ArrayList<WordModel> addletterUp(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(UP);
			words.set((row * columns + col) - count*columns, cell);
		}
		return words;
	}
	
	private static ArrayList<WordModel> addletterDownleftotoright(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(ACCROSSDOWNRIGHT);
			// Offset columns + 1: one row down and one column right per letter.
			words.set( row * columns  + col + count + count*columns, cell);
		}
		return words;
	}
	
	private static ArrayList<WordModel> addletterDownrighttoleft(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(ACCROSSDOWNLEFT);
			words.set( row * columns + col - count + count*columns, cell);
		}
		return words;
	}
	
	private static ArrayList<WordModel> addletterUprighttoleft(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(ACCROSSUPLEFT);
			words.set( row * columns + col - count - count*columns, cell);
		}
		return words;
	}
	
	private static ArrayList<WordModel> addletterUPlefttoright(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(ACCROSSUPRIGHT);
			words.set( row * columns + col + count - count*columns, cell);
		}
		return words;
	}
	
	
	
	
	/**
	 * Row-major cells, each with placeholder letter "0" and tag -1, the empty marker read by
	 * checkEmptyAvailabe and returnBoard.
	 */
	private static ArrayList<WordModel> initBoard(int rows,int columns){ 
		ArrayList<WordModel> bord=new ArrayList<WordModel>();
		for(int row=0;row<rows;row++){
			for(int col=0;col<columns;col++){
				WordModel cell=new WordModel();
				cell.setLetter("0");
				cell.setTag(-1);
				bord.add(cell);
			}
		}
		return bord;
	}
}
