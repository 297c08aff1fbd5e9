/*
 * Shows one listing from a JSON file saved on external storage, chosen by the main_index and
 * detail_index extras, with its name, HTML description and a slider over its images. onCreate
 * parses the file into the shared list, fills the text views, then starts a GetCategoryData task
 * for image number count. Each arrow press changes count and starts a fresh task. The task looks
 * up a stored local path for the image URL. When online it shows the URL and, if nothing is
 * stored, downloads and records a copy; when offline it shows the stored file or a placeholder. A
 * button adds the listing to the favourites table or removes it.
 */
package com.mivator.bestofmaui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithoutMapImageSlider extends AbsListViewBaseActivity {

	DBHelper dbHelper;

	private EasyTracker easyTracker = null;
	ImageView set_image;
	ConnectionDetector cd;
	
	DisplayImageOptions options;

	ImageButton right_btn, left_btn;
	LinearLayout slider_layout,back_btn;

	ProgressDialog progressDialog;
	ProgressBar spinner;
	/**
	 * Index into arr_categoryData. It stays "0" in this class, which matches setDataInArrayList
	 * adding at most one entry.
	 */
	String pos = "0";
	/**
	 * Zero-based index of the image shown from orgimage. The arrow handlers keep it between 0 and
	 * length - 1.
	 */
	public int count = 0;

	/**
	 * Static, so every instance shares it, and each onCreate replaces it with a new list. It holds
	 * zero or one entry.
	 */
	public static ArrayList<InfoCategoryData> arr_categoryData;
	String[] cropImage;
	/**
	 * Starts false on each launch and only the favourite button flips it, so the first press in a
	 * session inserts a row.
	 */
	public boolean IsFavorite = false;
	 LinearLayout favorite_btn;
	private SQLiteDatabase newDB;
	private String table_favorite = DBHelper.DATABASE_Favorite;

	String detail_index = "";
	String main_index = "";
	AlertDialog departmentDialog;
	/**
	 * Written on the task's background thread and read later in onPostExecute and the loading
	 * listener.
	 */
	public boolean IsImageAvailable = false;
	private String table_image = DBHelper.DATABASE_IMAGES;
	TextView menu_name, description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.without_map);
		easyTracker = EasyTracker.getInstance(this);
		dbHelper = new DBHelper(WithoutMapImageSlider.this);

		progressDialog = new ProgressDialog(WithoutMapImageSlider.this);
		progressDialog.setCancelable(false);

		spinner = (ProgressBar) findViewById(R.id.progressBar1);
		set_image = (ImageView) findViewById(R.id.image_set);
		
		// Uses no_img for empty or failed URIs, caches on disc, does no scaling, decodes to
		// RGB_565 (2 bytes per pixel) and fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.no_img)
		.showImageOnFail(R.drawable.no_img).resetViewBeforeLoading(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();

		arr_categoryData = new ArrayList<InfoCategoryData>();
		
		right_btn = (ImageButton) findViewById(R.id.imageButton2);
		left_btn = (ImageButton) findViewById(R.id.imageButton1);
		
		menu_name = (TextView) findViewById(R.id.menu_name);
		description = (TextView) findViewById(R.id.description);

		cd = new ConnectionDetector(WithoutMapImageSlider.this);

		favorite_btn = (LinearLayout) findViewById(R.id.favorite_btn);

		/* fetching data from bundle */
		Bundle bun = getIntent().getExtras();
		// Both extras are read as strings. A missing or non-numeric detail_index makes parseInt in
		// setDataInArrayList throw, which is caught, so no entry is added.
		main_index = bun.getString("main_index");
		detail_index = bun.getString("detail_index");

		File sdCard = Environment.getExternalStorageDirectory();
		// The folder is created if absent, so the exists check below fails only when the file
		// itself is missing.
		File dir = new File(sdCard.getAbsolutePath() + "/BestOfMaui");
		dir.mkdirs();

		File file = new File(dir, "Data.txt");

		slider_layout = (LinearLayout) findViewById(R.id.slide_imageLayout);

		if (file.exists()) {
			String res = IOUtils.readSavedData();
			setDataInArrayList(res);
		}
		// With no Data.txt, or no such entry in it, there is nothing to show.
		if (arr_categoryData.isEmpty()) {
			Toast.makeText(WithoutMapImageSlider.this, "No Record Found.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Safe to index entry pos here because the empty case has already finished the activity.
		setDataOnScreen();

		// The first task shows image 0, since count starts at zero.
		new GetCategoryData().execute("");

		slider_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WithoutMapImageSlider.this,
								WithoutMapFullImage.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Passes the original image URL at count, plus count itself, so the full
						// view opens on the same picture.
						intent.putExtra(
								"url",
								arr_categoryData
										.get(Integer
												.parseInt(pos)).orgimage[count]
										.toString());
						intent.putExtra("position", count);
						startActivity(intent);
					}
				});

		favorite_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!IsFavorite) {
					dbHelper.Open();
					newDB = dbHelper.getWritableDatabase();

					progressDialog.setCancelable(false);
					progressDialog.show();
					String cat_id = arr_categoryData.get(
							Integer.parseInt(pos)).category_id
							.toString();
					String cat_name = arr_categoryData.get(
							Integer.parseInt(pos)).cat_name.toString();

					String product_id = arr_categoryData.get(
							Integer.parseInt(pos)).id.toString();
					String product_name = arr_categoryData.get(
							Integer.parseInt(pos)).Product_name.toString();

					// Stores both indexes along with the ids and names. Removal below matches only
					// on category id and product id.
					dbHelper.insertDataInFavorite(cat_id, cat_name, product_id,
							product_name,main_index,detail_index);

					// The button background reflects the state: the hover drawable means
					// favourite, the plain one means not.
					favorite_btn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.faorite_btn_hower));
					IsFavorite = true;
					progressDialog.dismiss();
					dbHelper.close();
				} else {

					dbHelper.Open();
					newDB = dbHelper.getWritableDatabase();

					String cat_id = arr_categoryData.get(
							Integer.parseInt(pos)).category_id
							.toString();
					String product_id = arr_categoryData.get(
							Integer.parseInt(pos)).id.toString();
					Log.i("", "delete row==="
							+ dbHelper.deleteFavirote(cat_id, product_id));
					dbHelper.close();

					IsFavorite = false;
					favorite_btn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.faorite_btn));
				}

			}
		});

		right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Bounds on entry 0, which is the entry pos points to. With 3 images, count goes
				// 0, 1, 2 and then stops.
				if (count < arr_categoryData.get(0).orgimage.length - 1) {
					count++;
					// Each press starts a new task, which captures the new count when it is
					// constructed.
					new GetCategoryData().execute("");
				} 
			}
		});

		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at image 0, so count never goes negative.
				if (count > 0) {
					count--;
					new GetCategoryData().execute("");
					Log.i("","count==="+count);
				} 
			}
		});
		
		
		back_btn=(LinearLayout) findViewById(R.id.back_btn);
		
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// Ends the activity explicitly after the default back handling.
		finish();
	}

	public void setImage(String imagePath) {

		// Falls back to no_img for an empty path or a file BitmapFactory cannot decode. The
		// decoded bitmap only serves as that check, and the drawable is then built from the path
		// again.
		if (imagePath.equals("")) {
			slider_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.no_img));
		} else {

			Bitmap bmp = BitmapFactory.decodeFile(imagePath);

			if (bmp != null) {
				Drawable background = new BitmapDrawable(imagePath);
				slider_layout.setBackgroundDrawable(background);

			} else {
				slider_layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.no_img));
			}
		}

	}


	public void setDataInArrayList(String data) {
		// Clearing first means any parse failure below leaves the list empty, and onCreate treats
		// that as no record.
		arr_categoryData.clear();
		try {
			JSONObject objJson = new JSONObject(data);
			// Expected shape: a top-level object keyed by main_index, whose "data" array is
			// indexed by detail_index.
			JSONObject catJson = objJson.getJSONObject("" + main_index);
			JSONArray cat_array = catJson.getJSONArray("data");

			JSONObject cat_data = cat_array.getJSONObject(Integer
					.parseInt(detail_index));
			InfoCategoryData info = new InfoCategoryData();
			info.id = cat_data.getString("id").toString();
			info.Product_name = cat_data.getString("Product_name").toString();
			info.category_id = cat_data.getString("category_id").toString();
			info.main_image = cat_data.getString("main_image").toString();
			info.facebook_link = cat_data.getString("facebook_link")
					.toString();
			info.twitter_link = cat_data.getString("twitter_link").toString();
			info.website_link = cat_data.getString("website_link").toString();
			info.description = cat_data.getString("description").toString();
			info.status = cat_data.getString("status").toString();
			info.date = cat_data.getString("date").toString();

			JSONArray Address = cat_data.getJSONArray("Address");
			JSONArray phone_number = cat_data.getJSONArray("phone_number");
			JSONArray state = cat_data.getJSONArray("state");
			JSONArray city = cat_data.getJSONArray("city");
			JSONArray post_code = cat_data.getJSONArray("post_code");
			JSONArray latitude = cat_data.getJSONArray("latitude");
			JSONArray longitude = cat_data.getJSONArray("longitude");

			info.Address = new String[Address.length()];
			info.phone_number = new String[phone_number.length()];
			info.state = new String[state.length()];
			info.city = new String[city.length()];
			info.post_code = new String[post_code.length()];
			info.latitude = new String[latitude.length()];
			info.longitude = new String[longitude.length()];

			// The loop runs Address.length() times. If any of the other six arrays is shorter,
			// getString throws and the whole entry is dropped.
			for (int l = 0; l < Address.length(); l++) {
				info.Address[l] = Address.getString(l);
				info.phone_number[l] = phone_number.getString(l);
				info.state[l] = state.getString(l);
				info.city[l] = city.getString(l);
				info.post_code[l] = post_code.getString(l);
				info.latitude[l] = latitude.getString(l);
				info.longitude[l] = longitude.getString(l);
			}

			Log.i("", "product id===" + cat_data.getString("id").toString());
			// getting all image for slider

			JSONObject orgImage = cat_data.getJSONObject("orgimage");
			JSONObject cropImage = cat_data.getJSONObject("cropimage");

			info.orgimage = new String[orgImage.length()];
			info.cropimage = new String[cropImage.length()];

			// Image objects are keyed "1", "2", and so on, and key k fills slot k - 1, so keys 1
			// to 3 fill slots 0 to 2. A gap in the keys throws and the entry is dropped.
			for (int k = 1; k <= orgImage.length(); k++) {
				info.orgimage[k - 1] = orgImage.getString("" + k);
			}

			for (int k = 1; k <= cropImage.length(); k++) {
				info.cropimage[k - 1] = cropImage.getString("" + k);
			}
			arr_categoryData.add(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDataOnScreen() {
		
		
		menu_name.setText(arr_categoryData.get(Integer.parseInt(pos)).Product_name
				.toString());
		// Sized to match cropimage, but every slot is left null here.
		cropImage = new String[arr_categoryData.get(
				Integer.parseInt(pos)).cropimage.length];
		description.setText(Html.fromHtml(arr_categoryData.get(Integer.parseInt(pos)).description
				.toString()));
		// Lets a long description scroll inside its TextView.
		description.setMovementMethod(new ScrollingMovementMethod());

		
	}

	/**
	 * Returns "" when the database check fails or no row matches. It also sets IsImageAvailable as
	 * a side effect. It runs on the task's thread, beside the favourite button, so it uses a helper
	 * of its own.
	 */
	public String checkImageAvailabilty(String image_url) {
		String image_path = "";
		if (dbHelper.checkDataBase()) {
			DBHelper helper = new DBHelper(this).Open();

			// The URL is bound as an argument. Only the first matching row's path is used.
			Cursor c = helper.DB.rawQuery("SELECT image_path FROM " + table_image
					+ " where image_url = ?", new String[] { image_url });
			if (c != null) {
				if (c.moveToNext()) {

					IsImageAvailable = true;
					Log.i("", "image available in check00");
					image_path = c.getString(c.getColumnIndex("image_path"));

				} else {
					IsImageAvailable = false;
				}
			}
			c.close();
			helper.close();
		}
		return image_path;
	}

	/**
	 * Returns null on an IOException, and also when the stream cannot be decoded into an image.
	 */
	public Bitmap getBitmapFromURL(String imageUrl) {
		Bitmap bitmap;
		try {
			URL url = new URL(imageUrl);

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Field initializers run on the UI thread when the task is created, so url, index and length
	 * freeze the values of pos and count at that moment. Later arrow presses do not change a task
	 * that is already running.
	 */
	class GetCategoryData extends AsyncTask<String, Void, String> {
		Bitmap bmp = null;

		String url = arr_categoryData
				.get(Integer
						.parseInt(pos)).orgimage[count]
				.toString();
		int index = count;
		String image_path = "";
		String cat_name = arr_categoryData
				.get(Integer
						.parseInt(pos)).cat_name
				.toString();
		String cat_id = arr_categoryData
				.get(Integer
						.parseInt(pos)).category_id
				.toString();
		String pid = arr_categoryData
				.get(Integer
						.parseInt(pos)).id
				.toString();
		int length = arr_categoryData
				.get(Integer
						.parseInt(pos)).orgimage.length;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// here first check image is available or not
				image_path = checkImageAvailabilty(url);

				if (image_path.equals("")) {
					IsImageAvailable = false;

				} else {
					IsImageAvailable = true;
					Log.i("", "image path in else====" + image_path);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			/* if there is network is available */
			if (cd.isConnectingToInternet()) {
				// Online, the loader always uses the remote URL, and the stored local path is
				// ignored. IsImageAvailable only decides whether a local copy is made.
				imageLoader.displayImage(url, set_image, options, new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								spinner.setVisibility(View.VISIBLE);

								 // check photo available
								if (IsImageAvailable) {
									Log.i("", "image available, no need to download");

								} else {
									Log.i("", "image not available, downloading image");
									// Runs the download on its own thread so onLoadingStarted
									// returns at once. The name passed is cat_id + pid + index, so
									// "12", "34" and 0 give "12340".
									new Thread(new Runnable() {

										@Override
										public void run() {
											
											// here, downloading image on new Thread
											String path = IOUtils.DownloadImage(url, cat_id + pid
															+ index );
											
											// now, save this photo to our database, through a
											// helper of this thread's own
											DBHelper helper = new DBHelper(WithoutMapImageSlider.this).Open();
											helper.insert_images(path,
													url);
											helper.close();
										}
									}).start();
								}

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								// Both the failure and completion callbacks hide the spinner, so
								// it never stays visible after a load ends.
								spinner.setVisibility(View.GONE);

							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);

							}
						});

			} else {

				/* if there is no network available */
				if (IsImageAvailable) {
					Log.i("", "image  available in offline mode");
					imageLoader.displayImage("file://" + image_path, set_image, options,new SimpleImageLoadingListener() {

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
					// Offline with no stored copy, the placeholder is set directly, without the
					// loader or the spinner.
					set_image.setImageDrawable(getResources().getDrawable(R.drawable.no_img));
				}
			}
			
			// show or hide the slider arrows for the current position
			
			if(length==1){
				left_btn.setVisibility(View.GONE);
				right_btn.setVisibility(View.GONE);
			}else if(count==0){
				left_btn.setVisibility(View.INVISIBLE);
				right_btn.setVisibility(View.VISIBLE);
			}else if(count==arr_categoryData.get(
							Integer.parseInt(pos)).orgimage.length-1){
				
				right_btn.setVisibility(View.INVISIBLE);
				left_btn.setVisibility(View.VISIBLE);
				
			}else{
				left_btn.setVisibility(View.VISIBLE);
				right_btn.setVisibility(View.VISIBLE);
			}
			
			
			
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so analytics records when this screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
