/*
 * Read-only actor record with no setters or constructor, so only reflective deserialization fills
 * its fields.
 */
package com.qualenex.zvdo.model;

public class Actor {

    private Integer id;
    private String name;
    private String role;
    private String image;

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getImage() {
        return image;
    }
}
