/*
 * Holds fixed lookup tables for the online mode as parallel arrays that callers read by a shared
 * index. RoomName, POtSize and GRIDSIZE each have seven entries, so one index picks a room's name,
 * its pot text and its grid text together. Values and playername each have 48 entries in the same
 * order, so one index gives an avatar drawable and its display name. Every value other than the
 * drawable ids is a String, so numeric use needs parsing first.
 */
package com.galvalix.word.cross.gameutil;

import com.galvalix.word.cross.R;

public class OnlineHelper {
    public static final String RoomName[] = {"Dickens", "Hemingway", "Shakespeare", "Austen", "Orwell", "Kafka", "Tolstoy"};
    public static final String POtSize[] = {"500", "2000", "5000", "10000", "50000", "100000", "1000000"};
    /**
     * Grid sizes are text of the form NxN, and entries repeat, so two rooms can share a grid size.
     */
    public static final String GRIDSIZE[] = {"7x7", "8x8", "8x8", "9x9", "9x9", "10x10", "11x11"};
    /**
     * Each "Guest" entry in playername lines up with R.drawable.guest2 here, so all guest slots
     * share one picture.
     */
    public static final int Values[] = {R.drawable.alta, R.drawable.george, R.drawable.jane, R.drawable.john, R.drawable.roger,
            R.drawable.scott, R.drawable.guest2, R.drawable.tim, R.drawable.runa, R.drawable.guest2, R.drawable.pris,
            R.drawable.guest2, R.drawable.aliko, R.drawable.cristina, R.drawable.mandy, R.drawable.guest2,
            R.drawable.martha, R.drawable.joe, R.drawable.dorothy, R.drawable.jessy, R.drawable.guest2,
            R.drawable.mariam, R.drawable.guest2, R.drawable.cathy, R.drawable.guest2, R.drawable.linda, R.drawable.timothy,
            R.drawable.kushagra, R.drawable.goodman, R.drawable.shalom, R.drawable.henry, R.drawable.james,
            R.drawable.max, R.drawable.emma, R.drawable.joel, R.drawable.guest2, R.drawable.guest2, R.drawable.aria,
            R.drawable.jessica, R.drawable.luke, R.drawable.guest2, R.drawable.sophia, R.drawable.guest2,
            R.drawable.luna, R.drawable.guest2, R.drawable.stanley, R.drawable.hunter, R.drawable.joseph};

    public static final String playername[] = {"Alta", "George", "Jane", "John", "Roger",
            "Scot", "Guest", "Tim", "Runa", "Guest", "Pris", "Guest", "Aliko", "Cristina", "Mandy", "Guest", "Martha",
            "Joe", "Dorothy", "Jessy", "Guest", "Mariam", "Guest", "Cathy", "Guest", "Linda", "Timothy", "Kushagra",
            "Goodman", "Shalom", "Henry", "James", "Max", "Emma", "Joel", "Guest", "Guest", "Aria", "Jesica", "Luke",
            "Guest", "Sophia", "Guest", "Luna", "Guest", "Stanley", "Hunter", "Joseph",};
    public static final String playerLevel[] = {"4", "2", "3", "3", "1", "4", "2", "6", "7", "3", "4", "5", "2", "3", "6", "1", "5",
            "4", "3", "7", "2", "4", "5", "6", "3", "2", "3", "2", "3", "2", "4", "5", "1", "3", "2", "8", "3", "7", "2", "4", "5", "6", "3", "2",
            "3", "2", "3", "2", "4", "5", "1", "3", "2", "8",};


}
