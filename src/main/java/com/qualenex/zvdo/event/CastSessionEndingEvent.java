/*
 * Immutable message carrying only the id of the cast session that is ending.
 */
package com.qualenex.zvdo.event;

/**
 * Posted on the EventBus when a cast session is ending.
 */
public class CastSessionEndingEvent {

    public final String sessionId;

    public CastSessionEndingEvent(String sessionId) {
        this.sessionId = sessionId;
    }
}
