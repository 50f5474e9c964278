/*
 * Base for the app's screens: a subclass sets its layout with SetLayout before calling onCreate
 * with a bookmark flag, then may fill the menu list and header bar from static lists shared by all
 * screens.
 */
package com.miberix.androidpay;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Model;

import java.util.ArrayList;
import java.util.List;

/** Base of the screens: layout, title, bookmark offer, menu and header. */
public class SDTCOActivity extends Activity {
	/**
	 * Static, so every screen shows the same entries; they persist across activities until
	 * cleared.
	 */
	public static List<Model> listMenu = new ArrayList<Model>();
	public static List<Model> listHeader = new ArrayList<Model>();
	public static MediaPlayer mediaPlayer;
	int layout;

	public void SetLayout(int layout) {
		this.layout = layout;
	}

	/** canBookmark shows the layout's bookmark button, if any; it bookmarks PageActivity.M. */
	protected void onCreate(Bundle savedInstanceState, boolean canBookmark) {
		super.onCreate(savedInstanceState);
		// layout must be set first; an unset 0 id is not a layout resource and inflation fails.
		setContentView(layout);
		final View bookmark = findViewById(R.id.bookmark);
		// Layouts without a bookmark view skip the button setup.
		if (bookmark == null)
			return;
		bookmark.setVisibility(canBookmark ? View.VISIBLE : View.GONE);
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Bookmarks the static PageActivity.M, so it relies on that model being the page
				// this screen shows.
				Config.AddBookmark(SDTCOActivity.this, PageActivity.M);
				bookmark.setVisibility(View.GONE);
			}
		});
	}

	public String getTitleSDTCO() {
		return getString(R.string.app_name);
	}

	public void setTitleSDTCO(String title) {
		setTitle(title);
	}

	public void SetMenu() {
		((ListView) findViewById(R.id.menu)).setAdapter(new RowAdapter(this, listMenu, ""));
	}

	public void SetHeader() {
		LinearLayout header = findViewById(R.id.header);
		header.removeAllViews();
		RowAdapter adapter = new RowAdapter(this, listHeader, "");
		// Each header entry gets zero width and weight 1, so entries share the bar's width
		// equally.
		for (int i = 0; i < adapter.getCount(); i++)
			header.addView(adapter.getView(i, null, header), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
}
