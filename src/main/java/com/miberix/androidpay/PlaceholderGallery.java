/*
 * A fragment showing one gallery item: an asset image in a zoomable SubsamplingScaleImageView, a
 * caption and an optional share button. newInstance is an instance method that configures this
 * fragment and returns it, so it must be called before the fragment is shown. Only the section
 * number goes into the arguments bundle; the layout and paragraph are plain fields. context is
 * static and shared by every instance, so the most recent newInstance call sets it. Sharing writes
 * the asset as a PNG under the external Download folder and offers it through an ACTION_SEND
 * chooser.
 */
package com.miberix.androidpay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Parag;
import com.SDTCOStyle.Layers.StyleParag;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;

public class PlaceholderGallery extends Fragment {
	private static final String ARG_SECTION_NUMBER = "section_number";
	private static Context context;
	private Parag parag;
	int index=-1;
	int LayOut=0;
	public PlaceholderGallery newInstance(Context c,int sectionNumber,int layout,Parag p) {

		context=c;
		LayOut=layout;
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_SECTION_NUMBER, sectionNumber);
		parag=p;
		index=sectionNumber;
		this.setArguments(bundle);
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// LayOut is set by newInstance; with its default of 0 there is no layout resource to
		// inflate.
		View rootView = inflater.inflate(LayOut, container, false);

		TextView txt = rootView.findViewById(R.id.Row_txt);
		final SubsamplingScaleImageView imageView = rootView.findViewById(R.id.Row_img);
		imageView.setImage(ImageSource.asset(parag.Image));
		ImageButton shareBTN = rootView.findViewById(R.id.ImageView_shareBTN);
		shareBTN.setVisibility(parag.CanShare?View.VISIBLE:View.GONE);
		if(parag.CanShare)
			shareBTN.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ShareImage(parag);
				}
			});
		txt.setText(parag.Text);

		// A style is applied only when StylePath is non-empty.
		if(parag.StylePath.length()>0)
			StyleParag.setStyleTextView(context, rootView, parag.StylePath);
		imageView.setVisibility(View.VISIBLE);
		if(!StyleParag.isEvent(parag.StylePath))
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(StyleParag.AllStyles.contains(parag.StylePath));
				}
			});

		return rootView;
	}

	public void ShareImage(Parag parag){
		// Sharing needs CanShare and a non-empty image path; save returns an empty string on
		// failure, and then nothing is sent.
		if(parag.CanShare&& !"".equals(parag.Image))
		{
			String file=save(parag.Image);
			if(file!="")
			{
				Uri uri = Uri.fromFile(new File(file));
				
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(intent,Config.GetText(context, R.string.share_image)));
			}


		}
	}
	/**
	 * Writes the asset image to <external storage>/Download/<package>_<Image>, creating the folder
	 * if needed, and returns that path. For example, package com.x and image a.png give
	 * .../Download/com.x_a.png. Any exception returns an empty string.
	 */
	String save(String Image) {

		String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/Download";
		File dir = new File(file_path);
		if(!dir.exists())
			dir.mkdirs();
		File file = new File(dir, Config.getPackageName()+"_"+Image);
		FileOutputStream fOut;
		try {
			fOut = new FileOutputStream(file);

			Bitmap bitmap =Config.getBitmapFromAsset(context, Image);
			// The PNG format is lossless, so the quality value 85 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}	
		return file_path+"/"+Config.getPackageName()+"_"+Image;
	}




}
