/*
 * Bound service that creates one Rtmpdump in onCreate, which runs before onBind. Each binding gets
 * a new RtmpApiImpl sharing that instance.
 */
package com.obvidor.smart.pro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.obvidor.smart.pro.rtmpdump.Rtmpdump;

public class rtmpService extends Service {

	private Binder binder;
	private Rtmpdump rtmpdump = null;

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("URL", "BBBBBBBBBBBBBBBBBBBBBBB");
		binder = new RtmpApiImpl(this.rtmpdump);

		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.rtmpdump = new Rtmpdump();
	}

}
