/*
 * Exercises the main SearchByWord screen under Robolectric: typing into the keyword box and paging
 * with load more, the navigation drawer and share menu, house-ad links here and on word details,
 * the back-press rate dialog, and the analytics hits. setUp resets the shared state and starts a
 * fresh screen for each test. nextStarted turns the latest started intent into one comparable
 * string, so each expected value is a class name, a URL or a chooser's shared text.
 */
package com.vd;

import static com.vd.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.pocketenglishdictionary.AnotherActivity;
import com.vd.pocketenglishdictionary.OtherDictionariesActivity;
import com.vd.pocketenglishdictionary.SavedWordsActivity;
import com.vd.pocketenglishdictionary.SearchByWord;
import com.vd.pocketenglishdictionary.WordDetailsActivity;
import com.vd.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchByWordTest {

    private SearchByWord search;

    @Before
    public void setUp() {
        reset();
        search = start(SearchByWord.class, new Intent());
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls check launches
        // in order.
        Intent intent = shadowOf(search).getNextStartedActivity();
        // A share goes through a chooser, and the shared text is read from the intent it wraps.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return "chooser:" + ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        }
        // App screens are matched by class name and links by their data URI.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static ArrayList<LinkObj> ads(String name) {
        // A one-entry ad list whose URL ends with the given name, so each click can be traced back
        // to its ad.
        return new ArrayList<>(Arrays.asList(new LinkObj(name, "https://ads.example/" + name)));
    }

    @Test
    public void typingListsWordsThatStartWithTheTextAndPagesByMaxRecs() {
        EditText keyword = search.findViewById(R.id.keyword);
        ListView words = search.findViewById(R.id.wordList);
        TextView count = search.findViewById(R.id.wordsDtls);
        Button loadMore = search.findViewById(R.id.loadMore);

        // Setting the text runs the search at once. Five words start with al, from alkali to
        // alloy; that is fewer than a page, so load more is hidden.
        keyword.setText("al");
        assertEquals("5", count.getText().toString());
        assertEquals("alkali", words.getAdapter().getItem(0));
        assertEquals("alloy", words.getAdapter().getItem(4));
        assertEquals(View.INVISIBLE, loadMore.getVisibility());

        keyword.setText("xyz");
        assertEquals("0", count.getText().toString());
        assertEquals("No Words Found", ShadowToast.getTextOfLatestToast());

        // Clearing shows the first MAX_RECS of all the words. One load more brings in the rest, 62
        // in all, and hides the button because nothing is left.
        search.findViewById(R.id.clear).performClick();
        assertEquals("", keyword.getText().toString());
        assertEquals(String.valueOf(AppConstants.MAX_RECS), count.getText().toString());
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        assertEquals("62", count.getText().toString());
        assertEquals("zwitterion", words.getAdapter().getItem(61));
        assertEquals(View.INVISIBLE, loadMore.getVisibility());
    }

    @Test
    public void drawerOpensFromToggleAndEachRowLeadsWhereItsTitleSays() {
        DrawerLayout drawer = search.findViewById(R.id.drawer_layout);
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // The toggle's icon is the toolbar's ImageButton child, and clicking it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ListView rows = search.findViewById(R.id.fragment_navigation_drawer);
        // One expected target per drawer row, in row order; the count check below ties this list
        // to the resource array.
        String[] expected = {
                SavedWordsActivity.class.getName(),
                OtherDictionariesActivity.class.getName(),
                AnotherActivity.class.getName(),
                "chooser:" + AppConstants.APP_NAME + " \n\n " + AppConstants.SHARE_APP_COMPLETE_URL,
                AppConstants.SHARE_APP_SHORT_URL,
                "https://play.google.com/store/apps/developer?id=EXAMPLE_DEVELOPER",
                "mailto:support@apps.example?subject=" + AppConstants.APP_NAME
                        + " - I would like to give a suggestion&body=My Suggestion is \n",
                "http://www.apps.example",
                AppConstants.PRIVACY_URL};
        assertEquals(expected.length, rows.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            // A fresh row view from getView is passed as the tapped view, so the check does not
            // depend on which rows are laid out.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            assertEquals(rows.getAdapter().getItem(i).toString(), expected[i], nextStarted());
        }
        // Each tap closes the drawer, so after the loop the drawer should settle closed.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The toolbar's share item shares only the complete URL, without the app name that the
        // drawer's share row adds.
        shadowOf(search).clickMenuItem(R.id.menu_item_share);
        assertEquals("chooser:" + AppConstants.SHARE_APP_COMPLETE_URL, nextStarted());
    }

    /** Lets the drawer's slide run: no frame is drawn here, so its scroll is stepped by hand. */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms advance the clock by one second, with computeScroll called after
        // each step so that the drawer's scroller moves.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void houseAdLinksShowAdTextsAndOpenTheirUrls() {
        // The screen is started again after the ad lists are set, so that the new screen is built
        // with them.
        Utils.smallAds = ads("Small");
        Utils.smallAds2 = ads("Small2");
        Utils.bigAds = ads("Big");
        search = start(SearchByWord.class, new Intent());
        TextView moreApps = search.findViewById(R.id.moreapps);
        TextView getPro = search.findViewById(R.id.getPro);
        // Each link shows its ad's name after the Ad: prefix and opens that ad's URL.
        assertEquals("Ad:  Small", moreApps.getText().toString());
        assertEquals("Ad:  Small2", getPro.getText().toString());
        moreApps.performClick();
        assertEquals("https://ads.example/Small", nextStarted());
        getPro.performClick();
        assertEquals("https://ads.example/Small2", nextStarted());

        ((EditText) search.findViewById(R.id.keyword)).setText("acid");
        ListView words = search.findViewById(R.id.wordList);
        // Tapping the first match for acid starts word details, and that intent is used to build
        // the details screen directly.
        words.performItemClick(null, 0, 0);
        WordDetailsActivity details = start(WordDetailsActivity.class, shadowOf(search).getNextStartedActivity());
        TextView houseAd = details.findViewById(R.id.houseads);
        assertEquals("Ad:  Big", houseAd.getText().toString());
        houseAd.performClick();
        assertEquals("https://ads.example/Big", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.otherDict).performClick();
        assertEquals(OtherDictionariesActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsRateDialogWhoseButtonsRateContinueOrExit() {
        search.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // The positive button opens the store link and leaves the screen running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConstants.SHARE_APP_SHORT_URL, nextStarted());
        assertFalse(search.isFinishing());

        search.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(search.isFinishing());

        search.onBackPressed();
        // The neutral button exits by finishing the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }

    @Test
    public void screenViewsAndEventsReachTheTracker() {
        // Clearing the log and then starting a new screen leaves only this screen's hits to
        // search.
        ShadowLog.clear();
        search = start(SearchByWord.class, new Intent());
        ((EditText) search.findViewById(R.id.keyword)).setText("xyz");

        // Typing xyz finds nothing, which sends a no_word_found event labelled with the typed
        // text, next to the screen view.
        String hits = hits().toString();
        assertTrue(hits, hits.contains("screen=ChemistryDictionary-SearchByWord"));
        assertTrue(hits, hits.contains("type=screenview"));
        assertTrue(hits, hits.contains("action=no_word_found"));
        assertTrue(hits, hits.contains("label=xyz"));
        assertTrue(hits, hits.contains("category=chemistry_dict"));
    }
}
