/*
 * Launches the app's splash screen under Robolectric and checks where it leads and what it leaves
 * behind: house ads fetched from a local server, saved words read from shared preferences, a
 * messaging topic subscription in the log, and the first-run dialog. Each test points
 * AppConstants.HOUSE_ADS at the address serve() returns plus "/ads", so that requests and stalled
 * can count or hold back that path. launch() starts the launcher activity and returns the intent
 * it starts once it is finishing. The checks read static fields of LiveObjects and Utils, and
 * setUp runs reset() before each test.
 */
package com.vd;

import static com.vd.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.pocketenglishdictionary.AnotherActivity;
import com.vd.pocketenglishdictionary.SearchByWord;
import com.vd.pocketenglishdictionary.SplashScreenActivity;
import com.vd.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The Robolectric application, whose package manager resolves the manifest's launcher entry.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as a launcher would, and waits until it moves on. */
    @SuppressWarnings("unchecked")
    private Intent launch(Intent extras) throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Extras such as "AnotherActivity" ride on the launcher intent, so the splash receives
        // them as a real launch would deliver them.
        launcher.putExtras(extras);
        // Class.forName gives a Class<?>, hence the unchecked cast the annotation silences.
        Class<Activity> launcherClass = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = start(launcherClass, launcher);
        // peek leaves the recorded intent in place, so the final getNextStartedActivity still
        // returns it; the second wait holds until the splash has called finish().
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        waitFor(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchAppliesAdsLoadsSavedWordsAndOpensSearchScreen() throws Exception {
        // Only /ads is mapped, and it answers with ADS_JSON.
        AppConstants.HOUSE_ADS = serve(Collections.singletonMap("/ads", bytes(ADS_JSON))) + "/ads";
        // commit() writes synchronously, so the JSON array of saved words is in "chemistry_free"
        // before the splash reads it.
        context.getSharedPreferences("chemistry_free", 0).edit()
                .putString("chemistry_saved_words", "[\"acid\",\"base\"]").commit();

        Intent next = launch(new Intent());

        assertEquals(SearchByWord.class.getName(), next.getComponent().getClassName());
        // The stored JSON array comes back as a list in the same order.
        assertEquals(Arrays.asList("acid", "base"), LiveObjects.savedWords);
        assertEquals(2, Utils.bigAds.size());
        assertEquals("Big One", Utils.bigAds.get(0).getLinkName());
        // FirebaseMessaging here writes each subscription to the log under its own tag, so the
        // first entry names the topic the splash subscribed to.
        assertEquals("subscribed to topic chemistrydictionary",
                ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);

        // The intent the splash produced is started unchanged, so the search screen gets the same
        // extras.
        SearchByWord search = start(SearchByWord.class, next);
        ListView words = search.findViewById(R.id.wordList);
        TextView count = search.findViewById(R.id.wordsDtls);
        TextView ad = search.findViewById(R.id.moreapps);
        System.out.println("Search screen: " + count.getText() + " words, first " + words.getAdapter().getItem(0)
                + ", second " + words.getAdapter().getItem(1) + "; " + ad.getText());
        assertEquals("50", count.getText().toString());
        assertEquals("acid", words.getAdapter().getItem(0));
        // Ad labels carry an "Ad:  " prefix with two spaces; this one names an entry beginning
        // "Small".
        assertTrue(ad.getText().toString().startsWith("Ad:  Small "));
    }

    @Test
    public void launchWithAdsServerDownOpensSearchScreenAfterFiveTries() throws Exception {
        // An empty map leaves /ads without a payload, so no fetch succeeds.
        AppConstants.HOUSE_ADS = serve(Collections.emptyMap()) + "/ads";
        // Taken before launch, to show that failed fetches leave the big ads as they were.
        int bigAds = Utils.bigAds.size();

        Intent next = launch(new Intent());

        assertEquals(SearchByWord.class.getName(), next.getComponent().getClassName());
        // The splash asks /ads five times in all before it gives up and moves on.
        assertEquals(Integer.valueOf(5), requests.get("/ads"));
        assertEquals(bigAds, Utils.bigAds.size());
    }

    @Test
    public void launchGivesUpOnAStalledAnswerAndTriesAgain() throws Exception {
        AppConstants.HOUSE_ADS = serve(Collections.singletonMap("/ads", bytes(ADS_JSON))) + "/ads";
        // The server holds back its /ads answer; the splash abandons that request and retries.
        stalled.add("/ads");

        Intent next = launch(new Intent());

        assertEquals(SearchByWord.class.getName(), next.getComponent().getClassName());
        // Two requests: the stalled one and one retry, whose payload is then applied.
        assertEquals(Integer.valueOf(2), requests.get("/ads"));
        assertEquals("Big One", Utils.bigAds.get(0).getLinkName());
    }

    @Test
    public void launchExtraOpensKnowledgeOfTheDay() throws Exception {
        AppConstants.HOUSE_ADS = serve(Collections.emptyMap()) + "/ads";
        // The string "True" under "AnotherActivity" routes the launch to AnotherActivity instead
        // of the search screen.
        Intent next = launch(new Intent().putExtra("AnotherActivity", "True"));
        assertEquals(AnotherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunPreparesDatabaseBehindDialogThenToasts() throws Exception {
        AppConstants.HOUSE_ADS = serve(Collections.emptyMap()) + "/ads";
        // Started directly rather than through launch(), since the checks here are on the dialog
        // and the toast, not on the next activity.
        start(SplashScreenActivity.class, new Intent());
        // The toast follows the database preparation, so waiting for it means the preparation is
        // done.
        waitFor(() -> "Your App is ready to use".equals(ShadowToast.getTextOfLatestToast()));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Initializing App for First Time...Please Wait", shadowOf(dialog).getMessage());
        // The dialog was shown during preparation and has been dismissed by the time the toast
        // appears.
        assertFalse(dialog.isShowing());
    }
}
