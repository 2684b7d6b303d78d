/*
 * Shows a list of other dictionaries fetched as JSON from OTHER_DICT_URL. The adapter starts with
 * an empty list. When the network is available, an AsyncTask downloads and parses the list off the
 * main thread and hands it to the adapter in onPostExecute; otherwise a toast is shown and no
 * request is made. A tap logs an analytics event with the entry's name and opens its appUrl with
 * ACTION_VIEW.
 */
package com.vd.pocketenglishdictionary;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vd.adapter.OtherDictionariesAdapter;
import com.vd.constants.AppConstants;
import com.vd.dto.Dictionary;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lists the other dictionaries downloaded from OTHER_DICT_URL; tapping one opens its link.
 */
public class OtherDictionariesActivity extends AppCompatActivity {

    private Tracker mTracker;
    private OtherDictionariesAdapter otherDictionariesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_dictionaries);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();

        // Starts empty so that the list can be shown at once; setItemList replaces the contents
        // when the download is done.
        otherDictionariesAdapter = new OtherDictionariesAdapter(new ArrayList<Dictionary>(), this);
        ListView otherDictList = (ListView) findViewById(R.id.otherDictList);
        otherDictList.setAdapter(otherDictionariesAdapter);
        otherDictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current list, which is the downloaded one
                // once onPostExecute has run.
                Dictionary dictionary = otherDictionariesAdapter.getItem(position);
                AppUtils.track_GA_EVENT(mTracker, "otherdict", dictionary.getAppName());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dictionary.getAppUrl())));
            }
        });

        if (Utils.isNetworkAvailable(this)) {
            new OtherDictionariesTask().execute(AppConstants.OTHER_DICT_URL);
        } else {
            Utils.showShortToast(this, getString(R.string.no_network));
        }
    }

    /**
     * Downloads the list as a JSON array of Dictionary entries; a failed download gives none.
     */
    private class OtherDictionariesTask extends AsyncTask<String, Void, List<Dictionary>> {

        @Override
        protected List<Dictionary> doInBackground(String... urls) {
            try {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole body as one token; an empty body makes hasNext false and gives an empty
                // string.
                Scanner scanner = new Scanner(new URL(urls[0]).openStream(), "UTF-8").useDelimiter("\\A");
                String responseString = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
                return new Gson().fromJson(responseString, new TypeToken<List<Dictionary>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<Dictionary>();
            }
        }

        @Override
        protected void onPostExecute(List<Dictionary> result) {
            // Runs on the main thread, so the adapter can be changed here, and
            // notifyDataSetChanged redraws the rows.
            otherDictionariesAdapter.setItemList(result);
            otherDictionariesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
