/*
 * Applies JSON asset styles to a row's text view, caching each parsed style by path so an asset is
 * read once; an unreadable asset is cached as an empty style and changes nothing.
 */
package com.SDTCOStyle.Layers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.miberix.androidpay.R;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

/** Paragraph styles: JSON assets (size, color, event), each read once. */
public class StyleParag {
	/** The read styles that are event styles. */
	public static HashSet<String> AllStyles = new HashSet<String>();
	static HashMap<String, JSONObject> styles = new HashMap<String, JSONObject>();

	public static void setStyleTextView(Context context, View view, String path) {
		JSONObject style = styles.get(path);
		if (style == null) {
			try {
				style = new JSONObject(Parser.Read(context, path));
			} catch (Exception e) {
				style = new JSONObject();
			}
			styles.put(path, style);
			// isEvent only knows paths already loaded here whose style sets event to true.
			if (style.optBoolean("event"))
				AllStyles.add(path);
		}
		TextView txt = view.findViewById(R.id.Row_txt);
		if (style.has("size"))
			txt.setTextSize(style.optInt("size"));
		// color must be a string Color.parseColor accepts, such as #RRGGBB, or this call throws.
		if (style.has("color"))
			txt.setTextColor(Color.parseColor(style.optString("color")));
	}

	public static boolean isEvent(String path) {
		return AllStyles.contains(path);
	}
}
