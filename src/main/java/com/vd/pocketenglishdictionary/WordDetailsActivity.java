/*
 * Shows details for the word held in LiveObjects.currWordData, resolving it from a notification or
 * the database when needed. It may show the interstitial owned by SearchByWord, loads a banner,
 * wires a bookmark button to the saved-words list, and hosts a one-tab pager whose fragments are
 * refreshed through Updateable. When opened from a notification, back and toolbar navigation lead
 * to SearchByWord instead of simply closing.
 */
package com.vd.pocketenglishdictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.adapter.PagerAdapter;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LiveObjects;
import com.vd.fragment.Updateable;
import com.vd.util.AppUtils;

public class WordDetailsActivity extends AppCompatActivity {

    public Tracker mTracker;
    public FloatingActionButton fab;
    private String SCREEN_NAME = WordDetailsActivity.class.getSimpleName();

    public Toolbar toolbar;

    public MyDatabase myDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        myDatabase = new MyDatabase(this);

        // getBoolean returns false when "notify" is absent, so only an explicit true switches to
        // the notification word.
        boolean isNotification = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isNotification = extras.getBoolean("notify");
            AppUtils.track_GA_EVENT(mTracker, "notification", "click");
        }
        if(isNotification) {
            LiveObjects.currWordData = LiveObjects.notificationObj;
        }
        // Fallback when no word is set in memory: the word id saved for the notification is loaded
        // from the database and the notification flag is cleared. The title line below needs a
        // non-null result here.
        if(LiveObjects.currWordData == null) {
            int wordId = AppUtils.getSavedNotificationWordId(this, AppConstants.SHARED_PREF.NOT_WORD_ID);
            LiveObjects.currWordData = myDatabase.fetchWordDataFromId(wordId);
            AppUtils.setNotificationAvailable(this, AppConstants.SHARED_PREF.NOTIFICATION_AVAILABLE, false);
        }

        toolbar.setTitle(LiveObjects.currWordData.getWord());
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The counter resets only when the ad is actually shown, so while none is loaded each
        // later details screen tries again.
        if(LiveObjects.noMeaningsSeen >= AppConstants.min_word_seen_before_ad_show) {

            if(SearchByWord.mInterstitialAd != null && SearchByWord.mInterstitialAd.isLoaded()) {
                SearchByWord.mInterstitialAd.show();
                LiveObjects.noMeaningsSeen = 0;
            }

        }


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Prefers the request SearchByWord built; the local one is used only while that static
        // field is null.
        mAdView.loadAd(SearchByWord.wordDtlsAdRequest != null ? SearchByWord.wordDtlsAdRequest : adRequest);

        fab = (FloatingActionButton) findViewById(R.id.savedWords);
        // The current word is read at tap time and passed with the button to
        // AppUtils.addWordToSavedLst.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = LiveObjects.currWordData.getWord();
                AppUtils.addWordToSavedLst(word, WordDetailsActivity.this, fab, mTracker);
            }
        });

        populateBookMark();

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Definition"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The tab count, here 1, tells the adapter how many pages to build, and the database is
        // handed to it for loading content.
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(), myDatabase);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int position = tab.getPosition();
                // instantiateItem returns the existing fragment for that position or creates one,
                // and the cast requires every page the adapter builds to implement Updateable.
                Updateable f = (Updateable) adapter.instantiateItem(viewPager, position);
                f.update();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Picks the filled or empty bookmark icon by whether the current word is in
     * LiveObjects.savedWords, matched as an exact string.
     */
    public void populateBookMark() {
        if(LiveObjects.savedWords.contains(LiveObjects.currWordData.getWord())) {
            fab.setImageResource(R.drawable.ic_action_important);
        } else {
            fab.setImageResource(R.drawable.ic_action_not_important);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isNotification = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isNotification = extras.getBoolean("notify");
        }
        if(isNotification) {
            onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        }
        return true;
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();

        if(mTracker != null) {
            mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS + "-" + SCREEN_NAME);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onBackPressed() {

        boolean isNotification = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isNotification = extras.getBoolean("notify");
        }
        // From a notification, back opens SearchByWord with FLAG_ACTIVITY_CLEAR_TOP, which removes
        // any activities above an existing instance in the task; otherwise the default back
        // behavior finishes this screen.
        if(isNotification) {
            Intent intent = new Intent(this, SearchByWord.class);
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity(intent);
        }  else {
            super.onBackPressed();
        }
    }

}
