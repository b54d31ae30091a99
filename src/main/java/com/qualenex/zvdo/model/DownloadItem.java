/*
 * Describes one download entry. Everything except duration is fixed by the constructor and read
 * back through getters, while duration is only ever set afterwards.
 */
package com.qualenex.zvdo.model;

/**
 * A downloaded (or downloading) file, kept in the Hawk list "my_downloads_temp".
 * id: the source id; element: the episode id; downloadId: the DownloadManager id.
 */
public class DownloadItem {

    private Integer id;
    private String title;
    private String type;
    private String path;
    private String image;
    private String size;
    private String quality;
    private Integer element;
    /**
     * A primitive long, so it always has a value; the boxed id and element can be null.
     */
    private long downloadId;
    private String duration;

    /**
     * Sets every field except duration, which stays null until setDuration is called.
     */
    public DownloadItem(Integer id, String title, String type, String path, String image,
                        String size, String quality, Integer element, long downloadId) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.path = path;
        this.image = image;
        this.size = size;
        this.quality = quality;
        this.element = element;
        this.downloadId = downloadId;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }

    public Integer getElement() {
        return element;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
