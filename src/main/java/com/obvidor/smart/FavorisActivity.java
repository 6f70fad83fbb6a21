/*
 * Shows a grid of favourites to a user who already has a saved code, and sends anyone without one
 * back to MainActivity. onCreate opens Realm, reads the latest code through PageRepository, and
 * then either redirects and finishes or builds the grid over the favoris list. Each onResume
 * starts a FavorisLoadTask on the grid, and the Realm instance stays open until onDestroy.
 */
package com.obvidor.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.obvidor.smart.repository.PageRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

public class FavorisActivity extends Activity {

    GridView favorisGridView;
    FavorisAdapter favorisAdapter;
    ProgressDialog progressDialog = null;
    /**
     * Starts empty and is the list handed to FavorisAdapter when the grid is built in onCreate.
     */
    ArrayList favoris = new ArrayList();


    private RealmConfiguration realmConfig;
    Realm realm;

    String savedCode;

    PageRepository codeRepository;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoris);

        realmConfig = new RealmConfiguration.Builder(this).build();
        realm = Realm.getInstance(realmConfig);

        codeRepository = new PageRepository();
        savedCode = codeRepository.getLatestCode(realm);

        // An empty code or the literal "ABCD" counts as having no saved code; MainActivity uses
        // the same test to decide whether to show code entry, so the two checks must change
        // together.
        if (savedCode.isEmpty() || savedCode.equals("ABCD")) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops the activities
            // above it, instead of stacking a second copy.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        } else {
            // The dialog is only created here and is not shown; on the redirect path
            // progressDialog stays null.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Chargement");

            // Get a reference for the grid view
            favorisGridView = (GridView) findViewById(R.id.favorisGridView);
            // Initialize the grid view adapter
            favorisAdapter = new FavorisAdapter(this, favoris);
            // Set the grid view adapter
            favorisGridView.setAdapter(favorisAdapter);
            // Set the grid item click listener
            favorisGridView.setOnItemClickListener(new FavorisItemClickListener(this));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        AlertDialog.Builder builder;
        AlertDialog dialog;
        switch (item.getItemId()) {


            case R.id.action_authentification:
                builder = new AlertDialog.Builder(FavorisActivity.this);
                builder.setMessage(AppConfig.message).setTitle("Abonnement");
                dialog = builder.create();
                dialog.show();
                return false;

            case R.id.action_logout:
                builder = new AlertDialog.Builder(FavorisActivity.this);
                builder.setPositiveButton("Valider",
                        new FavorisConfirmListener(FavorisActivity.this));
                builder.setNegativeButton("Annuler",
                        new FavorisCancelListener(FavorisActivity.this));
                builder.setMessage("Voulez vous réellement quiter l'application ?").
                        setTitle("Déconnexion");
                dialog = builder.create();
                dialog.show();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate, so coming back to
        // this screen reloads the grid.
        new FavorisLoadTask(this).execute(favorisGridView);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance that Realm.getInstance opened in onCreate, so the two calls stay
        // paired.
        realm.close();
    }
}
