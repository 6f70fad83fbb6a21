package com.obvidor.smart;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final VolkaPlayer player;

    UpdateConfirmListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes downloadUrl and codeName as the two task arguments, in that order.
        new ApkDownloadTask(player).execute(player.downloadUrl,player.codeName);
    }
}
