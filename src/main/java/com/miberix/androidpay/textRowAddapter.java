/*
 * Adapts a page's paragraphs into inflated rows: text with each search match highlighted, optional
 * asset style, and an optional zoomable image that opens the gallery at that paragraph. With
 * onlySearch set, only paragraphs containing the search text are kept.
 */
package com.miberix.androidpay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Parag;
import com.SDTCOStyle.Layers.StyleParag;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/** Paragraphs of a page, search highlighted; an image opens the gallery. */
public class textRowAddapter extends ArrayAdapter<Parag> {
	String search;

	public textRowAddapter(Context context, List<Parag> page, String search, boolean onlySearch) {
		// Starts from its own empty list and adds the kept paragraphs, so filtering never alters
		// the page's list.
		super(context, 0, new ArrayList<Parag>());
		this.search = search;
		// An empty search is contained in every text, so onlySearch with no search keeps all
		// paragraphs.
		for (Parag p : page)
			if (!onlySearch || p.Text.contains(search))
				add(p);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated every time without reusing convertView, so a style applied to one
		// row never carries into another.
		View row = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		final Parag p = getItem(position);
		((TextView) row.findViewById(R.id.Row_txt)).setText(Colorer(p.Text, search));
		if (p.StylePath.length() > 0)
			StyleParag.setStyleTextView(getContext(), row, p.StylePath);
		row.findViewById(R.id.ImageView_shareBTN).setVisibility(View.GONE);
		SubsamplingScaleImageView img = row.findViewById(R.id.Row_img);
		if (p.Image.length() == 0)
			img.setVisibility(View.GONE);
		else {
			img.setImage(ImageSource.asset(p.Image));
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the index in the full page list, which GalleryActivity maps to its
					// image position.
					getContext().startActivity(new Intent(getContext(), GalleryActivity.class)
							.putExtra(GalleryActivity.BUNDLE_PARAG, PageActivity.M.e.Page.indexOf(p)));
				}
			});
		}
		return row;
	}

	static CharSequence Colorer(String text, String search) {
		SpannableString s = new SpannableString(text);
		// Steps one past each match start, so overlapping matches count: searching aa in aaa marks
		// spans at 0 and 1.
		for (int i = search == null || search.length() == 0 ? -1 : text.indexOf(search); i >= 0; i = text.indexOf(search, i + 1))
			s.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + search.length(), 0);
		return s;
	}
}
