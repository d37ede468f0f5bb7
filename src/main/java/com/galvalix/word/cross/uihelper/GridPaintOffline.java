/*
 * Draws a word-search letter grid and lets the player drag a straight line across it to pick a
 * word. init lays out cell positions in the shared WordModel list and sizes the text and strokes
 * from the cell width. onTouchEvent feeds a drag into mpointList: the start snaps to a cell
 * centre, and later points are held to a horizontal, vertical or 45° line. On release, findword
 * maps both ends to cells; if they share a word tag, the length roughly fits and the end letters
 * match, the word is marked and the GameScreenOffline host is told. The host can also reveal whole
 * words or single letters, and onDraw repaints all of it while touchEnabled gates input.
 */
package com.galvalix.word.cross.uihelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.galvalix.word.cross.GameScreenOffline;
import com.galvalix.word.cross.model.FingerPath;
import com.galvalix.word.cross.model.Points;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;

import java.util.ArrayList;

public class GridPaintOffline extends View {

	private int width;
	private int height;
	/**
	 * Cell size in pixels, set by getboxCoord; CalculateX and CalculateY return raw coordinates
	 * while these are still 0.
	 */
	private int boxwidth = 0;
	private int boxheight = 0;

	
	/**
	 * Current drag: index 0 is the snapped start cell centre and the last entry is the latest
	 * constrained point; cleared on release or cancel.
	 */
	ArrayList<Points> mpointList = new ArrayList<Points>();
	/**
	 * One line per word found by dragging, drawn green by onDraw.
	 */
	ArrayList<FingerPath> linepath = new ArrayList<FingerPath>();
	/**
	 * Words revealed through UpdateWordOnEnd, drawn in gray instead of green.
	 */
	ArrayList<FingerPath> linepathend = new ArrayList<FingerPath>();
	ArrayList<Points> revealLetter = new ArrayList<Points>();
	/**
	 * Centres of single letters revealed by updateLetterInWord, drawn as filled circles.
	 */
	ArrayList<Points> revealLetterInWord = new ArrayList<Points>();

	
	/**
	 * Text size: first grown by determineMaxTextSize, then replaced by the measured width of "A";
	 * also the base for strokewid.
	 */
	float sizeTxt=0;
	float strokewid=0;

	private Paint mPaint;
	private Paint mPaintresult,myPaint,myPaintresult;
	private Paint mPaintend,mPaintresultend;
	private Paint mPaintWhite;
	private Paint mPaintReveal;
	private Paint mPainttxt;
	private Context context;
	/**
	 * Starts false, so the view ignores touches until OnWordUpdate or Gameover sets it.
	 */
	private boolean touchEnabled=false;
	private GameScreenOffline offline;
	
	ArrayList<WordModel> mList;
	int row,column;
	ArrayList<Wordans> wordlist;
	
	public GridPaintOffline(Context context, AttributeSet attrs) {
		super(context, attrs);
		initcomponenet();
		this.context = context;
	}

	public GridPaintOffline(Context context) {
		super(context, null);
		initcomponenet();
		this.context = context;
	}

	
	public interface Update {
		public void OnHintUpdate(int position);
		public void gameOver();
		public void wrongWord();
	}


	/**
	 * Stores the host that receives OnHintUpdate, wrongWord and gameOver; it must be set before a
	 * finished drag reaches findword.
	 */
	public void OnWordUpdate(GameScreenOffline actCon,boolean touchenable) {
		this.offline = actCon;
		touchEnabled=touchenable;
		
	}

	/**
	 * Passing false stops touch handling, hides the drag preview and stops UpdateWordOutside from
	 * reporting game over.
	 */
	public void Gameover(boolean touchEnable){
		touchEnabled = touchEnable;
	}
	
	
	/**
	 * Only colours and styles are set here; stroke and text sizes for the result paints are set
	 * later in getboxCoord because they depend on the cell size.
	 */
	private void initcomponenet() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(0xFF9BE564);

		mPaint.setDither(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintresult);
		}
		
		mPaintresult = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintresult.setStyle(Paint.Style.STROKE);
		mPaintresult.setColor(0xFF9BE564);
		mPaintresult.setDither(true);
		mPaintresult.setAntiAlias(true);
		mPaintresult.setShadowLayer(2, 5, 5, Color.DKGRAY);
		
		mPaintend = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintend.setStyle(Paint.Style.FILL);
		mPaintend.setColor(0xFFD3D3D3);
		
		mPaintresultend = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintresultend.setStyle(Paint.Style.STROKE);
		mPaintresultend.setColor(0xFFD3D3D3);
	
		mPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintWhite.setStyle(Paint.Style.STROKE);
		mPaintWhite.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		mPaintWhite.setColor(Color.WHITE);

		mPaintReveal = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintReveal.setStyle(Paint.Style.STROKE);
		mPaintReveal.setColor(0xFF9BE564);
		mPaintReveal.setStrokeWidth(5);
		
		mPainttxt = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPainttxt.setStyle(Paint.Style.FILL_AND_STROKE);
		mPainttxt.setColor(Color.BLACK);
		
		
		myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		myPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		myPaint.setColor(0xFF9BE564);
		myPaint.setAntiAlias(true);
		
		myPaintresult = new Paint(Paint.ANTI_ALIAS_FLAG);	
		myPaintresult.setStyle(Paint.Style.STROKE);
		myPaintresult.setColor(0xFF9BE564);
		myPaintresult.setAntiAlias(true);
	}

	/**
	 * Must run before the view draws or takes touches, since onDraw and findword index mList by
	 * row and column.
	 */
	public void init(int width, int height, int row, int column, ArrayList<WordModel> mList, ArrayList<Wordans> wordlist) {
		this.wordlist = wordlist;
		this.mList = mList;
		this.row = row;
		this.column = column;
		this.width = width;
		this.height = height;
		getboxCoord(mList);

	}

	private void getboxCoord(ArrayList<WordModel> mList) {
		// Both cell sizes come from width: a width of 600 with 6 rows and 6 columns gives 100 by
		// 100 cells.
		boxwidth = width / row;
		boxheight = width / column;	
			
		// For a 100 px cell the text grows until "A" is at least 50 px wide; that width then
		// becomes the text size, and the stroke is 1.3 times it.
		determineMaxTextSize("A", boxwidth);
		sizeTxt = mPainttxt.measureText("A");
		strokewid=sizeTxt*1.3f;
		mPainttxt.setTextSize(sizeTxt);
		
		mPaintresult.setStrokeWidth(strokewid);
		myPaintresult.setStrokeWidth(strokewid);
		mPaintresultend.setStrokeWidth(strokewid);
		mPaintWhite.setTextSize(sizeTxt);

		// Xpos follows the outer index and Ypos the inner one; touch handling compares screen y
		// with Xpos and screen x with Ypos.
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				mList.get((i * row) + j)
						.setXpos(i * boxwidth);

				mList.get((i * row) + j)
						.setYpos(j * boxheight);
				
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawColor(0x00000000);
		
		// The live drag preview is drawn only while touch is enabled.
		if(touchEnabled)
		{
			if (mpointList.size() > 1) {
				
				// The line is drawn only when the ends share an x, share a y or lie on an exact
				// 45° diagonal. The snapped second point from addNextPoint may fail this until the
				// next move.
				if ((Math.abs(mpointList.get(mpointList.size() - 1).x - mpointList
						.get(0).x) == 0)
						|| (Math.abs(mpointList.get(mpointList.size() - 1).y - mpointList
								.get(0).y) == 0)
						|| (Math.abs(mpointList.get(mpointList.size() - 1).x - mpointList
								.get(0).x) == Math.abs(mpointList
								.get(mpointList.size() - 1).y - mpointList
								.get(0).y)))
				{
					canvas.drawCircle(mpointList.get(0).x, mpointList.get(0).y,
							strokewid/2, myPaint);
					canvas.drawLine(mpointList.get(0).x, mpointList.get(0).y,
							mpointList.get(mpointList.size() - 1).x,
							mpointList.get(mpointList.size() - 1).y,
							myPaintresult);
					
					canvas.drawCircle(mpointList.get(mpointList.size() - 1).x,
							mpointList.get(mpointList.size() - 1).y,
							strokewid/2, myPaint);	
					
				}
			}
			// A single point, just after touch down, shows as an outlined circle at the start
			// cell.
			if (mpointList.size() == 1) {
				canvas.drawCircle(mpointList.get(0).x, mpointList.get(0).y,
						strokewid/2, myPaintresult);
			}
			
		}
			
		
		

		//draw path of words the user has found
		for (int i = 0; i < linepath.size(); i++) {
			canvas.drawLine(linepath.get(i).start.x, linepath.get(i).start.y,
					linepath.get(i).end.x, linepath.get(i).end.y, mPaintresult);
			
			
			canvas.drawCircle(linepath.get(i).start.x, linepath.get(i).start.y,
					strokewid/2, myPaint);

			canvas.drawCircle(linepath.get(i).end.x, linepath.get(i).end.y,
					strokewid/2, myPaint);

		}
		
		
		//draw diffrent path for words added through UpdateWordOnEnd
		for (int i = 0; i < linepathend.size(); i++)
		{
			canvas.drawCircle(linepathend.get(i).start.x, linepathend.get(i).start.y,
					strokewid/2, mPaintend);
			
			canvas.drawLine(linepathend.get(i).start.x, linepathend.get(i).start.y,
					linepathend.get(i).end.x, linepathend.get(i).end.y, mPaintresultend);
			
			canvas.drawCircle(linepathend.get(i).end.x, linepathend.get(i).end.y,
					strokewid/2, mPaintend);
		}

		if(revealLetterInWord.size()>0)
		{
			for (int i = 0; i < revealLetterInWord.size(); i++) {
				canvas.drawCircle(revealLetterInWord.get(i).x, revealLetterInWord.get(i).y,
						strokewid/2, mPaint);
			}
		}
		
		// Letters are drawn last so they sit on top of every line and circle.
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {

		
				// The letter comes from the transposed index while its position comes from the
				// direct one; UpdateWordOutside and findPoint pair indexes the same way, so lines
				// land on the drawn letters.
				float txtWidth = mPainttxt.measureText(mList.get((j * row) + i)
						.getLetter());
				
				float bounds = txtWidth/2;
				
				float txtHeight = mPainttxt.getTextSize();

				int leftVal = (int) ((mList.get((i * row) + j).getXpos()
						+ (boxwidth / 2) - bounds));
				// The baseline sits at the cell's bottom edge, raised by half the text size and
				// then 5 more px.
				int topVal = (int) ((mList.get((i * row) + j).getYpos()
						+ (boxheight) - (txtHeight/2)));

				canvas.drawText(mList.get((j * row) + i).getLetter(), leftVal,
						topVal-5, mPainttxt);

			}
		}

	}
	
	// find word logic for match
	private void findword() {

		String last_letter = "";
		int l_tag = -1;
		String strtpnt = "";
		int st_tag = -1;

		// screen x maps to the model's Ypos and screen y to its Xpos; an end past the grid's edge
		// counts as the edge cell
		float endX =  fIndBoxX(Math.max(0, Math.min(mpointList.get(mpointList.size() - 1).x, column * boxheight - 1))) ;
		float endY  = fIndBoxY(Math.max(0, Math.min(mpointList.get(mpointList.size() - 1).y, row * boxwidth - 1))) ;

		// The start needs no snapping here because touchStart already moved it to a cell centre.
		float startX = mpointList.get(0).x;
		float startY = mpointList.get(0).y;

		

		// Finds the cell holding the start point and records its word tag and letter; a tag of -1
		// stays if no cell matches.
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (startY >= mList.get((i * row) + j).getXpos()
						&& startY < mList.get((i * row) + j).getXpos() + boxwidth
						&& startX >= mList.get((i * row) + j).getYpos()
						&& startX < mList.get((i * row) + j).getYpos()
								+ boxheight) {
					st_tag = mList.get((i * row) + j).getTag();
					strtpnt = mList.get((i * row) + j).getLetter();
					break;
				}
			}
		}

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (endY >= mList.get((i * row) + j).getXpos()
						&& endY < mList.get((i * row) + j).getXpos() + boxwidth
						&& endX >= mList.get((i * row) + j).getYpos()
						&& endX < mList.get((i * row) + j).getYpos()
								+ boxheight) {
					l_tag = mList.get((i * row) + j).getTag();
					last_letter = mList.get((i * row) + j).getLetter();
					break;
				}
			}
		}
		
		Log.e("startl", ""+strtpnt);
		Log.e("endl", ""+last_letter);
		

		Log.e("tagEnd", ""+l_tag);
		Log.e("tagStart", ""+st_tag);
		
		Log.e("len", ""+getsize(startX, startY, endX, endY));

		// Both ends must be on cells with a tag other than -1; if the tags differ, nothing
		// happens.
		if (l_tag != -1 && st_tag != -1) {

			if (st_tag == l_tag && l_tag != -1) {
				String word = wordlist.get(l_tag).getWord();

				int wlen = wordlist.get(l_tag).getWord().length();

				int datalen = getsize(startX, startY, endX, endY);

				Log.e("wordlen", ""+wlen);
			

				Log.e("condtion len", ""+(wlen == datalen));
				Log.e("condtion start", ""+String.valueOf(word.charAt(0)));
				Log.e("condtion end", ""+String.valueOf(word.charAt(word.length() - 1)).equals(last_letter));
				
				// One cell of slack either way is allowed: for a 5-letter word, a getsize of 4, 5
				// or 6 passes, as long as the first and last letters match the drag's end cells.
				if ((wlen == datalen || (wlen == datalen - 1) || wlen == datalen + 1)
						&& String.valueOf(word.charAt(0)).equals(strtpnt)
						&& String.valueOf(word.charAt(word.length() - 1)).equals(last_letter)) {
					Log.e("UpdateWordOutside", "update called");
					
					UpdateWordOutside(l_tag);
				}
			}

		} else {

			// Reached when either end has tag -1; drags covering two cells or fewer are not
			// reported.
			if (getsize(startX, startY, endX, endY) > 2)
			{
				offline.wrongWord();
			}
				
		}
	}

	/**
	 * Counts cells along the dominant axis from the centre distance. With 100 px cells, centres
	 * 300 px apart horizontally give 300/100+1 = 4. Diagonals use the vertical distance, and ends
	 * only one cell apart give 0.
	 */
	private int getsize(float startX, float startY, float endX, float endY) {

		float w = Math.abs(endX - startX);
		float h = Math.abs(endY - startY);

		int len = 0;


		if (w > boxwidth && h < boxheight) {
			len = (int) (w / boxwidth) + 1;
		} else if (h > boxheight && w < boxwidth) {
			len = (int) (h / boxheight) + 1;
		} else if (h > boxheight && w > boxwidth) {
			len = (int) (h / boxheight) + 1;
		}
		return len;
		
	}

	/**
	 * Snaps the touch-down point to its cell centre so later angle and alignment checks measure
	 * from the centre.
	 */
	private void touchStart(int x, int y) {

		Points p = new Points(CalculateX(x), CalculateY(y));
	
		mpointList.add(p);
	}

	
	private void touchMove(int x, int y) {
		Points p = new Points(x,y);
		addNextPoint(p);

	}

	/**
	 * The final position is added before findword so the release point counts; the list is cleared
	 * only after the match.
	 */
	private void touchUp(int x, int y) {
		addNextPoint(new Points(x, y));
		findword();
		mpointList.clear();	
		invalidate();
	}

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// No touches before OnWordUpdate enables them or after the game is over.
		if (!touchEnabled)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStart((int) x, (int) y);

			return true;
		case MotionEvent.ACTION_MOVE:
			touchMove((int) x, (int) y);

			return true;
		case MotionEvent.ACTION_UP:
			touchUp((int) x, (int) y);
			invalidate();

			return true;
		case MotionEvent.ACTION_CANCEL:
			mpointList.clear();
			invalidate();

			return true;
		}
		return false;
	}

	/**
	 * Snaps to a column centre: with 100 px cells, x = 250 gives column 2 and returns 250. Any x
	 * up to and including 100 returns 50.
	 */
	private int CalculateX(int x) {

		int xpos = x;

		if (boxwidth == 0)
			return xpos;

		int col = 0;
		if (xpos > boxwidth) {
			col = xpos / boxwidth;
		} else {
			col = 0;
		}

		xpos = col * boxwidth + (boxwidth / 2);

		return xpos;
	}
	
	/**
	 * Returns the centre of the last cell whose Ypos range contains xpos, or 0 when none does.
	 */
	private int fIndBoxX(int xpos) {
		int center = 0;
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (xpos >= mList.get((i * row) + j).getYpos()
						&& xpos < mList.get((i * row) + j).getYpos() + boxwidth) {

					center = mList.get((i * row) + j).getYpos() + (boxwidth / 2);
				}
			}
		}
		
		return center;
	}

	private int fIndBoxY(int ypos) {
		int center = 0;
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (ypos >= mList.get((i * row) + j).getXpos()
						&& ypos < mList.get((i * row) + j).getXpos() + boxwidth) {

					center = mList.get((i * row) + j).getXpos() + (boxwidth / 2);
				}
			}
		}
		
		return center;
	}

	/**
	 * Same snapping as CalculateX on the vertical axis, using boxheight.
	 */
	private int CalculateY(int y) {

		int ypos = y;

		if (boxheight == 0)
			return ypos;

		int row = 0;
		if (ypos > boxheight) {
			row = ypos / boxheight;
		} else {
			row = 0;
		}

		ypos = row * boxheight + (boxheight / 2);

		return ypos;
	}

	/**
	 * Marks every cell of the word highlighted, takes the direction from the last matching cell,
	 * notifies the host, and records the line.
	 */
	private void updateWord(int wordtag, Points p1, Points p2) {
		
		int direction = -1;

		// update main word model
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get((i * row) + j).getTag() == wordtag) {
					mList.get((i * row) + j).setIshighlighted(true);

					direction = mList.get((i * row) + j).getDirection();
				}
			}
		}
		offline.OnHintUpdate(wordtag);
		linepath.add(new FingerPath(p1, p2, direction));
		
		invalidate();

	}
	
	
	/**
	 * Adds the centre of the first cell, in scan order, that holds the letter within the given
	 * word.
	 */
	public void updateLetterInWord(int wordtag,String letter) {
		
		
			revealLetterInWord.add(findPoint(letter, wordtag));
		
		invalidate();
	}
	
	

	/**
	 * Draws a found word unless wordlist already flags it highlighted. The line runs between the
	 * first and last of its cells in scan order, and it returns whether the word was drawn.
	 */
	public boolean UpdateWordOutside(int wtag) {

		ArrayList<Points> ptList = new ArrayList<Points>();

		if (wordlist.get(wtag).isHighlighted())
			return false;

		String word = wordlist.get(wtag).getWord();

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				// Tag is read at the transposed index and the centre from the direct index,
				// matching how onDraw places letters.
				if (mList.get((j * row) + i).getTag() == wtag) {
					ptList.add(new Points(mList.get((i * row) + j).getXpos()
							+ (boxwidth / 2), mList.get((i * row) + j).getYpos()
							+ (boxheight / 2)));
				}
			}
		}
		// Only words whose cell count equals their length, and is more than one, are drawn;
		// otherwise nothing changes.
		if (ptList.size() > 1 && ptList.size() == word.length()) {

			updateWord(wtag, ptList.get(0), ptList.get(ptList.size() - 1));

			// Game over is raised only while touch is still enabled, after this word's cells are
			// highlighted.
			if (GameOver() && touchEnabled) {
					Toast.makeText(context, "Game Over", Toast.LENGTH_LONG).show();
				offline.gameOver();
				
			}

			invalidate();

			return true;
		} else {
			return false;
		}
	}
	
	
	
	/**
	 * Same cell lookup as UpdateWordOutside, but it draws into the gray list without a hint
	 * callback or game-over check.
	 */
	public boolean UpdateWordOnEnd(int wtag) {

		ArrayList<Points> ptListEnd = new ArrayList<Points>();

		if (wordlist.get(wtag).isHighlighted())
			return false;

		String word = wordlist.get(wtag).getWord();

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get((j * row) + i).getTag() == wtag) {
					ptListEnd.add(new Points(mList.get((i * row) + j).getXpos()
							+ (boxwidth / 2), mList.get((i * row) + j).getYpos()
							+ (boxheight / 2)));
				}
			}
		}
		if (ptListEnd.size() > 1 && ptListEnd.size() == word.length()) {

			updateWordEnd(wtag, ptListEnd.get(0), ptListEnd.get(ptListEnd.size() - 1));

			
			invalidate();
			return true;
		} else {
			return false;
		}
	}
	
	
	private void updateWordEnd(int wordtag, Points p1, Points p2) {
		
		int direction = -1;

		// update main word model
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				if (mList.get((i * row) + j).getTag() == wordtag) {
					mList.get((i * row) + j).setIshighlighted(true);

					direction = mList.get((i * row) + j).getDirection();
				}
			}
		}
		
		linepathend.add(new FingerPath(p1, p2, direction));
		
		invalidate();

	}
	
	/**
	 * Returns null when no cell has both the letter and the tag.
	 */
	private Points findPoint(String letter,int wordtag)
	{
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {

				if (mList.get((j * row) + i).getLetter().equals(letter) && mList.get((j * row) + i).getTag() == wordtag) {
					
					int ypos = mList.get((i * row) + j).getXpos() + (boxwidth / 2);
					int xpos = mList.get((i * row) + j).getYpos() + (boxheight / 2);
					
					// Despite the local names, x gets the Xpos-based centre, the same order
					// UpdateWordOutside uses.
					return new Points(ypos,xpos);
					
				}

			}
		}
		return null;
		
	}

	/**
	 * True when every cell with a tag of 0 or more is highlighted; cells with negative tags are
	 * ignored, and an empty grid counts as over.
	 */
	private boolean GameOver() {
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				
				if(mList.get((i * row) + j).getTag() >=0)
				{
					if (!mList.get((i * row) + j).isIshighlighted()) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Grows the text size from its current value by 1 per step, at least once, until the text is
	 * at least half of maxWidth wide.
	 */
	private float determineMaxTextSize(String text, float maxWidth) {
	    do {
	    	sizeTxt += 1.0f;
	      mPainttxt.setTextSize(sizeTxt);
	    } while (mPainttxt.measureText(text) < (maxWidth / 2.0f));
	    return sizeTxt;
	  }
	

	
	/**
	 * Turns a raw touch into a point that keeps the drag on one of the three allowed line kinds
	 * through the start cell.
	 */
	private void addNextPoint(Points p)
	{
		// The first move is only snapped to a cell centre, not held to a line.
		if(mpointList.size()==1)
		{
			mpointList.add(new Points(CalculateX(p.x),CalculateY(p.y)));
			invalidate();
		}
		else
		{
			findSlope(mpointList.get(0).x, mpointList.get(mpointList.size()-1).x,mpointList.get(0).y,mpointList.get(mpointList.size()-1).y);
			
			
	
		
			// Moves of 5 px or less from the last point on both axes are dropped to avoid jitter.
			if(Math.abs(mpointList.get(mpointList.size()-1).x-p.x) > 5 
					|| Math.abs(mpointList.get(mpointList.size()-1).y-p.y)>5){
				// Angle from the start to the touch: above 25° and below 65° counts as diagonal,
				// 25° or less as horizontal, and 65° or more as vertical.
				float angle = findSlope(p.x, mpointList.get(0).x, p.y, mpointList.get(0).y);
				if(angle > 25 && angle < 65)
				{
					Points p2 = CalculateNextDiagnalPoint(p,angle);
					if(p2!=null)
					{
						mpointList.add(p2);
						invalidate();
					}
						
				}
				else if(angle <= 25){					
					// Horizontal: the touch's y is pinned to the start's y before adding.
					p.y = mpointList.get(0).y;
					mpointList.add(p);	
					invalidate();
				}
				else
				{
					p.x = mpointList.get(0).x;
					mpointList.add(p);
					invalidate();
				}
				
			}
			
			
			
			
		}	
	}
	
	/**
	 * Builds a true 45° point using the larger offset on both axes. From start (150,150), a touch
	 * at (260,230) gives offsets 110 and 80, so it returns (260,260).
	 */
	private Points CalculateNextDiagnalPoint(Points p, float angle)
	{
		int len =  Math.abs(p.x - mpointList.get(0).x);
		int len1 =  Math.abs(p.y - mpointList.get(0).y);
	
		
		if(len > len1)
		{
			len1 = len;
		}
		else
		{
			len = len1;
		}	
	
		if((p.x - mpointList.get(0).x) > 0  && (p.y - mpointList.get(0).y) > 0)
		{			
			int xpos = mpointList.get(0).x + len;
			int ypos = mpointList.get(0).y + len1;		
			return new Points(xpos,ypos);
		}
		else if((p.x - mpointList.get(0).x) > 0  && (p.y - mpointList.get(0).y) < 0)
		{			
			int xpos = mpointList.get(0).x + len;
			int ypos = mpointList.get(0).y - len1;		
			return new Points(xpos,ypos);		
		}
		
		else if((p.x - mpointList.get(0).x) < 0  && (p.y - mpointList.get(0).y) > 0)
		{			
			int xpos = mpointList.get(0).x - len;
			int ypos = mpointList.get(0).y + len1;		
			return new Points(xpos,ypos);
		}
		else if((p.x - mpointList.get(0).x) < 0  && (p.y - mpointList.get(0).y) < 0)
		{			
			int xpos = mpointList.get(0).x - len;
			int ypos = mpointList.get(0).y - len1;		
			return new Points(xpos,ypos);
		}
		
		
		return null;
	}
	
	/**
	 * Gives the angle from the horizontal, between 0 and 90 degrees. A zero x offset divides to
	 * infinity and yields 90, while both offsets zero yields NaN, which addNextPoint treats as
	 * vertical.
	 */
	private  float findSlope(float x1, float x2, float y1, float y2){
        return (float) Math.toDegrees(Math.atan(Math.abs((y2-y1))/Math.abs((x2-x1))));
   }
}
