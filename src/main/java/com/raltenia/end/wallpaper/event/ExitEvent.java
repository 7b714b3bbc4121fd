/*
 * Event value holding one boolean flag, isLand, set at construction and changeable later through
 * setLand.
 */
package com.raltenia.end.wallpaper.event;

public class ExitEvent {

    private boolean isLand;

    public ExitEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
