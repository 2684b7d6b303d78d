// Stand-in for the analytics SDK's Tracker (an outside service that is not rebuilt): each hit is
// written to the Android log under the tag "Tracker", with the screen name set last.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        Log.i("Tracker", trackingId + " " + hit);
    }
}
