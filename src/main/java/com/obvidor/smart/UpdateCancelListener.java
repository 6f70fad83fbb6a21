package com.obvidor.smart;

import android.content.DialogInterface;

/**
 * Cancel button of the update prompt; does nothing, so closing the dialog is the only effect.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    final VolkaPlayer player;

    UpdateCancelListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do, the dialog just closes
    }
}
