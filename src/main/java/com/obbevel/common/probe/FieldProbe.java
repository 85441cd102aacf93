package com.obbevel.common.probe;

/**
 * Holds one field that readValue reads from a fresh instance.
 */
public final class FieldProbe {
    int value;

    // A fresh instance holds the default 0.
    public static int readValue() {
        return new FieldProbe().value;
    }
}
