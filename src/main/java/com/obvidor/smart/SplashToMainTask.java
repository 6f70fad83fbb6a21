/*
 * Opens MainActivity from the splash screen and finishes the splash so Back does not return to it.
 */
package com.obvidor.smart;

import android.content.Intent;

class SplashToMainTask implements Runnable {

    final VolkaSplash splash;

    SplashToMainTask(VolkaSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splash, MainActivity.class);
        splash.startActivity(intent);
        splash.finish();
    }
}
