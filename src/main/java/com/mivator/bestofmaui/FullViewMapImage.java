/*
 * Shows the original-size images of one listing from FullViewMap.arr_fullMap as full-screen,
 * portrait, swipeable pages. The "pos" extra picks the listing, and the "position" extra or the
 * saved state picks the first page. For each page, the adapter asks checkImageAvailabilty whether
 * a local copy is stored in the images table. Online, the page loads from its URL, and if no copy
 * is recorded, a background thread downloads one and records its path; offline, the page shows the
 * stored file or a placeholder. The IsImageAvailable flag is shared by the lookup, the adapter and
 * the loading listeners.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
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

public class FullViewMapImage extends AbsListViewBaseActivity   {
	/**
	 * Bundle key under which onCreate reads back a saved page index.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";


	private EasyTracker easyTracker = null;

	public ExtendedViewPager viewPager;

	int pagerPosition;
	DisplayImageOptions options;

	String[] imageURL;

	ProgressDialog progress;

	int count=0;

	/**
	 * IsImageAvailable is written by checkImageAvailabilty and instantiateItem, and the online
	 * loading listener reads it to decide whether to download a local copy.
	 */
	public boolean IsFavorite=false,IsImageAvailable=false;

	private String table_image =DBHelper.DATABASE_IMAGES;


	String cat_name,cat_id,pid;
	ImagePagerAdapter imageAdapter;
	ConnectionDetector cd;
	private String table_favorite=DBHelper.DATABASE_Favorite;
	int pos;
	DBHelper dbHelper;
	private SQLiteDatabase newDB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full_image);

		easyTracker = EasyTracker.getInstance(FullViewMapImage.this);

		Bundle bundle = getIntent().getExtras();

		progress = new ProgressDialog(FullViewMapImage.this);
		cd=new ConnectionDetector(FullViewMapImage.this);

		// Empty or failed images show no_img. RGB_565 stores 2 bytes per pixel instead of 4, which
		// halves the memory of these unscaled full-size bitmaps; they are also cached on disk.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.no_img) // resource or drawable
		.showImageOnFail(R.drawable.no_img) // resource or drawable
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		viewPager = (ExtendedViewPager) findViewById(R.id.viewpager);

		dbHelper = new DBHelper(this);

		pagerPosition = bundle.getInt("position", 0);
		// Requires a "pos" string extra holding an integer, which indexes FullViewMap.arr_fullMap
		// and must lie within that list.
		pos = Integer.parseInt(bundle.getString("pos"));

		// A saved page index overrides the one taken from the intent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}


		// There is one page per original image URL of the chosen listing; cat_id and pid, read
		// below, become part of the downloaded file names.
		imageURL = new String[FullViewMap.arr_fullMap.get(pos).orgimage.length];

		for (int i = 0; i < imageURL.length; i++)
		{
			imageURL[i] = FullViewMap.arr_fullMap.get(pos).orgimage[i].toString();
		}

		cat_name = FullViewMap.arr_fullMap.get(pos).cat_name.toString();
		cat_id = FullViewMap.arr_fullMap.get(pos).category_id.toString();
		pid = FullViewMap.arr_fullMap.get(pos).id.toString();

		imageAdapter = new ImagePagerAdapter(imageURL);
		viewPager.setAdapter(imageAdapter);
		// This comes after setAdapter, since the pager needs its adapter before it can move to a
		// page.
		viewPager.setCurrentItem(pagerPosition);
		imageAdapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Stores a one-based page number while scrolling; for example, page index 2 is
				// stored as 3.
				pagerPosition = position+1;

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});



	}

	private class ImagePagerAdapter extends PagerAdapter {

		String[] imageURL;

		private LayoutInflater inflater;

		String image_path="";

		public ImagePagerAdapter() {

		}
		/**
		 * Uses the given array directly as the page list, so its length is the page count.
		 */
		ImagePagerAdapter(String[] imagePath) {
			this.imageURL = imagePath;
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View imageLayout = inflater.inflate(R.layout.item_image, container, false);

			// Removes the view that instantiateItem returned for this page.
			container.removeView((View) object);

			TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.imageView1);

			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
		    if (bd != null) {
		        Bitmap bmp = bd.getBitmap();
		        if (bmp != null) {
		            bmp.recycle();
		        }
		    }

		}

		@Override
		public int getCount() {
			return imageURL.length;
		}

		@Override
		@SuppressLint("NewApi")
		public Object instantiateItem(final ViewGroup view, final int position) {

			// Stored in a field because destroyItem inflates with it as well.
			inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View imageLayout = inflater.inflate(R.layout.item_image, view, false);
			TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.imageView1);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progressBar1);

			// An empty path means no local copy is recorded for this URL.
			image_path=checkImageAvailabilty(imageURL[position]);

			if(image_path.equals("")){
				IsImageAvailable=false;
			}else{
				IsImageAvailable=true;
				Log.i("","image path in else===="+image_path);
			}

			// Online, the remote URL is always loaded, even when a local copy exists; the local
			// copy is read only in the offline branch.
			if(cd.isConnectingToInternet()){

				imageLoader.displayImage(imageURL[position], imageView, options,
						new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);

						if (IsImageAvailable) {
							Log.i("", "image available, no need to download");
						} else {

							Log.i("", "image not available, downloading image");

							// Save a local copy and record its path for offline use
							new Thread(new Runnable() {
								@Override
								public void run() {

									// The local file name is cat_id + pid + position. For example,
									// cat_id "3", pid "15" and position 0 give "3150". This runs on a
									// separate thread so network and disk work stay off the UI
									// thread.
									String path = IOUtils.DownloadImage(imageURL[position], cat_id + pid + position);

									// a helper of its own, as the pages open and close the
									// screen's helper meanwhile
									DBHelper helper = new DBHelper(FullViewMapImage.this).Open();
									// Records the URL-to-file mapping that checkImageAvailabilty
									// later returns when the device is offline.
									helper.insert_images(path, imageURL[position]);
									helper.close();

								}
							}).start();
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);

					}
				});

			}else{
				if(IsImageAvailable){

					Log.i("","image  available in offline mode");
					imageLoader.displayImage("file://"+  image_path, imageView, options,

							new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);

						}
					});
				}else{
					Log.i("","image not available in offline mode");
					// Uses the same no_img placeholder that the display options use for empty or
					// failed loads.
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_img));
				}
			}
			view.addView(imageLayout);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page layout itself, so a view matches its key only when
			// it is that same layout.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			 // POSITION_NONE makes notifyDataSetChanged discard and recreate every page instead of
			 // keeping the existing ones.
			 return POSITION_NONE;
		}

		@Override
		public void startUpdate(View container) {
			
		}

	}

	class FullImage extends AsyncTask<String,Void,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}


		@Override
		protected String doInBackground(String... params) {


			return "";
		}

		@Override
		protected void onPostExecute(String result) {


			super.onPostExecute(result);
			// Dismisses the screen's shared progress dialog when the task finishes.
			progress.dismiss();
		}

	}

	// Returns the stored local path of a cached image, or "" if none
	public String checkImageAvailabilty(String image_url){
		String image_path="";
		// The URL is bound as a query parameter rather than concatenated into the SQL.
		String selectQuery = "SELECT image_path FROM " + table_image+ " where image_url = ?";
		// If checkDataBase returns false, no query runs and the empty path is returned.
		if(dbHelper.checkDataBase()){
			dbHelper.Open();
			newDB = dbHelper.getWritableDatabase();
			Cursor c = newDB.rawQuery(selectQuery, new String[] { image_url });
			if (c != null){
				// Only the first matching row is used. A hit sets IsImageAvailable to true, but a
				// miss leaves it unchanged, so callers set the flag from the returned path.
				if (c.moveToNext()) {
					IsImageAvailable = true;
					image_path = c.getString(c
							.getColumnIndex("image_path"));

				}
			}
			c.close();
			// The helper is closed after each lookup, so every call opens it again.
			dbHelper.close();
		}
		return image_path;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session starts when the screen becomes visible and stops in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
