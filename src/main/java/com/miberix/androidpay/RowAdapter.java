package com.miberix.androidpay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Model;

import java.util.List;

/** Rows of models: each shows its text, search highlighted, and opens its model on a click. */
public class RowAdapter extends ArrayAdapter<Model> {
	String search;

	public RowAdapter(Context context, List<Model> list, String search) {
		super(context, android.R.layout.simple_list_item_1, list);
		this.search = search;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt = (TextView) super.getView(position, convertView, parent);
		final Model m = getItem(position);
		txt.setText(textRowAddapter.Colorer(m.Text, search));
		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Open(getContext(), m);
			}
		});
		return txt;
	}

	/** A page opens PageActivity, pay PayActivity; html shows its text only. */
	static void Open(Context context, Model m) {
		if (m.Type == Model.eventType.page) {
			PageActivity.M = m;
			context.startActivity(new Intent(context, PageActivity.class));
		} else if (m.Type == Model.eventType.pay)
			context.startActivity(new Intent(context, PayActivity.class));
	}
}
