/*
 * Drives the saved-words, other-dictionaries and Knowledge of the Day screens under Robolectric.
 * setUp clears the shared static state first. The download tests point the AppConstants URLs at a
 * local server from AppTestSupport, so each check sees only its own requests and data.
 */
package com.vd;

import static com.vd.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.pocketenglishdictionary.AnotherActivity;
import com.vd.pocketenglishdictionary.OtherDictionariesActivity;
import com.vd.pocketenglishdictionary.SavedWordsActivity;
import com.vd.pocketenglishdictionary.WordDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void savedWordsScreenListsTheSavedWordsAndOpensOne() {
        // The words go into the list that reset just created, and the screen's adapter takes this
        // same object.
        LiveObjects.savedWords.addAll(Arrays.asList("acid", "base"));
        ActivityController<SavedWordsActivity> controller = Robolectric.buildActivity(SavedWordsActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.savedWordsList);
        assertEquals(2, list.getChildCount());
        assertEquals("base", ((TextView) list.getChildAt(1)).getText().toString());

        // Tapping the second row should load base from the database into currWordData and start
        // the details screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(WordDetailsActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("base", LiveObjects.currWordData.getWord());
        assertTrue(LiveObjects.currWordData.getMeaning_eng().contains("accepts protons"));

        // Removing the word from the shared list and cycling pause and resume runs onResume's
        // notify; idling the looper lets the list lay out again before the rows are counted.
        LiveObjects.savedWords.remove("base");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void otherDictionariesScreenListsTheDownloadedEntriesAndOpensTheirLinks() throws Exception {
        Map<String, byte[]> bodies = new HashMap<>();
        // The image served is the launcher icon, read by a path relative to the directory the
        // tests run in.
        bodies.put("/one.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png")));
        String base = serve(bodies);
        // The dictionary body needs the server's base URL, so it is added after serve; the handler
        // reads the map on each request, so it finds the late entry.
        bodies.put("/dict", bytes("[{\"appName\":\"Physics\",\"desc\":\"Offline physics terms\",\"appImageUrl\":\""
                + base + "/one.png\",\"appUrl\":\"https://apps.example/physics\"},"
                + "{\"appName\":\"Biology\",\"desc\":\"Offline biology terms\",\"appImageUrl\":\""
                + base + "/one.png\",\"appUrl\":\"https://apps.example/biology\"}]"));
        AppConstants.OTHER_DICT_URL = base + "/dict";

        OtherDictionariesActivity screen = start(OtherDictionariesActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.otherDictList);
        // Waits until both rows exist and the second row's image has been fetched from the server
        // and set.
        waitFor(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.listImage)).getDrawable() != null);
        assertEquals("Biology", ((TextView) list.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        assertEquals("Offline physics terms", ((TextView) list.getChildAt(0).findViewById(R.id.appDesc)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        // The tap opens the entry's appUrl as the intent data.
        assertEquals("https://apps.example/biology", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherDictionariesScreenWithoutNetworkToastsAndDownloadsNothing() throws Exception {
        AppConstants.OTHER_DICT_URL = serve(new HashMap<>()) + "/dict";
        // With no active network the screen shows the toast; an empty requests map shows that no
        // download was tried.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OtherDictionariesActivity screen = start(OtherDictionariesActivity.class, new Intent());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) screen.findViewById(R.id.otherDictList)).getAdapter().getCount());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void knowledgeOfTheDayShowsTheFactsPage() throws Exception {
        // The URL ends in ?v= so the appended time becomes a query value; the regex escapes the
        // question mark and expects digits after it.
        AppConstants.FACTS_URL = serve(new HashMap<>()) + "/facts.html?v=";
        AnotherActivity screen = start(AnotherActivity.class, new Intent());
        assertEquals("Knowledge of the Day", screen.getTitle().toString());
        // The WebView is the activity's whole content view, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.matches(AppConstants.FACTS_URL.replace("?", "\\?") + "\\d+"));
    }
}
