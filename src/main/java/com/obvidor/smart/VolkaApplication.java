/*
 * Lazily creates one Google Analytics tracker with exception reporting on, and returns that same
 * instance to every caller, with creation synchronized.
 */
package com.obvidor.smart;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class VolkaApplication extends Application {

	private Tracker tracker;

	public synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.global_tracker);
			tracker.enableExceptionReporting(true);
		}
		return tracker;
	}



}
