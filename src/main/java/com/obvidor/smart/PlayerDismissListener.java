/*
 * Clears VolkaPlayer's static infoBarShowing flag on every dismissal, so the speed runnables stop
 * updating rxView.
 */
package com.obvidor.smart;

import android.content.DialogInterface;

class PlayerDismissListener implements DialogInterface.OnDismissListener {

    final VolkaPlayer player;

    PlayerDismissListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        VolkaPlayer.infoBarShowing=false;
    }
}
