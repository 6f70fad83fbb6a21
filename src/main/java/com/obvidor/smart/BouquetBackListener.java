/*
 * Back button handler for VolkaPlayer that restores the full bouquet list from AppConfig, scrolls
 * to its first entry, empties and hides the channel list and hides itself; each adapter is
 * notified after its list changes.
 */
package com.obvidor.smart;

import android.view.View;

class BouquetBackListener implements View.OnClickListener {

    final VolkaPlayer player;
    BouquetBackListener(VolkaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.bouquets.clear();
        player.bouquets.addAll(AppConfig.getInstance().bouquets);
        player.bouquetAdapter.setBouquets(player.bouquets);
        player.bouquetAdapter.notifyDataSetChanged();
        player.bouquetList.setSelection(0);
        player.channels.clear();
        player.channelAdapter.setChannels(player.channels);
        player.channelAdapter.notifyDataSetChanged();
        player.backButton.setVisibility(View.GONE);
        player.channelList.setVisibility(View.INVISIBLE);
    }
}
