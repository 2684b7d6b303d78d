package com.vd;

import static org.junit.Assert.*;

import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

    private final MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        myDatabase.close();
    }

    @Test
    public void prefixSearchLowercasesTheInputAndSkipsTheOffset() {
        assertEquals(Arrays.asList("alkali", "alkane", "alkene", "alkyne", "alloy"),
                myDatabase.fetchWordListAccToPattern("AL", 0));
        assertEquals(Arrays.asList("valency", "zwitterion"), myDatabase.fetchWordListAccToPattern("", 60));
    }

    @Test
    public void exactLookupIsCaseSensitiveAndGivesAnEmptyEntryWithoutMatch() {
        assertEquals("acid", myDatabase.fetchWordData("acid").getWord());
        assertNull(myDatabase.fetchWordData("Acid").getWord());
        assertNull(myDatabase.fetchWordData("Acid").getMeaning_eng());
    }

    @Test
    public void neighbourLookupLowercasesAndMovesBackForAnyDirectionButNext() {
        assertEquals("benzene", myDatabase.fetchNextPrevWord("BASE", AppConstants.WORD_TYPE.NEXT).getWord());
        assertEquals("azide", myDatabase.fetchNextPrevWord("BASE", AppConstants.WORD_TYPE.PREV).getWord());
        assertEquals("azide", myDatabase.fetchNextPrevWord("base", 0).getWord());
    }

    @Test
    public void idLookupSetsTheIdOfTheRowFound() {
        assertEquals(21, myDatabase.fetchWordDataFromId(20).getWordId());
        assertNull(myDatabase.fetchWordDataFromId(1000).getWord());
    }
}
