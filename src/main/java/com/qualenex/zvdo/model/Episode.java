/*
 * Episode record that is read-only except for playAccess and downloadAccess, whose setters let the
 * access level change after the episode is built. sources lists the files tied to this episode.
 */
package com.qualenex.zvdo.model;

import java.util.List;

/**
 * An episode of a season. playAccess/downloadAccess: "1" free, "2" subscription only,
 * "3" subscription or rewarded ad.
 */
public class Episode {

    private Integer id;
    private String title;
    private String image;
    private String duration;
    private String description;
    private String playAccess;
    private String downloadAccess;
    /**
     * No initializer, so sources is null rather than empty when no value was set.
     */
    private List<Source> sources;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getPlayAccess() {
        return playAccess;
    }

    public void setPlayAccess(String playAccess) {
        this.playAccess = playAccess;
    }

    public String getDownloadAccess() {
        return downloadAccess;
    }

    public void setDownloadAccess(String downloadAccess) {
        this.downloadAccess = downloadAccess;
    }

    public List<Source> getSources() {
        return sources;
    }
}
