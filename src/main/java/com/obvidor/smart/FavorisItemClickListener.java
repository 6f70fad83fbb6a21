/*
 * Opens the player for the favourite tapped in FavorisActivity. It stores the page's title in
 * AppConfig.selectedChannelTitle, where VolkaPlayer.onResume looks it up and plays it. It then
 * starts VolkaPlayer with single-top, new-task and clear-top flags and finishes the favourites
 * screen.
 */
package com.obvidor.smart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.crashlytics.android.Crashlytics;
import com.obvidor.smart.entity.Page;

class FavorisItemClickListener implements AdapterView.OnItemClickListener {
    final FavorisActivity activity;

    FavorisItemClickListener(FavorisActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The cast expects the favoris list to hold Page objects; a wrong type or a bad
            // position lands in the catch and is reported to Crashlytics.
            Page item = (Page) activity.favoris.get(position);
            Intent intent = new Intent(activity, VolkaPlayer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Set before startActivity so the title is already in place when the player resumes.
            AppConfig.selectedChannelTitle = item.getTitle();
            activity.startActivity(intent);
            activity.finish();
        }
        catch(Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
