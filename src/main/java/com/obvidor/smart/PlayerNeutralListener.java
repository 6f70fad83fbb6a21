package com.obvidor.smart;

import android.content.DialogInterface;

/**
 * Neutral button handler; does nothing, so closing the dialog is the only effect.
 */
class PlayerNeutralListener implements DialogInterface.OnClickListener {

    final VolkaPlayer player;

    PlayerNeutralListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do, the dialog just closes
    }
}
