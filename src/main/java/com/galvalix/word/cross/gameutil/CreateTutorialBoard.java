/*
 * Builds a word-search grid like CreateBoard, but the caller fixes one direction for all words and
 * only four directions exist. returnBoard hands that direction to randomBoard, which places words
 * in list order at random start cells. It checks bounds with checkSpaceAvailabe and then emptiness
 * with checkEmptyAvailabe before addletterToDirection writes each word with its index as tag.
 * Cells still tagged -1 afterwards get random letters. Its codes for HORIZONTAL, DOWN and
 * ACCROSSDOWNRIGHT differ from CreateBoard's, so cells from the two builders carry different
 * direction numbers for the same layout.
 */
package com.galvalix.word.cross.gameutil;

import android.util.Log;

import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;

import java.util.ArrayList;
import java.util.Random;

public class CreateTutorialBoard {

	/**
	 * Only these four values are handled; any other direction passes both checks and writes
	 * nothing, so the grid ends up holding filler letters only.
	 */
	public static final int BACK=4;
	public static final int HORIZONTAL=1;
	public static final int DOWN=3;
	public static final int ACCROSSDOWNRIGHT=2;
	
	
	
	public static ArrayList<WordModel> returnBoard(int rows,int columns,ArrayList<Wordans>words ,int direction){
		ArrayList<WordModel> board=	 CreateTutorialBoard.randomBoard(rows,columns, words,direction );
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
	 * The restart after 200 failed tries keeps the same direction, since the caller fixed it; the
	 * method returns only once every word fits in that direction.
	 */
	private static ArrayList<WordModel> randomBoard(int rows,int columns,ArrayList<Wordans>words,int direction ){
		ArrayList<WordModel>board=CreateTutorialBoard.initBoard(rows, columns);
		
		Random r = new Random();
		int loopcount;
		int wordCount=0;
		while(wordCount<words.size()){
			
			Wordans wordans=words.get(wordCount);
			
			loopcount=0;
			while(true){
				
				 // too many failed attempts: start over with an empty board from the first word
				 if(++loopcount>200){
					 board=CreateTutorialBoard.initBoard(rows, columns);
					 
					 wordans=words.get(0);
					 wordCount=0;
					 loopcount=0;
					Log.e("loopcount", "re init"+loopcount);
					 
				 }
				
				// With HORIZONTAL, a 5-letter word and 7 columns, only startY 0 to 2 pass the
				// bounds check (2 + 5 = 7), so most draws are retried.
				int startX=r.nextInt(rows);
				int startY=r.nextInt(columns);
				// Bounds first: checkEmptyAvailabe indexes the flat list with no range check.
				boolean validSpace=CreateTutorialBoard.checkSpaceAvailabe( direction,wordans.getWord() ,rows, columns, startX, startY);
				if(validSpace){
					validSpace=CreateTutorialBoard.checkEmptyAvailabe(direction, wordans.getWord(), columns, startX, startY, board);
					if(validSpace){
						
						 // wordCount becomes the tag on this word's cells, marking them occupied
						 // for later words.
						 board=CreateTutorialBoard.addletterToDirection(direction,wordCount, columns, startX, startY, wordans, board);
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
		// A 4-letter BACK word runs leftward from the start, so it needs startY of at least 3.
		boolean confirmfalse=true;
		switch(direction){
		case BACK:if(startY<(word.length()-1)){confirmfalse=false;}break;
		case HORIZONTAL: if(startY+word.length()>columns){confirmfalse=false;} break;
		case DOWN: if(startX+word.length()>rows){confirmfalse=false;}break;
		case ACCROSSDOWNRIGHT: if((startX+word.length()>rows)||(startY+word.length()>columns)){confirmfalse=false;}break;
		
		}
		return confirmfalse;
	}
	
	
	/**
	 * this goes trough all the directions
	 * and checks if there is space for the word
	 */
	private static boolean checkEmptyAvailabe(int direction,String word,int columns,int startX,int startY,ArrayList<WordModel>board){
		// Visits the cells the matching writer will fill and returns false at the first one whose
		// tag is not -1, so words never share a cell.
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
		case ACCROSSDOWNRIGHT: 
			for(int count=0;count<word.length();count++){
				// Offset columns + 1 per letter: with 7 columns, start (1,1) gives indices 8, 16,
				// 24.
				if(board.get(startX*columns + (startY+count)+ count*columns).getTag()!=-1){
					confirmfalse=false;
				    break;
				}
			}
			break;
		
		}
		return confirmfalse;
	}
	
	
	/**
	 * An unmatched code leaves the board untouched.
	 */
	private static ArrayList<WordModel> addletterToDirection(int direction,int tag,int columns,int startX,int startY,Wordans wordans,ArrayList<WordModel> words){
		switch(direction){
		case BACK: words=CreateTutorialBoard.addletterBACK(tag, columns, startX, startY, wordans, words)  ; break;
				
		case HORIZONTAL: words=CreateTutorialBoard.addletterAccross(tag, columns, startX, startY, wordans, words);   break;
		
		case DOWN: words=CreateTutorialBoard.addletterDown(tag, columns, startX, startY, wordans, words);   break;
		
		case ACCROSSDOWNRIGHT: words=CreateTutorialBoard.addletterDownleftotoright(tag, columns, startX, startY, wordans, words);    break;
		
		}
		return words;
	}

	

	

	/**
	 * Each writer upper-cases the word and replaces every covered cell with a new WordModel
	 * holding letter, tag and this class's direction code; DOWN steps by columns, one row per
	 * letter.
	 */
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
	
	
	
	private static ArrayList<WordModel> addletterDownleftotoright(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(ACCROSSDOWNRIGHT);
			words.set( row * columns  + col + count + count*columns, cell);
		}
		return words;
	}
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
	/**
	 * Offset -1: the first letter sits at the start column and the rest run to its left.
	 */
	private static ArrayList<WordModel> addletterBACK(int tag,int columns,int row,int col,Wordans wordans,ArrayList<WordModel> words){
		String word=wordans.getWord().toUpperCase();
		for(int count =0;count<word.length();count++){
			WordModel cell=new WordModel();
			cell.setLetter(String.valueOf(word.charAt(count)));
			cell.setTag(tag);
			cell.setDirection(BACK);
			words.set( row * columns + col - count, cell);
		}
		return words;
	}
	
	
	/**
	 * Row-major cells with placeholder "0" and tag -1, the empty marker that both checks and the
	 * fill loop rely on.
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
