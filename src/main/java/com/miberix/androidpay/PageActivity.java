/*
 * Shows the page text of one entry, read from the static field M, which must be set before the
 * activity starts. Only one page stays open: each new instance finishes the previous one through
 * the static context field. The highlight text comes from the intent extras or, on re-creation,
 * from saved state, and it is passed to the row adapter together with the only-search-paragraph
 * flag.
 */
package com.miberix.androidpay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Model;

public class PageActivity extends SDTCOActivity {


	ListView listView;
	static public Model M;
	static Context context=null;
	static boolean animRight=false;
	static String BUNDLE_COLOR_SEARCH="search_bundle";
	static String BUNDLE_ONLY_SEARCH="search_parag_bundle";
	String txtColorer;


	@Override
	public void finish() {
		super.finish();

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving txtColorer lets a re-created page keep the same highlight; onCreate reads it
		// back.
		outState.putSerializable(BUNDLE_COLOR_SEARCH, txtColorer);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		SetLayout(R.layout.activity_page);
		
		// The previous page, still held in the static context, is finished before this one
		// replaces it, so opening pages from a page does not stack them.
		if(context!=null)
			((Activity)context).finish();
		context=this;

		// The base class gets true only when M is not already bookmarked according to
		// Config.CheckExistBookmark.
		super.onCreate(savedInstanceState,!Config.CheckExistBookmark(this,M));
		setTitleSDTCO(getTitleSDTCO());

		boolean onlySearchParag=false;
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if(extras == null) {
				// With no extras the highlight text is empty and onlySearchParag stays false.
				txtColorer= "";
			} else {
				txtColorer= extras.getString(BUNDLE_COLOR_SEARCH);
				if(extras.containsKey(BUNDLE_ONLY_SEARCH))
					onlySearchParag= extras.getBoolean(BUNDLE_ONLY_SEARCH);
			}
		} else {
			// On re-creation the highlight text comes from the saved state, the flag from the intent.
			txtColorer= (String) savedInstanceState.getSerializable(BUNDLE_COLOR_SEARCH);
			onlySearchParag= getIntent().getBooleanExtra(BUNDLE_ONLY_SEARCH, false);
		}

		listView=findViewById(R.id.About_mainListView);
		setTitleSDTCO(M.Text);
		// M is dereferenced directly here, so it must be non-null; the page content comes from
		// M.e.Page.
		listView.setAdapter(new textRowAddapter(this , M.e.Page,txtColorer,onlySearchParag));



	}

}
