package com.obbevel.common.probe;

/**
 * Holds one field so that readValue has something to dereference; no instance is ever created
 * here.
 */
public final class FieldProbe {
    int value;

    // Reads the field through a null reference, so this always throws NullPointerException.
    public static int readValue() {
        return ((FieldProbe) null).value;
    }
}
