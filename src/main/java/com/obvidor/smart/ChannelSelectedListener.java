/*
 * Reacts to a channel being highlighted in VolkaPlayer's channel list. It records the channel
 * title, then either starts a ChannelsLoadTask for the selected bouquet when AppUtils reports the
 * title as not recently cached, or, when the player shows EPG in its dialog, fills the dialog's
 * current and next programme views from the Page and animates its progress bar.
 */
package com.obvidor.smart;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.obvidor.smart.entity.Page;
import com.obvidor.smart.repository.AppUtils;

class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {

    final VolkaPlayer player;

    ChannelSelectedListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        Page channel = player.channels.get(position);
        player.selectedChannelName=channel.getTitle();
        // With a stale cache the dialog is not touched here; the reload task is started instead.
        if(!AppUtils.isRecentlyCached(channel.getTitle())) {
            new ChannelsLoadTask(player).execute(player.selectedBouquetId);
        }else {
            if(player.epgInDialog) {
                // An empty description hides the whole EPG layout rather than showing blank
                // fields.
                if (!channel.getDescription().isEmpty()) {
                    int epgProgress = AppUtils.calculateProgress(channel.getLanguage(), channel.getAuthor());
                    // The bar animates from its current value to the computed progress over half a
                    // second, slowing towards the end.
                    ObjectAnimator animation = ObjectAnimator.ofInt(player.dialogProgressBar, "progress", epgProgress);
                    animation.setDuration(500); //in milliseconds
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                    player.dialogChannelNameView.setText(channel.getTitle());
                    player.dialogCurrentView.setText(channel.getDescription());
                    player.dialogStartCurrentView.setText(AppUtils.formatTime(channel.getLanguage()));
                    player.dialogEndCurrentView.setText(AppUtils.formatTime(channel.getAuthor()));
                    player.dialogDescCurrentView.setText(channel.getCategory());
                    player.dialogNextView.setText(channel.getNote());
                    player.dialogStartNextView.setText(AppUtils.formatTime(channel.getIcon()));
                    player.dialogEndNextView.setText(AppUtils.formatTime(channel.getThumbnail()));
                    player.dialogDescNextView.setText(channel.getTags());
                    player.dialogEpgLayout.setVisibility(View.VISIBLE);
                } else {
                    player.dialogEpgLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
