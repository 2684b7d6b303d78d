/*
 * Binds a list of Dictionary entries to list rows. Each row shows a name, a description and an
 * image loaded from a URL. getView inflates a row layout only when it gets no recycled view, and
 * caches the row's three child views in a ViewHolder stored as the view's tag, so later calls skip
 * the lookups. getCount, getItem and getItemId read the adapter's own itemList, which setItemList
 * can replace; after a swap the caller has to notify the adapter for the rows to change.
 */
package com.vd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.vd.chemistrydictionary.R;
import com.vd.dto.Dictionary;

import java.util.List;

public class OtherDictionariesAdapter extends ArrayAdapter<Dictionary> {
	private List<Dictionary> itemList;
	private Context context;

	public OtherDictionariesAdapter(List<Dictionary> list,
			Context con) {
		super(con, R.layout.activity_other_dictionaries, list);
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
	public Dictionary getItem(int position) {
		if (itemList != null)
			return itemList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the item's hashCode rather than from its position; with no list it is
		// 0.
		if (itemList != null)
			return itemList.get(position).hashCode();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Dictionary dictionary = itemList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.other_dictionaries_item, null);

			TextView p_Name = (TextView) convertView
					.findViewById(R.id.appName);
			TextView p_Desc = (TextView) convertView
					.findViewById(R.id.appDesc);
			SmartImageView p_Image = (SmartImageView) convertView
					.findViewById(R.id.listImage);

			holder = new ViewHolder();
			holder.p_Name = p_Name;
			holder.p_Desc = p_Desc;
			holder.p_Image = p_Image;

			convertView.setTag(holder);
		} else {
			// The tag is the ViewHolder attached when this row was first inflated, so the cast
			// works only for rows this adapter created.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.p_Name.setText(dictionary.getAppName());
		holder.p_Desc.setText(dictionary.getDesc());
		holder.p_Image.setImageUrl(dictionary.getAppImageUrl());
		return convertView;
	}

	public List<Dictionary> getItemList() {
		return itemList;
	}

	public void setItemList(List<Dictionary> itemList) {
		this.itemList = itemList;
	}

	public static class ViewHolder {
		TextView p_Name, p_Desc;
		SmartImageView p_Image;

	};
}
