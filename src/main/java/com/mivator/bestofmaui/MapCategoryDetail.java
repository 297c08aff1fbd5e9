/*
 * Shows the detail screen for one entry of FullViewMap.arr_fullMap, picked by the "key" extra
 * parsed as a list index. onCreate fills the name, description, offer, link views and a
 * phone/address list from that entry. It reads the favourite state from the favourite table and
 * starts a GetCategoryData task for the first image. The left and right buttons move the shared
 * count index and start a new task, which snapshots count when it is built. Each task shows the
 * image online through the image loader, or offline from a file path stored in the image table,
 * then sets which arrows are visible. The favourite button inserts or deletes this entry's row in
 * the favourite table.
 */
package com.mivator.bestofmaui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MapCategoryDetail extends AbsListViewBaseActivity {
	TextView menu_name, description, offer_text, facebook_link, twitter_link,
			website_link;
	LinearLayout special_offer_layout, favorite_btn, slider_layout, back_btn;
	ImageButton left_btn, right_btn;
	GPSTracker gps;
	ListView description_listView;
	ConnectionDetector cd;
	ImageView set_image;
	ProgressBar spinner;
	AlertDialog departmentDialog;
	CategoryDataAdapter adapter;
	DBHelper dbHelper;
	ArrayList<InfoDescription> arr_description;
	/**
	 * Holds the "key" extra as text; every use parses it with Integer.parseInt, so a non-numeric
	 * value throws wherever the entry is read.
	 */
	String pos = "";
	ProgressDialog progressDialog;
	/**
	 * Index into the entry's orgimage array of the image in the slider. It starts at 0, the arrow
	 * handlers change it, and GetCategoryData and the slider click read it.
	 */
	public int count = 0;
	/**
	 * Mirrors whether a favourite row exists for this entry. setDataOnScreen sets it from the
	 * database and the favourite button flips it after each insert or delete.
	 */
	public boolean IsFavorite = false;
	/**
	 * Written on the task's background thread by checkImageAvailabilty and doInBackground, then
	 * read on the UI thread in onPostExecute and its loading listener.
	 */
	public boolean IsImageAvailable = false;
	String[] cropImage;
	DisplayImageOptions options;
	/**
	 * Set only when setDataOnScreen finds a matching favourite row; it keeps its earlier value
	 * otherwise.
	 */
	String product_id;
	// for favorite
	private String table_favorite = DBHelper.DATABASE_Favorite;
	private String table_image = DBHelper.DATABASE_IMAGES;
	// Favorite database
	private SQLiteDatabase newDB;
	// teacker for analytics
	private EasyTracker easyTracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// set screen orientation here to fixed
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this call
		// has to stay ahead of the layout inflation below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_slider2);
		easyTracker = EasyTracker.getInstance(MapCategoryDetail.this);
		dbHelper = new DBHelper(MapCategoryDetail.this);
		gps = new GPSTracker(MapCategoryDetail.this);

		right_btn = (ImageButton) findViewById(R.id.imageButton2);
		left_btn = (ImageButton) findViewById(R.id.imageButton1);
		menu_name = (TextView) findViewById(R.id.menu_name);
		description = (TextView) findViewById(R.id.description);
		special_offer_layout = (LinearLayout) findViewById(R.id.special_offer_layout);
		offer_text = (TextView) findViewById(R.id.offer_text);
		facebook_link = (TextView) findViewById(R.id.facebook_link);
		twitter_link = (TextView) findViewById(R.id.twitter_link);
		website_link = (TextView) findViewById(R.id.website_link);
		favorite_btn = (LinearLayout) findViewById(R.id.favorite_btn);
		slider_layout = (LinearLayout) findViewById(R.id.slide_imageLayout);
		cd = new ConnectionDetector(MapCategoryDetail.this);
		description_listView = (ListView) findViewById(R.id.description_listView);

		arr_description = new ArrayList<InfoDescription>();
		arr_description.clear();
		spinner = (ProgressBar) findViewById(R.id.progressBar1);
		set_image = (ImageView) findViewById(R.id.image_set);
		// Empty or failed loads show no_img. Images are cached on disc, left unscaled, decoded as
		// RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The launching intent must carry extras with a "key" string.
		pos = getIntent().getExtras().getString("key");

		progressDialog = new ProgressDialog(MapCategoryDetail.this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(false);

		Log.i("", "pos===" + pos);

		// Builds one list row per phone number; Address and city are read at the same index, so
		// those arrays must be at least as long as phone_number.
		int array_length = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).phone_number.length;
		for (int i = 0; i < array_length; i++) {
			InfoDescription info = new InfoDescription();
			info.phone_no = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).phone_number[i].toString();
			info.address = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).Address[i].toString();
			info.city = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).city[i].toString();
			arr_description.add(info);
		}
		// Needs favorite_btn already bound, because it sets that view's background.
		setDataOnScreen();
		menu_name
				.setText(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).Product_name.toString());
		cropImage = new String[FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).cropimage.length];

		description
				.setText(Html
						.fromHtml(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).description
								.toString()));
		description.setMovementMethod(new ScrollingMovementMethod());

		// An offer is shown only when special_offer is exactly "1"; any other value hides the
		// offer layout.
		if (FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).special_offer.toString()
				.equals("1")) {
			special_offer_layout.setVisibility(View.VISIBLE);
			offer_text
					.setText(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).offer_text
							.toString());
		} else {
			special_offer_layout.setVisibility(View.GONE);
			offer_text.setText("No Offer Available");
		}

		// A link value of "0" means there is no link and hides the view; other values are shown as
		// text and opened through startIntent.
		if (FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).facebook_link.toString()
				.equals("0")) {
			facebook_link.setVisibility(View.GONE);
		} else {
			facebook_link
					.setText(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).facebook_link
							.toString());

		}

		if (FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).twitter_link.toString()
				.equals("0")) {
			twitter_link.setVisibility(View.GONE);
		} else {
			twitter_link
					.setText(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).twitter_link
							.toString());

		}

		if (FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).website_link.toString()
				.equals("0")) {
			website_link.setVisibility(View.GONE);
		} else {
			website_link
					.setText(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).website_link
							.toString());

		}

		adapter = new CategoryDataAdapter(MapCategoryDetail.this,
				R.layout.image_slider_description_cell, arr_description);
		description_listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The first task shows orgimage[0] and sets the initial arrow visibility.
		new GetCategoryData().execute("");

		slider_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current slide index, the entry index and the original image URL at
				// count to the full-screen viewer.
				Intent i = new Intent(MapCategoryDetail.this, FullViewMapImage.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("position", count);
				i.putExtra("pos", pos);
				i.putExtra("url", FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).orgimage[count]
						.toString());
				startActivity(i);
			}
		});

		favorite_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("", "favorite====" + IsFavorite);
				// Insert path: the progress dialog is shown and dismissed within this one
				// UI-thread call, around a synchronous insert of the entry's ids, names and
				// indexes.
				if (IsFavorite == false) {
					dbHelper.Open();
					newDB = dbHelper.getWritableDatabase();
					progressDialog.setCancelable(false);
					progressDialog.show();
					// fav data
					String cat_id = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).category_id.toString();
					String cat_name = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).cat_name.toString();
					String product_id = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).pro_id.toString();
					String product_name = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).Product_name
							.toString();
					String main_index = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).main_index
							.toString();
					String detail_index = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).detail_index
							.toString();
					Log.i("", "inserting data===" + cat_id + "   " + product_id
							+ "   " + product_name + "   " + main_index + "   "
							+ detail_index);
					Log.i("", "insert favirote===" + dbHelper.insertDataInFavorite(cat_id,
							cat_name, product_id, product_name, main_index,
							detail_index));

					IsFavorite = true;
					progressDialog.dismiss();
					dbHelper.close();
					// also change the backgound of favorite btn
					favorite_btn
							.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.faorite_btn_hower));
				} else {
					// Delete path: removes the favourite row matched by category id and product
					// id, then restores the normal button background.
					dbHelper.Open();
					newDB = dbHelper.getWritableDatabase();
					String cat_id = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).category_id.toString();
					String product_id = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).pro_id.toString();
					Log.i("",
							"delete row==="
									+ dbHelper.deleteFavirote(cat_id, product_id));

					dbHelper.close();
					IsFavorite = false;
					favorite_btn.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.faorite_btn));
				}
			}
		});

		facebook_link.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).facebook_link
						.toString());
			}
		});
		twitter_link.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).twitter_link
						.toString());

			}
		});
		website_link.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).website_link
						.toString());
			}
		});

		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// count must change before the task is constructed, because GetCategoryData copies
				// count into its url and index fields as it is created.
				if (count > 0) {
					count--;
					new GetCategoryData().execute("");
					Log.i("", "count===" + count);
				}
			}
		});

		right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Raises the index before constructing the task for the same reason. onPostExecute
				// hides this button at the last orgimage index.
				if (count <  FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).orgimage.length - 1) {
					count++;
					new GetCategoryData().execute("");
					Log.i("", "count===" + count);

				}
			}
		});

		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Finishes the activity once the default back handling has run, so it is not kept on the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Devices reporting PHONE_TYPE_NONE get an alert instead of a call. Otherwise ACTION_CALL
	 * places the call straight away with a "tel:" URI, which Android allows only with the call
	 * permission granted.
	 */
	private void call(String mobile_no) {
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					MapCategoryDetail.this);
			alert.setTitle("ALERT");
			alert.setMessage("Your Device doesn't support Calling functionality");
			alert.setNeutralButton("Ok", null);
			alert.show();
		} else {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + mobile_no));
			startActivity(callIntent);
		}
	}

	public void startIntent(String link) {
		Intent i = new Intent(MapCategoryDetail.this, WebActivity.class);
		i.putExtra("link", "https://" + link);
		startActivity(i);
	}

	/**
	 * Returns the stored local path for image_url from the image table, or "" when there is no row
	 * or the database check fails. A hit also sets IsImageAvailable to true.
	 */
	public String checkImageAvailabilty(String image_url) {
		String image_path = "";
		if (dbHelper.checkDataBase()) {
			// a helper of its own: this runs on the task's thread, beside the favourite button
			DBHelper helper = new DBHelper(this).Open();
			Cursor c = helper.DB.rawQuery("SELECT image_path FROM " + table_image
					+ " where image_url = ?", new String[] { image_url });
			if (c != null && c.moveToNext()) {
				IsImageAvailable = true;
				image_path = c.getString(c.getColumnIndex("image_path"));
			}
			c.close();
			helper.close();
		}
		return image_path;
	}

	/**
	 * Looks up a favourite row by category id and product id with bound parameters. A match sets
	 * IsFavorite true; no row leaves IsFavorite as it was, which is false on first creation. The
	 * button background is then set from the flag.
	 */
	public void setDataOnScreen() {
		String cat_id = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).category_id.toString();
		String productId = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).pro_id.toString();

		if (dbHelper.checkDataBase()) {
			dbHelper.Open();
			newDB = dbHelper.getWritableDatabase();
			Cursor c = newDB.rawQuery("SELECT product_id FROM "
					+ table_favorite + " where cat_id = ?"
					+ " and product_id = ?", new String[] { cat_id, productId });
			if (c != null && c.moveToNext()) {
				product_id = c.getString(c.getColumnIndex("product_id"));
				if (product_id.equals(productId)) {
					IsFavorite = true;
				} else {
					IsFavorite = false;
				}
			}
			c.close();
			dbHelper.close();
		}

		if (IsFavorite == true) {
			Log.i("", "i am in faviorte");
			favorite_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.faorite_btn_hower));
		} else {
			Log.i("", "i am in not faviorte");
			favorite_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.faorite_btn));
		}
	}

	/**
	 * An empty path shows no_img. Otherwise the file is decoded once to check it is a readable
	 * image, and no_img is used if decoding returns null.
	 */
	public void setImage(String imagePath) {
		if (imagePath.equals("")) {
			// no iamge comes from internet
			slider_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.no_img));
		} else {
			Bitmap bmp = BitmapFactory.decodeFile(imagePath);
			if (bmp != null) {
				BitmapDrawable background = new BitmapDrawable(imagePath);
				slider_layout.setBackgroundDrawable(background);
			} else {
				slider_layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.no_img));
			}
		}

	}

	/**
	 * Opens an HTTP connection and decodes the response body into a Bitmap. It returns null on
	 * IOException, and also when BitmapFactory cannot decode the stream.
	 */
	public Bitmap getBitmapFromURL(String imageUrl) {
		try {
			URL url = new URL(imageUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// set image in slider
	class GetCategoryData extends AsyncTask<String, Void, String> {
		/**
		 * These initializers run on the UI thread when the task is built, so url and index keep
		 * the slide chosen at that moment even if count changes before the task finishes.
		 */
		String url = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).orgimage[count].toString();
		int index = count;
		Bitmap bmp = null;
		String image_path = "";
		String cat_name = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).cat_name.toString();
		String cat_id = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).category_id
				.toString();
		String pid = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).pro_id.toString();
		/**
		 * Number of original images for the entry; onPostExecute hides both arrows when it is 1.
		 */
		int length = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).orgimage.length;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the UI thread and only resolves a stored path for url. If the lookup throws,
		 * image_path stays "" and IsImageAvailable keeps its previous value.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				// check if image already exist in table_image table

				image_path = checkImageAvailabilty(url);
				if (image_path.equals("")) {
					// image not available
					IsImageAvailable = false;
				} else {
					// image available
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
			// When online, the image is always loaded from its URL; the stored copy only decides
			// whether a background download is also started.
			if (cd.isConnectingToInternet()) {
				imageLoader.displayImage(url, set_image, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);
								// if the image is not stored yet, download it
								// in background and add the information
								// inside table.
								if (IsImageAvailable) {
									Log.i("",
											"image available, no need to download");
								} else {
									Log.i("",
											"image not available, downloading image");
									// Download and insert run on their own thread, with a helper of
									// its own, so the listener callback does not block. The file
									// name joins cat_id, pid and the task's index with no
									// separator, e.g. "3", "17" and 2 give "3172".
									new Thread(new Runnable() {
										public void run() {
											String path = IOUtils
													.DownloadImage(
															url,
															cat_id + pid + index);
											DBHelper helper = new DBHelper(MapCategoryDetail.this).Open();
											helper.insert_images(path,
													url);
											helper.close();
										}
									}).start();
								}
							}

							// Only the spinner is reset on failure; the placeholder comes from the
							// showImageOnFail option.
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
			} else { // offline mode
				if (IsImageAvailable) {
					// image available in offline mode
					Log.i("", "image  available in offline mode");
					imageLoader.displayImage("file://"+image_path, set_image, options,
							new SimpleImageLoadingListener() {
						public void onLoadingStarted(String imageUri,
								View view) {
							spinner.setVisibility(View.VISIBLE); }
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
					// image not available in offline mode
					Log.i("", "image not available in offline mode");
					set_image.setImageDrawable(getResources().getDrawable(
							R.drawable.no_img));
				}
			}

			// Arrow visibility follows count, not the task's own index. For length 3: count 0
			// makes left INVISIBLE, count 2 makes right INVISIBLE, and count 1 shows both.
			// INVISIBLE keeps the button's layout space, while GONE in the single-image case drops
			// it.
			if (length == 1) {
				left_btn.setVisibility(View.GONE);
				right_btn.setVisibility(View.GONE);
			} else {
				if (count == 0) {
					left_btn.setVisibility(View.INVISIBLE);
					right_btn.setVisibility(View.VISIBLE);
				} else if (count == FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).orgimage.length - 1) {
					right_btn.setVisibility(View.INVISIBLE);
					left_btn.setVisibility(View.VISIBLE);
				} else {
					left_btn.setVisibility(View.VISIBLE);
					right_btn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// custom adapter to load category data in listview
	// Description listview
	public class CategoryDataAdapter extends ArrayAdapter<InfoDescription> {
		/**
		 * Binds each InfoDescription to a row with a clickable phone number and a clickable
		 * address; the address opens a route to the matching coordinates.
		 */
		private Activity activity;
		private ArrayList<InfoDescription> info;
		private LayoutInflater inflater = null;
		public TextView name;
		TextView address, phone_no;
		View view;
		LinearLayout item_image;

		public CategoryDataAdapter(Activity act, int resource,
				ArrayList<InfoDescription> arrayList) {
			super(act, resource, arrayList);
			activity = act;
			info = arrayList;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses the recycled row when one is supplied and inflates a new one only otherwise.
			view = convertView;
			if (convertView == null)
				view = inflater.inflate(R.layout.image_slider_description_cell,
						parent, false);

			// Equivalent to position < info.size(); rows outside the list are returned without
			// being bound.
			if (info != null && position + 1 <= info.size()) {
				phone_no = (TextView) view.findViewById(R.id.phone_no);
				address = (TextView) view.findViewById(R.id.Address);

				phone_no.setText(info.get(position).phone_no);
				address.setText(info.get(position).address + " ,"
						+ info.get(position).city);
				// Listeners are set again on every bind so a recycled row acts on its current
				// position, not the one it was first built for.
				phone_no.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("", "calling no==="
								+ info.get(position).phone_no.toString());

						call(info.get(position).phone_no.toString());
					}
				});

				address.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {


						// With the GPS provider off, the GPSTracker settings alert is shown
						// instead of a route.
						LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

						boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
						if(statusOfGPS!=true)
						{
							gps.showSettingsAlert();
						}
						else
						{
							// Coordinates are read at the list position, so the latitude and
							// longitude arrays must line up with phone_number.
							String dLatitude = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).latitude[position];
							String dLongitude = FullViewMap.arr_fullMap.get(Integer.parseInt(pos)).longitude[position];
							
							String current_latitude = "" + gps.getLatitude();
							String current_longitude = "" + gps.getLongitude();

							Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps?saddr="+current_latitude+","+current_longitude+"&daddr="+dLatitude+","+dLongitude));

							// First tries the Google Maps activity by explicit class name. If that
							// is not found, it sends the same ACTION_VIEW URL to any app, and if
							// that also fails it shows a toast.
							intent.setClassName("com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							try {
								// Starting Activity
								startActivity(intent);
							} 
							catch (ActivityNotFoundException e) {

								try 
								{
									Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+current_latitude+","+current_longitude+"&daddr="+dLatitude+","+dLongitude));
									startActivity(unrestrictedIntent);
								} 
								catch (ActivityNotFoundException innerEx) 
								{
									Toast.makeText(MapCategoryDetail.this, "Please install a maps application",
											Toast.LENGTH_LONG).show();
								}
							}
						}


					}
				});

			}
			return view;
		}
	}

	

	/**
	 * Analytics activityStart here pairs with activityStop in onStop, so the screen is tracked
	 * only while it is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
