/*
 * Holds shared constant values: the advert interval, string keys for stored settings and game
 * state, chip ids, HTTP timeouts and the server address. Values are read from several classes.
 * SoundHelper reads the sound flag under ISSOUNDSON, and WebService builds its URLs and timeouts
 * from this class.
 */
package com.galvalix.word.cross.util;

public class Constants {

    /**
     * 1000 ms × 60 × 4 = 240000 ms, which is four minutes.
     */
    public static final long  ADS_TIME_INTERVAL = 1000L * 60 * 4; // milliseconds

    //Login Share Prefrences Text
    public static final String PREFERENCE_NAME = "prefname";
    /**
     * Each key is matched exactly and by case, so changing a string value orphans anything already
     * stored under the old value.
     */
    public static final String FIRST_LOGIN = "firstlogin";
    public static final String USERNAME = "username";
    public static final String USEREMAIL = "useremail";
    public static final String USERID = "userid";
    public static final String LEVELPROGRESS = "levelprogress";
    public static final String LOCKEDGROUP = "lockedgroup";
    public static final String LOCKEDCHILD = "lockedchild";
    public static final String TIME_TILL_END = "timetillend";
    public static final String STARTGAMEREVD = "startgamerecevd";
    public static final String GRIDSIZE = "gridsize";
    public static final String WORDSIZE = "wordsize";
    public static final String TABLENO = "tableno";
    public static final String ROOMPOS = "roompos";
    public static final String WORDPOS = "wordpos";
    public static final String YOURBET = "yourbet";
    public static final String RATINGSHOWN = "ratingshown";
    public static final String HINTLOCATION = "hintlocation";
    public static final String HINTDIRECTION = "hintdirection";
    public static final String HINTLETTER = "hintletter";
    /**
     * These values differ from the plain hint keys only by the "TUTORIAL" suffix, so the tutorial
     * and regular hint state never share a key.
     */
    public static final String HINTLOCATIONTUTORIAL = "hintlocationTUTORIAL";
    public static final String HINTDIRECTIONTUTORIAL = "hintdirectionTUTORIAL";
    public static final String HINTLETTERTUTORIAL = "hintletterTUTORIAL";
    public static final String GAMEOVERTYPE = "gameovertype";
    public static final String GAMEOVERBUTTON = "gameoverbutton";
    public static final String BALANCE = "balance";
    public static final String GAMESTATUS = "gamestatus";
    public static final String CURRENLEVEL = "currentlevel";
    public static final String IMGURL = "imgurl";
    public static final String LAUNCHCOUNT = "launch_count";
    //ChipsIds
    public static final String CHIPS_10k = "chips_1";
    /**
     * The string values run in order from chips_1 to chips_7, and every constant name carries its
     * own amount label.
     */
    public static final String CHIPS_25k = "chips_2";
    public static final String CHIPS_50k = "chips_3";
    public static final String CHIPS_100k = "chips_4";
    public static final String CHIPS_150k = "chips_5";
    public static final String CHIPS_300k = "chips_6";
    public static final String CHIPS_500k = "chips_7";
    public static final String REMOVEADD = "removeadd";
    public static final String BOOSTERSHOWNCOUNT = "boostershowncount";
    public static final String QUIZWONONLINE = "quizwononline";
    public static final String QUIZWONOFFLINE = "quizwonoffline";
    public static final String QUIZONLINE = "quizonline";
    public static final String QUIZOFFLINE = "quizoffline";
    public static final String RATINGDONE = "ratingdone";
    public static final String ALLTIME = "alltime";
    /**
     * These three values are upper case, unlike most keys here. Lookups must use the constant, not
     * a lower-case literal.
     */
    public static final String TOTALEARNED = "TOTALEARNED";
    public static final String GAMEID =  "gameid";
    public static final String WINSTREAK = "WINSTREAK";
    public static final String WORDANSWERED = "WORDANSWERED";
    /**
     * SoundHelper reads this with a default of true, so sound plays until the key is explicitly
     * stored as false.
     */
    public static final String ISSOUNDSON = "issoundon";
    public static final String IS_NOTIFICATIONS_ENABLED = "isnotificationenabled";
    public static final String NOTIFICATION_INTERVAL = "notificationinterval";
    public static final String FIRST_FBLOGIN = "ffblogin";
    public static final String TUTORIALSPLASH = "tutorialsplash";
    /**
     * This is the connect timeout in milliseconds (20 s) that WebService applies to every request.
     */
    public static final int timeoutConnection = 20000;
    /**
     * This is the socket read timeout in milliseconds (50 s): how long WebService waits between
     * incoming data before giving up.
     */
    public static final int timeoutSocket = 50000;
    /**
     * Resolved once, when this class first loads, from the "galvalix.server" system property, with
     * a fallback otherwise. Setting the property after that has no effect here or on WebService's
     * URL constants.
     */
    public static final String DEFAULT_SERVER_ADDRESS = System.getProperty("galvalix.server", "203.0.113.10");
    /**
     * WebService's URLs use port 5000 and do not read this value.
     */
    public static final String DEFAULT_SERVER_PORT = "9933";
    public static final String OFFLINEGROUP = "Group";
    public static final String OFFLINECHILD = "child";
    public static final String IS_BUYER = "isbuyer";


}
