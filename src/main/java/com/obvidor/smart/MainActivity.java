/*
 * Entry screen that either asks for an activation code or, when one is already saved, goes
 * straight to VolkaPlayer. onCreate shows a loading dialog, opens Realm, and fills the static
 * AppConfig fields uid, serial and model from the device. It then reads the latest code through
 * PageRepository. With no usable code, it wires the connect button and hides the dialog. Otherwise
 * it calls AppConfig.init, stores the code in AppConfig, and starts the player before finishing.
 */
package com.obvidor.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.obvidor.smart.repository.AppUtils;
import com.obvidor.smart.repository.PageRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MainActivity extends Activity {

    ProgressDialog progressDialog = null;


    private RealmConfiguration realmConfig;
    Realm realm;

    /**
     * Assigned only when the code entry screen is shown; it stays null when the activity goes on
     * to the player.
     */
    TextView codeInput;
    String savedCode;

    PageRepository codeRepository;
    String loginParams = "";



    /**
     * onCreate does not catch exceptions from this lookup, unlike the serial and model lookups
     * that follow it.
     */
    private String getMacAddress(){
        return ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    /**
     * getDeviceId needs the phone state permission and throws a SecurityException without it,
     * which is why onCreate wraps this call.
     */
    private String getPhoneDeviceId(){
        return ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);




        realmConfig = new RealmConfiguration.Builder(this).build();
        realm = Realm.getInstance(realmConfig);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Chargement...");
        progressDialog.show();

        // GET UDID //
        AppConfig.uid = getMacAddress();

        try {
            // On failure AppConfig.serial keeps whatever value it had before, the exception goes
            // to Crashlytics, and startup continues.
            AppConfig.serial = getPhoneDeviceId();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        try {
            AppConfig.model = AppUtils.getDeviceName();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }


        codeRepository = new PageRepository();
        savedCode = codeRepository.getLatestCode(realm);

        // Empty or the literal "ABCD" keeps the user here to type a code, matching the check in
        // FavorisActivity.
        if (savedCode.isEmpty() || savedCode.equals("ABCD")) {
            Button connectButton = (Button) findViewById(R.id.buttonConnect);
            codeInput = (TextView) findViewById(R.id.editTextCode);
            connectButton.setOnClickListener(new ConnectClickListener(MainActivity.this));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } else {
            /* on ouvre directement le player vers le bouquet sauvegardé */
            AppConfig.init();
            // Set after AppConfig.init(), so whatever init assigns, the saved code is what ends up
            // in activationCode.
            AppConfig.activationCode = savedCode;
            Intent playerIntent = new Intent(this, VolkaPlayer.class);
            playerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Dismissed before the activity finishes, so the dialog window does not outlive it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            startActivity(playerIntent);

            // Removes this screen from the back stack, so Back from the player does not return to
            // code entry.
            finish();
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
                builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(AppConfig.message).setTitle("Abonnement");
                dialog = builder.create();
                dialog.show();
                return false;

            case R.id.action_logout:
                builder = new AlertDialog.Builder(MainActivity.this);
                builder.setPositiveButton("Valider",
                        new ExitConfirmListener(MainActivity.this));
                builder.setNegativeButton("Annuler",
                        new ExitCancelListener(MainActivity.this));
                builder.setMessage("Voulez vous réellement quiter l'application ?").
                        setTitle("Déconnexion");
                dialog = builder.create();
                dialog.show();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
