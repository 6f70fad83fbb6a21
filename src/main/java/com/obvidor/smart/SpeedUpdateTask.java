/*
 * Measures received data, publishes the rate, then reschedules player.speedUpdateRunnable one
 * second later.
 */
package com.obvidor.smart;

class SpeedUpdateTask implements Runnable {

    final VolkaPlayer player;

    SpeedUpdateTask(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        double receive = player.getRxMegabytes(player.activity);

        // Runs are about a second apart, so the difference reads as MB/s; readings 120.50 then
        // 121.75 give "1.25 MB/s".
        double speedmb = receive - player.rxMegabytes;
        player.rxText = String.format("%.2f", speedmb) + " MB/s";

        player.rxMegabytes = receive;

        player.activity.runOnUiThread(new SpeedPostRunnable(this));
        player.handler.postDelayed(player.speedUpdateRunnable, 1000);
    }
}
