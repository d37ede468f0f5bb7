package com.galvalix.word.cross.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items a WheelView shows: how many there are, and the view of each one. convertView
 * is a view the wheel used before and may be reused.
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
