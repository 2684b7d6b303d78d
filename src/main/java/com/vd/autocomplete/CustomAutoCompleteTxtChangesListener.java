/*
 * Runs a prefix search on every keystroke and pushes the result into a SearchFragment: its word
 * list, the count text, the adapter and the load-more control. Only onTextChanged does any work.
 * It casts the stored fragment to SearchFragment and the fragment's activity to SearchByWord, so
 * it must be attached to such a fragment inside such an activity.
 */
package com.vd.autocomplete;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vd.constants.AppConstants;
import com.vd.fragment.SearchFragment;
import com.vd.pocketenglishdictionary.SearchByWord;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class CustomAutoCompleteTxtChangesListener implements TextWatcher {

	public static final String TAG = "CustomAutoCompleteTextChangedListener.java";

	Context context;
	Fragment fragment;

	public CustomAutoCompleteTxtChangesListener(Fragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence userInput, int i, int i2, int i3) {

        SearchFragment searchFragment = (SearchFragment) fragment;

        // Offset 0 asks for the first page, which holds at most MAX_RECS matches.
        ArrayList<String> wordLst = searchFragment.myDatabase.fetchWordListAccToPattern(
                userInput.toString(), 0);
        searchFragment.wordLst = wordLst;
        // A full page means more matches may exist, so the load-more control is shown. For
        // example, with MAX_RECS at 50, 50 results show it and 49 hide it.
        if (wordLst.size() == AppConstants.MAX_RECS)
            searchFragment.loadMore.setVisibility(View.VISIBLE);
        else
            searchFragment.loadMore.setVisibility(View.INVISIBLE);
        searchFragment.wordsTxt.setText(wordLst.size() + "");
        searchFragment.wordsAdapter.setItemList(wordLst);
        searchFragment.wordsAdapter.notifyDataSetChanged();
        if (wordLst == null || wordLst.size() == 0) {
            // No Word in List
            Utils.showShortToast(fragment.getActivity(), "No Words Found");
            AppUtils.track_GA_EVENT(((SearchByWord) fragment.getActivity()).mTracker, "no_word_found", userInput.toString());
        }
    }

}
