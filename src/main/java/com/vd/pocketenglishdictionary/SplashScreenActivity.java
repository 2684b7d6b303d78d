/*
 * Shows the splash layout while startup work runs: it initializes mobile ads, obtains the
 * analytics tracker, starts a database copy task, loads saved words into LiveObjects and downloads
 * house-ads data in the background. Navigation waits for that download; then launch extras decide
 * between AnotherActivity and SearchByWord, push messages are subscribed, and any downloaded data
 * is handed to Utils.initializeAdsObjects.
 */
package com.vd.pocketenglishdictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vd.adapter.DbCopyTask;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SplashScreenActivity extends Activity {

    private int TIME_OUT = 1500;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        MobileAds.initialize(this, AppConstants.ADMOB_APP_ID);

        try {
            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
        } catch ( Exception err ) {}
        // Navigation does not wait on DbCopyTask; only the house-ads task below gates leaving the
        // splash.
        new DbCopyTask(this).execute();

        // Loaded here so WordDetailsActivity can mark bookmarked words from
        // LiveObjects.savedWords.
        LiveObjects.savedWords = AppUtils.getSavedWordsList(this);

        try {
            // Completion of this task is what moves the app past the splash, so a slow or absent
            // network delays the first screen.
            new MyHouseAdsTask().execute(AppConstants.HOUSE_ADS);
        } catch ( Exception err ) {}

    }

    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("chemistrydictionary");
    }

    private class MyHouseAdsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String responseString = "";

            boolean flag = false;
            // Counts failed attempts only; a complete read sets flag and ends the loop at once.
            int count = 0;
            // Up to five attempts to download the house ads data
            while(flag == false && count < 5) {
                try {

                    URL url = new URL(urls[0]);
                    URLConnection connection = url.openConnection();
                    // A stalled server counts as a failed attempt after these many milliseconds.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Lines are joined with no separator, so line breaks in the response are
                    // dropped.
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                        String inputLine;
                        while ((inputLine = br.readLine()) != null) {
                            responseString += inputLine;
                        }
                    }
                    flag = true;

                } catch (MalformedURLException e) {
                    // Each failure clears responseString so text read before the error is not
                    // prepended to the next attempt; after five failures the method returns an
                    // empty string.
                    responseString = "";
                    flag = false;
                    count++;
                    e.printStackTrace();
                } catch (IOException e) {
                    responseString = "";
                    flag = false;
                    count++;
                    e.printStackTrace();
                } catch (Exception e) {
                    responseString = "";
                    flag = false;
                    count++;
                    e.printStackTrace();
                }

            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            boolean doneFlag = false;
            // A string extra keyed AnotherActivity with value True routes there instead of the
            // search screen, and doneFlag suppresses the default launch below.
            if(getIntent().getExtras() != null){
            for(String key: getIntent().getExtras().keySet()){
                if(getIntent().getExtras().get(key) instanceof String){
                    String value = getIntent().getExtras().getString(key);
                    if (key.equals("AnotherActivity") && value.equals("True")) {
                        doneFlag = true;
                        AppUtils.track_GA_EVENT(mTracker, "notification_click", "background");
                        Intent i = new Intent(SplashScreenActivity.this,
                                AnotherActivity.class);
                        i.putExtra("value", value);
                        startActivity(i);
                        finish();
                    }
                }
            }

        }
            if(!doneFlag) {
                Intent intent = new Intent(SplashScreenActivity.this, SearchByWord.class);
                startActivity(intent);
                finish();
            }

            // finish() does not end this method, so the subscription and house-ad setup still run
            // after the next screen has been started.
            subscribeToPushService();

            // An empty result, meaning every download attempt failed, skips house-ad setup.
            if(result != null && !result.isEmpty()) {
                try {
                    Utils.initializeAdsObjects(result);
                } catch ( Exception err ) {}
            }

        }

    }

}
