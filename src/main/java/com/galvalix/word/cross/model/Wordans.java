package com.galvalix.word.cross.model;

import java.io.Serializable;

/**
 * One word of a puzzle with its hint and the state of its boosters.
 * revealpos is -1 until a letter is revealed; direction is the drawable of the revealed arrow, 0 until revealed.
 */
public class Wordans implements Serializable {

    String word;
    String hint;
    int level;
    boolean highlighted = false;
    int revealpos = -1;
    int direction;
    boolean boosterlocation = false;
    int player;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getRevealpos() {
        return revealpos;
    }

    public void setRevealpos(int revealpos) {
        this.revealpos = revealpos;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isBoosterlocation() {
        return boosterlocation;
    }

    public void setBoosterlocation(boolean boosterlocation) {
        this.boosterlocation = boosterlocation;
    }

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }
}
