/*
 * Holds app-wide settings that other code reads statically: names, remote URLs, result limits, ad
 * thresholds, and grouped preference keys and status codes. Most fields are public and not final,
 * so other code can change them at run time. The two share URLs are built from APP_PACKAGE when
 * the class initializes.
 */
package com.vd.constants;

public class AppConstants {

    public static String APP_NAME = "Chemistry Dictionary(Offline)";
    public static String APP_PACKAGE = "com.vd.chemistrydictionary";
    public static String ANALYTICS_TRACKING = "YOUR_ANALYTICS_TRACKING_ID";
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static String APP_NAME_ANALYTICS = "ChemistryDictionary";

    public static String DAILY_FACT_ACTIVITY_NAME = "Knowledge of the Day";
    public static String FACTS_URL = "http://apps.example/notifications/html/chemistrydictionary.html?v=";

    public static String OTHER_DICT_URL = "http://apps.example/other_dict.txt";
    public static String PRIVACY_URL = "http://apps.example/privacy-policy.html";
    public static String SHARE_APP_SHORT_URL = "market://details?id=" + AppConstants.APP_PACKAGE;
    public static String SHARE_APP_COMPLETE_URL = "https://play.google.com/store/apps/details?id=" + AppConstants.APP_PACKAGE;

    public static int SAVED_RECS_LIMIT = 25;
    /**
     * This is the page size for word searches. A prefix query returns at most this many rows from
     * each offset.
     */
    public static int MAX_RECS = 50;

    public static int min_click_before_ad_show = 5;
    public static int min_word_seen_before_ad_show = 2;

    public static final String GA_CATEGORY = "chemistry_dict";
    public static String HOUSE_ADS = "http://www.apps.example/house_ads.txt";
    public static String AD_STRING = "Ad:  ";

    public interface SHARED_PREF {
        String KEY = "chemistry_free";
        String SAVED_WORDS = "chemistry_saved_words";
        String NOT_WORD_ID = "chemistry_not_word_id";
        String NOTIFICATION_AVAILABLE = "chemistry_not_avail";
    }

    /**
     * These are direction codes. fetchNextPrevWord treats 1 as next and any other value as
     * previous.
     */
    public interface WORD_TYPE {
        int NEXT = 1;
        int PREV = -1;
    }

    public interface DB_STATUS {
        int ERROR = -1;
        int NOT_EXIST = 0;
        int EXIST = 1;
    }

}
