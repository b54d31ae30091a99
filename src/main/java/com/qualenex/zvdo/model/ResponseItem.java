/*
 * Immutable name/value pair; both are strings, so numeric values must be parsed by the reader.
 */
package com.qualenex.zvdo.model;

/**
 * One named value of a {@link Response}.
 */
public class ResponseItem {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
