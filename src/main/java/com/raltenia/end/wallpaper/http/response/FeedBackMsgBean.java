/*
 * Holds the list of feedback replies; each reply is its text and its time, both plain strings with
 * getters and setters only.
 */
package com.raltenia.end.wallpaper.http.response;

import java.util.List;

/**
 * The replies to the user's feedback, newest first.
 */
public class FeedBackMsgBean {

    private List<FeedbackListBean> feedbackList;

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(List<FeedbackListBean> feedbackList) {
        this.feedbackList = feedbackList;
    }

    /**
     * Static, so a mapper can create a reply without an outer FeedBackMsgBean instance.
     */
    public static class FeedbackListBean {
        private String content;
        /**
         * Kept as sent; nothing here parses it or sorts by it.
         */
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
