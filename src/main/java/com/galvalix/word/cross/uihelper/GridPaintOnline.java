/*
 * Custom Android view that draws the letter grid of a two-player word search and turns a finger
 * drag into a found word. init stores the cell and word lists, sizes square cells from the view
 * width and writes each cell's offsets. onDraw then paints the live drag, each player's found-word
 * strokes, the end-of-game strokes, hint circles, and the letters on top. On touch, the press is
 * snapped to a cell center and later points are pinned to a row, column or diagonal through it; on
 * release, findword maps both ends to cells and, when they fit one word, highlights it for player
 * 1. OnWordUpdate must supply the GameScreen and enable touch first, and that screen then gets the
 * hint, wrong-word and game-over calls.
 */
package com.galvalix.word.cross.uihelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.galvalix.word.cross.GameScreen;
import com.galvalix.word.cross.model.FingerPath;
import com.galvalix.word.cross.model.Points;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;

import java.util.ArrayList;

public class GridPaintOnline extends View {

	/**
	 * The my paints draw the live drag and the circles at the ends of strokes. The stroke paints
	 * get their width only in getboxCoord.
	 */
	private Paint mPaint,mPaintend,mPaintresult,mPainttxt,mPaintresultend,
	mPaintPlayer2,mPaintresultPlayer2;
	private Paint myPaint,myPaintPlayer2,myPaintresult;
	int row,column;
	private GameScreen online;
	private int boxwidth = 0, boxheight = 0;
	/**
	 * Words by index: a cell's tag is the index of the word it belongs to, and a negative tag
	 * marks a cell outside every word.
	 */
	ArrayList<Wordans> wordlist = new ArrayList<Wordans>();
	/**
	 * Grid cells; the cell at screen row r and column c is stored at index row * r + c.
	 */
	ArrayList<WordModel> mList = new ArrayList<WordModel>();
	/**
	 * Points of the drag in progress: element 0 is the press snapped to a cell center, and the
	 * last element is the current end.
	 */
	ArrayList<Points> mpointList = new ArrayList<Points>();
	/**
	 * Strokes of words found locally (player 1); linepathPlayer2 holds player 2's strokes, and
	 * linepathend holds those added by UpdateWordOnEnd.
	 */
	ArrayList<FingerPath> linepath = new ArrayList<FingerPath>();
	ArrayList<FingerPath> linepathend = new ArrayList<FingerPath>();
	ArrayList<FingerPath> linepathPlayer2 = new ArrayList<FingerPath>();
	ArrayList<Points> revealLetter = new ArrayList<Points>();
	/**
	 * Centers of letters revealed as hints, each drawn as a circle.
	 */
	ArrayList<Points> revealLetterInWord = new ArrayList<Points>();

	/**
	 * False until OnWordUpdate enables it; while false, touches are ignored, the drag is not drawn
	 * and the game-over toast and call are skipped.
	 */
	private boolean touchEnabled;
	/**
	 * Last text size tried by determineMaxTextSize.
	 */
	int size = 0;
	float sizeTxt = 0;

	private int width;
	private int height;
	private float strokewid;

	private Context context;

	public GridPaintOnline(Context context, AttributeSet attrs) {

		super(context, attrs);
		initcomponenet();
		this.context = context;
	}

	public GridPaintOnline(Context context) {
		super(context, null);
		initcomponenet();
		this.context = context;
	}

	/**
	 * Callbacks for a found word or hint with its player number, a rejected drag, and the end of
	 * play; the view calls methods of these names on its GameScreen.
	 */
	public interface Update {
		public void OnHintUpdate(int index, int player);
		public void wrongWord();
		public void gameOver();
	}

	/**
	 * Must run before UpdateWordOutside or any enabled touch, since both paths call online.
	 */
	public void OnWordUpdate(GameScreen act, boolean touchEnable) {
		this.online = act;
		this.touchEnabled = touchEnable;
	}
	/**
	 * Turning touch off also keeps UpdateWordOutside from showing the game-over toast and calling
	 * gameOver again.
	 */
	public void Gameover(boolean touchEnable){
		this.touchEnabled = touchEnable;
		
	}

	/**
	 * Initialize the painting variables
	 */
	private void initcomponenet() {

		// A software layer lets the shadow layers set on these shape paints be drawn; hardware
		// drawing of such shadows is limited to text on older platforms.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
		}
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(0xff9be564);
		mPaint.setDither(true);
		mPaint.setShadowLayer(1.5f, 5, 5, Color.GRAY);
		mPaint.setAntiAlias(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintresult);
		}
		mPaintresult = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintresult.setStyle(Paint.Style.STROKE);
		mPaintresult.setColor(0xff9be564);
		mPaintresult.setDither(true);
		mPaintresult.setAntiAlias(true);
		mPaintresult.setShadowLayer(2.0f, 5, 5, Color.DKGRAY);

		mPaintend = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintend.setStyle(Paint.Style.FILL);
		mPaintend.setColor(0xffd3d3d3);

		mPaintresultend = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintresultend.setStyle(Paint.Style.STROKE);
		mPaintresultend.setColor(0xffd3d3d3);

		mPainttxt = new Paint(Paint.ANTI_ALIAS_FLAG);// for text
		mPainttxt.setStyle(Paint.Style.FILL_AND_STROKE);
		mPainttxt.setColor(Color.BLACK);

		/** for player 2 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintresultPlayer2);
		}
		mPaintresultPlayer2 = new Paint(Paint.ANTI_ALIAS_FLAG);// for line
		mPaintresultPlayer2.setStyle(Paint.Style.STROKE);
		mPaintresultPlayer2.setColor(0xfffe5f55);
		mPaintresultPlayer2.setShadowLayer(2.0f, 5, 5, Color.DKGRAY);
		mPaintresultPlayer2.setAntiAlias(true);
		mPaintresultPlayer2.setDither(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintPlayer2);
		}
		mPaintPlayer2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintPlayer2.setStyle(Paint.Style.FILL);
		mPaintPlayer2.setColor(0xfffe5f55);
		mPaintPlayer2.setShadowLayer(1.5f, 5, 5, Color.GRAY);
		mPaintPlayer2.setAntiAlias(true);
		mPaintPlayer2.setDither(true);

		/** for the current player's drag and found words */
		myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// for line ends
		myPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		myPaint.setColor(0xff9be564);
		myPaint.setAntiAlias(true);

		myPaintresult = new Paint(Paint.ANTI_ALIAS_FLAG);// for line
		myPaintresult.setStyle(Paint.Style.STROKE);
		myPaintresult.setColor(0xff9be564);
		myPaintresult.setAntiAlias(true);

		myPaintPlayer2 = new Paint(Paint.ANTI_ALIAS_FLAG);// for line ends
		myPaintPlayer2.setStyle(Paint.Style.FILL);
		myPaintPlayer2.setColor(0xfffe5f55);
		myPaintPlayer2.setAntiAlias(true);

	}

	/**
	 * Clear the grid
	 */
	public void clearGrid() {
		// mList and wordlist are the caller's lists kept by init, so this empties those lists too;
		// row and column stay set, so init must run again before the next draw.
		linepath.clear();
		linepathPlayer2.clear();
		linepathend.clear();
		revealLetterInWord.clear();
		mList.clear();
		wordlist.clear();
	}

	/**
	 * Initialize the grid
	 */
	public void init(int width, int height, int row, int column,
			ArrayList<WordModel> itemlist, ArrayList<Wordans> wd) {

		// Lists are kept by reference, and getboxCoord writes the offsets into itemlist's own
		// cells.
		wordlist = wd;
		mList = itemlist;
		this.row = row;
		this.column = column;
		this.width = width;
		this.height = height;
		getboxCoord(itemlist);
	}

	/**
	 * Get coordinate for each box
	 */
	private void getboxCoord(ArrayList<WordModel> itemlist) {
		// Both sides come from the width, so cells are square; a row or column of zero throws
		// ArithmeticException.
		boxwidth = this.width / row;
		boxheight = this.width / column;
		determineMaxTextSize("W", boxwidth);

		// The width of "W" at the found size, about half a cell, becomes the real text size.
		sizeTxt = mPainttxt.measureText("W");
		// Example: boxwidth 60 gives a letter size near 30 and strokes near 39, so a stroke covers
		// a bit more than half a cell.
		strokewid = sizeTxt * 1.3f;

		mPainttxt.setTextSize(sizeTxt);
		mPaintresult.setStrokeWidth(strokewid);
		myPaintresult.setStrokeWidth(strokewid);
		mPaintresultPlayer2.setStrokeWidth(strokewid);
		mPaintresultend.setStrokeWidth(strokewid);
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {

				// For index row * i + j, Xpos holds the vertical offset and Ypos the horizontal
				// one; with row 10 and 60-pixel cells, index 23 gets Xpos 120 and Ypos 180. onDraw
				// and the Update methods instead read the transposed index's Xpos as x, which
				// gives the same number because the cells are square.
				itemlist.get(row * i + j).setXpos(boxwidth * i);
				itemlist.get(row * i + j).setYpos(boxheight * j);
			}
		}

		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(Color.TRANSPARENT);
		if (touchEnabled == true) {
			// current drag, drawn only along a row, column or diagonal
			if (mpointList.size() > 1
					&& ((Math.abs(mpointList.get(mpointList.size() - 1).x
							- mpointList.get(0).x) == 0)
							|| (Math.abs(mpointList.get(mpointList.size() - 1).y
									- mpointList.get(0).y) == 0) || (Math
								.abs(mpointList.get(mpointList.size() - 1).x
										- mpointList.get(0).x) == Math
								.abs(mpointList.get(mpointList.size() - 1).y
										- mpointList.get(0).y)))) {
				// Points after the second are not snapped to centers, so the drawn end follows the
				// finger along the chosen line until release.
				canvas.drawCircle(mpointList.get(0).x, mpointList.get(0).y,
						strokewid / 2, myPaint);
				canvas.drawLine(mpointList.get(0).x, mpointList.get(0).y,
						mpointList.get(mpointList.size() - 1).x, mpointList
								.get(mpointList.size() - 1).y, myPaintresult);
				canvas.drawCircle(mpointList.get(mpointList.size() - 1).x,
						mpointList.get(mpointList.size() - 1).y, strokewid / 2,
						myPaint);

			}
			// Stroking a circle of radius strokewid / 2 at width strokewid fills a disk of radius
			// strokewid.
			if (mpointList.size() == 1) {
				canvas.drawCircle(mpointList.get(0).x, mpointList.get(0).y,
						strokewid / 2, myPaintresult);
			}
		}
		// Committed strokes come after the drag, and the letters come last so they stay on top of
		// every highlight.
		for (int i = 0; i < linepath.size(); i++) {

			// for update word

			canvas.drawLine(linepath.get(i).start.x, linepath.get(i).start.y,
					linepath.get(i).end.x, linepath.get(i).end.y, mPaintresult);
			canvas.drawCircle(linepath.get(i).start.x, linepath.get(i).start.y,
					strokewid / 2, myPaint);
			canvas.drawCircle(linepath.get(i).end.x, linepath.get(i).end.y,
					strokewid / 2, myPaint);

		}

		// for Player2
		for (int i = 0; i < linepathPlayer2.size(); i++) {

			canvas.drawLine(linepathPlayer2.get(i).start.x,
					linepathPlayer2.get(i).start.y,
					linepathPlayer2.get(i).end.x, linepathPlayer2.get(i).end.y,
					mPaintresultPlayer2);
			canvas.drawCircle(linepathPlayer2.get(i).start.x,
					linepathPlayer2.get(i).start.y, strokewid / 2,
					myPaintPlayer2);
			canvas.drawCircle(linepathPlayer2.get(i).end.x,
					linepathPlayer2.get(i).end.y, strokewid / 2, myPaintPlayer2);

		}

		for (int q = 0; q < linepathend.size(); q++) {
			canvas.drawCircle(linepathend.get(q).start.x,
					linepathend.get(q).start.y, strokewid / 2, mPaintend);
			canvas.drawCircle(linepathend.get(q).end.x,
					linepathend.get(q).end.y, strokewid / 2, mPaintend);
			canvas.drawLine(linepathend.get(q).start.x,
					linepathend.get(q).start.y, linepathend.get(q).end.x,
					linepathend.get(q).end.y, mPaintresultend);
		}

		if (revealLetterInWord.size() > 0)
			for (int in = 0; in < revealLetterInWord.size(); in++) {
				canvas.drawCircle(revealLetterInWord.get(in).x,
						revealLetterInWord.get(in).y, strokewid / 2, myPaint);

			}
		// text
		for (int i = 0; i < this.row; i++) {
			for (int j = 0; j < this.column; j++) {
				// With sy set to a full cell height, ypos sits half a text size above the cell's
				// bottom edge, and the extra 5 pixels lift the baseline further.
				int sx = this.boxwidth / 2;
				int sy = boxheight;
				// The letter comes from the transposed index; getboxCoord shows why its offsets
				// still place it on its own cell.
				float tw = mPainttxt.measureText(mList.get(row * j + i)
						.getLetter());

				float txtHeight = mPainttxt.getTextSize();
				float xpos = (int) (mList.get(row * i + j).getXpos() + sx - (tw / 2));
				float ypos = (int) (mList.get(row * i + j).getYpos() + sy - (txtHeight / 2));

				canvas.drawText(mList.get(row * j + i).getLetter(), xpos, ypos - 5,
						mPainttxt);
			}
		}

	}



	/**
	 * Find the word from word list for finger path
	 */
	private void findword() {

		// sx and sy are the center set by touchStart; a press outside the grid lies outside every
		// cell, so startindex stays -1.
		float sx = mpointList.get(0).x;
		float sy = mpointList.get(0).y;
		// An end past the grid's edge counts as the edge cell.
		float ex = fIndBoxX(Math.max(0, Math.min(mpointList.get(mpointList.size() - 1).x, column * boxheight - 1)));
		float ey = fIndBoxY(Math.max(0, Math.min(mpointList.get(mpointList.size() - 1).y, row * boxwidth - 1)));
		String stringstart = "", stringend = "";
		int startindex = -1, endindex = -1;

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				// Xpos bounds the y coordinate and Ypos the x coordinate. break leaves only the
				// inner loop, so the outer loop keeps scanning.
				if (sy >= (mList.get(row * i + j).getXpos())
						&& sy < (mList.get(row * i + j).getXpos() + (boxwidth))
						&& sx >= (mList.get(row * i + j).getYpos())
						&& sx < (mList.get(row * i + j).getYpos() + (boxheight))) {
					startindex = mList.get(row * i + j).getTag();
					stringstart = mList.get(row * i + j).getLetter();
					break;
				}
			}
		}
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (ey >= (mList.get(row * i + j).getXpos())
						&& ey < (mList.get(row * i + j).getXpos() + (boxwidth))
						&& ex >= (mList.get(row * i + j).getYpos())
						&& ex < (mList.get(row * i + j).getYpos() + (boxheight))) {
					endindex = mList.get(row * i + j).getTag();
					stringend = mList.get(row * i + j).getLetter();
					break;
				}
			}
		}

		// Only a drag whose two ends lie in the same word is checked further; ends on two
		// different words are dropped with no wrongWord call.
		if (endindex != -1 && startindex != -1) {
			if (startindex == endindex && endindex != -1) {
				String word = wordlist.get(endindex).getWord();
				// Example with 60-pixel cells: ends at (30, 30) and (210, 30) give a length of 4,
				// so only a four-letter word can match.
				int length = getsize(sx, sy, ex, ey);

				if (wordlist.get(endindex).getWord().length() == length) {

					// The start must hold the word's first letter and the end its last, so the
					// drag has to run in the word's reading order.
					if ((String.valueOf(word.charAt(0))).equals(stringstart)
							&& (String.valueOf(word.charAt(word.length() - 1)))
									.equals(stringend)) {
						// A find made on this device always counts for player 1.
						UpdateWordOutside(endindex, 1);

					}

				} 
			}
		} else {
			// wrongWord fires only when an end is off every word's cells and the drag spans at
			// least three cells, because getsize gives 0 for one or two cells.
			if (getsize(sx, sy, ex, ey) > 2)
				online.wrongWord();
		}
	}

	/**
	 * Find the size of word
	 *
	 * @param sx
	 *            x start position
	 * @param sy
	 *            y start position
	 * @param ex
	 *            x end position
	 * @param ey
	 *            y end position
	 * @return size
	 */

	private int getsize(float sx, float sy, float ex, float ey) {
		// Counts cells by integer division of the offset; the strict comparisons make a one- or
		// two-cell span return 0 (an offset of 60 with 60-pixel cells is not > 60), and a diagonal
		// is counted by its vertical offset.
		float x = Math.abs(ex - sx);
		float y = Math.abs(ey - sy);
		int size = 0;
		if (x > boxwidth && y < boxheight) {
			size = (int) (x / boxwidth) + 1;
		} else if (y > boxheight && x < boxwidth) {
			size = (int) (y / boxheight) + 1;
		} else if ((y > boxheight && x > boxwidth)) {
			size = (int) (y / boxheight) + 1;
		}
		return size;
	}

	// Start touch events

	private void touchStart(int x, int y) {

		// The press is snapped to its cell center, which addNextPoint and findword use as the
		// fixed start.
		Points p = new Points((CalculateX(x)), (CalculateY(y)));
		mpointList.add(p);
	}

	private void touchMove(int x, int y) {

		// Raw coordinates; addNextPoint snaps them or pins them to a line.
		Points p = new Points(x, y);
		addNextPoint(p);
	}

	private void touchUp(int x, int y) {

		Points p = new Points(x, y);

		// The release point is added first so findword sees the final end, and the list is cleared
		// only after findword has read it.
		addNextPoint(p);
		findword();
		mpointList.clear();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// No touches before OnWordUpdate enables them or after the game is over.
		if (!touchEnabled)
			return false;
		int x = (int) event.getX();
		int y = (int) event.getY();
		// getAction is not masked, so multi-pointer actions fall to default and are not consumed.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			touchStart(x, y);
			break;

		case MotionEvent.ACTION_MOVE:
			touchMove(x, y);
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			touchUp(x, y);
			invalidate();
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture drops the drag without calling findword.
			mpointList.clear();
			invalidate();
			break;

		default:
			return false;
		}
		return true;
	}

	/**
	 * Returns the horizontal center of the column holding currentX, tested against each cell's
	 * Ypos; the last match wins, and 0 comes back if none matches. With 60-pixel cells, 130 gives
	 * 150.
	 */
	private int fIndBoxX(int currentX) {

		int x = 0;
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (currentX >= (mList.get(row * i + j).getYpos())
						&& currentX < (mList.get(row * i + j).getYpos() + boxwidth)) {
					x = mList.get(row * i + j).getYpos() + (boxwidth / 2);

				}
			}
		}
		return x;
	}

	/**
	 * Same search for the vertical center, with Xpos as the top of the row.
	 */
	private int fIndBoxY(int currentY) {
		int y = 0;
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (currentY >= (mList.get(row * i + j).getXpos())
						&& currentY < (mList.get(row * i + j).getXpos() + boxwidth)) {
					y = mList.get(row * i + j).getXpos() + (boxwidth / 2);
				}
			}
		}
		return y;
	}

	/**
	 * Column center with no clamping: with 60-pixel cells, 130 gives column 2 and center 150,
	 * values up to 60 give 30, and points past the grid give centers outside it.
	 */
	private int CalculateX(float currentX) {
		int x = 0;
		int xpos = 0;
		if (currentX > boxwidth) {
			xpos = (int) Math.abs(currentX / boxwidth);

		}
		x = xpos * boxwidth + (boxwidth / 2);

		return x;
	}

	/**
	 * Same mapping for rows, using boxheight.
	 */
	private int CalculateY(float currentY) {
		int y = 0;
		int xpos = 0;
		if (currentY > boxheight) {
			xpos = (int) Math.abs(currentY / boxheight);

		}
		y = xpos * boxheight + (boxheight / 2);

		return y;
	}

	/**
	 * Highlight the word found by player 1
	 * @param tag
	 * @param start
	 * @param end
	 */
	private void updateWord(int tag, Points start, Points end) {

		// Flags every cell of the word for GameOver and keeps the direction of the last matching
		// cell for the stroke.
		int direction = -1;
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get(row * i + j).getTag() == tag) {
					mList.get(row * i + j).setIshighlighted(true);
					direction = mList.get(row * i + j).getDirection();

				}

			}
		}
		// The screen learns the word index and player 1 before the stroke is stored.
		online.OnHintUpdate(tag, 1);
		linepath.add(new FingerPath(start, end, direction));
		invalidate();

	}
	
	/**
	 * Same as updateWord, but it reports player 2 and stores the stroke in linepathPlayer2, so it
	 * is drawn in that player's paints.
	 */
	private void updateWordPlayer2(int tag, Points start, Points end) {

		int direction = -1;
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get(row * i + j).getTag() == tag) {
					mList.get(row * i + j).setIshighlighted(true);
					direction = mList.get(row * i + j).getDirection();

				}

			}
		}
		online.OnHintUpdate(tag, 2);
		linepathPlayer2.add(new FingerPath(start, end, direction));
		invalidate();

	}

	
	
	public void updateLetterInWord(int tag, String letter) {
		// The word's index is matched as the cell tag, and findPoint returns null when no cell
		// matches.
		Points p = findPoint(letter, tag);
		// Each call adds one more circle, and the list is emptied only by clearGrid.
		revealLetterInWord.add(p);
		invalidate();
	}

	/**
	 * Draws word tag for player 1, or for player 2 on any other value, and returns true when
	 * drawn. It returns false at once if the Wordans is flagged highlighted; updateWord flags only
	 * the cells, not that Wordans.
	 */
	public boolean UpdateWordOutside(int tag, int player) {
		ArrayList<Points> mp = new ArrayList<Points>();
		if (wordlist.get(tag).isHighlighted() ) 
			return false;

		// Outer i walks screen columns and inner j screen rows, so the first and last points
		// collected are the word's two ends whatever its direction.
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get(row * j + i).getTag() == tag) {
					mp.add(new Points((mList.get(row * i + j).getXpos()
							+ (boxwidth / 2)),
							(mList.get(row * i + j).getYpos() + boxheight / 2)));

				}
			}
		}
		String word = wordlist.get(tag).getWord();
		// The stroke is drawn only when exactly as many cells carry the tag as the word has
		// letters, and at least two do.
		if (mp.size() > 1 && mp.size() == word.length()) {
			if (player==1)
				updateWord(tag, mp.get(0), mp.get(mp.size() - 1));
			else
				updateWordPlayer2(tag, mp.get(0), mp.get(mp.size() - 1));
			// GameOver is checked after each drawn word, and the toast and callback run only while
			// touch is enabled.
			if (GameOver()) {
				if(touchEnabled==true){
				Toast.makeText(context, "Game Over", Toast.LENGTH_LONG).show();
				online.gameOver();
				}
			}
			invalidate();
			return true;
		}

		return false;
	}

	/**
	 * Draws an unfound word in the end paints; unlike UpdateWordOutside, it sends no hint update
	 * and runs no game-over check.
	 */
	public boolean UpdateWordOnEnd(int tag) {
		ArrayList<Points> mp = new ArrayList<Points>();
		if (wordlist.get(tag).isHighlighted() ) 
			return false;

		String word = wordlist.get(tag).getWord();
		// The cells are gathered column by column, as in UpdateWordOutside, so the first and last
		// points are the word's ends.
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get(row * j + i).getTag() == tag) {
					mp.add(new Points((mList.get(row * i + j).getXpos()
							+ (boxwidth / 2)),
							(mList.get(row * i + j).getYpos() + boxheight / 2)));

				}
			}
		}
		if (mp.size() > 1 && mp.size() == word.length()) {
			updateWordEnd(tag, mp.get(0), mp.get(mp.size() - 1));
			invalidate();
			return true;
		}

		return false;
	}

	/**
	 * Highlight a word that nobody found, in the end colors
	 * @param tag
	 * @param start
	 * @param end
	 */
	private void updateWordEnd(int tag, Points start, Points end) {

		// The cells are flagged here too, so GameOver counts these words as done.
		int direction = -1;
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get(row * i + j).getTag() == tag) {
					mList.get(row * i + j).setIshighlighted(true);
					direction = mList.get(row * i + j).getDirection();

				}

			}
		}
		linepathend.add(new FingerPath(start, end, direction));
		invalidate();

	}

	/**
	 * Find the center point of the specified hint letter
	 * @param letter
	 * @param tag
	 * @return the point, or null if not found
	 */
	private Points findPoint(String letter, int tag) {
		// The letter test uses index row * j + i, and the point comes from the transposed index,
		// as in onDraw; scanning column by column returns the leftmost, then topmost, matching
		// cell of the word.
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get(row * j + i).getLetter().equals(letter)
						&& mList.get(row * j + i).getTag() == tag) {
					return new Points(
							(mList.get(row * i + j).getXpos() + (boxwidth / 2)),
							(mList.get(i * row + j).getYpos() + boxheight / 2));
				}
			}
		}
		return null;
	}

	/**
	 * Game is over if every letter that belongs to a word is highlighted
	 */
	private boolean GameOver() {
		// Cells with a negative tag are outside every word and are skipped; an empty grid returns
		// true.
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if(mList.get(row * i + j).getTag()>=0)
				if (!mList.get(row * i + j).isIshighlighted())
					return false;
			}
		}

		return true;
	}

	/**
	 * Grow the letter size until it fills half of the box
	 * @param msg
	 * @param boxSize
	 * @return the text size
	 */
	private int determineMaxTextSize(String msg, float boxSize) {
		// Counting starts again from 0 for each grid.
		size = 0;
		// Raises the size by 1 until "W" is at least half a box wide and leaves the paint at that
		// size for getboxCoord to measure; with boxSize 0 it stops at 1.
		do {
			mPainttxt.setTextSize(++size);
		} while (mPainttxt.measureText(msg) < boxSize / 2);
		return size;
	}

	// snap the drag point to a row, column or diagonal from the start point
	private void addNextPoint(Points p) {
		// The second point is only snapped to a cell center, in any direction, and onDraw skips it
		// unless it lines up with the start.
		if (mpointList.size() == 1) {
			mpointList.add(new Points(CalculateX(p.x), CalculateY(p.y)));
			invalidate();
			return;
		}
		findSlope(mpointList.get(0).x,
				mpointList.get(mpointList.size() - 1).x, mpointList.get(0).y,
				mpointList.get(mpointList.size() - 1).y);

		// Angle in degrees, 0 to 90, of the new point from the start: dx 100 and dy 30 give about
		// 17 (row), dy 90 gives about 42 (diagonal). A point on the start gives NaN, which fails
		// both tests and goes to the column case.
		float slope = findSlope(p.x, mpointList.get(0).x, p.y, mpointList.get(0).y);
		if ((slope > 25 && slope < 65)) {
			Points p2 = CalculateNextDiagnalPoint(p, slope);
			if (p2 != null)
				mpointList.add(p2);
		} else if (slope <= 25) { // row
			// A pinned point keeps the finger's other coordinate unsnapped, and findword snaps the
			// end on release.
			p.y = mpointList.get(0).y;
			mpointList.add(p);
		} else {
			p.x = mpointList.get(0).x; // column
			mpointList.add(p);
		}
		invalidate();
	}

	/**
	 * Projects the point onto the 45-degree line through the start in its quadrant, using the
	 * larger offset so that |dx| equals |dy| as onDraw requires: start (30, 30) and point (130,
	 * 100) give (130, 130). Returns null when either offset is zero.
	 */
	private Points CalculateNextDiagnalPoint(Points p, float slope) {
		int lengthx = Math.abs(p.x - mpointList.get(0).x);
		int lengthy = Math.abs(p.y - mpointList.get(0).y);
		int max = lengthx > lengthy ? lengthx : lengthy;

		if (p.x - mpointList.get(0).x > 0
				&& p.y - mpointList.get(0).y > 0)
		// +,+
		{
			return new Points(mpointList.get(0).x + max, mpointList.get(0).y
					+ max);

		} else if (p.x - mpointList.get(0).x > 0
				&& p.y - mpointList.get(0).y < 0)
		// +,-
		{
			return new Points(mpointList.get(0).x + max, mpointList.get(0).y
					- max);

		} else if (p.x - mpointList.get(0).x < 0
				&& p.y - mpointList.get(0).y > 0)
		// -,+
		{
			return new Points(mpointList.get(0).x - max, mpointList.get(0).y
					+ max);

		} else if (p.x - mpointList.get(0).x < 0
				&& p.y - mpointList.get(0).y < 0)
		// -,-
		{
			return new Points(mpointList.get(0).x - max, mpointList.get(0).y
					- max);

		} else
			return null;

	}

	/**
	 * The parameter order is x2, x1, y2, y1; absolute values fold every direction into 0 to 90
	 * degrees, and a zero x offset gives 90 through float division by zero.
	 */
	private float findSlope(float x2, float x1, float y2, float y1) {

		return (float) Math.toDegrees(Math.atan(Math.abs((y2 - y1))
				/ Math.abs((x2 - x1))));
	}

}
