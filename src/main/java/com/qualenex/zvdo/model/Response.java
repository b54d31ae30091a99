/*
 * Read-only wrapper. code is boxed and is null, not 0, when the answer lacks it, so compare it
 * with equals or check for null first.
 */
package com.qualenex.zvdo.model;

import java.util.List;

/**
 * The server's generic answer: a code (200 = done), a message and named values.
 */
public class Response {

    private Integer code;
    private String message;
    private List<ResponseItem> values;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResponseItem> getValues() {
        return values;
    }
}
