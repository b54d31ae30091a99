package com.qualenex.zvdo.event;

/**
 * Posted on the EventBus when a cast session has started.
 */
public class CastSessionStartedEvent {
}
