/*
 * Tests the static helpers of Utils one at a time: the HTML built for a dictionary entry, parsing
 * of the house-ads JSON into static lists, the share text, the next/previous click counter that
 * decides when an interstitial shows, and the badge drawn on an icon. html() looks an entry up
 * through MyDatabase, keeps it in LiveObjects.currWordData and renders it. InterstitialAd here is
 * loaded as soon as loadAd is called, and show() unloads it, so isLoaded() reveals whether an ad
 * was shown.
 */
package com.vd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.pocketenglishdictionary.SearchByWord;
import com.vd.util.BadgeDrawable;
import com.vd.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * The database is closed right after the lookup; rendering needs only the fetched entry.
     */
    private static String html(String word) {
        MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());
        LiveObjects.currWordData = myDatabase.fetchWordData(word);
        myDatabase.close();
        return Utils.getHTMLForWebView(LiveObjects.currWordData);
    }

    @Test
    public void entryHtmlReplacesEncodedCharactersAndDropsTextFromTheFirstBrace() {
        // The lookup key holds U+2B18 where the heading shows an apostrophe, so the renderer maps
        // that character back; the output also opens with a style rule for the last subscript.
        assertEquals("<style>sub:last-child{margin-right:5px}</style><h2>avogadro's number</h2>"
                + "<div><h4>Type : noun</h4></div><div>The number of particles in one mole, about 6.022 x 10^23.</div>"
                + "<div><h4>See : mole</h4></div>", html("avogadro\u2b18s number"));
        // A degree sign comes out as the &deg; entity.
        assertTrue(html("boiling point").endsWith("water boils at 100&deg;C at sea level.</div>"));
        String acid = html("acid");
        // The acid text is cut at its first brace, so the Arrhenius part after it is gone while
        // the space before the cut stays.
        assertTrue(acid, acid.contains("below 7. </div>") && !acid.contains("Arrhenius"));
        // The See line keeps a space before its closing tag.
        assertTrue(html("base").endsWith("<div><h4>See : acid </h4></div>"));
    }

    @Test
    public void adsPayloadRepeatsEntriesLeavesOutThisAppAndCompletesUrls() {
        Utils.initializeAdsObjects(AppTestSupport.ADS_JSON);
        assertEquals(2, Utils.bigAds.size());
        // A bare package id becomes a Play Store details link, and a developer entry becomes a
        // developer link.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.one", Utils.bigAds.get(1).getLinkUrl());
        assertEquals("https://play.google.com/store/apps/developer?id=VD", Utils.smallAds.get(0).getLinkUrl());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.two", Utils.smallAds.get(1).getLinkUrl());
        // smallAds2 is a list of its own, not another reference to smallAds.
        assertNotSame(Utils.smallAds, Utils.smallAds2);

        // Kept to show that a refused payload leaves the old list in place.
        ArrayList<LinkObj> before = Utils.bigAds;
        try {
            Utils.initializeAdsObjects("{\"big\":[],\"small\":[]}");
            // Without "multi" the parse throws before bigAds is replaced, as the assertSame below
            // confirms.
            fail("a payload without \"multi\" is refused");
        } catch (RuntimeException expected) {
            assertSame(before, Utils.bigAds);
        }
        // With no ads to pick from, the fallback "Other Hit Apps" label is returned.
        assertEquals("Ad:  Other Hit Apps", Utils.getRandomHouseAd(new ArrayList<LinkObj>()).getLinkName());
    }

    @Test
    public void shareTextTurnsLineBreakTagsIntoNewlinesAndNamesTheApp() {
        // Worked example: "sour<br><br/>water" keeps "<br>" and turns only "<br/>" into "\n",
        // giving "sour<br>\nwater"; a blank line separates word and text, and a "======" line, the
        // app's name and its link close the text.
        assertEquals("acid\n\nsour<br>\nwater\n\n======\nShared via " + AppConstants.APP_NAME + "\n"
                + AppConstants.SHARE_APP_COMPLETE_URL, Utils.getShareStr("acid", "sour<br><br/>water"));
    }

    @Test
    public void nextPrevClicksKeepCountingWhileNoAdIsLoaded() {
        // With no loaded interstitial each click only raises LiveObjects.nextPrevClick, here to 8.
        for (int i = 0; i < 8; i++) Utils.showAdOnNextPrev();
        assertEquals(8, LiveObjects.nextPrevClick);
        SearchByWord.mInterstitialAd = new InterstitialAd(context);
        SearchByWord.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Now an ad is loaded, so this click shows it: the counter drops to 0 and show() unloads
        // the ad.
        Utils.showAdOnNextPrev();
        assertEquals(0, LiveObjects.nextPrevClick);
        assertFalse(SearchByWord.mInterstitialAd.isLoaded());
    }

    @Test
    public void badgeCountIsDrawnIntoTheIconsBadgeLayer() {
        // Two plain layers; the second gets the ic_badge id that the badge helper looks up.
        LayerDrawable icon = new LayerDrawable(new Drawable[]{new ColorDrawable(), new ColorDrawable()});
        icon.setId(1, R.id.ic_badge);
        // Bounds give the layers a size to draw into.
        icon.setBounds(0, 0, 48, 48);
        // A count of 7 swaps the badge layer for a BadgeDrawable.
        Utils.setBadgeCount(context, icon, 7);
        Drawable badge = icon.findDrawableByLayerId(R.id.ic_badge);
        assertTrue(badge instanceof BadgeDrawable);

        Canvas canvas = new Canvas();
        icon.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Drawing paints one circle and the text "7".
        assertEquals(1, drawn.getCirclePaintHistoryCount());
        assertEquals("7", drawn.getDrawnTextEvent(0).text);

        Utils.setBadgeCount(context, icon, 0);
        // A zero count keeps the same BadgeDrawable in the layer and only stops its text, as the
        // empty text history shows.
        assertSame(badge, icon.findDrawableByLayerId(R.id.ic_badge));
        Canvas empty = new Canvas();
        icon.draw(empty);
        assertEquals(0, shadowOf(empty).getTextHistoryCount());
    }
}
