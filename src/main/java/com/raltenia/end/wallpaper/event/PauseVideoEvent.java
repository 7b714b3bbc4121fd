package com.raltenia.end.wallpaper.event;

/**
 * Asks the player to play (true) or pause (false).
 */
public class PauseVideoEvent {

    private final boolean isPlayOrPause;

    public PauseVideoEvent(boolean isPlayOrPause) {
        this.isPlayOrPause = isPlayOrPause;
    }

    public boolean isPlayOrPause() {
        return isPlayOrPause;
    }
}
