/*
 * Drives the word-detail screen under Robolectric: reaching an entry from the search list,
 * stepping to neighbouring words, saving a word to shared preferences up to the limit, and opening
 * from a notification. The screen shows the entry in LiveObjects.currWordData, which open() fills
 * from MyDatabase before starting it with an empty intent, or LiveObjects.notificationObj when the
 * intent carries "notify". html() reads the last page the WebView was given. InterstitialAd here
 * loads as soon as loadAd runs and unloads in show(), so isLoaded() tells whether the screen
 * showed it.
 */
package com.vd;

import static com.vd.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LiveObjects;
import com.vd.pocketenglishdictionary.SearchByWord;
import com.vd.pocketenglishdictionary.WordDetailsActivity;
import com.vd.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class WordDetailsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fresh database handle for each test instance, closed in tearDown.
     */
    private final MyDatabase myDatabase = new MyDatabase(context);

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        myDatabase.close();
    }

    /**
     * The entry is stored before start(), so the screen finds it when it starts.
     */
    private WordDetailsActivity open(String word) {
        LiveObjects.currWordData = myDatabase.fetchWordData(word);
        return start(WordDetailsActivity.class, new Intent());
    }

    private InterstitialAd loadedInterstitial() {
        InterstitialAd ad = new InterstitialAd(context);
        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }

    /**
     * The data last passed to loadDataWithBaseURL, that is, the rendered entry.
     */
    private static String html(WordDetailsActivity details) {
        WebView webView = details.findViewById(R.id.html);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tappingAWordShowsItsEntry() {
        SearchByWord search = start(SearchByWord.class, new Intent());
        ((EditText) search.findViewById(R.id.keyword)).setText("ac");
        // One short of the threshold, so this tap reaches it and the interstitial shows.
        LiveObjects.noMeaningsSeen = AppConstants.min_word_seen_before_ad_show - 1;
        SearchByWord.mInterstitialAd = loadedInterstitial();
        ((ListView) search.findViewById(R.id.wordList)).performItemClick(null, 0, 0);
        // The tap only records the intent; it is started explicitly below.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(WordDetailsActivity.class.getName(), intent.getComponent().getClassName());

        WordDetailsActivity details = start(WordDetailsActivity.class, intent);
        assertEquals("acid", details.toolbar.getTitle().toString());
        assertFalse("the interstitial was shown", SearchByWord.mInterstitialAd.isLoaded());
        // Showing the ad resets the count of meanings seen.
        assertEquals(0, LiveObjects.noMeaningsSeen);
        String html = html(details);
        assertTrue(html, html.contains("<h2>acid</h2><div><h4>Type : noun</h4></div>"));
        assertTrue(html, html.contains("<div>A substance that donates protons (H+)"));
        assertTrue(html, html.contains("<h4>See : base</h4>"));
    }

    @Test
    public void nextAndPreviousStepToNeighboursStopAtTheEndsAndShowTheInterstitial() {
        SearchByWord.mInterstitialAd = loadedInterstitial();
        // valency sits just before zwitterion, the last word.
        WordDetailsActivity details = open("valency");
        View next = details.findViewById(R.id.nextBtn);
        View prev = details.findViewById(R.id.prevBtn);

        next.performClick();
        assertEquals("zwitterion", details.toolbar.getTitle().toString());
        assertTrue(html(details).contains("<h2>zwitterion</h2>"));
        // At the last word a further next shows a toast and hides the next button; previous brings
        // the button back.
        next.performClick();
        assertEquals("No Next Word to zwitterion", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, next.getVisibility());
        prev.performClick();
        assertEquals("valency", LiveObjects.currWordData.getWord());
        assertEquals(View.VISIBLE, next.getVisibility());

        // The ad stays loaded through these clicks; the following click shows it and resets
        // nextPrevClick to 0.
        for (int i = 0; i < 2; i++) prev.performClick();
        assertTrue(SearchByWord.mInterstitialAd.isLoaded());
        prev.performClick();
        assertFalse(SearchByWord.mInterstitialAd.isLoaded());
        assertEquals(0, LiveObjects.nextPrevClick);

        // acid is the first word, so previous is refused the same way at this end.
        details = open("acid");
        details.findViewById(R.id.prevBtn).performClick();
        assertEquals("No Previous Word to acid", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.prevBtn).getVisibility());
    }

    @Test
    public void saveButtonTogglesTheWordKeepsItAndStopsAtTheLimit() {
        WordDetailsActivity details = open("acid");
        FloatingActionButton save = details.findViewById(R.id.savedWords);
        // The button's icon shows the saved state: not_important while unsaved, important once
        // saved.
        assertEquals(R.drawable.ic_action_not_important, shadowOf(save.getDrawable()).getCreatedFromResId());

        save.performClick();
        assertEquals("[acid]", LiveObjects.savedWords.toString());
        assertEquals(R.drawable.ic_action_important, shadowOf(save.getDrawable()).getCreatedFromResId());
        // The saved list is kept in "chemistry_free" as a JSON array and reads back equal through
        // AppUtils.
        assertEquals("[\"acid\"]", context.getSharedPreferences("chemistry_free", 0).getString("chemistry_saved_words", ""));
        assertEquals(LiveObjects.savedWords, AppUtils.getSavedWordsList(context));

        // A second click removes the word again.
        save.performClick();
        assertTrue(LiveObjects.savedWords.isEmpty());
        assertEquals(R.drawable.ic_action_not_important, shadowOf(save.getDrawable()).getCreatedFromResId());

        // With SAVED_RECS_LIMIT words already saved, the click is refused with a toast and acid
        // stays out.
        for (int i = 0; i < AppConstants.SAVED_RECS_LIMIT; i++) LiveObjects.savedWords.add("word" + i);
        save.performClick();
        assertEquals("Max Words Limit for Free Version is 25", ShadowToast.getTextOfLatestToast());
        assertFalse(LiveObjects.savedWords.contains("acid"));
    }

    @Test
    public void notificationOpensTheNotifiedWordAndUpReturnsToSearch() {
        // With "notify" set the screen shows LiveObjects.notificationObj, here ion.
        LiveObjects.notificationObj = myDatabase.fetchWordData("ion");
        Intent notify = new Intent().putExtra("notify", true);
        WordDetailsActivity details = start(WordDetailsActivity.class, notify);
        assertEquals("ion", details.toolbar.getTitle().toString());
        // Up starts the search screen with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities
        // above an existing instance of it.
        shadowOf(details).clickMenuItem(android.R.id.home);
        Intent back = shadowOf(details).getNextStartedActivity();
        assertEquals(SearchByWord.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // No notified word: the word of the saved notification id, whose gap falls through to the next id.
        LiveObjects.notificationObj = null;
        AppUtils.updateSavedNotificationWordId(context, "chemistry_not_word_id", 20);
        AppUtils.setNotificationAvailable(context, "chemistry_not_avail", true);
        details = start(WordDetailsActivity.class, notify);
        assertEquals("cation", details.toolbar.getTitle().toString());
        // Showing the notified word clears the notification-available flag.
        assertFalse(AppUtils.getNotificationAvailable(context, "chemistry_not_avail"));
        // Back also leads to the search screen.
        details.onBackPressed();
        assertEquals(SearchByWord.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
