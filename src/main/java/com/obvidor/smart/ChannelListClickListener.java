/*
 * Handles a tap in the channel list dialog. Tapping the channel already playing closes the dialog;
 * any other channel becomes the current one and starts playing.
 */
package com.obvidor.smart;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.crashlytics.android.Crashlytics;

class ChannelListClickListener implements android.widget.AdapterView.OnItemClickListener {
    ChannelListClickListener (VolkaPlayer player, final Dialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    final VolkaPlayer player;
    final Dialog dialog;

    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        // Channels are matched by title, so two channels with the same title count as one.
        try {

            // selecting the channel that is already playing just closes the dialog
            if (player.currentChannel.getTitle().equals(player.channels.get(position).getTitle())) {
                dialog.dismiss();
                VolkaPlayer.infoBarShowing = false;
                return;
            }

            player.currentChannel = player.channels.get(position);

            player.currentChannelIndex = position;
            player.selectedChannelName = player.currentChannel.getTitle();

            // getName holds the stream address parsed from the ch key; on this path the dialog is
            // left open.
            player.playUrl(player.currentChannel.getName());

        } catch (Exception e) {
            // Any exception is logged, and the tap then has no further effect.
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
