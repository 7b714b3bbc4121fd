/*
 * Holds one page of the creations list: the entries plus the flag that says whether another page
 * follows. The nested CreationsBean carries one entry's id, title, file URLs and time. Both
 * classes only get and set fields.
 */
package com.raltenia.end.wallpaper.http.response;

import java.util.List;

/**
 * One page of the user's creations, newest first.
 */
public class CreationBean {

    private List<CreationsBean> creations;
    /**
     * Kept as the raw int; nothing here turns it into a boolean, so callers compare the number
     * themselves.
     */
    private int isNextPage;

    public List<CreationsBean> getCreations() {
        return creations;
    }

    public void setCreations(List<CreationsBean> creations) {
        this.creations = creations;
    }

    public int getIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(int isNextPage) {
        this.isNextPage = isNextPage;
    }

    /**
     * A creation: img is the saved file (a picture or a video), cover its picture; a still
     * picture has cover equal to img.
     */
    public static class CreationsBean {
        private int creaId;
        private String title;
        private String cover;
        private String img;
        /**
         * Stored as text; nothing here parses it or orders entries by it.
         */
        private String time;

        /**
         * The public no-argument constructor lets a reflective mapper create the object and then
         * fill it through the setters.
         */
        public CreationsBean() {
        }

        public int getCreaId() {
            return creaId;
        }

        public void setCreaId(int creaId) {
            this.creaId = creaId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
