/*
 * Opens a prebuilt SQLite dictionary shipped as an asset through SQLiteAssetHelper, and answers
 * lookups on one table of id, word and meanings. Each query method opens the readable database and
 * runs one query, retrying it once if it throws. It then walks the cursor into its result and
 * closes it. If both attempts fail, the caller gets an empty result instead of an exception. The
 * lookups are a paged prefix search, an exact match, a lookup by id, and the next or previous word
 * in alphabetical order.
 */
package com.vd.db;

import static com.vd.db.DataBaseHelper1.DATABASE_VERSION;
import static com.vd.db.DataBaseHelper1.MEANINGS;
import static com.vd.db.DataBaseHelper1.MEMBER_ID;
import static com.vd.db.DataBaseHelper1.TABLE_MEMBER;
import static com.vd.db.DataBaseHelper1.WORD;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vd.constants.AppConstants;
import com.vd.dto.WordData;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {


    public static String dbname = "chemistry_dict.sqlite";

    public MyDatabase(Context context) {
        // setForcedUpgrade makes a version bump in DataBaseHelper1 overwrite the installed copy
        // with the asset database instead of running upgrade scripts.
        super(context, dbname, null, DATABASE_VERSION);
        setForcedUpgrade();

    }

    public void loadDataBaseInitially() {
        // Opening the database makes the helper copy the asset into place. Closing it at once
        // leaves no connection open, which lets DbCopyTask do the copy off the main thread before
        // any query runs.
        getReadableDatabase().close();
    }

    public String readEntry() {
        SQLiteDatabase db = getReadableDatabase();
        // Looks up one fixed word and returns its meanings, which getMeaning reads as column index
        // 2 of this projection.
        Cursor cursor = db.query(TABLE_MEMBER, new String[]{MEMBER_ID,
                        WORD, MEANINGS}, WORD + "= ?", new String[]{"az"},
                null, null, null
        );
        if (cursor != null)
            cursor.moveToFirst();
        String meaning = getMeaning(cursor);
        cursor.close();
        return meaning;
    }

    private String getMeaning(Cursor cursor) {
        return cursor.getString(2);
    }


    public ArrayList<String> fetchWordListAccToPattern(String userInput, int offSet) {
        ArrayList<String> wordListArrayList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The limit string "offset,count" pages through matches in word order. For example,
            // offSet 50 with MAX_RECS 50 gives "50,50", which is the second page. The input is
            // lowercased and "%" is appended, so "Ben" becomes the pattern "ben%".
            cursor = db.query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD},
                    WORD + " like ?", new String[]{userInput.toLowerCase() + "%"},
                    null, null, WORD, offSet + "," + AppConstants.MAX_RECS
            );
        } catch (Exception e) {
            try {
                cursor = db.query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD},
                        WORD + " like ?", new String[]{userInput.toLowerCase() + "%"},
                        null, null, WORD, offSet + "," + AppConstants.MAX_RECS
                );
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (cursor != null)
            cursor.moveToFirst();

        if (cursor != null) {
            // On an empty cursor, moveToFirst leaves it past the end, so the loop adds nothing and
            // the list comes back empty.
            while (!cursor.isAfterLast()) {
                String word = cursor.getString(1);
                wordListArrayList.add(word);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return wordListArrayList;
    }


    public WordData fetchWordData(String userInput) {
        SQLiteDatabase db = getReadableDatabase();

        WordData wordData = new WordData();
        Cursor cursor = null;
        try {
            // The input is bound as it is here, not lowercased as in the prefix and neighbour
            // searches.
            cursor = db
                    .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                            WORD + " = ?", new String[]{userInput}, null, null, null, "1");
        } catch (Exception e) {
            try {
                cursor = db
                        .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                                WORD + " = ?", new String[]{userInput}, null, null, null, "1");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (cursor != null)
            cursor.moveToFirst();

        if (cursor != null) {
            while (!cursor.isAfterLast()) {
                wordData.setWord(cursor.getString(1));
                wordData.setMeaning_eng(cursor.getString(2));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return wordData;
    }

    /**
     * Picks a row whose id is at least wordId, so a gap in ids falls through to a later id.
     * This method also sets the word id.
     */
    public WordData fetchWordDataFromId(int wordId) {
        SQLiteDatabase db = getReadableDatabase();

        WordData wordData = new WordData();
        Cursor cursor = null;
        try {
            cursor = db
                    .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                            MEMBER_ID + ">=?", new String[]{wordId + ""}, null, null, null, "1");
        } catch (Exception e) {
            try {
                cursor = db
                        .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                                MEMBER_ID + ">=?", new String[]{wordId + ""}, null, null, null, "1");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (cursor != null)
            cursor.moveToFirst();

        if (cursor != null) {
            while (!cursor.isAfterLast()) {
                wordData.setWord(cursor.getString(1));
                wordData.setMeaning_eng(cursor.getString(2));
                // This stores the id that was actually found, which may be larger than the
                // requested wordId.
                wordData.setWordId(cursor.getInt(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return wordData;
    }

    /**
     * Returns the word right after userInput in sort order when direction is 1, and the word right
     * before it for any other value. A strict comparison, ordered ASC or DESC with limit 1, picks
     * the nearest neighbour. For example, going next from "base" gives the smallest stored word
     * above "base". Past either end of the table no row matches, and this method sets nothing on
     * the returned WordData.
     */
    public WordData fetchNextPrevWord(String userInput, int direction) {
        SQLiteDatabase db = getReadableDatabase();

        WordData wordData = new WordData();
        Cursor cursor = null;
        try {
            if (direction == 1)
                cursor = db
                        .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                                WORD + " > ?", new String[]{userInput.toLowerCase()}, null, null, WORD + " ASC", "1");
            else
                cursor = db
                        .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                                WORD + " < ?", new String[]{userInput.toLowerCase()}, null, null, WORD + " DESC", "1");
        } catch (Exception e) {
            try {
                if (direction == 1)
                    cursor = db
                            .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                                    WORD + " > ?", new String[]{userInput.toLowerCase()}, null, null, WORD + " ASC", "1");
                else
                    cursor = db
                            .query(TABLE_MEMBER, new String[]{MEMBER_ID, WORD, MEANINGS},
                                    WORD + " < ?", new String[]{userInput.toLowerCase()}, null, null, WORD + " DESC", "1");

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (cursor != null)
            cursor.moveToFirst();

        if (cursor != null) {
            while (!cursor.isAfterLast()) {
                wordData.setWord(cursor.getString(1));
                wordData.setMeaning_eng(cursor.getString(2));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return wordData;
    }
}
