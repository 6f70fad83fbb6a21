/*
 * Timer callback that moves the speed label refresh onto the UI thread through
 * SpeedTimerUiRunnable.
 */
package com.obvidor.smart;

import java.util.TimerTask;

class SpeedTimerTask extends TimerTask {

    final VolkaPlayer player;

    SpeedTimerTask(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.activity.runOnUiThread(new SpeedTimerUiRunnable(this));
    }
}
