/*
 * Tracks VolkaPlayer's binding to a remote service: on connect the binder is wrapped by
 * RtmpApiStub.asInterface into playerService, and on disconnect playerService becomes null, so
 * users must check it.
 */
package com.obvidor.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obvidor.smart.pro.service.RtmpApiStub;

class PlayerServiceConnection implements ServiceConnection {

    final VolkaPlayer player;

    PlayerServiceConnection(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        player.playerService = RtmpApiStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        player.playerService = null;
    }
}
