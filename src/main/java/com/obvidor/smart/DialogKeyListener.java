/*
 * Key listener that StreamUrlTask passes to its loading dialog, holding a reference to that task.
 */
package com.obvidor.smart;

import android.view.KeyEvent;

import com.obvidor.smart.pro.dialog.KeyEventListener;

class DialogKeyListener implements KeyEventListener {
    final StreamUrlTask task;

    DialogKeyListener(StreamUrlTask task) {
        this.task = task;
    }

    @Override
    public void onKey(int keyCode, KeyEvent event) {
    }
}
