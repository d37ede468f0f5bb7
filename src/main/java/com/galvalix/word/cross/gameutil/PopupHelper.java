/*
 * Declares four public int constants spaced a hundred apart, from 200 to 500, each distinct.
 */
package com.galvalix.word.cross.gameutil;

public   class PopupHelper {

  public final static int REVEALDIRECTION=200;
  public final static int REVEALLETTER=300;
  public final static int REVEALPOSITION=400;
  public final static int GAMEOVER=500;
}
