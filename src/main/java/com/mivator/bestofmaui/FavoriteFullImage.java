/*
 * Shows one entry's images full screen in a swipeable pager and keeps local copies so they can be
 * shown offline. onCreate takes the entry at index pos from FavoriteDetail's static
 * arr_categoryData through entries(). It copies that entry's orgimage URLs into imageURL and its
 * category and id strings into fields, and opens the pager at the position from the extras or the
 * saved state. For each page, ImagePagerAdapter asks checkImageAvailabilty for a stored path in
 * the images table. Online it loads the URL and, when no path was stored, downloads a copy on a
 * background thread and records it with DBHelper.insert_images; offline it shows the stored file
 * or a placeholder.
 */
package com.mivator.bestofmaui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class FavoriteFullImage extends AbsListViewBaseActivity {
	public ExtendedViewPager viewPager;

	/**
	 * Options for whole {@link ViewPager} (not for each displaying image)
	 */
	DisplayImageOptions options;

	/** Key of the pager position in the saved instance state */
	private static final String STATE_POSITION = "STATE_POSITION";

	private EasyTracker easyTracker = null;

	public boolean IsFavorite = false;

	ConnectionDetector cd;
	/**
	 * pos selects the entry in entries(); it starts at 0 and this class never assigns it again.
	 */
	int pos = 0, count = 0;

	String cat_id, pid;
	ProgressDialog progress;
	String[] imageURL;
	ImagePagerAdapter imageAdapter;

	String url = "";
	String cat_name;
	int pagerPosition;

	public boolean IsImageAvailable = false;

	private SQLiteDatabase newDB;
	DBHelper dbHelper;
	private String table_favorite = DBHelper.DATABASE_Favorite;
	
	private String table_image = DBHelper.DATABASE_IMAGES;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full_image);
		easyTracker = EasyTracker.getInstance(this);

		Bundle bundle = this.getIntent().getExtras();

		url = bundle.getString("url");

		progress = new ProgressDialog(this);

		cd = new ConnectionDetector(this);
		// Empty URIs and failed loads both fall back to no_img; images are cached on disc, kept at
		// decoded size (ImageScaleType.NONE), decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		viewPager = (ExtendedViewPager) findViewById(R.id.viewpager);
		dbHelper = new DBHelper(FavoriteFullImage.this);

		pagerPosition = bundle.getInt("position", 0);
		if (savedInstanceState != null) {
			// A restored state overrides the extras' position, and getInt returns 0 when the key
			// is absent.
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		// imageURL is sized from the entry's orgimage, so getCount equals its image count and an
		// empty orgimage gives a pager with no pages.
		imageURL = new String[entries().get(pos).orgimage.length];
		for (int i = 0; i < imageURL.length; i++) {
			imageURL[i] = entries().get(pos).orgimage[i]
					.toString();
		}
		cat_name = entries().get(pos).cat_name
				.toString();
		// cat_id and pid, together with the page index, make up the name of each downloaded file.
		cat_id = entries().get(pos).category_id
				.toString();
		pid = entries().get(pos).id.toString();

		imageAdapter = new ImagePagerAdapter(imageURL);
		viewPager.setAdapter(imageAdapter);
		viewPager.setCurrentItem(pagerPosition);
		imageAdapter.notifyDataSetChanged();

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int currentPage) {

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						pagerPosition = position + 1;
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
	}

	/**
	 * The entries whose images this pager shows.
	 */
	ArrayList<InfoCategoryData> entries() {
		return FavoriteDetail.arr_categoryData;
	}

	/**
	 * Returns the stored local path for the URL, or "" when there is no row or the database check
	 * fails. It sets IsImageAvailable only on a hit and never clears it.
	 */
	public String checkImageAvailabilty(String image_url) {

		String image_path = "";

		if (dbHelper.checkDataBase()) {
			dbHelper.Open();
			newDB = dbHelper.getWritableDatabase();
			// The URL is bound as a query argument rather than concatenated, so quotes in it
			// cannot break the SQL; only the first matching row is read.
			Cursor cursor = newDB.rawQuery("SELECT image_path FROM "
					+ table_image + " where image_url = ?",
					new String[] { image_url });
			if (cursor != null && cursor.moveToNext()) {
				IsImageAvailable = true;
				image_path = cursor.getString(cursor
						.getColumnIndex("image_path"));
			}
			cursor.close();
			dbHelper.close();
		}
		return image_path;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// ================FULL_IMAGE_VIEWER=========\\
	class FullImage extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... args) {
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();

		}

	}

	// ============IMAGE_PAGER_ADAPTOR=======\\

	private class ImagePagerAdapter extends PagerAdapter {


		String[] imageURL;

		private LayoutInflater inflater;
		String image_path = "";

		ImagePagerAdapter(String[] imageURL) {
			this.imageURL = imageURL;
		}

		public ImagePagerAdapter() {
		}

		@Override
		public void destroyItem(ViewGroup pager, int position, Object object) {

			View imageLayout = inflater.inflate(R.layout.item_image, pager,
					false);
			pager.removeView((View) object);

			// NOT able to clear bitmap chache.
			TouchImageView imageView = (TouchImageView) imageLayout
					.findViewById(R.id.imageView1);
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			if (bd != null) {
				Bitmap bmp = bd.getBitmap();

				if (bmp != null) {
					bmp.recycle();

				}
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so all pages are destroyed and rebuilt, repeating the database lookup for each.
			return POSITION_NONE;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getCount() {
			return imageURL.length;
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// inflater is assigned only here, and destroyItem uses it, so a page must have been
			// instantiated before any page is destroyed.
			inflater = (LayoutInflater) view.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View imageLayout = inflater
					.inflate(R.layout.item_image, view, false);

			final TouchImageView imageView = (TouchImageView) imageLayout
					.findViewById(R.id.imageView1);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.progressBar1);

			// The lookup runs on the UI thread each time a page is created, opening and closing
			// the database.
			image_path = checkImageAvailabilty(imageURL[position]);

			if (image_path.equals("")) {

				// The flag has to be reset here because checkImageAvailabilty only ever sets it to
				// true.
				IsImageAvailable = false;
			} else {
				IsImageAvailable = true;
				Log.i("", "image path in else====" + image_path);
			}

			// Online, the remote URL is loaded even when a local copy exists; the stored path is
			// used only when there is no connection.
			if (cd.isConnectingToInternet()) {

				imageLoader.displayImage(imageURL[position], imageView,
						options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);

								if (IsImageAvailable) {
									Log.i("", "image available, no need to download");
								} else {
									Log.i("", "image not available, downloading image");
									// Save a local copy and remember its path for offline use
									new Thread(new Runnable() {
										public void run() {
											// The file name joins cat_id, pid and the page index
											// as strings: cat_id "3", pid "12" and page 0 give
											// "3120".
											String path = IOUtils
													.DownloadImage(
															imageURL[position],
															cat_id + pid + position);
											// a helper of its own, as the pages open and close
											// the screen's helper meanwhile
											DBHelper helper = new DBHelper(FavoriteFullImage.this).Open();
											// insert_images takes the local path first and the
											// remote URL second, matching the image_path and
											// image_url columns that checkImageAvailabilty reads.
											helper.insert_images(path,
													imageURL[position]);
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
					imageLoader.displayImage("file://" + image_path, imageView,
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
					// With neither a connection nor a stored copy, the placeholder is set directly
					// and no loader call is made for the page.
					imageView.setImageDrawable(getResources().getDrawable(
							R.drawable.no_img));
				}
			}

			// The inflated layout is both added to the pager and returned as the page's key
			// object, which is what the equals test in isViewFromObject relies on.
			view.addView(imageLayout);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own when the pager is
			// recreated.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start and stop are paired with onStart and onStop, matching the favourites
		// list screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
