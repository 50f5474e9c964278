/*
 * Static helpers shared across screens: a splash dialog kept in a static field between Splash and
 * startSplash, filtering of hidden rows, bookmark and paid flags in private shared preferences, a
 * connectivity check and asset bitmap loading.
 */
package com.miberix.androidpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.SDTCOStyle.Layers.Model;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the screens. */
public class Config {
	/**
	 * Held statically so startSplash, called later from an activity, can dismiss it; null when no
	 * splash is shown.
	 */
	static Dialog splash;

	/** Shows the splash until startSplash closes it. */
	public static void Splash(Context context) {
		TextView txt = new TextView(context);
		txt.setText(R.string.app_name);
		splash = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		splash.setContentView(txt);
		splash.show();
	}

	public static void startSplash(Activity activity) {
		if (splash != null)
			splash.dismiss();
		// Clearing the field makes a second call do nothing and drops the reference to the dialog
		// and its context.
		splash = null;
	}

	public static boolean DirRTL() {
		return Extensions.RTL;
	}

	/**
	 * Returns a new list in the same order, leaving the input untouched.
	 */
	public static List<Model> getUnHides(List<Model> list) {
		List<Model> result = new ArrayList<Model>();
		for (Model m : list)
			if (!m.Hide)
				result.add(m);
		return result;
	}

	public static boolean CheckExistBookmark(Context context, Model m) {
		// Bookmarks are keyed by row text, so two rows with the same text share one bookmark.
		return context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).getBoolean(m.Text, false);
	}

	public static void AddBookmark(Context context, Model m) {
		// commit writes synchronously, so a check made right after, on any screen, sees the flag.
		context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).edit().putBoolean(m.Text, true).commit();
	}

	public static boolean isNetworkConnected(Context context) {
		// getActiveNetworkInfo is null with no network; a network that exists but is not connected
		// also counts as offline.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToastDefault(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void setPayOK(Context context) {
		context.getSharedPreferences("pay", Context.MODE_PRIVATE).edit().putBoolean("paid", true).commit();
	}

	public static String GetText(Context context, int id) {
		return context.getString(id);
	}

	public static String getPackageName() {
		// Derives the package from this class's name: com.miberix.androidpay.Config gives
		// com.miberix.androidpay.
		return Config.class.getName().replace(".Config", "");
	}

	public static Bitmap getBitmapFromAsset(Context context, String path) {
		try {
			// A missing asset yields null instead of throwing, and decodeStream itself returns
			// null for undecodable data.
			return BitmapFactory.decodeStream(context.getAssets().open(path));
		} catch (Exception e) {
			return null;
		}
	}
}
