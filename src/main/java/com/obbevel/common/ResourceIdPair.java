package com.obbevel.common;

/**
 * Holds two attribute resource ids and the flip in/out animations.
 */
public final class ResourceIdPair {

    public static final int idOne = R.attr.cardTextColor;
    public static final int idTwo = R.attr.secondaryTextColor;
    public static final int inAnimation = R.anim.push_up_in;
    public static final int outAnimation = R.anim.push_up_out;
}
