/*
 * Holds one player's profile and statistics as plain String fields, each with a getter and setter
 * and no other logic. There is no constructor, so every field is null until its setter runs.
 * Counts, times, level, balance and the buyer flag are all text, so any arithmetic or comparison
 * needs parsing first.
 */
package com.galvalix.word.cross.model;

public class User {




    /**
     * Fields have package access, so other classes in the model package can read or write them
     * without going through the accessors.
     */
    String email;
    String username;
    /**
     * id and userid are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    String id;
    String quizplayedonline;
    String quizplayedoffline;
    String offlinegroup;
    String offlinechild;
    String quizwononline;
    String quizwonoffline;
    /**
     * besttime and avgtime carry no unit here; the setters store whatever text they are given.
     */
    String besttime;
    String avgtime;
    String longestword;
    String currentlevel;
    String currentbalance;
    String wordsanswered;
    /**
     * isbuyer is a String, not a boolean, so a check must compare its text.
     */
    String isbuyer;
    /**
     * logincount is replaced wholesale by its setter; there is no increment method, so counting up
     * means reading, parsing and writing back.
     */
    String logincount;
    String userid;

   /**
    * rank sits apart from the statistics above but is stored and returned the same way, with no
    * validation.
    */
   String rank;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQuizplayedonline() {
        return quizplayedonline;
    }

    public void setQuizplayedonline(String quizplayedonline) {
        this.quizplayedonline = quizplayedonline;
    }

    public String getQuizplayedoffline() {
        return quizplayedoffline;
    }

    public void setQuizplayedoffline(String quizplayedoffline) {
        this.quizplayedoffline = quizplayedoffline;
    }

    public String getOfflinegroup() {
        return offlinegroup;
    }

    public void setOfflinegroup(String offlinegroup) {
        this.offlinegroup = offlinegroup;
    }

    public String getOfflinechild() {
        return offlinechild;
    }

    public void setOfflinechild(String offlinechild) {
        this.offlinechild = offlinechild;
    }

    public String getQuizwononline() {
        return quizwononline;
    }

    public void setQuizwononline(String quizwononline) {
        this.quizwononline = quizwononline;
    }

    public String getQuizwonoffline() {
        return quizwonoffline;
    }

    public void setQuizwonoffline(String quizwonoffline) {
        this.quizwonoffline = quizwonoffline;
    }

    public String getBesttime() {
        return besttime;
    }

    public void setBesttime(String besttime) {
        this.besttime = besttime;
    }

    public String getAvgtime() {
        return avgtime;
    }

    public void setAvgtime(String avgtime) {
        this.avgtime = avgtime;
    }

    public String getLongestword() {
        return longestword;
    }

    public void setLongestword(String longestword) {
        this.longestword = longestword;
    }

    public String getCurrentlevel() {
        return currentlevel;
    }

    public void setCurrentlevel(String currentlevel) {
        this.currentlevel = currentlevel;
    }

    public String getCurrentbalance() {
        return currentbalance;
    }

    public void setCurrentbalance(String currentbalance) {
        this.currentbalance = currentbalance;
    }

    public String getWordsanswered() {
        return wordsanswered;
    }

    public void setWordsanswered(String wordsanswered) {
        this.wordsanswered = wordsanswered;
    }

    public String getIsbuyer() {
        return isbuyer;
    }

    public void setIsbuyer(String isbuyer) {
        this.isbuyer = isbuyer;
    }

    public String getLogincount() {
        return logincount;
    }

    public void setLogincount(String logincount) {
        this.logincount = logincount;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
