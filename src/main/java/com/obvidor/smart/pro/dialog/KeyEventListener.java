/*
 * Callback that receives the key code and event LoadingDialog intercepts.
 */
package com.obvidor.smart.pro.dialog;

import android.view.KeyEvent;

public interface KeyEventListener 
{
    public void onKey(int keyCode, KeyEvent event);
}
