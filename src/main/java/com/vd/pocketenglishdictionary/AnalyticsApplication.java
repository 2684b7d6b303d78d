package com.vd.pocketenglishdictionary;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;

/**
 * The app's Application: it holds the one analytics Tracker that every screen uses.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Creates the Tracker on the first call and returns the same one after.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(AppConstants.ANALYTICS_TRACKING);
        }
        return mTracker;
    }
}
