package com.obvidor.smart;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.obvidor.smart.entity.Page;
import com.obvidor.smart.repository.AppUtils;

/**
 * Reacts to selection in the channel list by refreshing the EPG dialog or reloading channels.
 */
class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {

    final VolkaPlayer player;

    ChannelSelectedListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        Page searchResultItem = (Page) player.channels.get(position);
        player.selectedChannelName=searchResultItem.getTitle();
        // Not cached recently: reload the selected bouquet and skip the EPG update this time.
        if(!AppUtils.isRecentlyCached(searchResultItem.getTitle())) {
            new ChannelsLoadTask(player).execute(player.selectedBouquetId);
        }else {
            if(player.epgInDialog) {
                // An empty description means no EPG entry, so the EPG block is hidden instead.
                if (!searchResultItem.getDescription().isEmpty()) {
                    // getLanguage and getAuthor serve as the current entry's start and end times
                    // here and below.
                    int epgProgress = AppUtils.calculateProgress(searchResultItem.getLanguage(), searchResultItem.getAuthor());
                    ObjectAnimator animation = ObjectAnimator.ofInt(player.dialogProgressBar, "progress", epgProgress);
                    animation.setDuration(500); //in milliseconds
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                    player.dialogChannelNameView.setText(searchResultItem.getTitle());
                    player.dialogCurrentView.setText(searchResultItem.getDescription());
                    player.dialogStartCurrentView.setText(AppUtils.formatTime(searchResultItem.getLanguage()));
                    player.dialogEndCurrentView.setText(AppUtils.formatTime(searchResultItem.getAuthor()));
                    player.dialogDescCurrentView.setText(searchResultItem.getCategory());
                    player.dialogNextView.setText(searchResultItem.getNote());
                    // getIcon and getThumbnail serve as the next entry's start and end times.
                    player.dialogStartNextView.setText(AppUtils.formatTime(searchResultItem.getIcon()));
                    player.dialogEndNextView.setText(AppUtils.formatTime(searchResultItem.getThumbnail()));
                    player.dialogDescNextView.setText(searchResultItem.getTags());
                    player.dialogEpgLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the layout's space, so the dialog does not resize.
                    player.dialogEpgLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
