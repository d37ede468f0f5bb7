/*
 * Describes one letter cell on the board: its text, an int tag, x and y position, a direction code
 * and whether it is currently highlighted, all through plain accessors.
 */
package com.galvalix.word.cross.model;

import java.io.Serializable;

/**
 * Serializable lets a cell be written with Java serialization, for example into an Intent extra or
 * a Bundle.
 */
public class WordModel implements Serializable {

String letter;
    /**
     * tag, xpos, ypos and direction default to 0 until set.
     */
    int tag;
    int xpos;
    int ypos;
    boolean ishighlighted=false; // hold the information regarding selected letters
    int direction;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getXpos() {
        return xpos;
    }

    public void setXpos(int xpos) {
        this.xpos = xpos;
    }

    public int getYpos() {
        return ypos;
    }

    public void setYpos(int ypos) {
        this.ypos = ypos;
    }

    public boolean isIshighlighted() {
        return ishighlighted;
    }

    public void setIshighlighted(boolean ishighlighted) {
        this.ishighlighted = ishighlighted;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
