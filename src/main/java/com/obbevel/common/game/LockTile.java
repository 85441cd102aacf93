package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A lock; its strength is read through ShieldTile.
 */
public class LockTile extends ShieldTile {

    /**
     * A strength of zero or less leaves it unlocked, as ShieldTile.isLocked decides.
     */
    public LockTile(Context context, BoardManager manager, int row, int col, int strength) {
        super(context, manager, row, col, strength);
    }
}
