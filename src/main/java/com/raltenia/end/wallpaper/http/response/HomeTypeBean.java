package com.raltenia.end.wallpaper.http.response;

import java.util.List;

/**
 * One page of wallpapers (or emoji). isNextPage is 1 while another page exists, 0 on the last.
 */
public class HomeTypeBean {

    private List<WallpaperListBean> wallpaperList;
    private int isNextPage;

    public List<WallpaperListBean> getWallpaperList() {
        return wallpaperList;
    }

    public void setWallpaperList(List<WallpaperListBean> wallpaperList) {
        this.wallpaperList = wallpaperList;
    }

    public int getIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(int isNextPage) {
        this.isNextPage = isNextPage;
    }

    /**
     * img is the picture (or the cover of a video), videoUrl is empty for a still picture. isLike
     * is 1 when the current user likes it.
     */
    public static class WallpaperListBean {
        private int wallpaperId;
        private String img;
        private String videoUrl;
        private int isLike;
        private int likeCnt;

        public int getWallpaperId() {
            return wallpaperId;
        }

        public void setWallpaperId(int wallpaperId) {
            this.wallpaperId = wallpaperId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikeCnt() {
            return likeCnt;
        }

        public void setLikeCnt(int likeCnt) {
            this.likeCnt = likeCnt;
        }
    }
}
