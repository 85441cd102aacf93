package com.obbevel.common.ui;

/**
 * Marker for a host whose board ignores swaps.
 */
public interface TouchLockHost {
}
