package com.obbevel.common.tracking;

/**
 * The detail of a tracked event: the offer answer, or the kind of ad clicked.
 */
public enum TrackLabel {
    /**
     * The name goes into the event text, so renaming a constant changes recorded events.
     */
    OFFER, ACCEPT, REJECT, GOOGLE, HOUSE
}
