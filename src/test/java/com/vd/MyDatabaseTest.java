/*
 * Checks MyDatabase against the bundled word list under Robolectric. It tests that each query
 * closes what it opens, how prefix, exact, neighbour and id lookups treat case and bounds, and
 * what each lookup returns when nothing matches. Each test gets its own MyDatabase from the field,
 * and tearDown closes it.
 */
package com.vd;

import static org.junit.Assert.*;

import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

    private final MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        myDatabase.close();
    }

    /** Resources still open, such as a cursor's window: each takes its CloseGuard out of this set as it closes. */
    private static int openResources() throws Exception {
        Field open = ShadowCloseGuard.class.getDeclaredField("openCloseGuards");
        open.setAccessible(true);
        return ((Collection<?>) open.get(null)).size();
    }

    @Test
    public void everyQueryClosesItsCursor() throws Exception {
        // Opening the database first keeps its own open resources inside the before count, so the
        // number changes only by what a query leaves open.
        myDatabase.getReadableDatabase();
        int before = openResources();
        myDatabase.fetchWordListAccToPattern("a", 0);
        assertEquals("prefix search", before, openResources());
        myDatabase.fetchWordData("acid");
        assertEquals("exact lookup", before, openResources());
        myDatabase.fetchWordDataFromId(20);
        assertEquals("id lookup", before, openResources());
        myDatabase.fetchNextPrevWord("base", AppConstants.WORD_TYPE.NEXT);
        assertEquals("next/prev lookup", before, openResources());
        assertNotNull(myDatabase.readEntry());
        assertEquals("readEntry", before, openResources());
    }

    @Test
    public void prefixSearchLowercasesTheInputAndSkipsTheOffset() {
        assertEquals(Arrays.asList("alkali", "alkane", "alkene", "alkyne", "alloy"),
                myDatabase.fetchWordListAccToPattern("AL", 0));
        // An empty prefix matches every word; skipping 60 leaves the last two, so the list holds
        // 62 words.
        assertEquals(Arrays.asList("valency", "zwitterion"), myDatabase.fetchWordListAccToPattern("", 60));
    }

    @Test
    public void exactLookupIsCaseSensitiveAndGivesAnEmptyEntryWithoutMatch() {
        assertEquals("acid", myDatabase.fetchWordData("acid").getWord());
        // A different case finds nothing, and the result is still an entry with null fields rather
        // than null.
        assertNull(myDatabase.fetchWordData("Acid").getWord());
        assertNull(myDatabase.fetchWordData("Acid").getMeaning_eng());
    }

    @Test
    public void neighbourLookupLowercasesAndMovesBackForAnyDirectionButNext() {
        assertEquals("benzene", myDatabase.fetchNextPrevWord("BASE", AppConstants.WORD_TYPE.NEXT).getWord());
        assertEquals("azide", myDatabase.fetchNextPrevWord("BASE", AppConstants.WORD_TYPE.PREV).getWord());
        // 0 is neither NEXT nor PREV and still gives the word before.
        assertEquals("azide", myDatabase.fetchNextPrevWord("base", 0).getWord());
    }

    @Test
    public void idLookupSetsTheIdOfTheRowFound() {
        // Asking for id 20 returns the entry whose id is 21; 1000 lies past the last row and gives
        // an entry with no word.
        assertEquals(21, myDatabase.fetchWordDataFromId(20).getWordId());
        assertNull(myDatabase.fetchWordDataFromId(1000).getWord());
    }
}
