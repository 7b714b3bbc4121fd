package com.raltenia.end.wallpaper.http.response;

import java.util.List;

/**
 * The home page: one tab per type and the banner pictures.
 */
public class HomeBeam {

    private List<TypeListBean> typeList;
    private List<BannerListBean> bannerList;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * A home tab: type 1 to 5 picks the list it shows (4 is emoji), title is its label.
     */
    public static class TypeListBean {
        private int type;
        private String title;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class BannerListBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
