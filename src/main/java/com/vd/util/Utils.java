/*
 * Helpers for house ads, sharing, toasts, network checks and rendering word entries. Three static
 * LinkObj lists start out with built-in links, and initializeAdsObjects can replace them from a
 * JSON config. getRandomHouseAd then picks an entry uniformly at random, so a link repeated in a
 * list is picked proportionally more often. getHTMLForWebView turns a word's JSON meaning record
 * into HTML. showAdOnNextPrev counts navigation clicks in LiveObjects to decide when to show the
 * interstitial held by SearchByWord.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.pocketenglishdictionary.SearchByWord;

import java.util.ArrayList;

public class Utils {

	/**
	 * These defaults stay in use until initializeAdsObjects reassigns the fields; callers that
	 * kept a reference to the old list keep seeing the defaults.
	 */
	public static ArrayList<LinkObj> bigAds = new ArrayList<LinkObj>();
	public static ArrayList<LinkObj> smallAds = new ArrayList<LinkObj>();
	public static ArrayList<LinkObj> smallAds2 = new ArrayList<LinkObj>();
	
	static {
		 // Repeated entries are deliberate weights: with 20 entries here, a title added six times
		 // is picked with probability 6/20.
		 bigAds.add(new LinkObj("* Get World Gk in 25 Languages", "https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge")); 
		 bigAds.add(new LinkObj("* Get World Gk in 25 Languages", "https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge")); 
		 bigAds.add(new LinkObj("* Get Idioms, Phrases & Proverbs Offline Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases")); 
		 bigAds.add(new LinkObj("* Get Idioms, Phrases & Proverbs Offline Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases")); 
		 bigAds.add(new LinkObj("* Get Offline English-French-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishfrenchdictionary")); 
		 bigAds.add(new LinkObj("* Get Offline English-Spanish-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishspanishdictionary")); 
		 bigAds.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 bigAds.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 bigAds.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 bigAds.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 bigAds.add(new LinkObj("* Get Offline Thesaurus/Dictionary in English, Spanish and French(3 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 
 		 bigAds.add(new LinkObj("* Get Offline Thesaurus/Dictionary in English, Spanish and French(3 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 
 		 bigAds.add(new LinkObj("* Get Offline Thesaurus/Dictionary in English, Spanish and French(3 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 
 		 bigAds.add(new LinkObj("* Get Offline Thesaurus/Dictionary in English, Spanish and French(3 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 

		 // smallAds and smallAds2 start with identical 14-entry contents but are separate list
		 // objects.
		 smallAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 smallAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		 smallAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 smallAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		 smallAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 smallAds.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD")); 
		 smallAds.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"));
		 smallAds.add(new LinkObj("Learn World Gk", "https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge")); 
		 smallAds.add(new LinkObj("Idioms Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases")); 
		 smallAds.add(new LinkObj("Idioms Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));
		 smallAds.add(new LinkObj("Crack GRE,GMAT", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 smallAds.add(new LinkObj("Crack GRE,GMAT", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 smallAds.add(new LinkObj("3 in 1 Dictionary ", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 
		 smallAds.add(new LinkObj("3 in 1 Dictionary ", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 
		 
		 
		 smallAds2.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 smallAds2.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		 smallAds2.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 smallAds2.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		 smallAds2.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar")); 
		 smallAds2.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD")); 
		 smallAds2.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"));
		 smallAds2.add(new LinkObj("Learn World Gk", "https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge")); 
		 smallAds2.add(new LinkObj("Idioms Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases")); 
		 smallAds2.add(new LinkObj("Idioms Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));
		 smallAds2.add(new LinkObj("Crack GRE,GMAT", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 smallAds2.add(new LinkObj("Crack GRE,GMAT", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist")); 
		 smallAds2.add(new LinkObj("3 in 1 Dictionary ", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 
		 smallAds2.add(new LinkObj("3 in 1 Dictionary ", "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus")); 
	 
	}
	
	
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only checks that the system reports an active network; connection state is not examined.
        return activeNetworkInfo != null;
    }
	
	public static void showShortToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	public static void showLongToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
	
	public static void shareIt(Activity act, Tracker mTracker, String app_cat,String app_shared,String subject, String extra_text, String tital) {
		// The share is logged to analytics before the chooser opens, so it is counted even if the
		// user cancels.
		AppUtils.track_GA_EVENT(mTracker,app_cat,app_shared);

    	Intent sendIntent = new Intent();
    	sendIntent.setAction(Intent.ACTION_SEND);
    	sendIntent.setType("text/plain");
    	sendIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
    	sendIntent.putExtra(Intent.EXTRA_TEXT, extra_text);
    	// Wrapping in a chooser makes the system always show the app picker with tital as its
    	// heading, rather than using a default app.
    	act.startActivity(Intent.createChooser(sendIntent,tital));
	}
	
	/**
	 * Builds plain text for sharing: the word, a blank line, the HTML content with each "<br/>"
	 * turned into a newline, then a footer with the app name and share URL. Other tags are left in
	 * place. For example ("acid", "sour<br/>corrosive") gives
	 * "acid\n\nsour\ncorrosive\n\n======\nShared via ..." followed by the URL.
	 */
	public static String  getShareStr(String word, String html_css_string) {
  		String str = ""; 
  		str = str +  word + "\n\n";

  		String content_to_display = html_css_string;
  		content_to_display = content_to_display.replaceAll("<br/>", "\n") + "\n\n";
  		str = str + content_to_display;
  		
  		str = str + "======\n" + "Shared via " + AppConstants.APP_NAME + "\n" + AppConstants.SHARE_APP_COMPLETE_URL;
  		return str;
  	}
	public static Spanned getTextStr(String htmlString, String str, String word) {
  		// The str parameter is not used; the word is shown bold-italic above the given HTML.
  		return Html.fromHtml("<b><i>" + word +"</i></b><br/><br/>" + htmlString);
  	}
	
  /**
   * The heading comes from LiveObjects.currWordData, while type, meaning and see-also come from
   * dataObj, so both must refer to the same word. The meaning record is a JSON object whose "m",
   * "s" and "t" strings must all be present, or the get calls throw.
   */
  public static String getHTMLForWebView(WordData dataObj) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<style>sub:last-child{margin-right:5px}</style>");
		strBuilder.append("<h2>"+LiveObjects.currWordData.getWord().replaceAll("\u2b18", "'")+"</h2>");			
		
		JsonObject wordObj = (new JsonParser()).parse(dataObj.getMeaning_eng()).getAsJsonObject();
		String tMeaning = wordObj.get("m").getAsString();
		// Three marker characters stored in the data are swapped for an HTML degree entity, an
		// apostrophe and a period before output.
		tMeaning = tMeaning.replaceAll("\u2b1a", "&deg;");
		tMeaning = tMeaning.replaceAll("\u2b18", "'");
		tMeaning = tMeaning.replaceAll("\u2b48", ".");
		String see = wordObj.get("s").getAsString();
		String type = wordObj.get("t").getAsString();	
		
		if(!type.trim().isEmpty()) {
			strBuilder.append("<div><h4>Type : ");
			strBuilder.append(type);
			strBuilder.append("</h4></div>");
		}
		
		if(!tMeaning.trim().isEmpty()) {
			// Only the text before the first '{' is kept. For example "salt of an acid{ref}"
			// renders as "salt of an acid"; text that begins with '{' renders as an empty div.
			if(tMeaning.split("[{]").length > 1) {
				strBuilder.append("<div>");
				String meaning = tMeaning.split("[{]")[0];
				strBuilder.append(meaning);
				strBuilder.append("</div>");
			}
			else {
				strBuilder.append("<div>");
				strBuilder.append(tMeaning);
				strBuilder.append("</div>");
			}
		}
		
		if(!see.trim().isEmpty()) {
		// The same cut at the first '{' is applied to the see-also text.
		if(see.split("[{]").length > 1 ) {
			strBuilder.append("<div><h4>See : ");
			strBuilder.append(see.split("[{]")[0]);
			strBuilder.append("</h4></div>");
		}
		else {
			strBuilder.append("<div><h4>See : ");
			strBuilder.append(see);
			strBuilder.append("</h4></div>");
		}
		}
		return strBuilder.toString();
  }
  /**
   * Call once per next or previous navigation. The counter grows on every call and resets to 0
   * only when an ad is actually shown. For example, with min_click_before_ad_show at 3 the fourth
   * call shows a loaded ad; if the ad is not loaded yet, each later call tries again.
   */
  public static void showAdOnNextPrev() {
		LiveObjects.nextPrevClick +=1;
		if(LiveObjects.nextPrevClick > AppConstants.min_click_before_ad_show) { 
			if(SearchByWord.mInterstitialAd != null)
			{
				if(SearchByWord.mInterstitialAd.isLoaded())
				{
					SearchByWord.mInterstitialAd.show();
					LiveObjects.nextPrevClick = 0;
				}
			}
		} 
	}
  
  /**
   * Math.random()*(max+1) lies in [0, max+1), and the cast truncates it to 0..max. Values below
   * min are raised to min, so min receives every draw under it. For example, (0, 4) yields 0 to 4
   * with equal chance.
   */
  public static int getRandomNoBetweenBothInclusive ( int min, int max) {
		double randNo = Math.random()*(max + 1) ;
		if(randNo > max) { randNo = max; }
		else if(randNo < min) { randNo = min; }
		return (int)randNo;
	}
  /**
   * The config must be a JSON object with "big" and "small" arrays and a "multi" object holding
   * arrays "1", "2" and "3"; a missing key makes the chained get throw. All lookups run before any
   * field is assigned, so a structurally bad config leaves the current lists as they were.
   */
  public static void initializeAdsObjects(String adsInfo) {
		JsonObject adsObject = (JsonObject) (new JsonParser()).parse(adsInfo);
		JsonArray bigads = adsObject.get("big").getAsJsonArray();
		JsonArray smallads = adsObject.get("small").getAsJsonArray();
		
		// the multi arrays are only validated, not used
		JsonObject multiads = adsObject.get("multi").getAsJsonObject();
		multiads.get("1").getAsJsonArray();
		multiads.get("2").getAsJsonArray();
		multiads.get("3").getAsJsonArray();
		
		bigAds = getLstFromObj(bigads);		
		smallAds = getLstFromObj(smallads);
		// Both small lists are built from the same "small" array but as separate lists.
		smallAds2 = getLstFromObj(smallads);
	}
/**
 * JSON null elements are skipped, and so are entries whose "u" equals this app's package, ignoring
 * case. Each other entry is expanded by addObjectsToList.
 */
public static ArrayList<LinkObj> getLstFromObj(JsonArray adsArray) {
	ArrayList<LinkObj> lst = new ArrayList<LinkObj>();
	for(int i = 0; i < adsArray.size(); i++) {
		if(adsArray.get(i).isJsonNull()) {
			continue;
		}
		JsonObject obj = adsArray.get(i).getAsJsonObject();
		if(!obj.get("u").getAsString().equalsIgnoreCase(AppConstants.APP_PACKAGE)) {
			 addObjectsToList(lst, obj);
		}
	}
	return lst;
}

private static void addObjectsToList(ArrayList<LinkObj> localLst, JsonObject obj) {
	String title = obj.get("h").getAsString();
	String url = obj.get("u").getAsString();
	// "m" is the repeat count used as a weight: m=3 adds three identical LinkObjs, and m of 0 or
	// less adds none.
	int count = obj.get("m").getAsInt();
	url = getLinkUrlStringComplete(url);
	for(int i = 1; i <= count; i++) {
		localLst.add(new LinkObj(title, url));
	}
}
 
/**
 * An empty value maps to the developer page. A value containing "google" is taken as a full
 * address. Anything else is treated as a package id and appended to the store details address, so
 * "com.x.y" ends in "id=com.x.y".
 */
private static String getLinkUrlStringComplete(String str) {
	if(str.isEmpty()) {
		return "https://play.google.com/store/apps/developer?id=VD";
	}
	else {
		if(str.contains("google")) { return str; }
		return "https://play.google.com/store/apps/details?id=" + str;
	}

}
public static LinkObj getRandomHouseAd(ArrayList<LinkObj> ads) {
	// An empty list yields a fresh fallback link instead of failing on get(0), so callers always
	// receive an ad.
	if(ads.size() == 0) { return new LinkObj(AppConstants.AD_STRING+"Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"); }
	return ads.get(getRandomNoBetweenBothInclusive(0, ads.size()-1));
}
/**
 * Same selection and fallback as getRandomHouseAd.
 */
public static LinkObj getRandomHouseAdMainScreen(ArrayList<LinkObj> ads) {
	if(ads.size() == 0) { return new LinkObj(AppConstants.AD_STRING+"Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"); }
	return ads.get(getRandomNoBetweenBothInclusive(0, ads.size()-1));
}
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {

        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // An existing badge in the ic_badge layer is reused, so repeated calls update one drawable
        // rather than stacking new ones.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context); 
        }
        badge.setCount(count);
        // mutate gives this icon its own drawable state, so replacing the badge layer does not
        // change other views that share the same drawable resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}
