/*
 * Main search screen: the user types a pattern, matching words are listed a page at a time from
 * the database, and tapping one loads its entry into LiveObjects.currWordData and opens
 * WordDetailsActivity. All loading goes through the loadMore button's handler. It asks
 * fetchWordListAccToPattern for the rows that start at the current list size, appends them to
 * wordLst, and keeps itself visible only when a full page of AppConstants.MAX_RECS came back. The
 * text watcher CustomAutoCompleteTxtChangesListener is handed this fragment. Two house-ad links
 * get random picks when the view is built and again on each resume.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.vd.adapter.WordsAdapter;
import com.vd.autocomplete.CustomAutoCompleteTxtChangesListener;
import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.pocketenglishdictionary.AnalyticsApplication;
import com.vd.pocketenglishdictionary.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	
	public EditText keyword;
	public TextView wordsTxt;
	public ListView wordsLstView;
	/**
	 * Its size is passed as the start offset of the next query, so it has to hold exactly the rows
	 * already loaded for the keyword.
	 */
	public ArrayList<String> wordLst = new ArrayList<String>();
	public WordsAdapter wordsAdapter;
	public MyDatabase myDatabase;
	public TextView clear;
	public Button loadMore; 
	public TextView getPro;
	public TextView moreApps;
	private Tracker mTracker;
	
	/**
	 * Android re-creates fragments through a public no-argument constructor.
	 */
	public SearchFragment(){		
	}
	
	/**
	 * On Activity Creation
	 */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	
    	// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
		mTracker = application.getDefaultTracker();

        super.onActivityCreated(savedInstanceState);        
        // The database only exists from here on, after onCreateView has wired loadMore, so the
        // button handler cannot query before this point.
        myDatabase = new MyDatabase(getActivity());
        if (loadMore != null) {
			// performClick runs the handler straight away, loading the first page for whatever
			// text the keyword box holds.
			this.loadMore.performClick();
		}
    }
    
    /**
     * On Create View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.content_search_by_word, null);
        keyword = (EditText) rootView.findViewById(R.id.keyword);
        wordsTxt = (TextView) rootView.findViewById(R.id.wordsDtls);
        getPro = (TextView) rootView.findViewById(R.id.getPro);
        moreApps = (TextView) rootView.findViewById(R.id.moreapps);
        // add custom autocomplete functionality
        keyword.addTextChangedListener(new CustomAutoCompleteTxtChangesListener(this));
        
        // The loadMore handler later passes wordLst back through setItemList and calls
        // notifyDataSetChanged to refresh the list.
        wordsAdapter = new WordsAdapter(wordLst,getActivity());
        wordsLstView = (ListView) rootView.findViewById(R.id.wordList);
        wordsLstView.setOnItemClickListener(this);
        
        
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View footerView = layoutInflater.inflate(R.layout.footer_loadmore, null);
        // The footer is added before setAdapter, which older ListView versions require. It takes
        // the position just after the last word.
        wordsLstView.addFooterView(footerView);
        
        wordsLstView.setAdapter(wordsAdapter);
        
        loadMore = (Button) rootView.findViewById(R.id.loadMore);
        loadMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For example, if MAX_RECS were 20, then after two full pages wordLst.size() is 40
				// and the next query starts at row 40.
				ArrayList<String> lst = myDatabase.fetchWordListAccToPattern(keyword.getText().toString(), wordLst.size());
				for (int i = 0; i < lst.size(); i++) {
					wordLst.add(lst.get(i));
				}
				
				// A full page may mean more rows remain. A shorter page, including an empty one,
				// hides the button: with 20 then 7 rows it disappears after the second click. If
				// the total is an exact multiple of the page size, one extra click returns nothing
				// and hides it.
				if(lst.size() == AppConstants.MAX_RECS){
					loadMore.setVisibility(Button.VISIBLE);
				} else {
					loadMore.setVisibility(Button.INVISIBLE);
				}
				
				// Shows the running total of loaded words, not the size of this page.
				wordsTxt.setText(""+wordLst.size());
				wordsAdapter.setItemList(wordLst);
				wordsAdapter.notifyDataSetChanged();
				
				// The toast and the word_not_found event fire only when nothing has been loaded at
				// all. An empty page after earlier results does not trigger them.
				if(wordLst == null || wordLst.size() == 0){
					Utils.showShortToast(getActivity(), "No Words Found");
					AppUtils.track_GA_EVENT(mTracker,"word_not_found", keyword.getText().toString());
				}	
			}
		});
        
        // onResume picks new ads again and replaces these listeners; on first display it runs
        // after this, so its picks are the ones shown.
        final LinkObj linkObj1 = Utils.getRandomHouseAdMainScreen(Utils.smallAds2);		
		getPro.setText(AppConstants.AD_STRING + linkObj1.getLinkName());
		getPro.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				AppUtils.track_GA_EVENT(mTracker,"toplink", linkObj1.getLinkName());
				openUrl(v,linkObj1.getLinkUrl());
			}
		});
		
		final LinkObj linkObj = Utils.getRandomHouseAdMainScreen(Utils.smallAds);
		moreApps.setText(AppConstants.AD_STRING + linkObj.getLinkName());
		moreApps.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// GA
				AppUtils.track_GA_EVENT(mTracker,"toplink", linkObj.getLinkName());
				openUrl(v,linkObj.getLinkUrl());
			}
		});	
		
		clear = (TextView) rootView.findViewById(R.id.clear);
        clear.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Clearing the box goes through the text watcher like any other edit.
				keyword.setText("");
			}
		});
        return rootView;
    }    
    
    /**
     * Open the given URL
     */
	public void openUrl(View v,String packageNameURL) {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(packageNameURL));
		startActivity(intent);
	}

	/**
	 * On Item Click
	 */
	@Override		
	public void onItemClick( AdapterView<?> parent, View view, int position, long id)   {
		// The load-more footer sits at position wordLst.size(), so this guard keeps a tap on it
		// from indexing past the list.
		if(position < wordLst.size())
			fetchData(wordLst.get(position));			 
	}
	
	/**
	 * On Item Selected
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Treats a selection exactly like a click, opening that word.
		onItemClick(parent, view, position, id);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Fetch word details and open the details screen
	 */
	public void fetchData(final String word) {
		// noMeaningsSeen counts every entry opened from this screen.
		LiveObjects.noMeaningsSeen++;
		// The entry is stored in the shared field before the details screen starts, because
		// EnglishFragment renders from LiveObjects.currWordData.
		LiveObjects.currWordData = myDatabase.fetchWordData(word);
		Intent i = new Intent(getActivity(), WordDetailsActivity.class);
		startActivity(i);
		// Must come right after startActivity for the enter and exit animations to apply to this
		// transition.
		getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);  
	}
	
	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Each resume shows a fresh random pick in both ad links, with listeners bound to those
		// new picks.
		final LinkObj linkObj = Utils.getRandomHouseAdMainScreen(Utils.smallAds);
		moreApps.setText(AppConstants.AD_STRING + linkObj.getLinkName());
		moreApps.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// GA
				AppUtils.track_GA_EVENT(mTracker,"toplink", linkObj.getLinkName());
				openUrl(v,linkObj.getLinkUrl());
			}
		});

		final LinkObj linkObj1 = Utils.getRandomHouseAdMainScreen(Utils.smallAds2);
		getPro.setText(AppConstants.AD_STRING + linkObj1.getLinkName());
		getPro.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.track_GA_EVENT(mTracker,"toplink", linkObj1.getLinkName());
				openUrl(v,linkObj1.getLinkUrl());
			}
		});
	}

}
