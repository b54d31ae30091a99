/*
 * Mutable holder for one comment. Every field except id has a getter and a setter; setId takes an
 * int and boxes it, and no getter exposes it. enabled is a primitive and starts false, so a
 * comment built without setEnabled(true) is hidden.
 */
package com.qualenex.zvdo.model;

/**
 * A comment; content is Base64 as the server stores it. enabled false hides the text.
 */
public class Comment {

    private Integer id;
    private String user;
    private String content;
    private String image;
    private boolean enabled;
    private String time;

    public void setId(int id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
