/*
 * Test helpers that launch the main screen with the shared static lists cleared, fake media info,
 * and AsyncTask work held on a paused executor then flushed, plus renderers of list and header
 * text; its one test prints what the main screen shows.
 */
package com.miberix.androidpay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start: launches MainActivity in Robolectric, lets its loading finish and prints what
 * the main screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	static MainActivity launch() {
		// The lists are static and outlive activities; clearing them keeps rows from one launch
		// from adding to the next.
		MainActivity.listModel.clear();
		SDTCOActivity.listMenu.clear();
		SDTCOActivity.listHeader.clear();
		// Gives every media source a 200 ms duration and no preparation delay so the player can
		// prepare.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		PausedExecutorService ex = new PausedExecutorService();
		// Tasks started while the activity is set up queue here instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(ex);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the queued loading tasks, then idle delivers their results on the main looper, so
		// the screen is filled when returned.
		ex.runAll();
		idle();
		return main;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String texts(ListView list) {
		String s = "";
		for (int i = 0; i < list.getCount(); i++)
			s += " [" + list.getAdapter().getItem(i) + "]";
		return s;
	}

	static String header(MainActivity main) {
		ViewGroup header = main.findViewById(R.id.header);
		String s = "";
		for (int i = 0; i < header.getChildCount(); i++)
			s += " [" + ((TextView) header.getChildAt(i)).getText() + "]";
		return s;
	}

	@Test
	public void start() {
		MainActivity main = launch();
		// Prints the title, header entries, rows, menu and whether music plays, in that order.
		System.out.println("title: " + main.getTitle() + "\nheader:" + header(main)
				+ "\nrows:" + texts(main.findViewById(R.id.listView1))
				+ "\nmenu:" + texts(main.findViewById(R.id.menu))
				+ "\nmusic playing: " + MainActivity.IsPlayingPlayer());
	}
}
