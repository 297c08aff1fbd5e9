/*
 * Lists music entries read from a saved JSON file, Music.txt, in a BestOfMaui folder on external
 * storage. onCreate resets the static arr_music, fills it through setDataInArrayList and binds it
 * to a MusicAdapter that shows each entry's name and image. Tapping a row starts MusicDetail with
 * the row position, which MusicDetail uses as an index into the same static list, so the list's
 * order must not change between the two screens. onStart/onStop report the screen to analytics.
 */
package com.mivator.bestofmaui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class MusicList extends AbsListViewBaseActivity{

	TextView menu_name;
	ListView music_listView;
	MusicAdapter adapter;
	/**
	 * Shared with MusicDetail, which indexes it by list position and rebuilds it itself when it is
	 * null.
	 */
	public static ArrayList<InfoMusic> arr_music;
	LinearLayout back_btn;
	DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.favorite);
		easyTracker=EasyTracker.getInstance(this);
		menu_name = (TextView) findViewById(R.id.menu_name);
		menu_name.setText("Music");

		music_listView = (ListView) findViewById(R.id.favorite_list_view);
		// A fresh list on each creation; setDataInArrayList fills this same instance in place, and
		// the adapter is built on it.
		arr_music = new ArrayList<InfoMusic>();
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.stub)
		.showImageOnFail(R.drawable.stub)
		.resetViewBeforeLoading(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		File sdcard = Environment.getExternalStorageDirectory();

		File directory = new File(sdcard.getAbsolutePath() + "/BestOfMaui");

		// Creates the folder if it is missing; an existing folder is left as it is.
		directory.mkdirs();

		File file = new File(directory, "Music.txt");
		// Without a saved file the list stays empty and the screen shows no rows.
		if (file.exists()) {
			setDataInArrayList(IOUtils.readMusicData());
		}
		
		setData();
		
		music_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MusicList.this, MusicDetail.class);
				// The adapter is backed by arr_music, so the row position is also that entry's
				// index in the list.
				intent.putExtra("pos", position);
				startActivity(intent);
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		MusicList.this.finish();
	}

	public void setData(){
		adapter = new MusicAdapter(this,R.layout.menu_cell, arr_music);
		music_listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// Entries are keyed "1".."n"; only those marked for android are kept
	public static void setDataInArrayList(String data) {
		// arr_music must be non-null: clear runs outside the try, so a null list throws instead of
		// being caught.
		arr_music.clear();
		try {
			JSONObject objJson = new JSONObject(data);
			// Keys are read as "1" up to the object's key count, e.g. three keys read "1", "2" and
			// "3"; a key outside that run is never read.
			for (int j = 1; j <= objJson.length(); j++) {
				InfoMusic info = new InfoMusic();
				JSONObject cat_data = objJson.getJSONObject(j + "");
				// The match ignores case, e.g. entries marked "android", "ios" and "Android" keep
				// the first and third at indices 0 and 1.
				if (cat_data.getString("select_music").toString()
						.equalsIgnoreCase("android")) {
					info.id = cat_data.getString("id").toString();
					info.music_name = cat_data.getString("music_name")
							.toString();
					info.link = cat_data.getString("link").toString();
					info.music_image = cat_data.getString("music_image")
							.toString();
					info.description = cat_data.getString("description")
							.toString();

					arr_music.add(info);
				}
			}

		} catch (Exception e) {
			// Any parse error, such as a missing key or field, ends the loop; entries added before
			// it stay in the list.
			e.printStackTrace();
		}

	}
	
	public class MusicAdapter extends ArrayAdapter<InfoMusic>
	{
		private Activity activity;
		private ArrayList<InfoMusic> info;
		private LayoutInflater inflater=null;
		/**
		 * These fields hold the views of the most recently bound row, not state for each row.
		 */
		ImageView image;
		public TextView name;
		
		public MusicAdapter(Activity act, int resource,
				ArrayList<InfoMusic> arrayList) {
			super(act, resource,  arrayList);
			activity= act;
			info = arrayList;
			inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			// A recycled row view is reused as is, and only its name and image are rebound below.
			if(view==null){
				view = inflater.inflate(R.layout.menu_cell, parent, false);
			}
			
			// Equivalent to position < info.size(); an out-of-range position returns the view
			// unchanged.
			if(info!=null && position+1<=info.size())
			{
				image = (ImageView) view.findViewById(R.id.imageView1);
				name = (TextView) view.findViewById(R.id.menu_item_name);

				name.setText(info.get(position).music_name.toString());

				String image_url = info.get(position).music_image.toString();
				
				
				// The options reset the view before loading, so a recycled row does not keep the
				// previous image while the new one loads.
				imageLoader.displayImage(image_url, image, options);
			}
			return view;
		}
		
	}
	
	
	private EasyTracker easyTracker = null;
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, as in MusicDetail.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
}
