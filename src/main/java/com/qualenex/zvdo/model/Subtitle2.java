/*
 * Read-only subtitle file except for language, the one field a caller can overwrite after the file
 * is built.
 */
package com.qualenex.zvdo.model;

/**
 * One subtitle file.
 */
public class Subtitle2 {

    private String url;
    private String label;
    private String language;

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
