package com.galvalix.word.cross.model;

/**
 * A point in pixels inside a grid view.
 */
public class Points {
    public int x;
    public int y;

    public Points(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
