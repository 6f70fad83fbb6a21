/*
 * Builds a translucent, centred loading dialog and keeps the newest one in a static field that
 * both the factory and the focus handler read. Any key press dismisses the dialog and then goes to
 * the optional KeyEventListener. A focus change starts the frame animation on the loading image.
 */
package com.obvidor.smart.pro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obvidor.smart.R;

public class LoadingDialog extends Dialog 
{
	 public LoadingDialog(Context context, int theme, KeyEventListener listener) 
	 {
         super(context, theme);
         this.listener = listener;
    }
	 
	private static LoadingDialog currentDialog = null;
	
	KeyEventListener listener = null;
	
	/**
	 * Each call builds a new dialog and overwrites currentDialog. The dialog is returned unshown,
	 * so the caller must call show().
	 */
	public static LoadingDialog showLoading(Context context, KeyEventListener listener)
	{
			currentDialog = new LoadingDialog(context, R.style.CustomProgressDialog, listener);
		    currentDialog.setContentView(R.layout.customprogressdialog);
		    currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		    
		    
		    Window window = currentDialog.getWindow();
		     WindowManager.LayoutParams lp = window.getAttributes();
		     lp.x=0;
		     lp.y=0;
		    
		    // Alpha 0.7 makes the whole window, content included, 70% opaque.
		    lp.alpha=0.7f;
		    window.setAttributes(lp);
		
		return currentDialog;
	}
	
	public LoadingDialog withTag(String tag)
	{
		return currentDialog;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		if(isShowing())
		{
			dismiss();
		}
        if(listener != null)
        {   listener.onKey(keyCode, event);                         
        }
        // Returning true consumes the key, so Dialog's default back-key cancel never runs.
        return true;
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		if(currentDialog != null)
		{
			ImageView imageView = (ImageView) currentDialog.findViewById(R.id.loadingImageView);
			AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
			animationDrawable.start();
		}
	}
	
	

}
