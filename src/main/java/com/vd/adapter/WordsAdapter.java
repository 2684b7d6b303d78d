/*
 * Shows words, one per row, using the same single-text-view row layout for every item. getCount,
 * getItem and getItemId fall back to 0 or null when itemList is null, while getView reads the list
 * directly. setItemList replaces the list without notifying anyone.
 */
package com.vd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vd.chemistrydictionary.R;

import java.util.List;

public class WordsAdapter extends ArrayAdapter<String> {
	private List<String> itemList;
	private Context context;

	public WordsAdapter(List<String> list,
			Context con) {
		super(con, R.layout.content_search_by_word, list);
		itemList = list;
		context = con;
	}

	@Override
	public int getCount() {
		if (itemList != null)
			return itemList.size();
		return 0;
	}

	@Override
	public String getItem(int position) {
		if (itemList != null)
			return itemList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the word's hashCode, so two equal words in the list get the same id.
		if (itemList != null)
			return itemList.get(position).hashCode();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.test_item, null);
		}

		String word = itemList.get(position);

		TextView p_Name = (TextView) convertView.findViewById(R.id.lblTstItem);

		p_Name.setText(word);
		return convertView;
	}

	public List<String> getItemList() {
		return itemList;
	}

	public void setItemList(List<String> itemList) {
		this.itemList = itemList;
	}
}
