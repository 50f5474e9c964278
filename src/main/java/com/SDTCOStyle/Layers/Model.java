/*
 * Holds one list row: text, hide flag, image path, a type choosing what a click opens, and an
 * event carrying its page paragraphs; toString gives the text shown in lists.
 */
package com.SDTCOStyle.Layers;

import java.util.List;

/** A row: its text, and what it opens by its type. */
public class Model {
	public enum eventType { html, page, pay }

	public static class event {
		public List<Parag> Page;

		public event(List<Parag> page) {
			Page = page;
		}
	}

	public String Text;
	public boolean Hide;
	public String Image;
	public eventType Type;
	public event e;

	public Model(String text, boolean hide, String image, eventType type, event _e) {
		Text = text;
		Hide = hide;
		Image = image;
		Type = type;
		e = _e;
	}

	@Override
	public String toString() {
		return Text;
	}
}
