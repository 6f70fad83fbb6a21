/*
 * Writes the player's current rxText into rxView on the UI thread, skipping it whenever the info
 * bar is hidden.
 */
package com.obvidor.smart;

class SpeedTimerUiRunnable implements Runnable {

    final SpeedTimerTask parent;

    SpeedTimerUiRunnable(SpeedTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (VolkaPlayer.infoBarShowing) {
            parent.player.rxView.setText(parent.player.rxText);
        }
    }
}
