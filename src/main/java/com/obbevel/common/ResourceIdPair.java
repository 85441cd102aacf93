package com.obbevel.common;

/**
 * Holds two attribute resource ids.
 */
public final class ResourceIdPair {

    public static final int idOne = R.attr.cardTextColor;
    public static final int idTwo = R.attr.secondaryTextColor;
}
