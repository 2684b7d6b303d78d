/*
 * Lists the words in LiveObjects.savedWords and opens WordDetailsActivity for the tapped one. The
 * adapter is given the shared list object itself. Words added or removed on other screens
 * therefore show once onResume calls notifyDataSetChanged, but a new list assigned to savedWords
 * after onCreate would not be seen.
 */
package com.vd.pocketenglishdictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;
import com.vd.adapter.SavedWordsAdapter;
import com.vd.db.MyDatabase;
import com.vd.dto.LiveObjects;
import com.vd.util.AppUtils;

/**
 * Lists the saved words; tapping one opens its details.
 */
public class SavedWordsActivity extends AppCompatActivity {

    private Tracker mTracker;
    private MyDatabase myDatabase;
    private SavedWordsAdapter savedWordsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_saved_words);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // Kept open for the screen's lifetime and used by each row tap to look up the tapped word.
        myDatabase = new MyDatabase(this);

        savedWordsAdapter = new SavedWordsAdapter(LiveObjects.savedWords, this);
        ListView savedWordsList = (ListView) findViewById(R.id.savedWordsList);
        savedWordsList.setAdapter(savedWordsAdapter);
        savedWordsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String word = savedWordsAdapter.getItem(position);
                AppUtils.track_GA_EVENT(mTracker, "savedwordsopen", word);
                // The tapped word's full entry is stored in the shared currWordData before the
                // details screen is started.
                LiveObjects.currWordData = myDatabase.fetchWordData(word);
                startActivity(new Intent(SavedWordsActivity.this, WordDetailsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A word may have been unsaved in the details screen; the adapter shows that same list.
        savedWordsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
