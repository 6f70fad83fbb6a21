/*
 * Connect button handler: reads the typed code from MainActivity and starts an ActivationTask with
 * it, ignoring clicks while the field is empty.
 */
package com.obvidor.smart;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {

    final MainActivity activity;

    ConnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String codeValue=activity.codeInput.getText().toString();
        if(! codeValue.isEmpty()) {
            new ActivationTask(activity).execute(codeValue);
        }
    }
}
