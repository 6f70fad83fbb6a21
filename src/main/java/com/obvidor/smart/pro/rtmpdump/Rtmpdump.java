/*
 * Wraps the native rtmpdump library, which is loaded and initialised on construction, with calls
 * to run it on arguments and to stop it.
 */
package com.obvidor.smart.pro.rtmpdump;

import android.util.Log;

public class Rtmpdump {
	private final String tag = "Rtmpdump";

	public Rtmpdump() {
		loadNative();
	}

	protected void loadNative() {
		try {
			System.loadLibrary("rtmpdump");
			initNative();
		} catch (UnsatisfiedLinkError e) {
			// A load failure is only logged, and later native calls then throw
			// UnsatisfiedLinkError.
			Log.e(tag, e.getMessage());
			e.printStackTrace();
		}
	}

	private native void initNative();

	public native void run(String[] args);

	public void runCommand (String cmdLine) {
		run(cmdLine.split(" "));

	}

	public native void stopRun();
}
