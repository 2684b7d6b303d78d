/*
 * Static helpers shared by the app's screens: analytics events, spinner selection, string-list
 * JSON conversion and storage in one preference file. The saved-word list lives in memory in
 * LiveObjects.savedWords. addWordToSavedLst toggles a word there, updates the button icon and
 * shows a toast, then writes the whole list back as one JSON array string. getSavedWordsList reads
 * that string back and parses it. Notification word ids and flags use the same preference file,
 * under keys the caller passes in.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;

import java.util.ArrayList;

public class AppUtils {
/**
 * Every event is sent under the single AppConstants.GA_CATEGORY, so callers only choose the action
 * and label.
 */
public static void track_GA_EVENT(Tracker mTracker, String eventAction, String label) {
		
		mTracker.send(new HitBuilders.EventBuilder()
							.setCategory(AppConstants.GA_CATEGORY)
							.setAction(eventAction)
							.setLabel(label)
							.build());
	}
		
	public static void setSpinner(Spinner spinner, String value) {
		// The adapter must be an ArrayAdapter of strings or the cast throws ClassCastException;
		// getPosition gives -1 when the value is not among its items.
		int pos = ((ArrayAdapter<String>)spinner.getAdapter()).getPosition(value);
		spinner.setSelection(pos);
	}
	/**
	 * Each element is read with getAsString, so the array must hold only primitives; a nested
	 * object or array throws. This is the inverse of getJsonArrayFromArrayList.
	 */
	public static ArrayList<String> getArrayListFromJsonArray(JsonArray jsonArray) {
		ArrayList<String> array = new ArrayList<String>();
		for(int i = 0 ; i < jsonArray.size() ;i++) {
			array.add(jsonArray.get(i).getAsString());
		}
		return array;
	} 
	public static JsonArray getJsonArrayFromArrayList(ArrayList<String> list) {
		JsonArray array = new JsonArray();
		for(int i = 0 ; i < list.size() ;i++) {
			array.add(new JsonPrimitive(list.get(i)));
		}
		return array;
	}

	/**
	 * Serializes the entire in-memory list and overwrites the stored value, so the preference
	 * always mirrors LiveObjects.savedWords after each call; apply writes asynchronously.
	 */
	private static void updateSavedWords(Context context) {
		JsonArray prepareJsonArray = AppUtils.getJsonArrayFromArrayList(LiveObjects.savedWords);
		
		SharedPreferences currSessionVals = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = currSessionVals.edit();
		editor.putString(AppConstants.SHARED_PREF.SAVED_WORDS, prepareJsonArray.toString());
		editor.apply();
	}
	
	
	/* returns wheather it was added or not */
	public static boolean addWordToSavedLst(String searchWord, Context context, FloatingActionButton floatBtnInfo, Tracker tracker) {
		// The limit is checked before membership, so once the list holds SAVED_RECS_LIMIT words
		// even an already saved word reaches the limit branch and stays in the list.
		boolean wordAdded = false;
		if(LiveObjects.savedWords.size()< AppConstants.SAVED_RECS_LIMIT) {
			if(!LiveObjects.savedWords.contains(searchWord)) {
				LiveObjects.savedWords.add(searchWord);
				floatBtnInfo.setImageResource(R.drawable.ic_action_important);
				wordAdded = true;
				Utils.showShortToast(context, "Word Added to saved words");
				track_GA_EVENT(tracker,"savedwordsadded",searchWord);
			}
			else {
				// A second call with the same word removes it, so the button works as a toggle and
				// returns false for a removal.
				LiveObjects.savedWords.remove(searchWord);
				floatBtnInfo.setImageResource(R.drawable.ic_action_not_important);
				Utils.showShortToast(context, "Word removed from saved words");
				wordAdded = false; 
			}
		}
		else {
			Utils.showShortToast(context, "Max Words Limit for Free Version is " + AppConstants.SAVED_RECS_LIMIT) ;
			
			track_GA_EVENT(tracker,"savedwordslimit","");
			wordAdded = false;
		} 
		// Runs on every branch, including the limit branch where the list is unchanged, so the
		// stored copy is rewritten each time.
		updateSavedWords(context);
		return wordAdded;
	}

	public static ArrayList<String> getSavedWordsList(Context context) {
		SharedPreferences currSessionVals = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
		// The "[]" default makes a first run, with nothing stored yet, return an empty list
		// instead of failing to parse.
		String savedWordStr = currSessionVals.getString(AppConstants.SHARED_PREF.SAVED_WORDS, "[]");
		
		return getArrayListFromJsonArray((new JsonParser()).parse(savedWordStr).getAsJsonArray());
	}

	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager = 
	        (InputMethodManager) activity.getSystemService(
	            Activity.INPUT_METHOD_SERVICE);
	    // With no focused view there is no window token to pass, so the call is skipped.
	    if(activity.getCurrentFocus() != null) {
	    inputMethodManager.hideSoftInputFromWindow(
	    activity.getCurrentFocus().getWindowToken(), 0);
	    }
	}
	public static int getSavedNotificationWordId(Context context, String key) {
		SharedPreferences currSessionVals = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
		// -1 is returned when no id has been stored under this key yet.
		return currSessionVals.getInt(key, -1);
	}
	public static void updateSavedNotificationWordId(Context context, String key, int val) {
		SharedPreferences currSessionVals = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = currSessionVals.edit();
		editor.putInt(key, val);
		editor.apply();
	}
	public static boolean getNotificationAvailable(Context context, String key) {
		SharedPreferences currSessionVals = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
		// A key that was never written reads as false.
		return currSessionVals.getBoolean(key, false);
	}
	public static void setNotificationAvailable(Context context, String key, boolean val) {
		SharedPreferences currSessionVals = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = currSessionVals.edit();
		editor.putBoolean(key, val);
		editor.apply();
	}
}
