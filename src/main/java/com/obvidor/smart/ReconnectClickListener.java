package com.obvidor.smart;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener {

    final VolkaPlayer player;

    ReconnectClickListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes userToken and statusText as the two task arguments, in that order.
        new ApkDownloadTask(player).execute(player.userToken,player.statusText);
    }
}
