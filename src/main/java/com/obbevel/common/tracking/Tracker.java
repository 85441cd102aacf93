package com.obbevel.common.tracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the events of this run in memory and writes each one to the log.
 */
public final class Tracker {

    private static final Tracker instance = new Tracker();

    /**
     * The events tracked so far, as "category/action/label/value".
     */
    public final List<String> events = new ArrayList<String>();

    public static Tracker getInstance() {
        return instance;
    }

    public void trackEvent(final TrackCategory category, final TrackAction action,
            final TrackLabel label, final int value) {
        // Example: ADS, CLICK, HOUSE, 1 gives "ADS/CLICK/HOUSE/1".
        String event = category + "/" + action + "/" + label + "/" + value;
        events.add(event);
        Log.i("Tracker", event);
    }
}
