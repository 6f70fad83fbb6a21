package com.obvidor.smart;

import android.app.Application;
import android.content.Context;

public class VolkaApplication extends Application {

	private com.google.android.gms.analytics.r tracker;

	/**
	 * Built lazily on first call and then shared. Synchronized so concurrent first calls create
	 * only one instance.
	 */
	public synchronized com.google.android.gms.analytics.r getTracker() {
		if (tracker == null) {
			com.google.android.gms.analytics.h analytics = com.google.android.gms.analytics.h.a((Context) this);
			tracker = analytics.a(R.xml.global_tracker);
			tracker.c(true);
		}
		return tracker;
	}



}
