/*
 * Draws a letter grid for the tutorial and turns straight swipes across it into word selections,
 * reporting results to a TutorialScreen. init sizes square boxes, text and line thickness from the
 * view width and gives every cell its pixel offsets. onTouchEvent collects a swipe in mpointList:
 * the first two points snap to box centers, and later points snap onto the horizontal, vertical or
 * 45-degree line through the start. On lift, findword maps the first and last points to cells;
 * when both cells carry the same word tag and the span and end letters fit that word,
 * UpdateWordOutside highlights the word, stores a line in linepath for onDraw and may report game
 * over. startHandAnimation goes through coordcalBack instead, which marks a word found and sends
 * two of its points to the screen; OnWordUpdate must set the screen before any of these callbacks
 * run.
 */
package com.galvalix.word.cross.uihelper;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galvalix.word.cross.TutorialScreen;
import com.galvalix.word.cross.gameutil.CreateTutorialBoard;
import com.galvalix.word.cross.model.FingerPath;
import com.galvalix.word.cross.model.Points;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;

import java.util.ArrayList;

public class GridTutorial extends View {
    //position of the box
    private int width, height, boxwidth = 0, boxheight = 0;
    //list of points where the user has moved his finger
    ArrayList<Points> mpointList = new ArrayList<Points>();
    //Start and end points of lines of the words the user has finished
    ArrayList<FingerPath> linepath = new ArrayList<>(), linepathend = new ArrayList<>();
    //Grid of the layout
    ArrayList<WordModel> mList;
    //List of words with tags
    ArrayList<Wordans> wordlist;
    //row & column of the grid
    int row, column;
    //Points of the box from which the user has revealed
    ArrayList<Points> revealLetter = new ArrayList<>(), revealLetterInWord = new ArrayList<>();
    //size of the text and of the stroke of the lines
    float sizeTxt = 0, strokewid = 0;
    //Paints used to draw line and text
    private Paint mPaint, mPaintresult, mPaintend, mPaintWhite, mPaintReveal, mPainttxt, mPaintresultend;
    /**
     * Target of every callback this view makes (OnHintUpdate, revealpoint, wrongWord, gameOver,
     * sendcord); it stays null until OnWordUpdate runs, so that call must come before any swipe
     * completes or startHandAnimation runs.
     */
    private TutorialScreen offline;
    private Context context;
    /**
     * Gates touch handling, the drawing of the in-progress swipe in onDraw and the gameOver
     * callback in UpdateWordOutside; false until OnWordUpdate or Gameover sets it.
     */
    private boolean touchEnabled = false;

    public GridTutorial(Context context) {
        super(context, null);
        initcomponenet();
        this.context = context;
    }

    public GridTutorial(Context context, AttributeSet attrs) {
        super(context, attrs);
        initcomponenet();
    }

    /**
     * Binds the screen that receives callbacks and turns swipe input on or off in one step.
     */
    public void OnWordUpdate(TutorialScreen offline, boolean touchEnabled) {
        this.offline = offline;
        this.touchEnabled = touchEnabled;
    }

    /**
     * Only toggles touch input; lines already in linepath stay drawn.
     */
    public void Gameover(boolean touchEnable) {
        touchEnabled = touchEnable;
    }

    /**
     * Paints are created once per instance; their text size, stroke width and blur depend on the
     * box size and are filled in later by getboxCoord.
     */
    private void initcomponenet() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF9BE564);
        // mPaint fills the round end caps of each line with a soft drop shadow.
        mPaint.setShadowLayer(10, 0, 2, 0xFF000000);

        // mPaintresult strokes the body of each line; getboxCoord gives it its width and blur.
        mPaintresult = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintresult.setStyle(Paint.Style.STROKE);
        mPaintresult.setColor(0xFF9BE564);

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
        mPaintReveal.setStrokeWidth(5f);

        mPainttxt = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPainttxt.setStyle(Paint.Style.STROKE);
        mPainttxt.setColor(Color.BLACK);
    }

    /**
     * Must run before the view draws or takes touches, since onDraw and the hit tests walk mList
     * using row and column. row and column must be nonzero because getboxCoord divides by them,
     * and mList needs an entry at every index the grid loops reach.
     */
    public void init(int width, int height, int row, int coloumn, ArrayList<WordModel> mList, ArrayList<Wordans> wordlist) {
        this.wordlist = wordlist;
        this.mList = mList;
        this.row = row;
        this.column = coloumn;
        this.width = width;
        this.height = height;
        getboxCoord(mList);
    }

    /**
     * Runs coordcalBack for the word tagged 0, which marks that word found and sends its end
     * points to the screen.
     */
    public void startHandAnimation() {
        coordcalBack(0);
    }

    //Clear all the path from the view
    public void ClearAll() {
        // Only completed-word lines and the current swipe are dropped; highlighted flags in mList
        // and revealed points remain.
        linepath.clear();
        mpointList.clear();
        invalidate();
    }

    //calculate the box coordinates on the grid layout
    private void getboxCoord(ArrayList<WordModel> list) {
        // Both box sizes come from width alone, so boxes are square and height is not used; e.g.
        // width 600 with 6 rows and 6 columns gives 100 by 100 boxes.
        boxwidth = width / row;
        boxheight = width / column;
        // Raises the text size until 'A' is at least half a box wide.
        determineMaxTextSize("A", boxwidth);
        // sizeTxt becomes the pixel width of 'A' at the size just found, and that width is then
        // applied as the final text size.
        sizeTxt = mPainttxt.measureText("A");
        // Line thickness is 1.3 times that width, so a swipe band is a little wider than a letter;
        // the blur radius adds 10 pixels to it.
        float strokewidth = sizeTxt * 1.3f;
        strokewid = strokewidth;
        mPainttxt.setTextSize(sizeTxt);
        mPaintresult.setStrokeWidth(strokewidth);
        mPaintresult.setMaskFilter(new BlurMaskFilter(strokewidth + 10, BlurMaskFilter.Blur.NORMAL));
        mPaintresultend.setStrokeWidth(strokewidth);
        mPaintWhite.setTextSize(sizeTxt);
        // Cell index row*x+y gets Xpos boxwidth*x and Ypos boxheight*y. onDraw reads a letter from
        // index row*j+i but places it using the cell at row*i+j, so with equal row and column
        // counts each cell's Xpos is its drawn vertical offset and Ypos its horizontal one;
        // findword, fIndBoxX and fIndBoxY compare against them that way.
        for (int x = 0; x < row; x++) {
            for (int y = 0; y < column; y++) {
                list.get(row * x + y).setXpos(boxwidth * x);
                list.get(row * x + y).setYpos(boxheight * y);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);
        // The live swipe is drawn only while touches are enabled.
        if (touchEnabled) {
            if (mpointList.size() > 1) {
                // A swipe is drawn only when its first and last points share a row or a column, or
                // lie on an exact 45-degree diagonal (equal x and y distance). The second point is
                // only snapped to a box center, so a line can stay hidden until a later move
                // aligns it.
                if (Math.abs(mpointList.get(mpointList.size() - 1).x - mpointList.get(0).x) == 0
                        || Math.abs(mpointList.get(mpointList.size() - 1).y - mpointList.get(0).y) == 0
                        || Math.abs(mpointList.get(mpointList.size() - 1).x - mpointList.get(0).x) == Math.abs(mpointList.get(mpointList.size() - 1).y - mpointList.get(0).y)) {
                    canvas.drawCircle(mpointList.get(0).x, mpointList.get(0).y, strokewid / 2, mPaint);
                    canvas.drawLine(mpointList.get(0).x, mpointList.get(0).y, mpointList.get(mpointList.size() - 1).x, mpointList.get(mpointList.size() - 1).y, mPaintresult);
                    canvas.drawCircle(mpointList.get(mpointList.size() - 1).x, mpointList.get(mpointList.size() - 1).y, strokewid / 2, mPaint);
                }
            }
            // With only the start point, a blurred outline circle marks the touched box.
            if (mpointList.size() == 1) {
                canvas.drawCircle(mpointList.get(0).x, mpointList.get(0).y, strokewid / 2, mPaintresult);
            }
        }
        //draw the line of the word which user has completed
        for (int i = 0; i < linepath.size(); i++) {
            canvas.drawCircle(linepath.get(i).start.x, linepath.get(i).start.y, strokewid / 2, mPaint);
            canvas.drawLine(linepath.get(i).start.x, linepath.get(i).start.y, linepath.get(i).end.x, linepath.get(i).end.y, mPaintresult);
            canvas.drawCircle(linepath.get(i).end.x, linepath.get(i).end.y, strokewid / 2, mPaint);
        }

        // Each revealed single letter gets a filled circle at the center that findPoint returned.
        if (revealLetterInWord.size() > 0)
            for (int i = 0; i < revealLetterInWord.size(); i++) {
                canvas.drawCircle(revealLetterInWord.get(i).x, revealLetterInWord.get(i).y, strokewid / 2, mPaint);
            }

        // Letter text is centered horizontally in its box, and its baseline sits half a text
        // height plus 10 pixels above the box bottom.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {

                // Here width is the letter's pixel width and shadows the field of the same name.
                float width = mPainttxt.measureText(mList.get(row * j + i).getLetter());
                float txtHeight = mPainttxt.getTextSize();
                int x = (int) ((mList.get(row * i + j).getXpos() + boxwidth / 2) - (width / 2));
                int y = (int) ((mList.get(row * i + j).getYpos() + boxheight) - (txtHeight / 2) - 10);

                canvas.drawText(mList.get(row * j + i).getLetter(), x, y, mPainttxt);
            }

        }
    }

    //check whether the drawn line matches a word and highlight it
    private void findword() {
        // A tag of -1 means no cell was hit, and the letter then stays empty.
        String startLetter = "", EndLetter = "";
        int startTag = -1, endtag = -1;
        float startX = mpointList.get(0).x;
        float startY = mpointList.get(0).y;
        // An end past the grid's edge counts as the edge cell.
        float endX = fIndBoxX(Math.max(0, Math.min(mpointList.get((mpointList.size() - 1)).x, column * boxheight - 1)));
        float endY = fIndBoxY(Math.max(0, Math.min(mpointList.get(mpointList.size() - 1).y, row * boxwidth - 1)));

        // The start cell is the one whose Xpos range holds startY and whose Ypos range holds
        // startX; break leaves only the inner loop.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (startY >= mList.get(row * i + j).getXpos() && startY < mList.get(row * i + j).getXpos() + boxwidth) {
                    if (startX >= mList.get(row * i + j).getYpos() && startX < (mList.get(row * i + j).getYpos() + boxheight)) {
                        startLetter = mList.get(row * i + j).getLetter();
                        startTag = mList.get(row * i + j).getTag();
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (endY >= mList.get(row * i + j).getXpos() && endY < mList.get(row * i + j).getXpos() + boxwidth) {
                    if (endX >= mList.get(row * i + j).getYpos() && endX < (mList.get(row * i + j).getYpos() + boxheight)) {
                        EndLetter = mList.get(row * i + j).getLetter();
                        endtag = mList.get(row * i + j).getTag();
                        break;
                    }
                }
            }
        }
        // A swipe is checked against a word only when both end cells carry the same tag; the tag
        // indexes wordlist directly.
        if (startTag != -1 && endtag != -1) {
            if (startTag == endtag && startTag != -1) {

                String word = wordlist.get(endtag).getWord();
                // The swipe must span exactly as many boxes as the word has letters, start on the
                // word's first letter and end on its last, so a swipe from last letter to first
                // passes only when those two letters are the same.
                if (wordlist.get(endtag).getWord().length() == getsize(startX, startY, endX, endY)) {
                    if (String.valueOf(word.charAt(0)).equals(startLetter)) {
                        if (String.valueOf(word.charAt((word.length() - 1))).equals(EndLetter)) {
                            UpdateWordOutside(endtag);
                        }
                    }

                }
            }
        } else {

            // End cells from two different words fall through silently, while a swipe touching a
            // tagless cell is reported as wrong only when it spans more than two boxes.
            if (getsize(startX, startY, endX, endY) > 2)
                offline.wrongWord();
        }
    }

    //return the length of the word from where it starts and ends
    private int getsize(float x1, float y1, float x2, float y2) {
        // Distances are between box centers. With 100-pixel boxes, centers 300 apart horizontally
        // and 0 vertically give 300/100+1 = 4 letters; a diagonal uses its vertical distance, and
        // a span of at most one box in both axes gives 0.
        float cx = Math.abs(x2 - x1);
        float cy = Math.abs(y2 - y1);
        if (cx > boxwidth && cy < boxheight) {
            return (int) (cx / boxwidth) + 1;
        } else if (cy > boxheight && cx < boxwidth) {
            return (int) (cy / boxheight) + 1;
        } else if (cy > boxheight && cx > boxwidth) {
            return (int) (cy / boxheight) + 1;
        } else {
            return 0;
        }
    }

    //start drawing from the center of the touched box
    private void touchStart(int x, int y) {
        // The first point is snapped to the center of the touched box, so lines start mid-box.
        Points temp = new Points(CalculateX(x), CalculateY(y));
        mpointList.add(temp);
    }

    //Draw the line as the finger moves
    private void touchMove(int x, int y) {
        addNextPoint(new Points(x, y));
    }

    //finger is lifted
    private void touchUp(int x, int y) {
        // The lift point goes through the same snapping as moves before the word check, and the
        // swipe is discarded whatever the result.
        addNextPoint(new Points(x, y));
        findword();
        mpointList.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // No touches before OnWordUpdate enables them or after the game is over.
        if (!touchEnabled)
            return false;
        // getAction here includes the pointer index bits, so only single-finger events match these
        // cases and other events reach the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchMove and touchUp rely on this having put the start point into mpointList.
                touchStart((int) x, (int) y);
                return true;
            case MotionEvent.ACTION_UP:
                touchUp((int) x, (int) y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchMove((int) x, (int) y);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the swipe without a word check.
                mpointList.clear();
                invalidate();
                return true;
            default:
                return false;
        }
    }

    //Calculate X on the center axis of the box
    private int CalculateX(int x) {
        // Before init, boxwidth is 0 and the raw coordinate is returned, which avoids dividing by
        // zero.
        if (boxwidth == 0)
            return x;
        else {
            // Example with 100-pixel boxes: x=250 gives box 2 and center 250, while any x of 100
            // or less maps to box 0 and center 50.
            int temp = (x > boxwidth) ? x / boxwidth : 0;
            temp = temp * boxwidth;
            temp = temp + (boxwidth / 2);
            return temp;
        }
    }

    //Calculate Y on the center axis of the box
    private int CalculateY(int y) {
        // Same snapping as CalculateX, using boxheight for the vertical axis.
        if (boxheight == 0)
            return y;
        else {
            int temp = (y > boxheight) ? y / boxheight : 0;
            temp = temp * boxheight;
            temp = temp + (boxheight / 2);
            return temp;
        }
    }

    //Center of the box containing the given coordinate
    private int fIndBoxX(int x) {
        // Returns the horizontal center of the box whose Ypos range holds x. The last matching
        // cell wins, and 0 comes back when none matches, which findword's clamp to the grid keeps
        // from happening.
        int xcord = 0;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (x >= mList.get(row * i + j).getYpos() && x < mList.get(row * i + j).getYpos() + boxwidth) {
                    xcord = mList.get(row * i + j).getYpos() + boxwidth / 2;
                }
            }

        }
        return xcord;
    }

    //Center of the box containing the given coordinate
    private int fIndBoxY(int y) {
        // Returns the vertical center of the box whose Xpos range holds y, with the same
        // last-match and 0 fallback rules.
        int ycord = 0;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (y >= mList.get(row * i + j).getXpos() && y < mList.get(row * i + j).getXpos() + boxwidth) {
                    ycord = mList.get(row * i + j).getXpos() + boxwidth / 2;
                }
            }

        }
        return ycord;
    }

    //Update the ishighlighted list of the points of the word and also update its start and end point of the line
    private void updateWord(int tag, Points start, Points end) {
        // Every cell with the tag is marked highlighted, which GameOver counts; the stored
        // direction is that of the last such cell.
        int direction = -1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (mList.get(row * i + j).getTag() == tag) {
                    mList.get(row * i + j).setIshighlighted(true);
                    direction = mList.get(row * i + j).getDirection();
                }
            }
        }
        // The screen is told first, then the line is stored for onDraw.
        offline.OnHintUpdate(tag);
        linepath.add(new FingerPath(start, end, direction));
        invalidate();
    }

    //Reveal the given letter of the word
    public void updateLetter(int tag, String letter) {

        // Looks up the cell at row*j+i but records the top-left of the cell at row*i+j, which is
        // where onDraw draws that letter. break leaves only the inner loop, so one point can be
        // added per outer step.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (mList.get(row * j + i).getTag() == tag) {
                    if (letter.equals(mList.get(row * j + i).getLetter())) {
                        revealLetter.add(new Points(mList.get(row * i + j).getXpos(), mList.get(row * i + j).getYpos()));
                        break;
                    }
                }
            }
        }
        invalidate();
    }

    //Reveal the individual Letter
    public void updateLetterInWord(int tag, String letter) {
        // findPoint gives the center of the first cell with this letter and tag, or null if none;
        // that point is drawn as a circle and passed on to the screen.
        revealLetterInWord.add(findPoint(letter, tag));
        offline.revealpoint(revealLetterInWord.get(revealLetterInWord.size() - 1));
        invalidate();
    }

    //Method used to calculate and then update the state of the word in ishighlighted list
    public boolean UpdateWordOutside(int tag) {
        // Returns false when the word entry is already highlighted, when fewer than two cells
        // carry the tag, or when their count differs from the word length.
        ArrayList<Points> temp = new ArrayList<>();
        if (wordlist.get(tag).isHighlighted()) {
            return false;
        }
        String word = wordlist.get(tag).getWord();
        // Centers are gathered with i outermost, so the first and last collected become the ends
        // of the drawn line.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (mList.get(row * j + i).getTag() == tag) {
                    temp.add(new Points(mList.get(row * i + j).getXpos() + boxwidth / 2, mList.get(row * i + j).getYpos() + boxheight / 2));
                }
            }
        }
        if (temp.size() > 1) {

            if (temp.size() == word.length()) {
                updateWord(tag, temp.get(0), temp.get(temp.size() - 1));
                // gameOver is reported only once every tagged cell is highlighted and touches are
                // still enabled.
                if (GameOver() && touchEnabled) {
                    offline.gameOver();
                }
                invalidate();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Highlights the word carrying this tag and sends two of its points to the screen through
     * sendcord, in the order its direction needs.
     */
    public void coordcalBack(int tag) {
        int returnPath = 0;
        ArrayList<Points> temp = new ArrayList<>();
        ArrayList<Points> retunFormat = new ArrayList<>();
        // The length check uses entry 0 of wordlist whatever tag is given; startHandAnimation
        // passes tag 0.
        String word = wordlist.get(0).getWord();
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (mList.get(row * j + i).getTag() == tag) {
                    returnPath = mList.get(row * j + i).getDirection();
                    // Each point is at the cell's left edge and three quarters of a box down; the
                    // direction comes from the last matching cell.
                    temp.add(new Points(mList.get(row * i + j).getXpos(), mList.get(row * i + j).getYpos() + (boxheight * 3 / 4)));
                }
            }
        }
        if (temp.size() > 1) {

            if (temp.size() == word.length()) {
                // updateWordEnd marks the cells highlighted, so GameOver then treats this word as
                // found.
                updateWordEnd(tag, temp.get(0), temp.get(temp.size() - 1));
            }
        }

        retunFormat.clear();
        Log.e("return path", "" + returnPath);
        // For BACK words the order is reversed, so the path runs from the last collected cell to
        // the first. Both points move half a box right to the box center, and since they are the
        // same objects held in temp they are changed in place.
        if (returnPath == CreateTutorialBoard.BACK) {
            Points start = temp.get(temp.size() - 1);
            Points end = temp.get(0);
            start.x = start.x + boxheight / 2;
            end.x = end.x + boxheight / 2;

            retunFormat.add(start);
            retunFormat.add(end);
        } else {
            retunFormat.add(temp.get(0));
            retunFormat.add(temp.get(temp.size() - 1));
        }


        offline.sendcord(retunFormat);
    }

    //Highlight the word and store the start and end point of its line
    private void updateWordEnd(int tag, Points start, Points end) {
        // Same as updateWord, but it stores the line in linepathend and does not tell the screen.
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

    //Return the Point co-ordinate of the letter and tag
    private Points findPoint(String letter, int tag) {
        // Scans with i outermost and returns the first cell that matches both letter and tag; it
        // returns null when none does.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (mList.get(row * j + i).getLetter().equals(letter)) {
                    if (mList.get(row * j + i).getTag() == tag) {
                        return new Points(mList.get(row * i + j).getXpos() + boxwidth / 2, mList.get(i * row + j).getYpos() + boxheight / 2);
                    }
                }
            }
        }
        return null;
    }

    private boolean GameOver() {

        // True once every cell with a tag of 0 or more is highlighted. Cells with negative tags
        // are ignored, and a grid without tagged cells counts as over.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                if (mList.get(row * i + j).getTag() >= 0) {
                    if (mList.get(row * i + j).isIshighlighted()) {

                    } else
                        return false;
                }
            }
        }
        return true;
    }

    private float determineMaxTextSize(String text, float maxWidth) {
        // Starts from the current sizeTxt and adds 1 at least once; e.g. for 100-pixel boxes it
        // stops at the first size where 'A' is at least 50 pixels wide. A later init starts from
        // whatever sizeTxt then holds, not from 0.
        do {
            sizeTxt += 1;
            mPainttxt.setTextSize(sizeTxt);
        } while (mPainttxt.measureText(text) < (maxWidth / 2));
        return sizeTxt;
    }

    private void addNextPoint(Points touchPoint) {
        Points temp;
        // The second point is snapped to a box center like the start, without checking alignment.
        if (mpointList.size() == 1) {
            temp = new Points(CalculateX(touchPoint.x), CalculateY(touchPoint.y));
            mpointList.add(temp);
            invalidate();
        } else {
            // Moves under 10 pixels from the last point on both axes are ignored, which limits how
            // fast the list grows and how often the view redraws.
            if (Math.abs(mpointList.get(mpointList.size() - 1).x - touchPoint.x) > 10 || Math.abs(mpointList.get(mpointList.size() - 1).y - touchPoint.y) > 10) {
                float angle = findSlope(mpointList.get(0).x, mpointList.get(mpointList.size() - 1).x, mpointList.get(0).y, mpointList.get(mpointList.size() - 1).y);
                // The touch's angle from the horizontal, measured from the start point, picks the
                // direction: above 25 and below 65 degrees is diagonal, 25 or less is horizontal,
                // and 65 or more is vertical.
                float touchAngle = findSlope(touchPoint.x, mpointList.get(0).x, touchPoint.y, mpointList.get(0).y);
                if (touchAngle > 25 && touchAngle < 65) {
                    Points diagonal = CalculateNextDiagnalPoint(touchPoint, touchAngle);
                    if (diagonal != null) {
                        mpointList.add(diagonal);
                        invalidate();
                    }
                } else if (touchAngle <= 25) {
                    // For a horizontal swipe the point keeps its x but takes the start's y.
                    touchPoint.y = mpointList.get(0).y;
                    mpointList.add(touchPoint);
                    invalidate();
                } else {
                    // For a vertical swipe the point keeps its y but takes the start's x.
                    touchPoint.x = mpointList.get(0).x;
                    mpointList.add(touchPoint);
                    invalidate();
                }
            }
        }
    }

    //Snap the touched point onto the 45 degree diagonal through the start point
    private Points CalculateNextDiagnalPoint(Points point, float signAngle) {
        // Moves the larger of the two distances along both axes from the start. Example: start
        // (150,150) and touch (260,230) give dist 110 and point (260,260).
        int dist = Math.abs(point.x - mpointList.get(0).x) > Math.abs(point.y - mpointList.get(0).y) ? Math.abs(point.x - mpointList.get(0).x) : Math.abs(point.y - mpointList.get(0).y);
        if (point.x - mpointList.get(0).x > 0 && point.y - mpointList.get(0).y > 0) {
            return new Points(mpointList.get(0).x + dist, mpointList.get(0).y + dist);
        }
        if (point.x - mpointList.get(0).x > 0 && point.y - mpointList.get(0).y < 0) {
            return new Points(mpointList.get(0).x + dist, mpointList.get(0).y - dist);
        }
        if (point.x - mpointList.get(0).x < 0 && point.y - mpointList.get(0).y > 0) {
            return new Points(mpointList.get(0).x - dist, mpointList.get(0).y + dist);
        }
        if (point.x - mpointList.get(0).x < 0 && point.y - mpointList.get(0).y < 0) {
            return new Points(mpointList.get(0).x - dist, mpointList.get(0).y - dist);
        }
        // Reached only when the touch shares an x or y with the start, which the 25 to 65 degree
        // range excludes.
        return null;
    }

    private float findSlope(float newX, float x, float newY, float y) {
        // Gives 0 to 90 degrees; with float division a zero x difference gives infinity and so 90.
        double radian = Math.atan(Math.abs(newY - y) / Math.abs(newX - x));
        return (float) Math.toDegrees(radian);
    }

    /**
     * Callbacks matching the calls this view makes on its screen: all words done, a revealed
     * letter's center, a rejected swipe, a found word's tag, and the points sent by coordcalBack.
     */
    public interface Update {
        public void gameOver();

        public void revealpoint(Points point);

        public void wrongWord();

        public void OnHintUpdate(int tag);

        public void sendcord(ArrayList<Points> wordCord);
    }
}
