/*
 * Pages through the paragraphs of the current page model that have a non-empty image, one fragment
 * each, starting at the paragraph index passed in the intent.
 */
package com.miberix.androidpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.SDTCOStyle.Layers.Parag;

import java.util.ArrayList;
import java.util.List;

/** The images of PageActivity.M, opened at the paragraph numbered BUNDLE_PARAG. */
public class GalleryActivity extends FragmentActivity {
	static String BUNDLE_PARAG = "parag_bundle";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Null saved state keeps old fragments from being restored, so the adapter builds fresh
		// ones.
		super.onCreate(null);
		setContentView(R.layout.activity_gallery);
		final List<Parag> images = new ArrayList<Parag>();
		for (Parag p : PageActivity.M.e.Page)
			if (p.Image.length() > 0)
				images.add(p);
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int index) {
				return new PlaceholderGallery().newInstance(GalleryActivity.this, index, R.layout.row, images.get(index));
			}

			@Override
			public int getCount() {
				return images.size();
			}
		});
		// The extra indexes the full paragraph list; indexOf maps it among images, e.g. paragraph
		// 3 with images only at 2 and 3 gives 1.
		pager.setCurrentItem(images.indexOf(PageActivity.M.e.Page.get(getIntent().getIntExtra(BUNDLE_PARAG, 0))));
	}
}
