/*
 * Dialog button handler holding a MainActivity; onClick does nothing, so the dialog closing by
 * itself is the only effect.
 */
package com.obvidor.smart;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do, the dialog just closes
    }
}
