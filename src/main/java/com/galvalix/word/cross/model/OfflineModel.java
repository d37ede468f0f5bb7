/*
 * Pairs a name with a list of child strings; the list starts empty, never null.
 */
package com.galvalix.word.cross.model;

import java.util.ArrayList;

public class OfflineModel {

  public String name;
  public ArrayList<String> child =new ArrayList<String>();

}
