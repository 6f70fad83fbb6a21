/*
 * Dialog button handler that finishes the VolkaPlayer activity it holds, closing the player
 * screen.
 */
package com.obvidor.smart;

import android.content.DialogInterface;

class PlayerCloseListener implements DialogInterface.OnClickListener {

    final VolkaPlayer player;

    PlayerCloseListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            player.finish();
    }
}
