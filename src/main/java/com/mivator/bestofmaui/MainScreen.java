/*
 * Home screen activity that shows a title, an HTML description and a banner image, plus a slide-up
 * menu of categories that open the detail, music or favorites screens. On create it shows a
 * blocking progress dialog. When online, it starts three background tasks that fetch the
 * main-screen JSON, the category JSON and the music JSON, and caches each one as a text file in
 * the BestOfMaui folder on external storage. When offline and the category file exists, it
 * rebuilds the screen from the cached files; otherwise an alert retries on OK. The static category
 * list is filled by setDataInArrayList and read by both the adapter and the item-click handler, so
 * its order decides which screen each row opens.
 */
package com.mivator.bestofmaui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScreen extends AbsListViewBaseActivity {

	Button menu_btn;
	LinearLayout feedback_btn;
	LinearLayout middle_layout, text_layout;
	LinearLayout middle;
	ListView menu_list;
	ProgressDialog progressDialog;
	ConnectionDetector cd;
	ImageView slider_img;
	LinearLayout map_pin;
	AlertDialog.Builder alert;
	DisplayImageOptions options;
	TextView title;
	TextView title_decription;

	private EasyTracker easyTracker = null;
	
	String getCategoryURL = "http://guide.example/rest/getcat";
	String main_dataUrl = "http://guide.example/rest/getData";
	String music_url = "http://guide.example/rest/getMusic";

	CategoryAdapter adapter;

	/**
	 * True only while the slide-up menu is showing; the menu button is the only thing that flips
	 * it.
	 */
	boolean view_visiblity = false;

	Boolean isInternetPresent = false;
	public boolean IsMenuLayoutVisible = false;
	public boolean showMap = true;

	/**
	 * Static and replaced on every onCreate; the click handler indexes it by list position, so it
	 * must stay in the same order as the adapter rows.
	 */
	public static ArrayList<InfoCategory> arr_category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView below, because the platform
		// rejects feature requests once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // show full screen

		setContentView(R.layout.main_screen);
		
		easyTracker = EasyTracker.getInstance(MainScreen.this);

		menu_btn = (Button) findViewById(R.id.menu_btn);
		feedback_btn = (LinearLayout) findViewById(R.id.feedback_btn);
		middle_layout = (LinearLayout) findViewById(R.id.middle_layout);
		text_layout = (LinearLayout) findViewById(R.id.text_layout);

		middle = (LinearLayout) findViewById(R.id.middle);
		menu_list = (ListView) findViewById(R.id.menu_listView);
		cd = new ConnectionDetector(this);
		arr_category = new ArrayList<InfoCategory>();
		
		map_pin=(LinearLayout) findViewById(R.id.map_icon);

		alert = new AlertDialog.Builder(this);

		slider_img = (ImageView) findViewById(R.id.imageView1);
		// Shared by the banner and every menu row: the stub drawable is used for an empty or
		// failed URI, images are cached on disk, decoded unscaled as RGB_565, and faded in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.stub)
				.showImageOnFail(R.drawable.stub).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		title = (TextView) findViewById(R.id.title);
		title_decription = (TextView) findViewById(R.id.title_discription);
		// Lets a long description scroll inside its own TextView instead of stretching the layout.
		title_decription.setMovementMethod(new ScrollingMovementMethod());

		File sdcard = Environment.getExternalStorageDirectory();
		File myDir = new File(sdcard.getAbsolutePath() + "/BestOfMaui");
		// The folder is created up front so the exists check below and the later cache writes find
		// it.
		myDir.mkdirs();

		File catFile = new File(myDir, "Data.txt");
		File mainDataFile = new File(myDir, "MainData.txt");
		File musicDataFile = new File(myDir, "Music.txt");

		progressDialog = new ProgressDialog(MainScreen.this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(false);
		// Not cancelable. On the online path it is dismissed when GetMusic finishes; on the cached
		// path it is dismissed directly below.
		progressDialog.show();

		if (cd.isConnectingToInternet()) {

			// The three tasks run independently; nothing here orders them against each other.
			new GetMainScreenData().execute(main_dataUrl);
			new GetCategory().execute(getCategoryURL);
			new GetMusic().execute(music_url);

		} else {

			// Only the category file's presence is checked before both the main and category
			// caches are read.
			if (catFile.exists()) {

				Log.i("", "file availabe in offline");

				String saved_data = readSavedData();
				String main_data = readSavedDataforMain();
				
				setDataForMainScreen(main_data);
				setDataInArrayList(saved_data);
				// This must follow setDataInArrayList, because the adapter is built over the list
				// that call fills.
				setDataInMenu();
				
				progressDialog.dismiss();
			} else {

				showAlertDialog(
						MainScreen.this,
						"No Internet Connection",
						"You don't have internet connection. Connect to Internet and click on ok",
						false);
			}

		}
		map_pin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(MainScreen.this, FullViewMap.class);
				startActivity(i);
				
			}
		});

		feedback_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "feedback@support.example" });
				email.putExtra(Intent.EXTRA_SUBJECT, "");
				email.putExtra(Intent.EXTRA_TEXT, "");

				// need this to prompts email client only
				email.setType("message/rfc822");

				startActivity(Intent.createChooser(email,
						"Choose an Email client :"));

			}
		});

		menu_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The routing order matters: id "8" goes to favorites, then id "7" or the name
				// "music" (case-insensitive) goes to the music list, then rows with no data show
				// an alert, and only the rest go by map_show.
				if (arr_category.get(position).id.toString().equals("8")) {
					Intent i = new Intent(MainScreen.this, Favorite.class);
					startActivity(i);
				} else if (arr_category.get(position).id.toString().equals("7")
						|| arr_category.get(position).name.toString()
								.equalsIgnoreCase("music")) {
					Intent i = new Intent(MainScreen.this, MusicList.class);
					startActivity(i);
				} else if (!arr_category.get(position).data_available) {
					alert.setMessage("No Record Found.");
					alert.setPositiveButton("Ok", null);
					alert.show();

				} else {
					if (arr_category.get(position).map_show) {
						Intent i = new Intent(MainScreen.this, Dining.class);
						// The id sent is the 1-based row position, not the category's id field.
						// For example, row 0 sends "1", which matches the JSON keys "1".."n" that
						// setDataInArrayList reads.
						i.putExtra("id", "" + (position + 1));
						i.putExtra("name", arr_category.get(position).name
								.toString());
						startActivity(i);
						Log.i("", "name===" + arr_category.get(position).name.toString());
					} else {

						Intent i = new Intent(MainScreen.this,
								WithoutMapImageSlider.class);
						i.putExtra("main_index", "" + (position + 1));
						// The slider starts at the first detail entry, "0".
						i.putExtra("detail_index", "0");
						i.putExtra("name", arr_category.get(position).name
								.toString());
						startActivity(i);
						Log.i("", "name===" + arr_category.get(position).name);
					}

				}

			}
		});

		menu_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Showing the menu slides it up and hides the text block; hiding it plays the down
				// animation and restores the text.
				if (!view_visiblity) {
					middle_layout.setVisibility(View.VISIBLE);
					Animation bottomUp = AnimationUtils.loadAnimation(
							MainScreen.this, R.anim.bottom_up);

					middle_layout.clearAnimation();
					middle_layout.startAnimation(bottomUp);

					text_layout.setVisibility(View.GONE);

					view_visiblity = true;
				} else {

					Animation bottomDown = AnimationUtils.loadAnimation(
							MainScreen.this, R.anim.bottom_down);
					middle_layout.clearAnimation();
					middle_layout.startAnimation(bottomDown);
					middle_layout.setVisibility(View.GONE);
					text_layout.setVisibility(View.VISIBLE);

					view_visiblity = false;
				}
			}
		});
	}

	/**
	 * status only chooses the success or fail icon. OK checks the connection again and either
	 * starts the three fetch tasks or shows this same dialog again, so the user stays in the loop
	 * until connected.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		// Setting alert dialog icon
		alertDialog
				.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (cd.isConnectingToInternet()) {

					new GetMainScreenData().execute(main_dataUrl);
					new GetCategory().execute(getCategoryURL);
					new GetMusic().execute(music_url);

				} else {

					showAlertDialog(
							MainScreen.this,
							"No Internet Connection",
							"You don't have internet connection. Connect to Internet and click on ok",
							false);
				}

			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	public String readSavedData() {
		return IOUtils.readSavedData();
	}

	/**
	 * A FileOutputStream opened without append truncates Music.txt, so each call replaces the
	 * whole cache. Exceptions are printed and swallowed, and the writer uses the platform default
	 * charset.
	 */
	public void writeDataMusic(String data) {

		try {

			File sdcard = Environment.getExternalStorageDirectory();
			// app directory on the SD card
			File myDir = new File(sdcard.getAbsolutePath() + "/BestOfMaui");
			// have the object build the directory structure, if needed.
			myDir.mkdirs();

			// music file
			final File catFile = new File(myDir, "Music.txt");

			FileOutputStream fOut = new FileOutputStream(catFile);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			// ---write the string to the file---
			osw.write(data);
			osw.flush();
			osw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same pattern for Data.txt, the file whose existence decides the offline path in onCreate.
	 */
	public void writeData(String data) {

		try {

			File sdcard = Environment.getExternalStorageDirectory();
			// app directory on the SD card
			File myDir = new File(sdcard.getAbsolutePath() + "/BestOfMaui");
			// have the object build the directory structure, if needed.
			myDir.mkdirs();

			// main category file
			final File catFile = new File(myDir, "Data.txt");

			FileOutputStream fOut = new FileOutputStream(catFile);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			// ---write the string to the file---
			osw.write(data);
			osw.flush();
			osw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the MainData.txt cache that writeDataForMain writes.
	 */
	public String readSavedDataforMain() {
		return IOUtils.readSavedFile("MainData.txt");
	}

	public void writeDataForMain(String data) {

		try {

			File sdcard = Environment.getExternalStorageDirectory();
			// app directory on the SD card
			File myDir = new File(sdcard.getAbsolutePath() + "/BestOfMaui");
			// have the object build the directory structure, if needed.
			myDir.mkdirs();

			// main screen file
			final File mainFile = new File(myDir, "MainData.txt");

			FileOutputStream fOut = new FileOutputStream(mainFile);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			// ---write the string to the file---
			osw.write(data);
			osw.flush();
			osw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears first, then rebuilds from keys "1" up to the object's key count. For example, three
	 * top-level keys read "1", "2" and "3", and any missing key throws. An exception stops the
	 * loop, but the catch keeps the categories added so far. A null "data" marks the category
	 * empty. Otherwise only the first data entry's show_map decides the flag: "yes" gives true and
	 * anything else gives false. An empty data array throws at index 0.
	 */
	public void setDataInArrayList(String data) {
		arr_category.clear();
		try {
			JSONObject objJson = new JSONObject(data);

			// categories are keyed "1".."n"
			for (int i = 1; i <= objJson.length(); i++) {
				InfoCategory info_cat = new InfoCategory();

				JSONObject catJson = objJson.getJSONObject("" + i);
				info_cat.id = catJson.getString("id");
				info_cat.name = catJson.getString("name");
				info_cat.image = catJson.getString("image");

				if (catJson.isNull("data")) {
					info_cat.data_available = false;
				} else {
					info_cat.data_available = true;

					JSONArray cate_data_array = catJson.getJSONArray("data");

					String show_map = cate_data_array.getJSONObject(0)
							.getString("show_map").toString();

					if (show_map.equals("yes")) {
						info_cat.map_show = true;
					} else {
						info_cat.map_show = false;
					}
				}

				arr_category.add(info_cat);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys are read in order: title, description, main_image. A missing main_image leaves the text
	 * already set but loads no image. Any JSONException is printed and swallowed.
	 */
	public void setDataForMainScreen(String data) {

		JSONObject json;
		try {
			json = new JSONObject(data);
			String maintitle = json.getString("title").toString();
			String main_description = json.getString("description").toString();

			title.setText(maintitle);
			title_decription.setText(Html.fromHtml(main_description));
			String image_path = json.getString("main_image").toString();
			imageLoader.displayImage(image_path, slider_img, options);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Saves into a Category subfolder of the app folder and returns whatever IOUtils.DownloadImage
	 * returns.
	 */
	public String DownloadThumbImage(String imgurl, String name) {
		return IOUtils.DownloadImage(imgurl, Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/BestOfMaui/" + "Category", name);
	}

	/**
	 * A new adapter is built over the same static list object each time, so a refreshed list needs
	 * this call to show.
	 */
	public void setDataInMenu() {
		adapter = new CategoryAdapter(MainScreen.this,
				R.layout.menu_cell, arr_category);
		menu_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public class CategoryAdapter extends ArrayAdapter<InfoCategory> {

		private Activity activity;
		private ArrayList<InfoCategory> info;
		private LayoutInflater inflater = null;
		ImageView image;
		public TextView name;

		public CategoryAdapter(Activity act, int resource,
				ArrayList<InfoCategory> arrayList) {
			super(act, resource, arrayList);

			activity = act;
			info = arrayList;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			if (view == null) {

				view = inflater.inflate(R.layout.menu_cell, parent, false);

			}			

			// A position past the end of the list returns the inflated view without binding data.
			if (info == null || position + 1 > info.size()) {
				return view;
			}

			// These fields are overwritten on every call, so afterwards they hold the views of the
			// row bound last.
			image = (ImageView) view.findViewById(R.id.imageView1);
			name = (TextView) view.findViewById(R.id.menu_item_name);

			name.setText(info.get(position).name.toString());

			String image_url=info.get(position).image.toString();
			imageLoader.displayImage(image_url, image, options);		
			return view;
		}
	}

	/**
	 * Fetching, caching and parsing all happen in doInBackground; the menu adapter is bound
	 * afterwards on the UI thread in onPostExecute.
	 */
	class GetCategory extends AsyncTask<String, Void, String> {
		String result = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... par) {

			result = IOUtils.getUrlResponse(par[0]);

			// a failed fetch ("") keeps the saved categories
			if (!result.equals("")) {
				writeData(result);
			}
			setDataInArrayList(result);

			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);

			setDataInMenu();

		}
	}
	
	/**
	 * The parse and display happen in onPostExecute on the UI thread, because setDataForMainScreen
	 * touches views.
	 */
	class GetMainScreenData extends AsyncTask<String, Void, String> {
		String result = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... par) {

			result = IOUtils.getUrlResponse(par[0]);
			Log.i("", "main data result===" + result);

			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);

			// An empty response skips both the cache write and the display, so the screen keeps
			// its current content.
			if (res.equals("")) {

			} else {

				writeDataForMain(res);
				setDataForMainScreen(res);
			}

		}
	}
	
	/**
	 * Only caches the music JSON; its completion is where the online path dismisses the progress
	 * dialog.
	 */
	class GetMusic extends AsyncTask<String, Void, String> {

		String result = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... par) {

			result = IOUtils.getUrlResponse(par[0]);
			// a failed fetch ("") keeps the saved music
			if (!result.equals("")) {
				writeDataMusic(result);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			progressDialog.dismiss();

		}
	}
	
	@Override
	public void onStart() {
		super.onStart();		
		// Paired with activityStop in onStop so the analytics library tracks this activity's
		// visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);		
	}
	
	 @Override
  public void onStop() {
    super.onStop();   
    EasyTracker.getInstance(this).activityStop(this);
  }
}
