package com.SDTCOStyle.Layers;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Rows of a JSON asset: objects with text, hide, image, type, page (text, image, style, share). */
public class Parser {
	JSONArray rows = new JSONArray();

	public Parser(Context context, String asset) {
		try {
			rows = new JSONArray(Read(context, asset));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String Read(Context context, String asset) throws Exception {
		return Read(context.getAssets().open(asset));
	}

	/** All of in, closed after. */
	public static String Read(InputStream in) throws Exception {
		String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return text;
	}

	public int getCountRows() {
		return rows.length();
	}

	/** A row without text throws; type is the default type (html when null). */
	public Model getRow(int index, Model.eventType type) throws JSONException {
		JSONObject row = rows.getJSONObject(index);
		List<Parag> page = new ArrayList<Parag>();
		JSONArray p = row.optJSONArray("page");
		for (int i = 0; p != null && i < p.length(); i++) {
			JSONObject o = p.getJSONObject(i);
			page.add(new Parag(o.optString("text"), o.optString("image"), o.optString("style"), o.optBoolean("share")));
		}
		if (row.has("type"))
			type = Model.eventType.valueOf(row.getString("type"));
		return new Model(row.getString("text"), row.optBoolean("hide"), row.optString("image"),
				type == null ? Model.eventType.html : type, new Model.event(page));
	}
}
