/*
 * Dialog button handler that deletes the saved code from the activity's Realm via its code
 * repository, sets savedCode to null and finishes the activity with its affinity group.
 */
package com.obvidor.smart;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.codeRepository.deleteCodes(activity.savedCode,activity.realm);
        activity.savedCode = null;
        activity.finishAffinity();
    }
}
