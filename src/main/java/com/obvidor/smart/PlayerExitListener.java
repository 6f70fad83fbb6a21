/*
 * Dialog button handler that deletes the activation code through the channel repository, blanks
 * it, starts MainActivity and finishes the player, returning the user to code entry.
 */
package com.obvidor.smart;

import android.content.DialogInterface;
import android.content.Intent;

class PlayerExitListener implements DialogInterface.OnClickListener {

    final VolkaPlayer player;

    PlayerExitListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.channelRepository.deleteCodes(player.activationCode,player.realm);
        player.activationCode="";
        Intent intent = new Intent(player,MainActivity.class);
        player.startActivity(intent);
        player.finish();
    }
}
