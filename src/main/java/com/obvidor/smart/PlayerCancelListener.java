/*
 * Dialog button handler holding a VolkaPlayer; onClick does nothing, so the dialog closing by
 * itself is the only effect.
 */
package com.obvidor.smart;

import android.content.DialogInterface;

class PlayerCancelListener implements DialogInterface.OnClickListener {

    final VolkaPlayer player;

    PlayerCancelListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do, the dialog just closes
    }
}
