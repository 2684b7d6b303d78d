/*
 * Shows the shared current word's entry in a WebView and lets the user step to the next or
 * previous word. LiveObjects.currWordData holds the current word. next and prev ask the host
 * WordDetailsActivity's database for the neighbouring word, swap it into that shared field when
 * one comes back, and redraw through populateData, which also has the activity refresh its
 * bookmark. Each step also shows the ad from Utils.showAdOnNextPrev and picks a new random house
 * ad for the link text. The host must be a WordDetailsActivity, since getActivity() is cast to
 * that type.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.vd.chemistrydictionary.R;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.pocketenglishdictionary.AnalyticsApplication;
import com.vd.pocketenglishdictionary.OtherDictionariesActivity;
import com.vd.pocketenglishdictionary.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

public class EnglishFragment extends Fragment implements Updateable {
	
	public ImageButton nextBtn;
	public ImageButton prevBtn;
	private WebView webView;
	private Tracker mTracker;
	public TextView otherDict;
	public TextView houseAdLink;
	private LinkObj houseAd;
	
	/**
	 * onActivityCreated
	 */
     @Override
     public void onActivityCreated(Bundle savedInstanceState) {

    	// Obtain the shared Tracker instance.
 		AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
 		// onCreateView runs before this, so mTracker is still null while the views are built; the
 		// click handlers only read it later, when clicked.
 		mTracker = application.getDefaultTracker();

        super.onActivityCreated(savedInstanceState);        
     }
        
    /**
     * onCreateView
     */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_english, container, false);

		nextBtn = (ImageButton) rootView.findViewById(R.id.nextBtn);
		prevBtn = (ImageButton) rootView.findViewById(R.id.prevBtn);

		webView= (WebView) rootView.findViewById(R.id.html);
		
		// setWebContentsDebuggingEnabled is static and only exists from KitKat on, so the check
		// avoids calling it on older API levels; it affects every WebView in the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		otherDict = (TextView) rootView.findViewById(R.id.otherDict);
		houseAdLink = (TextView) rootView.findViewById(R.id.houseads);
		// The field is read when the ad link is clicked, so after next or prev replaces it the
		// link opens whichever ad is currently shown.
		houseAd = Utils.getRandomHouseAd(Utils.bigAds);		
		// Needs webView assigned above and LiveObjects.currWordData already set by whoever opened
		// this screen.
		populateData();		
		
		otherDict.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				AppUtils.track_GA_EVENT(mTracker, "toplinkdtls", "otherdict");
				Intent i = new Intent(getActivity(), OtherDictionariesActivity.class);
				startActivity(i);
			}
		});
		
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				next(v);
			}
		});
		
		prevBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prev(v);
			}
		});				
		
		houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
		houseAdLink.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// GA
				AppUtils.track_GA_EVENT(mTracker, "houseads", houseAd.getLinkName());
				// ACTION_VIEW hands the ad URL to whichever app the system picks, such as a
				// browser.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(houseAd.getLinkUrl()));
				startActivity(browserIntent);
			}
		});
		
		return rootView;
	}

	
	/**
	 * Previous Word Meaning
	 */
	public void prev(View v){
		// The ad and the house-ad text are refreshed even when there turns out to be no previous
		// word.
		Utils.showAdOnNextPrev();
		houseAd = Utils.getRandomHouseAd(Utils.bigAds);
		houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
		// Direction -1 asks for the word before the current one.
		WordData data = ((WordDetailsActivity)getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(),-1);
		// A result whose word is null means there is no neighbour; the current word stays, a toast
		// says so and only prevBtn is hidden.
		if(data.getWord()!=null){
			LiveObjects.currWordData = data;
			populateData();
			prevBtn.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);
			((WordDetailsActivity)getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord().replaceAll("\u2b18","'"));
				
		} else {
			Utils.showShortToast(getActivity(),"No Previous Word to "+LiveObjects.currWordData.getWord());
			prevBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Populate the data
	 */
	public void populateData() {
		// Always renders the shared current word, not a value held by this fragment.
		String htmlTxt = Utils.getHTMLForWebView(LiveObjects.currWordData);
		// The asset base URL makes relative references in the generated HTML resolve against files
		// in the app's assets folder.
		this.webView.loadDataWithBaseURL("file:///android_asset/", htmlTxt, "text/html", "UTF-8", null);
		((WordDetailsActivity)getActivity()).populateBookMark();
	}
	
	/**
	 * Update this Screen implementation
	 */
	 @Override
	 public void update() {
		 // Lets any caller holding this as an Updateable redraw it from the latest shared entry.
		 populateData();
	}
	
	/**
	 * Next Word Meaning
	 */
	public void next(View v){
		// Mirrors prev with direction 1; on a null result only nextBtn is hidden.
		Utils.showAdOnNextPrev();
		houseAd = Utils.getRandomHouseAd(Utils.bigAds);
		houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
		WordData data = ((WordDetailsActivity)getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(),1);		
		if(data.getWord()!=null){
			// Replacing the shared entry before populateData is what makes the page, the bookmark
			// and the title all show the new word.
			LiveObjects.currWordData = data;
			populateData();
			nextBtn.setVisibility(View.VISIBLE);
			prevBtn.setVisibility(View.VISIBLE);
			((WordDetailsActivity)getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord().replaceAll("\u2b18","'"));
		} else {
			Utils.showShortToast(getActivity(),"No Next Word to "+LiveObjects.currWordData.getWord());
			nextBtn.setVisibility(View.INVISIBLE);
		}		
	}
	
	
}
