/*
 * Groups a list of channels and a list of series posters; either is null when absent.
 */
package com.qualenex.zvdo.model;

import java.util.List;

public class ItemList {

    private List<ChannelItem> channels;
    private List<Movie> posters;

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public List<Movie> getPosters() {
        return posters;
    }
}
