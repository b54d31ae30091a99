/*
 * Read-only plan data. price and duration stay as the server's strings and are never parsed, so
 * their format and units are whatever the server sends.
 */
package com.qualenex.zvdo.model;

/**
 * A subscription plan.
 */
public class Pack {

    private Integer id;
    private String title;
    private String price;
    private String description;
    private String duration;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }
}
