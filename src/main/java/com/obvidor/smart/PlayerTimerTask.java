/*
 * Timer callback; Timer runs on its own thread, so the info bar hiding is posted to the UI thread.
 */
package com.obvidor.smart;

import java.util.TimerTask;

class PlayerTimerTask extends TimerTask {

    final VolkaPlayer player;

    PlayerTimerTask(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.activity.runOnUiThread(new PlayerTimerStopRunnable(this));
    }
}
