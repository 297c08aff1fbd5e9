/*
 * Shows one product from the static Dining.arr_categoryData list, chosen by the "key" extra used
 * as an index, with an image slider, contact rows, social links and a favourite toggle. onCreate
 * reads the extras and builds the contact rows from the product's parallel phone, address and city
 * arrays. It then reads the favourite state through setDataOnScreen and starts a GetCategoryData
 * task for image index count. next and previous move count within the cropimage bounds and start a
 * new task on each move. Each task looks up a stored local path for the image URL, then loads the
 * URL when online (recording a downloaded copy if none is stored) or shows the stored file when
 * offline. The count, IsFavorite and IsImageAvailable fields are shared by the click handlers, the
 * tasks and their loading listeners.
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

public class ImageSlider1 extends AbsListViewBaseActivity{
	
	TextView description,facebook_link,twitter_link,website_link;
	ListView description_listView;
	ImageButton left_btn,right_btn;
	private EasyTracker easyTracker = null;
	/**
	 * Product index kept as a string and parsed with Integer.parseInt at every lookup into
	 * Dining.arr_categoryData, so a non-numeric extra throws NumberFormatException.
	 */
	String pos="";
	ImageView set_image;
	DisplayImageOptions options;
	ArrayList<InfoDescription> arr_description;
	CategoryDataAdapter adapter; 
	/**
	 * Index of the slide being shown. next and previous keep it between 0 and cropimage.length -
	 * 1, and it is passed to FullViewImage as "position".
	 */
	public int count = 0;
	LinearLayout favorite_btn,slider_layout,description_layout,detail_layout;
	/**
	 * Whether this product has a row in the favourites table. setDataOnScreen sets it from the
	 * database, and the favourite button flips it after each insert or delete.
	 */
	public boolean IsFavorite=false;
	AlertDialog departmentDialog;
	DBHelper dbHelper;
	private SQLiteDatabase newDB;
	private String table_favorite = DBHelper.DATABASE_Favorite;
	GPSTracker gps;
	ProgressDialog progressDialog;
	ProgressBar spinner;
	ConnectionDetector cd;
	private String table_image=DBHelper.DATABASE_IMAGES;
	/**
	 * Set by checkImageAvailabilty and doInBackground, then read by onPostExecute and its listener
	 * to choose between downloading and offline display.
	 */
	public boolean IsImageAvailable=false;
	TextView menu_name,offer_text;
	String[] cropImage;
	LinearLayout back_btn;
	LinearLayout special_offer_layout;
	/**
	 * Extra stored alongside each favourite row that is inserted.
	 */
	String ID="";
	/**
	 * Filled by setDataOnScreen from the favourites query result.
	 */
	String product_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 	// requestWindowFeature must run before setContentView, otherwise the framework throws
	 	// AndroidRuntimeException.
	 	requestWindowFeature(Window.FEATURE_NO_TITLE);
	 	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_slider2);
		
		dbHelper=new DBHelper(this);
		easyTracker = EasyTracker.getInstance(this);
		right_btn = (ImageButton) findViewById(R.id.imageButton2);
		left_btn = (ImageButton) findViewById(R.id.imageButton1);
		menu_name = (TextView) findViewById(R.id.menu_name);
		description = (TextView) findViewById(R.id.description);
		facebook_link = (TextView) findViewById(R.id.facebook_link);
		twitter_link = (TextView) findViewById(R.id.twitter_link);
		website_link = (TextView) findViewById(R.id.website_link);
		offer_text = (TextView) findViewById(R.id.offer_text);
		special_offer_layout =  (LinearLayout) findViewById(R.id.special_offer_layout);
		favorite_btn=(LinearLayout) findViewById(R.id.favorite_btn);
		slider_layout=(LinearLayout) findViewById(R.id.slide_imageLayout);
		cd = new ConnectionDetector(this);
		detail_layout=(LinearLayout) findViewById(R.id.detail_layout);
		description_layout=(LinearLayout) findViewById(R.id.description_layout);
		gps = new GPSTracker(ImageSlider1.this);
		set_image=(ImageView) findViewById(R.id.image_set);
		spinner = (ProgressBar)findViewById(R.id.progressBar1);

		// Shows no_img for an empty URI or a failed load, caches on disc, does no scaling, decodes
		// to RGB_565 (2 bytes per pixel instead of 4) and fades each image in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		
		description_listView = (ListView) findViewById(R.id.description_listView);
		arr_description = new ArrayList<InfoDescription>();
		arr_description.clear();
		
		// Both extras are required: the bundle is dereferenced directly, and "key" must parse as
		// an int index.
		Bundle bundle = getIntent().getExtras();	 
		pos = bundle.getString("key");
		ID = bundle.getString("ID");
		
		progressDialog = new ProgressDialog(ImageSlider1.this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(false);
		
		Log.i("", "pos==="+pos);
		Log.i("", "ID==="+ID);
		
		// For the "destinations" menu (in any letter case), the detail pane is hidden and the
		// description layout fills the space with weight 1.
		if(Dining.menu_title.equalsIgnoreCase("destinations")){
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.MATCH_PARENT,
				    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
					);
			
			detail_layout.setVisibility(View.GONE);
			description_layout.setLayoutParams(param);
		}
		
		// phone_number, Address and city are read as parallel arrays, and index i becomes one
		// contact row. For example, two phone numbers give two rows, so Address and city need at
		// least as many entries.
		int array_length = Dining.arr_categoryData.get(Integer.parseInt(pos)).phone_number.length;
		
		for(int i=0;i<array_length;i++){
			
			InfoDescription data = new InfoDescription();
			data.phone_no =  Dining.arr_categoryData.get(Integer.parseInt(pos)).phone_number[i].toString();
			data.address =  Dining.arr_categoryData.get(Integer.parseInt(pos)).Address[i].toString();
			data.city = Dining.arr_categoryData.get(Integer.parseInt(pos)).city[i].toString();
			arr_description.add(data);
		}
		
		//////call method to get value on screen
		setDataOnScreen();
		
		// A row's position also indexes the latitude and longitude arrays in the address click
		// handler.
		adapter = new CategoryDataAdapter(ImageSlider1.this, R.layout.image_slider_description_cell, arr_description);
		description_listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		menu_name.setText(Dining.arr_categoryData.get(Integer.parseInt(pos)).Product_name.toString());
		cropImage = new String[Dining.arr_categoryData.get(Integer.parseInt(pos)).cropimage.length];
		// The description is parsed as HTML, and ScrollingMovementMethod lets the text scroll
		// inside its own TextView.
		description.setText(Html.fromHtml(Dining.arr_categoryData.get(Integer.parseInt(pos)).description.toString()), TextView.BufferType.SPANNABLE);
		description.setMovementMethod(new ScrollingMovementMethod());
		
		// A link value of "0" means no link, so the view is hidden. Otherwise the text is shown
		// and its click handler below opens it through startIntent.
		if(Dining.arr_categoryData.get(Integer.parseInt(pos)).facebook_link.toString().equals("0")){
			facebook_link.setVisibility(View.GONE);
		}else{
			facebook_link.setText(Dining.arr_categoryData.get(Integer.parseInt(pos)).facebook_link.toString());
		}
		if(Dining.arr_categoryData.get(Integer.parseInt(pos)).twitter_link.toString().equals("0")){
			twitter_link.setVisibility(View.GONE);
		}else{
			twitter_link.setText(Dining.arr_categoryData.get(Integer.parseInt(pos)).twitter_link.toString());	
		}
		
		if(Dining.arr_categoryData.get(Integer.parseInt(pos)).website_link.toString().equals("0")){
			website_link.setVisibility(View.GONE);
		}else{
			website_link.setText(Dining.arr_categoryData.get(Integer.parseInt(pos)).website_link.toString());	
		}
		// Loads the first slide, since count starts at 0.
		new GetCategoryData().execute("");
		
		right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				next();		
			}
		});
		
		left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previous();		
			}
		});
		
		slider_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the full view with the current slide index and the orgimage entry at that
				// same index.
				Intent gotoFullView =  new Intent(ImageSlider1.this, FullViewImage.class);
				gotoFullView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        gotoFullView.putExtra("position", count);
		        gotoFullView.putExtra("pos", pos);
		        gotoFullView.putExtra("url", Dining.arr_categoryData.get(Integer.parseInt(pos)).orgimage[count].toString());
				startActivity(gotoFullView);
				
			}
		});
		
		favorite_btn.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				Log.i("", "favorite===="+IsFavorite);
				
				// Not yet a favourite: inserts the product row, then sets the flag and the
				// highlighted background. When already a favourite, the else branch deletes the
				// row by category id and product id.
				if(!IsFavorite){
					
			        dbHelper.Open();
			        newDB = dbHelper.getWritableDatabase();	
			        
			        progressDialog.setCancelable(false);
					progressDialog.show();
			        
			        String cat_id = Dining.arr_categoryData.get(Integer.parseInt(pos)).category_id.toString();
					String cat_name = Dining.arr_categoryData.get(Integer.parseInt(pos)).cat_name.toString();
					String product_id = Dining.arr_categoryData.get(Integer.parseInt(pos)).id.toString();
					String product_name = Dining.arr_categoryData.get(Integer.parseInt(pos)).Product_name.toString();
					Log.i("", "insert favirote==="+dbHelper.insertDataInFavorite(cat_id, cat_name, product_id, product_name,ID,pos));
					IsFavorite=true;
					
					progressDialog.dismiss();
					dbHelper.close();
					
					favorite_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.faorite_btn_hower)); 
					
				}else{

			        dbHelper.Open();
			        newDB = dbHelper.getWritableDatabase();	
			        
			        String cat_id = Dining.arr_categoryData.get(Integer.parseInt(pos)).category_id.toString();
					String product_id = Dining.arr_categoryData.get(Integer.parseInt(pos)).id.toString();
						
					Log.i("", "delete row==="+dbHelper.deleteFavirote(cat_id, product_id));
					dbHelper.close();
					IsFavorite=false;
					favorite_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.faorite_btn));
				}
			}
		});
		
		facebook_link.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startIntent(Dining.arr_categoryData.get(Integer.parseInt(pos)).facebook_link.toString());
			}
		});
		
		twitter_link.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startIntent(Dining.arr_categoryData.get(Integer.parseInt(pos)).twitter_link.toString());
			}
		});
		
		website_link.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startIntent(Dining.arr_categoryData.get(Integer.parseInt(pos)).website_link.toString());	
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
	 * Binds each InfoDescription to a cell showing its phone number and "address, city". Tapping
	 * the number dials it, and tapping the address opens a route to that row's coordinates.
	 */
	public class  CategoryDataAdapter extends ArrayAdapter<InfoDescription> {

		private Activity activity;
		private ArrayList<InfoDescription> info;

		public TextView name;
		TextView phone_no,address;
		View view;
		LinearLayout item_image;
		private LayoutInflater inflater = null;

		public CategoryDataAdapter(Activity act,int resource,ArrayList<InfoDescription> arrayList) {
			
			super(act, resource, arrayList);
			this.activity = act;
			info = arrayList;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			
			// Reuses a recycled cell when one is given and inflates a new cell otherwise.
			view = convertView;
			if (view == null)
				view = inflater.inflate(R.layout.image_slider_description_cell,parent, false);
			
			// position + 1 <= size is the same test as position < size.
			if(info != null && position + 1 <= info.size()) {

				phone_no = (TextView) view.findViewById(R.id.phone_no);
				address = (TextView) view.findViewById(R.id.Address);
				
				phone_no.setText(info.get(position).phone_no);
				address.setText(info.get(position).address+", "+info.get(position).city);
				
				// Listeners are set again on every bind and capture this position, so a recycled
				// cell always acts on the row it currently shows.
				phone_no.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("", "calling no==="+ info.get(position).phone_no.toString());
						call(info.get(position).phone_no.toString());
					}
				});
				
				address.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With the GPS provider off, the settings alert is shown instead of a
						// route.
						boolean statusOfGPS = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);	
						if (!statusOfGPS) {
							gps.showSettingsAlert();
						}else{
						// The destination comes from the latitude and longitude arrays at this
						// row's position, so those arrays run parallel to the phone arrays.
						String dLatitude = Dining.arr_categoryData.get(Integer.parseInt(pos)).latitude[position];
						String dLongitude = Dining.arr_categoryData.get(Integer.parseInt(pos)).longitude[position];
						
						String current_latitude = gps.getLatitude()+"";
				        String current_longitude = gps.getLongitude()+"";
				        // Route URL with saddr set to the current GPS fix and daddr set to the
				        // row's coordinates.
				        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+current_latitude+","+current_longitude+"&daddr="+ dLatitude +"," +dLongitude));
				       
				            // Targets one specific maps activity. If that activity is absent,
				            // startActivity throws ActivityNotFoundException and the catch retries
				            // with a plain ACTION_VIEW intent that any capable app can take. A
				            // toast is shown only when nothing can handle it.
				            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				        
				        try
				        {
				            startActivity(intent);
				        }
				        catch(ActivityNotFoundException ex)
				        {
				            try
				            {
				                Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+current_latitude+","+current_longitude+"&daddr="+ dLatitude +"," +dLongitude));
				                startActivity(unrestrictedIntent);
				            }
				            catch(ActivityNotFoundException innerEx)
				            {
				                Toast.makeText(ImageSlider1.this, "Please install a maps application", Toast.LENGTH_LONG).show();
				            }
				        }
				     }
					}
				});
				
			}
			return view;
		}

	}
	
	public void startIntent(String link){
		
		Intent gotoWebActivity = new Intent(ImageSlider1.this, WebActivity.class);
		gotoWebActivity.putExtra("link", "http://"+link);
		startActivity(gotoWebActivity);
	}
	
	/**
	 * Returns the stored image_path for the URL, or "" when the database check fails or no row
	 * matches. It sets IsImageAvailable to true only on a match and never clears it here.
	 * doInBackground clears it on an empty result.
	 */
	public String checkImageAvailabilty(String image_url)
	{
		 String image_path="";
		 if(dbHelper.checkDataBase())
		    {
			 	// a helper of its own: this runs on the task's thread, beside the favourite button
			 	DBHelper helper = new DBHelper(this).Open();
		        
		        // The URL is bound as a ? parameter. Only the table name constant is concatenated
		        // into the SQL.
		        Cursor c = helper.DB.rawQuery("SELECT image_path FROM "+table_image+" where image_url = ?", new String[] { image_url });
		       
		        if (c != null && c.moveToNext()) {
		            	
		            	IsImageAvailable=true;
		            	image_path = c.getString(c.getColumnIndex("image_path"));
		        }
		        c.close();
		        helper.close();
		    }		
		 return image_path;
	}
	
	/**
	 * PHONE_TYPE_NONE means the device has no telephony radio, so an alert is shown. Otherwise
	 * ACTION_CALL dials immediately, which requires the CALL_PHONE permission.
	 */
	private void call(String mobile_no) {
		
		TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager.getPhoneType()== TelephonyManager.PHONE_TYPE_NONE){
		    
			AlertDialog.Builder alert = new AlertDialog.Builder(ImageSlider1.this);
			alert.setTitle("ALERT");
			alert.setMessage("Your Device doesn't support Calling functionality");
			alert.setNeutralButton("Ok", null);
			alert.show();
		}else{
		    Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"+mobile_no));
			startActivity(callIntent);
		}
	}
	
	/**
	 * Looks up a favourites row matching this product's category id and id. A match sets
	 * IsFavorite. With no row, or when the database check fails, the flag keeps its current value
	 * (false on first load). The button background then follows the flag.
	 */
	public void setDataOnScreen(){
		
	String cat_id = Dining.arr_categoryData.get(Integer.parseInt(pos)).category_id.toString();
	String productId = Dining.arr_categoryData.get(Integer.parseInt(pos)).id.toString();
		
	 if(dbHelper.checkDataBase())
	    {
		 	dbHelper.Open();
	        newDB = dbHelper.getWritableDatabase();	
	        
	        Cursor c = newDB.rawQuery("SELECT product_id FROM "+table_favorite+" where cat_id = ?"+
	        			" and product_id = ?", new String[] { cat_id, productId });
	       
	        if (c != null && c.moveToNext()) {
	            	
	            	product_id = c.getString(c.getColumnIndex("product_id"));
	            	Log.i("", "product_id===="+product_id);
	            	
	            	if(product_id.equals(productId)){
				        IsFavorite=true;
				    }
	            	else{
	            		IsFavorite=false;
	            	}
	        }
	        c.close();
	        dbHelper.close();
	    }
	    	if(IsFavorite){
	    		Log.i("", "i am in faviorte");
	    		favorite_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.faorite_btn_hower));
	    	}
	    	else{
	    		Log.i("", "i am in not faviorte");
	    		favorite_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.faorite_btn));
	    	}
	 }
	
	/**
	 * Advances only while count < length - 1. For example, with 3 crop images count goes 0, 1, 2
	 * and then stops. Each move starts a new task for the new slide.
	 */
	public void next(){
		
		if(count < Dining.arr_categoryData.get(Integer.parseInt(pos)).cropimage.length - 1){
		    count++;
	    	new GetCategoryData().execute("");
			Log.i("", "count==="+count);
	   }
		
	}
	
	
	/**
	 * Stops at 0, so count never goes negative.
	 */
	public void previous(){
		
		if(count > 0){
		    count--;
	    	new GetCategoryData().execute("");
			Log.i("", "count==="+count);
		}
		
	}
	
	/**
	 * An empty path returns early. decodeFile returns null for a missing or undecodable file, and
	 * in that case the current image is kept.
	 */
	public void setImage(String imagePath) {
		if(imagePath.equals("")){
			return;
		}
		Bitmap bmp = BitmapFactory.decodeFile(imagePath);
		if (bmp != null) {
  			set_image.setImageBitmap(bmp);
		}
	}
	
	/**
	 * A blocking network read, which must run off the main thread or Android throws
	 * NetworkOnMainThreadException. Returns null when an IOException occurs or the stream cannot
	 * be decoded.
	 */
	public Bitmap getBitmapFromURL(String imageUrl) {

	    URL url;
	    Bitmap bitmap = null;

	    try {
	        url = new URL(imageUrl);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();

	        bitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();

	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    return bitmap;
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
    /**
     * activityStart and activityStop are called in pairs from onStart and onStop so EasyTracker
     * can track when this screen is visible.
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
	
	/**
	 * Field initializers run on the UI thread when the task is constructed, fixing this task's
	 * product data at that moment. doInBackground does only the local database lookup, and
	 * onPostExecute picks the display source on the UI thread.
	 */
	class GetCategoryData extends AsyncTask<String, Void, String>{
		
		Bitmap bmp = null;
		/**
		 * Captures the cropped-image URL and its index for this count. Changing count later does
		 * not affect a task that is already created.
		 */
		String url = Dining.arr_categoryData.get(Integer.parseInt(pos)).cropimage[count].toString();
		int index = count;
		String image_path="";
		/**
		 * cat_id, pid and index are concatenated into the name given to the download. For example,
		 * "3", "15" and 2 give "3152".
		 */
		String cat_name = Dining.arr_categoryData.get(Integer.parseInt(pos)).cat_name.toString();
		String cat_id =  Dining.arr_categoryData.get(Integer.parseInt(pos)).category_id.toString();
		String pid = Dining.arr_categoryData.get(Integer.parseInt(pos)).id.toString();
		/**
		 * Uses the orgimage count to decide whether to hide the arrows. A single image hides both.
		 */
		int length = Dining.arr_categoryData.get(Integer.parseInt(pos)).orgimage.length;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try 
			{
				// Any exception is logged and image_path stays "", so the slide is treated as
				// having no local copy.
				image_path = checkImageAvailabilty(url);
					
				if(image_path.equals("")){
					
					IsImageAvailable=false;
				}else{
					
					IsImageAvailable=true;
					Log.i("", "image path in else===="+image_path);
				}
				
			} catch (Exception e) {
				e.printStackTrace();	
			}
			return "";
		}
						
		@Override
		protected void onPostExecute(final String result) {
			
			super.onPostExecute(result);
			
			Log.i("", "url length==="+ length);
			
			// With a connection, the image always loads from the URL even when a local copy
			// exists. The loader's disc cache applies here.
			if(cd.isConnectingToInternet()){
			imageLoader.displayImage(url, set_image,options, new SimpleImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(final String imageUri, View view) {
					 spinner.setVisibility(View.VISIBLE);
					 
					 // A background download runs only when no stored path was found for this URL,
					 // so each URL is saved at most once per recorded row.
					 if(IsImageAvailable){
						 
						 Log.i("", "image available, no need to download");
					 }else{
						 
						 Log.i("", "image not available, downloading image");
						 
						 // keep a local copy of the image for offline use
						 new Thread(new Runnable() {
							  
							  @Override
							  public void run() {
								  
								  // Runs on its own thread so the download does not block the UI
								  // thread.
								  String path = IOUtils.DownloadImage(url, cat_id+pid+index);
								  
								  // Records the downloaded path against the URL so
								  // checkImageAvailabilty finds it next time, including when
								  // offline, through a helper of this thread's own.
								  DBHelper helper = new DBHelper(ImageSlider1.this).Open();
								  helper.insert_images(path, url);
								  helper.close();
							  }
		        			}).start();
					 }
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					
					 // The spinner is hidden when loading either fails or completes.
					 spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					 spinner.setVisibility(View.GONE);	
				}
			});	
			} else {
				
				if(IsImageAvailable){
					 
					Log.i("", "image  available in offline mode");
					imageLoader.displayImage("file://"+image_path, set_image,options, new SimpleImageLoadingListener() {
						 
						  @Override
						  public void onLoadingStarted(final String imageUri, View view) {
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
			 		
					Log.i("", "image not available in offline mode");
			 		set_image.setImageDrawable(getResources().getDrawable(R.drawable.no_img));
			 	}
			}
			
			// Uses the current count field, not this task's index. For example, with 3 images
			// count 0 makes left INVISIBLE (it keeps its layout space), count 2 makes right
			// INVISIBLE, and count 1 shows both. GONE is used only when there is a single image.
			if(length == 1){
						left_btn.setVisibility(View.GONE);
						right_btn.setVisibility(View.GONE);
					}
					else if (count == 0){
						left_btn.setVisibility(View.INVISIBLE);
						right_btn.setVisibility(View.VISIBLE);	
						
					}
					else if (count == Dining.arr_categoryData.get(Integer.parseInt(pos)).cropimage.length-1){
						right_btn.setVisibility(View.INVISIBLE);
						left_btn.setVisibility(View.VISIBLE);	
						
					}
					else{
						left_btn.setVisibility(View.VISIBLE);
						right_btn.setVisibility(View.VISIBLE);	
						
					}	
		}
	}

}
