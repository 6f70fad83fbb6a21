/*
 * Loads all stored pages from Realm on a worker thread and shows them in FavorisActivity's grid.
 * onPreExecute shows the progress dialog; doInBackground stores the grid from the first parameter
 * and the page list on the activity; onPostExecute dismisses the dialog and either toasts a
 * failure or hands the list to the adapter.
 */
package com.obvidor.smart;

import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.obvidor.smart.repository.PageRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

class FavorisLoadTask extends AsyncTask<Object, String, GridView> {
    final FavorisActivity activity;
    String status="";

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }

    @Override
    protected GridView doInBackground(Object... params) {
        try {
            // Get a Realm instance for this thread
            Realm realm = Realm.getInstance(new RealmConfiguration.Builder(activity).build());
            PageRepository pageRepository= new PageRepository();
            activity.favorisGridView=(GridView)params[0];
            activity.favoris= pageRepository.getAllPages(realm);
            realm.close();
        }catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            status="Exception";
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(GridView result) {
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        // status only ever becomes "Exception"; a null page list without error leaves the grid
        // unchanged.
        if(status.equals("Exception")){
            Toast.makeText(activity,"Un problème lors du chargement.",Toast.LENGTH_SHORT).show();
        }else {
            if(activity.favoris!= null) {
                activity.favorisAdapter.setItems(activity.favoris);
                activity.favorisAdapter.notifyDataSetChanged();
            }
        }
    }

    FavorisLoadTask(FavorisActivity activity) {
        this.activity = activity;
    }
}
