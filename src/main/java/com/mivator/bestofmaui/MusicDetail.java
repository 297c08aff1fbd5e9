/*
 * Shows one music entry picked by its list position from MusicList's static arr_music: its name,
 * its HTML description as scrolling text, and its image. onCreate first asks the database, through
 * checkImageAvailabilty, whether a local copy of the image is recorded. Online, the image is
 * loaded from its URL, and when no copy is recorded a background thread downloads it and stores
 * its path. Offline, the recorded file is shown, or a placeholder if there is none. The download
 * button opens WebActivity with the entry's link, and onStart/onStop report the screen to
 * analytics.
 */
package com.mivator.bestofmaui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class MusicDetail extends AbsListViewBaseActivity {

	TextView menu_name, description;
	ImageView set_image;
	LinearLayout download_btn;
	public boolean IsFavorite = false;
	String image_url;
	String product_id;
	ProgressDialog progressDialog;
	LinearLayout back_btn;

	ConnectionDetector cd;

	ProgressBar spinner;

	ImageSlider1.CategoryDataAdapter adapter;

	AlertDialog departmentDialog;

	/**
	 * Set true when a recorded local copy is found; it decides whether the online branch starts a
	 * download and whether the offline branch has a file to show.
	 */
	public boolean IsImageAvailable = false;
	DisplayImageOptions options;

	DBHelper dbHelper;
	private SQLiteDatabase newDB;
	private String table_image = DBHelper.DATABASE_IMAGES;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.music_detail);
		easyTracker = EasyTracker.getInstance(this);
		spinner = (ProgressBar) findViewById(R.id.progressBar1);

		dbHelper = new DBHelper(this);

		menu_name = (TextView) findViewById(R.id.menu_name);
		description = (TextView) findViewById(R.id.description);
		cd = new ConnectionDetector(this);
		set_image = (ImageView) findViewById(R.id.image_set);
		download_btn = (LinearLayout) findViewById(R.id.download_amazon);
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		// Both the remote and the local-file loads use these options, so an empty URI or a failed
		// load shows no_img.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// pos indexes the static MusicList.arr_music directly, and the intent must carry extras.
		// A screen restored after its process ended finds no list: it reads it again from the
		// saved file, as MusicList did.
		if (MusicList.arr_music == null) {
			MusicList.arr_music = new ArrayList<InfoMusic>();
			MusicList.setDataInArrayList(IOUtils.readMusicData());
		}
		pos = getIntent().getExtras().getInt("pos");

		// pos must be a valid index into arr_music; MusicList builds that list from the same
		// filtered entries in the same order, so a tapped row maps to the same entry here.
		menu_name.setText(MusicList.arr_music.get(pos).music_name.toString());
		description.setText(Html.fromHtml(MusicList.arr_music.get(pos).description.toString()));

		description.setMovementMethod(new ScrollingMovementMethod());

		image_url = MusicList.arr_music.get(pos).music_image.toString();

		// Looked up before choosing the online or offline branch, since both need to know whether
		// a stored copy exists.
		image_path = checkImageAvailabilty(image_url);

		if (image_path.equals("")) {
			IsImageAvailable = false;
		} else {
			IsImageAvailable = true;
			Log.i("", "image path in else====" + image_path);

		}

		if (cd.isConnectingToInternet()) {

			// Online, the remote URL is shown even when a local copy exists; the listener only
			// adds a background save when none is recorded.
			imageLoader.displayImage(image_url, set_image, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);

							if (IsImageAvailable) {
								Log.i("", "image available, no need to download");
							} else {
								Log.i("",
										"image not available, downloading image");

								// Save a local copy for offline use and remember it in the database
								new Thread(new Runnable() {
									@Override
									public void run() {
										// This runs on its own thread, off the main thread,
										// with a helper of its own. The saved file's path is
										// stored against image_url so a later offline visit
										// finds it through checkImageAvailabilty.
										String path = IOUtils.DownloadImage(image_url,
												"Music" + pos);
										// Open returns the helper itself, so the insert and the
										// close act on the same opened instance.
										DBHelper helper = new DBHelper(MusicDetail.this).Open();
										helper.insert_images(path, image_url);
										helper.close();
									}
								}).start();
							}

						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

		} else {

			if (IsImageAvailable) {
				Log.i("", "image  available in offline mode");
				imageLoader.displayImage("file://" + image_path, set_image,
						options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
							}
						});

			} else {
				Log.i("", "image not available in offline mode");
				// Offline with no stored copy, the same no_img drawable used for failed loads is
				// set directly.
				set_image.setImageDrawable(getResources().getDrawable(
						R.drawable.no_img));
			}

		}

		download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The link is read from the static list when the button is clicked, using the same
				// pos as the rest of the screen.
				String link = MusicList.arr_music.get(pos).link.toString();

				Intent intent = new Intent(MusicDetail.this, WebActivity.class);
				intent.putExtra("link", link);
				startActivity(intent);


			}
		});

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Starts at 0 and is replaced from the intent extra in onCreate before any read.
	 */
	int pos = 0;
	/**
	 * An empty string means no stored copy is recorded for image_url.
	 */
	String image_path = "";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish follows the default back handling.
		MusicDetail.this.finish();
	}

	// Returns the path of a locally stored copy of the image, or "" if none is recorded
	public String checkImageAvailabilty(String image_url) {
		String image_path = "";
		// If checkDataBase reports false, no query runs and "" is returned, so the caller treats
		// the image as not stored.
		if (dbHelper.checkDataBase()) {
			dbHelper.Open();

			newDB = dbHelper.getWritableDatabase();

			// The URL is bound through the ? placeholder rather than concatenated; only the first
			// matching row is read.
			Cursor c = newDB.rawQuery("SELECT image_path FROM " + table_image
					+ " where image_url = ?", new String[] { image_url });
			if (c != null && c.moveToNext()) {
				// Besides returning the path, a match sets the field directly, ahead of onCreate's
				// own check of the returned value.
				IsImageAvailable = true;

				image_path = c.getString(c.getColumnIndex("image_path"));
			}
			// The cursor and the helper are both closed before returning, so each call opens and
			// releases its own connection.
			c.close();
			dbHelper.close();
		}

		return image_path;

	}

	private EasyTracker easyTracker = null;

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop form a pair for each visible period of the
		// screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
