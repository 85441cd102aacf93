package com.obbevel.common.tracking;

/**
 * What the user did in a tracked event.
 */
public enum TrackAction {
    /**
     * The name goes into the event text, so renaming a constant changes recorded events such as
     * "ADS/CLICK/HOUSE/1".
     */
    NOAD, RATE, REFER, CLICK
}
