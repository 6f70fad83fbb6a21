/*
 * Runs on the UI thread when the info bar timer fires: clears infoBarShowing, hides the EPG bar
 * and cancels the timer.
 */
package com.obvidor.smart;

class PlayerTimerStopRunnable implements Runnable {

    final PlayerTimerTask parent;

    PlayerTimerStopRunnable(PlayerTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        VolkaPlayer.infoBarShowing = false;
        parent.player.hideEpgBar();
        parent.player.infoBarTimer.cancel();
    }
}
