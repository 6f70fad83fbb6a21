/*
 * Shows the splash screen. It starts Crashlytics through Fabric, sets the splash layout, fades the
 * container with the alpha animation and moves the image with the translate animation. It then
 * posts SplashToMainTask to run after the splash delay on the main thread.
 */
package com.obvidor.smart;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class VolkaSplash extends Activity {
    /**
     * Delay in milliseconds before SplashToMainTask runs.
     */
    private static int splashDelayMs = 5000;
    /**
     * Must run after setContentView because it looks up views; reset() makes each loaded animation
     * start from its beginning, and clearAnimation drops any earlier one.
     */
    private void startAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        LinearLayout l=(LinearLayout) findViewById(R.id.splash_linear);
        l.clearAnimation();
        l.startAnimation(anim);      
        
        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        ImageView iv = (ImageView) findViewById(R.id.image_splash);
        iv.clearAnimation();
        iv.startAnimation(anim);
        
        new Handler().postDelayed(new SplashToMainTask(this), splashDelayMs);        
    }    
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA window surface once the window is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }
    
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    	
        // Crashlytics is started before the layout and animations so that later failures can be
        // reported.
        Fabric.with(this, new Crashlytics());    	
        setContentView(R.layout.activity_volka_splash);
        startAnimations();        
    }
}
