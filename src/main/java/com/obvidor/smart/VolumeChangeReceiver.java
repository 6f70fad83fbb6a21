package com.obvidor.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for android.media.VOLUME_CHANGED_ACTION; passes each system volume change on to the
 * player's gain.
 */
class VolumeChangeReceiver extends BroadcastReceiver {

    final VolkaPlayer player;

    VolumeChangeReceiver(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        player.adjustVolume();
    }
}
