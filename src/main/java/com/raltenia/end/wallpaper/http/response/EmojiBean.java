package com.raltenia.end.wallpaper.http.response;

import java.util.List;

/**
 * The emoji tags; each one becomes a page of the emoji tab.
 */
public class EmojiBean {

    private List<String> emojis;

    public List<String> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }
}
