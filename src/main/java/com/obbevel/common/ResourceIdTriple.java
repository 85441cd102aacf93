/*
 * Exposes the generated ids of three attributes, adSize, adUnitId and ambientEnabled, as public
 * constants.
 */
package com.obbevel.common;

public final class ResourceIdTriple {

    public static final int idFirst = R.attr.adSize;
    public static final int idSecond = R.attr.adUnitId;
    public static final int idThird = R.attr.ambientEnabled;
}
