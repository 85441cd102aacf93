package com.obbevel.common.tracking;

/**
 * The category of a tracked event.
 */
public enum TrackCategory {
    /**
     * The name goes into the event text, so renaming a constant changes recorded events.
     */
    FEATURE, ADS
}
