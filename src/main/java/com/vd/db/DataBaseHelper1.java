/*
 * Holds the table and column names and the schema version that MyDatabase hands to its asset
 * helper.
 */
package com.vd.db;

public class DataBaseHelper1 {
    public static int DATABASE_VERSION = 25;
    public static final String TABLE_MEMBER = "tbl_chemistry";
    public static final String MEMBER_ID = "_id";
    public static final String WORD = "word";
    public static final String MEANINGS = "meanings";

    public DataBaseHelper1() {

    }

}
