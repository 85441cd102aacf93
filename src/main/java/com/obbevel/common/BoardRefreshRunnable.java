/*
 * Posted by dropTiles 310 ms after a drop starts; when run, it asks the host isPaused.
 */
package com.obbevel.common;

final class BoardRefreshRunnable implements Runnable {

    final BoardManager manager;

    BoardRefreshRunnable(BoardManager manager) {
        this.manager = manager;
    }

    public final void run() {
        manager.host.isPaused();
    }
}
