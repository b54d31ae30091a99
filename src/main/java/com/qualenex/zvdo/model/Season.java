/*
 * Named group of episodes, read-only; the episode list is null when absent.
 */
package com.qualenex.zvdo.model;

import java.util.List;

public class Season {

    private String name;
    private List<Episode> episodes;

    public String getName() {
        return name;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
