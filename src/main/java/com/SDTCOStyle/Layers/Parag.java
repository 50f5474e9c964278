/*
 * Holds one page paragraph: text, image asset path, style asset path (empty means unstyled), share
 * flag.
 */
package com.SDTCOStyle.Layers;

public class Parag {
	public String Text;
	public String Image;
	public String StylePath;
	public boolean CanShare;

	public Parag(String text, String image, String stylePath, boolean canShare) {
		Text = text;
		Image = image;
		StylePath = stylePath;
		CanShare = canShare;
	}
}
