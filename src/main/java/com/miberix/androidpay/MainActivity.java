/*
 * Shows the main list of entries, filling it on first creation from bundled JSON assets (data,
 * menu and title rows) in a background task and reusing the static lists on later creations. The
 * list, parser, player and splash flag are static, so they outlive a single activity instance: the
 * splash shows once and loading runs only while listModel is empty. Background music starts once
 * loading finishes. Leaving goes through a confirmation whose accept handler stops playback,
 * clears the shared lists and resets the splash flag, so the next launch loads everything again.
 */
package com.miberix.androidpay;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Model;
import com.SDTCOStyle.Layers.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MainActivity extends SDTCOActivity {

	static public  Parser parser;
	public static Context context=null;
	public static List<Model> listModel=new ArrayList<Model>();
	public static boolean showedSplash=false;
	
	static MediaPlayer player=null;
	public static void StopPlayer()
	{
		if(player!=null && player.isPlaying())
			player.stop();
	}
	public static boolean IsPlayingPlayer()
	{
		return (player!=null &&  player.isPlaying());
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SetLayout(R.layout.activity_main);
		
		super.onCreate(savedInstanceState,true);
		
		context=this;
		if(!showedSplash)
		{
			showedSplash=true;
			Config.Splash(context);
		}
		setTitle(getTitleSDTCO());
	
		// listModel is static, so it is empty only on the first launch or after a confirmed exit
		// cleared it; otherwise the adapter, menu and header are rebuilt from the cached rows
		// without reparsing.
		if(listModel.size()==0)
		{
			new DownloadTask().execute();
		}
		else
		{
			
			RowAdapter rowAdapter = new RowAdapter(this, Config.getUnHides(listModel),""); 
			ListView listView = findViewById(R.id.listView1);
			listView.setAdapter(rowAdapter);
			SetMenu();
			SetHeader();
			Config.startSplash(this);
		}
		

	}
	/**
	 * Creates a fresh MediaPlayer for the asset under medias/ named by Extensions.Music() and
	 * prepares it synchronously; on IOException the field is set to null, so StopPlayer and
	 * IsPlayingPlayer then report no music.
	 */
	void Play() {
		
		player = new MediaPlayer();
		player.setLooping(Extensions.MusicRepeat());
		AssetFileDescriptor afd;
		try {
			afd = getAssets().openFd("medias/"+Extensions.Music());
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(final MediaPlayer mp) {
                	// With repeat on, the player loops and does not complete.
                	if(Extensions.MusicRepeat())
                		Play();
                	else
                		StopPlayer();
                }
            });
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); 
			// The descriptor can be closed once setDataSource has been given its file descriptor,
			// offset and length.
			afd.close();
			player.prepare();
			player.start();
		} catch (IOException e) {

			player=null;
		}

	}
	@Override
	protected void onResume() {
		
		super.onResume();

	}
	@Override
	public void finish() {
		
		// finish is routed through a confirmation, so both back presses and direct finish calls
		// end up here; the activity only really closes in finishOK.
		Extensions.ConfirmExit( this ,this, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StopPlayer();
				listModel.clear();
				listMenu.clear();
				listHeader.clear();
				if(mediaPlayer!=null && mediaPlayer.isPlaying())
					mediaPlayer.stop();
				// Resetting the flag lets the next onCreate show the splash again.
				showedSplash=false;
				MainActivity.this.finishOK();
			}
		});
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	public void finishOK()
	{
		super.finish();
	}
	/**
	 * Parses the three asset files in turn through the shared static parser field; a data or menu
	 * row that throws JSONException is skipped.
	 */
	private class DownloadTask extends AsyncTask<String, Void	, Object> {
		@Override
		protected Object doInBackground(String... args) {

			listModel.clear();
			parser=new Parser(MainActivity.this,"datas/data.json");

			for(int i=0;i<parser.getCountRows();i++)
				try {
					listModel.add(parser.getRow(i, null));
				}
				catch (JSONException e) {
					e.printStackTrace();
				}

			parser=new Parser(MainActivity.this,"menu/menu.json");

			for(int i=0;i<parser.getCountRows();i++)
				try {
					listMenu.add(parser.getRow(i, null));
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			
			parser=new Parser(MainActivity.this,"title/title.json");
			// header rows are added in reading order for the text direction
			for(int i=Config.DirRTL()?0:parser.getCountRows()-1;Config.DirRTL()?i<parser.getCountRows(): i>=0;i+=Config.DirRTL()?1:-1)
			{
				try {
					// With three title rows, i runs 0,1,2 when Config.DirRTL() is true and 2,1,0
					// otherwise.
					listHeader.add(parser.getRow(i, null));
				}
				catch (JSONException e) {
					
					// A header row that fails to parse is replaced by an empty html Model, so
					// listHeader still gets one entry per title row.
					listHeader.add(new Model("", false, "", Model.eventType.html, null));
				}
			}

			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Object result) {
			
			RowAdapter rowAdapter = new RowAdapter(MainActivity.this, Config.getUnHides(listModel),""); 


			ListView listView = findViewById(R.id.listView1);
			listView.setAdapter(rowAdapter);
			// Music starts only after this first load, not when onCreate reuses cached rows.
			Play();
			SetMenu();
			SetHeader();
			Config.startSplash(MainActivity.this);
		}
	}

}
