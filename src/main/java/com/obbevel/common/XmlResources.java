package com.obbevel.common;

/**
 * Holds the xml resource id of the settings screen.
 */
public final class XmlResources {

    /**
     * The settings screen; its keys must match those read in code, such as obbevel.sound.
     */
    public static final int preferences = R.xml.preferences;
}
