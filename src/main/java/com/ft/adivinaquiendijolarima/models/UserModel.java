/*
 * Holds a player's saved state: a chip balance, the finished level and several flags, with field
 * defaults acting as the starting values for a new player.
 */
package com.ft.adivinaquiendijolarima.models;

public class UserModel {

    public int userChips = 50;

    /**
     * 0 means no level is finished yet; the completion dialog stores the 1-based level just
     * solved.
     */
    public int finishedLevel = 0;

    public boolean gameSounds = true;

    /**
     * Both info flags start false, the Java default for booleans.
     */
    public boolean showedCubeInfo;

    public boolean showedScratchInfo;

    public boolean hardLevel = true;

    public UserModel() {

    }

    public int getFinishedLevel() {
        return finishedLevel;
    }

    public int getUserChips() {
        return userChips;
    }

    public boolean isGameSounds() {
        return gameSounds;
    }

    public boolean isHardLevel() {
        return hardLevel;
    }

    public boolean isShowedCubeInfo() {
        return showedCubeInfo;
    }

    public boolean isShowedScratchInfo() {
        return showedScratchInfo;
    }

    /**
     * Stores the value as given, without comparing it to the current one.
     */
    public void setFinishedLevel(int value) {
        this.finishedLevel = value;
    }

    public void setGameSounds(boolean value) {
        this.gameSounds = value;
    }

    public void setHardLevel(boolean value) {
        this.hardLevel = value;
    }

    public void setShowedCubeInfo(boolean value) {
        this.showedCubeInfo = value;
    }

    public void setShowedScratchInfo(boolean value) {
        this.showedScratchInfo = value;
    }

    public void setUserChips(int value) {
        this.userChips = value;
    }
}
