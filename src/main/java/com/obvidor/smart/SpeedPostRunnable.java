/*
 * UI-thread step of SpeedUpdateTask that copies the latest rxText into rxView, but only while the
 * info bar shows.
 */
package com.obvidor.smart;

class SpeedPostRunnable implements Runnable {

    final SpeedUpdateTask parent;

    SpeedPostRunnable(SpeedUpdateTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (VolkaPlayer.infoBarShowing) {
            parent.player.rxView.setText(parent.player.rxText);
        }
    }
}
