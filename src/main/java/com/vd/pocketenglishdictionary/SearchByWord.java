/*
 * Hosts the main search screen: it sets up the toolbar and navigation drawer, loads a banner ad,
 * prepares the interstitial ad and shared ad request that WordDetailsActivity reads through static
 * fields, and places SearchFragment in the content frame. Drawer taps are dispatched by item title
 * to other activities, a share sheet or an external URL, and most are reported to analytics
 * through the shared Tracker. Back presses open a rate-the-app dialog instead of leaving, and each
 * resume sends a screen-view hit.
 */
package com.vd.pocketenglishdictionary;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;
import com.vd.dto.NavDrawerItem;
import com.vd.fragment.SearchFragment;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

public class SearchByWord extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    /**
     * Analytics screen name suffix; getSimpleName yields "SearchByWord", which onPostResume joins
     * to the app prefix.
     */
    private String SCREEN_NAME = SearchByWord.class.getSimpleName();

    private Toolbar mToolbar;
    FragmentDrawer drawerFragment;
    /**
     * Built once in onCreate and reused by WordDetailsActivity for its banner; while it is null
     * that screen builds its own request.
     */
    public static AdRequest wordDtlsAdRequest= null;
    /**
     * Static so WordDetailsActivity can show the ad. It is null before onCreate and after
     * onDestroy, and readers check that.
     */
    public static InterstitialAd mInterstitialAd= null;

    public Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_word);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // The drawer is looked up in the framework fragment manager, while the search content
        // below goes through the support fragment manager.
        drawerFragment = (FragmentDrawer) getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        /** For Word Details Ad */
        wordDtlsAdRequest = new AdRequest.Builder()
                .build();

        // The interstitial must exist before requestNewInterstitial runs at the end of this setup,
        // because that method skips loading while the field is null.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstetial));
        // Keeps an ad ready: closing one starts a new load, and a failed load queues another
        // attempt 6000 ms later, repeating until a load succeeds.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestNewInterstitial();
                    }
                }, 6000);
            }
        });
        requestNewInterstitial();

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication)getApplication();
        // Used for drawer tracking, the share helper and screen-view hits; onPostResume sends
        // nothing if it is null.
        mTracker = application.getDefaultTracker();

        final Fragment searchFragment = new SearchFragment();

        FragmentManager frgManager = getSupportFragmentManager();
        // Replacing with the "contentFrag" tag leaves a single SearchFragment in the frame; the
        // commit is carried out after onCreate returns, not immediately.
        frgManager.beginTransaction()
                .replace(R.id.content_frame, searchFragment, "contentFrag")
                .commit();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_screen, menu);
        return true;
    }

    /**
     * Each call builds a fresh request; the null check turns calls made after onDestroy, such as a
     * delayed retry, into no-ops.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        if(mInterstitialAd != null) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item sends the full store URL as the message body and consumes the event;
        // other items fall through to the default handling.
        if (id == R.id.menu_item_share) {
            Utils.shareIt(SearchByWord.this, mTracker, "share", "en", AppConstants.APP_NAME + " \n", AppConstants.SHARE_APP_COMPLETE_URL, "Share Via");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {

        NavDrawerItem item = FragmentDrawer.getData().get(position);
        String url = "";
        if (item.getTitle().equalsIgnoreCase("Saved Words")) {
            AppUtils.track_GA_EVENT(mTracker,"sidebarlinks", "savedwords");
            startActivity(new Intent(SearchByWord.this, SavedWordsActivity.class));
            return;
        } else if (item.getTitle().equalsIgnoreCase("Rate Us")) {
            url = AppConstants.SHARE_APP_SHORT_URL;
        } else if (item.getTitle().contains("Mail")) {

            url = "mailto:"
                    + "support@apps.example"
                    + "?subject="
                    + AppConstants.APP_NAME
                    + " - I would like to give a suggestion"
                    + "&body="
                    + "My Suggestion is \n";
        } else if (item.getTitle().contains("Apps")) {
            url = "https://play.google.com/store/apps/developer?id=EXAMPLE_DEVELOPER";
        } else if (item.getTitle().contains("Website")) {
            url = "http://www.apps.example";
        } else if (item.getTitle().contains("Share")) {
            Utils.shareIt(SearchByWord.this, mTracker, "share", "en", AppConstants.APP_NAME + " \n", AppConstants.APP_NAME + " \n\n " +AppConstants.SHARE_APP_COMPLETE_URL, "Share Via");
            return;
        } else if (item.getTitle().contains("Dictionaries")) {
            AppUtils.track_GA_EVENT(mTracker,"sidebarlinks", "otherdict");
            startActivity(new Intent(SearchByWord.this, OtherDictionariesActivity.class));
            return;
        }  else if (item.getTitle().contains("Day")) {
            AppUtils.track_GA_EVENT(mTracker,"sidebarlinks", "wordofday");
            startActivity(new Intent(SearchByWord.this, AnotherActivity.class));
            return;
        } else if (item.getTitle().contains("Privacy")) {
            url = AppConstants.PRIVACY_URL;
        }
        // The URL itself is the event label, so each external link is counted separately.
        AppUtils.track_GA_EVENT(mTracker,"sidebarlinks", url);
        Intent visitWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Catching ActivityNotFoundException keeps this screen running when no installed app can
        // handle the URI, for example a mailto link on a device without a mail app.
        try {
            startActivity(visitWeb);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default back action: the activity is left only through Exit App, Continue just
     * dismisses the dialog, and OK opens the store page while this screen stays in place.
     */
    @Override
    public void onBackPressed() {

        AlertDialog alert = new AlertDialog.Builder(this).create();

        alert.setTitle("Please rate the app ...");
        alert.setMessage("If you like the app , please rate it ");

        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.track_GA_EVENT(mTracker,"rateUs", "click");
                Intent visitWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.SHARE_APP_SHORT_URL));
                startActivity(visitWeb);
            }
        });

        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Exit App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SearchByWord.this.finish();
            }
        });
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's ad, which also ends the retry loop after failed loads.
        mInterstitialAd = null;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if(mTracker != null) {
            // The screen name is set before the hit so the view is recorded as the analytics
            // prefix, a hyphen, then SearchByWord.
            mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS + "-" + SCREEN_NAME);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
