/*
 * One language with its list of Subtitle2 files, each of which also carries its own language.
 */
package com.qualenex.zvdo.model;

import java.util.List;

/**
 * The subtitle files of one language.
 */
public class Subtitle {

    private String language;
    private List<Subtitle2> subtitles;

    public String getLanguage() {
        return language;
    }

    public List<Subtitle2> getSubtitles() {
        return subtitles;
    }
}
