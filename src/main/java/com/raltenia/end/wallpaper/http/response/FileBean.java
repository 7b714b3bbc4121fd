package com.raltenia.end.wallpaper.http.response;

/**
 * The answer to an upload: the URL the server keeps the file under.
 */
public class FileBean {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
