package com.raltenia.end.wallpaper.http.response;

/**
 * A saved wallpaper as WallpaperAdapter shows it: its picture and when it was saved.
 */
public class WallpaperBean {

    public static class CreationsBean {
        private String img;
        private String time;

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
