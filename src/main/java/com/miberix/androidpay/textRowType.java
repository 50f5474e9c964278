/*
 * Pairs row text with an image string; toString returns only the text.
 */
package com.miberix.androidpay;

public class textRowType {
	public String Image;
	public String Text;
	
	@Override
	public String toString() {
		return Text;
	}

	/**
	 * Takes text first, then image.
	 */
	public textRowType(String _text, String _image) {
		Image = _image;
		Text = _text;
	}

}
