/*
 * Shows the full-size images of one entry of Dining.arr_categoryData in a swipeable pager, loading
 * each page from the network when a connection exists and from a saved file when it does not. The
 * activity reads the entry index and starting page from its intent extras, copies that entry's
 * image URLs into an array and gives them to the inner PagerAdapter. As each page is built, the
 * adapter looks its URL up in the images table. When online and no saved copy exists, a background
 * thread downloads the image and records its path, so that later offline visits can show it.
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

public class FullViewImage extends AbsListViewBaseActivity {
	private EasyTracker easyTracker = null;
	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * pos is the index into Dining.arr_categoryData, and pagerPosition is the page the pager opens
	 * on.
	 */
	int pagerPosition, pos;
	public ExtendedViewPager viewPager;
	ImagePagerAdapter imageAdapter;
	DisplayImageOptions options;
	String[] imageURL;
	ProgressDialog progress;
	ConnectionDetector cd;
	int count = 0;
	String cat_name, cat_id, pid;
	DBHelper dbHelper;
	private SQLiteDatabase newDB;
	public boolean IsFavorite = false;
	/**
	 * Written by checkImageAvailabilty and instantiateItem, and read later by the network loading
	 * listener to decide whether to download.
	 */
	public boolean IsImageAvailable = false;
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
		Bundle bundle = getIntent().getExtras();
		progress = new ProgressDialog(this);
		cd = new ConnectionDetector(this);

		// An empty URI or a failed load shows no_img, and RGB_565 stores two bytes per pixel
		// instead of four; pages fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img)
				.resetViewBeforeLoading(false).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		viewPager = (ExtendedViewPager) findViewById(R.id.viewpager);

		dbHelper = new DBHelper(this);

		pagerPosition = bundle.getInt("position", 0);
		// The entry index arrives as a string extra, so a missing or non-numeric value makes
		// parseInt throw and the screen fails to open.
		pos = Integer.parseInt(bundle.getString("pos"));

		// A restored position takes precedence over the one passed in the intent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		// The number of URLs copied here is the page count the adapter reports.
		imageURL = new String[Dining.arr_categoryData.get(pos).orgimage.length];
		for (int i = 0; i < imageURL.length; i++) {
			imageURL[i] = Dining.arr_categoryData.get(pos).orgimage[i]
					.toString();
		}

		// cat_id and pid are later joined with the page index to name downloaded files, e.g. "3",
		// "17" and page 2 give "3172".
		cat_name = Dining.arr_categoryData.get(pos).cat_name.toString();
		cat_id = Dining.arr_categoryData.get(pos).category_id.toString();
		pid = Dining.arr_categoryData.get(pos).id.toString();

		imageAdapter = new ImagePagerAdapter(imageURL);
		viewPager.setAdapter(imageAdapter);
		// The current item is set after the adapter so that the requested page exists.
		viewPager.setCurrentItem(pagerPosition);
		imageAdapter.notifyDataSetChanged();

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int page) {
					}

					@Override
					public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
						pagerPosition = page + 1;

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

	}

	/**
	 * Returns the saved file path for a URL, or "" when the database check fails or no row
	 * matches. A hit sets IsImageAvailable to true, but a miss leaves it unchanged, so the caller
	 * resets it. The helper is opened and closed on every call.
	 */
	public String checkImageAvailabilty(String image_url) {
		String image_path = "";
		if (dbHelper.checkDataBase()) {
			dbHelper.Open();
			newDB = dbHelper.getWritableDatabase();
			Cursor c = newDB.rawQuery("SELECT image_path FROM " + table_image
					+ " where image_url = ?",
					new String[] { String.valueOf(image_url) });
			if (c != null && c.moveToNext()) {
				IsImageAvailable = true;
				image_path = c.getString(c.getColumnIndex("image_path"));
			}

			c.close();
			dbHelper.close();

		}
		return image_path;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Performs no background work; its only effect is dismissing the progress dialog once it
	 * finishes.
	 */
	class FullImage extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... params) {
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
		}
	}

	/**
	 * Builds one page per URL, choosing between network, saved file and placeholder for each page.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		String[] imageURL;
		private LayoutInflater inflater;
		String image_path = "";

		public ImagePagerAdapter() {
		}

		ImagePagerAdapter(String[] imageURL) {
			this.imageURL = imageURL;
		}

		/**
		 * Takes the page view out of the container that instantiateItem added it to.
		 */
		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			View imageLayout = inflater.inflate(R.layout.item_image, view,
					false);
			view.removeView((View) object);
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
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return imageURL.length;
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup view, final int pos) {
			// The inflater is only set here, so destroyItem depends on at least one page having
			// been created first.
			inflater = (LayoutInflater) view.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			View imageLayout = inflater.inflate(R.layout.item_image, view,
					false);
			final TouchImageView imageView = (TouchImageView) imageLayout
					.findViewById(R.id.imageView1);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.progressBar1);

			// The lookup runs for every page that is built, and an empty path means no saved copy.
			image_path = checkImageAvailabilty(imageURL[pos]);
			if (image_path.equals("")) {
				IsImageAvailable = false;

			} else {
				IsImageAvailable = true;
				Log.i("", "image path in else====" + image_path);
			}
			// When online, the image always comes from its URL, even if a saved copy exists; the
			// saved copy only decides whether a download is started.
			if (cd.isConnectingToInternet()) {

				imageLoader.displayImage(imageURL[pos], imageView, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);
								if (IsImageAvailable) {
									Log.i("",
											"image available, no need to download");
								} else {
									Log.i("",
											"image not available, downloading image");
									// The download and insert run off the UI thread. The file name
									// is built from cat_id, pid and pos, and the row maps the
									// resulting path back to the URL for offline use.
									new Thread(new Runnable() {
										public void run() {
											// Runs on its own thread, so that the network transfer
											// and the database write stay off the UI thread; the
											// returned path is stored next to the URL it came
											// from.
											String path = IOUtils
													.DownloadImage(
															imageURL[pos],
															cat_id
																	+ pid
																	+ pos);

											// a helper of its own, as the pages open and close
											// the screen's helper meanwhile
											DBHelper helper = new DBHelper(FullViewImage.this).Open();
											helper.insert_images(path,
													imageURL[pos]);
											helper.close();

										}

									}).start();

								}
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

								// No failure reason gets special handling, so every failure ends
								// the same way, by hiding the spinner.
								switch (failReason.getType()) {
								case IO_ERROR:
									break;
								case DECODING_ERROR:
									break;
								case NETWORK_DENIED:
									break;
								case OUT_OF_MEMORY:

									break;
								case UNKNOWN:
									break;
								}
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

					imageLoader.displayImage("file://" + image_path,
							imageView, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									spinner.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

									switch (failReason.getType()) {
									case IO_ERROR:
										break;
									case DECODING_ERROR:
										break;
									case NETWORK_DENIED:
										break;
									case OUT_OF_MEMORY:

										break;
									case UNKNOWN:
										break;
									}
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
					// When offline and no copy has been saved, the page shows the same placeholder
					// used for failed loads.
					imageView.setImageDrawable(getResources().getDrawable(
							R.drawable.no_img));

				}

			}

			// The returned layout is the page's key object, which isViewFromObject compares with
			// the view it is given.
			view.addView(imageLayout);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores its input, so the adapter keeps no page
			// state of its own.
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged instead
			// of reusing existing views.
			return POSITION_NONE;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
