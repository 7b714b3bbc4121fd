/*
 * Wraps the list of membership offers, with each RechargeListBean describing one offer.
 */
package com.raltenia.end.wallpaper.http.response;

import java.util.List;

/**
 * The membership offers. selected is only set on the phone, to mark the chosen offer.
 */
public class VipBean {

    /**
     * The list is null until it is set, so callers must check it before iterating.
     */
    private List<RechargeListBean> rechargeList;

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public static class RechargeListBean {
        private int rechargeId;
        private String title;
        /**
         * The amount is a whole number; this class does not fix its unit.
         */
        private int money;
        private String desc;
        /**
         * Defaults to false, so no offer is marked until code sets one. Nothing here clears the
         * other offers when one is set, so keeping a single selection is left to the caller.
         */
        private boolean selected;

        public int getRechargeId() {
            return rechargeId;
        }

        public void setRechargeId(int rechargeId) {
            this.rechargeId = rechargeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
