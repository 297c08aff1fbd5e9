/*
 * Shows one saved favourite place on a full-screen portrait page and lets the user remove it from
 * favourites or add it back. onCreate reads the extras main_index and detail_index, and
 * setDataInArrayList pulls that one entry out of the saved JSON text into arr_categoryData.
 * setDataOnScreen then fills the page, and CategoryDataAdapter lists the entry's phone numbers and
 * addresses. The slider keeps the shown photo's position in count, and each change runs a
 * GetCategoryData task; it asks checkImageAvailabilty for a cached file, then shows the remote
 * photo when online, the cached file when offline, or a placeholder. The favourite button flips
 * IsFavorite and adds or deletes the row in the favourite table.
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
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteDetail extends AbsListViewBaseActivity{
	
	private EasyTracker easyTracker = null;
	
	TextView menu_name,offer_text,description,website_link,facebook_link,twitter_link;
	/**
	 * Static, so every instance of this screen shares it, and each onCreate replaces it; it holds
	 * at most the one entry setDataInArrayList adds.
	 */
	public static ArrayList<InfoCategoryData> arr_categoryData;
	/**
	 * Rows for the address list, one per phone number, built in the same index order as the
	 * entry's latitude and longitude arrays, so a row position can index those arrays.
	 */
	ArrayList<InfoDescription> arr_description;
	ProgressDialog progressDialog;

	ImageButton right_btn,left_btn;
	LinearLayout slider_layout,special_offer_layout;
	ImageView set_image;
	GPSTracker gps;
	ProgressBar spinner;
	ListView description_listView;
	DisplayImageOptions options;
	AlertDialog departmentDialog;
	CategoryDataAdapter adapter;
	LinearLayout favorite_btn;
	
	DBHelper dbHelper;
	private SQLiteDatabase newDB;
	/**
	 * Index into arr_categoryData, kept as text and parsed at each use; it stays "0" here,
	 * matching the single entry that is loaded.
	 */
	String pos="0";
	/**
	 * Position of the photo shown in the slider, from 0 to orgimage.length-1; the arrow buttons
	 * keep it in that range and GetCategoryData reads it.
	 */
	public int  count=0;
	
	LinearLayout back_btn;
	/**
	 * Starts true because the page shows an item that is already a favourite; the favourite button
	 * toggles it together with its drawable.
	 */
	public boolean IsFavorite=true;
	
	private String table_favorite = DBHelper.DATABASE_Favorite;
	/**
	 * Both come from the starting intent: main_index is the key of a top-level object in the saved
	 * JSON and detail_index is the decimal position in its data array. Both are stored again when
	 * a favourite is re-added.
	 */
	String detail_index="";
	String main_index="";
	
	ConnectionDetector cd;
	/**
	 * Written on the task's background thread by doInBackground and checkImageAvailabilty, then
	 * read on the main thread in onPostExecute and in the loading listener.
	 */
	public boolean IsImageAvailable=false;
	
	String [] cropImage;
	private String table_image = DBHelper.DATABASE_IMAGES;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	
	// Window features must be requested before setContentView, so these calls come first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	getWindow().setFlags( 
	        WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	
	
	// Get a Tracker
	easyTracker = EasyTracker.getInstance(FavoriteDetail.this);

	setContentView(R.layout.image_slider2);
	
	
	gps = new GPSTracker(FavoriteDetail.this);
	dbHelper = new DBHelper(FavoriteDetail.this);
	progressDialog=new ProgressDialog(FavoriteDetail.this);
	progressDialog.setCancelable(false);


	special_offer_layout=(LinearLayout)findViewById(R.id.special_offer_layout);

	arr_description=new ArrayList<InfoDescription>();
	arr_description.clear();
	
	description_listView=(ListView)findViewById(R.id.description_listView);
	arr_categoryData=new ArrayList<InfoCategoryData>();
	
	right_btn=(ImageButton)findViewById(R.id.imageButton2);
	left_btn=(ImageButton)findViewById(R.id.imageButton1);
	
	menu_name=(TextView)findViewById(R.id.menu_name);
	offer_text=(TextView)findViewById(R.id.offer_text);
	set_image=(ImageView)findViewById(R.id.image_set);

	description=(TextView)findViewById(R.id.description);
	facebook_link=(TextView)findViewById(R.id.facebook_link);
	twitter_link=(TextView)findViewById(R.id.twitter_link);
	website_link=(TextView)findViewById(R.id.website_link);
	cd=new ConnectionDetector(FavoriteDetail.this);
	favorite_btn=(LinearLayout)findViewById(R.id.favorite_btn);
	spinner = (ProgressBar)findViewById(R.id.progressBar1);
	
	// Images with no URI, or that fail to load, show no_img. Downloads are cached on disc, kept at
	// full size, decoded as RGB_565 (2 bytes a pixel instead of 4 for ARGB_8888) and faded in over
	// 300 ms.
	options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.no_img)
	.showImageOnFail(R.drawable.no_img)
	.resetViewBeforeLoading(true)
	.cacheOnDisc(true)
	.imageScaleType(ImageScaleType.NONE)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new FadeInBitmapDisplayer(300))
	.build();
	
	final Bundle bundle=getIntent().getExtras();
	
	main_index = bundle.getString("main_index");
	detail_index =bundle.getString("detail_index");
	
	// Shown in the favourited state to match IsFavorite's initial value of true.
	favorite_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.faorite_btn_hower));
	
	// The BestOfMaui folder is created if missing; only the existence of Data.txt is tested here,
	// and the text itself comes from IOUtils.readSavedData().
	File sdcard = Environment.getExternalStorageDirectory();
	File dir = new File (sdcard.getAbsolutePath() + "/BestOfMaui");
	dir.mkdirs();
	File file = new File(dir, "Data.txt");

	slider_layout=(LinearLayout)findViewById(R.id.slide_imageLayout);

	if(file.exists())
	{
		String data = IOUtils.readSavedData();
		setDataInArrayList(data);
	}
	// With no file, or no such entry in it, there is nothing to show.
	if(arr_categoryData.isEmpty())
	{
		Toast.makeText(FavoriteDetail.this, "No Record Found.", Toast.LENGTH_SHORT).show();
		finish();
		return;
	}
	// setDataOnScreen and everything below read arr_categoryData.get(0), which the check above
	// guarantees exists.
	setDataOnScreen();
	
	// Loads the first photo (count 0) and sets up the arrow buttons.
	new GetCategoryData().execute("");
	
	
	
	// Tapping the slider opens the full image at the current count, passing both its
	// original-image URL and the position.
	slider_layout.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			{
				Intent intent=new Intent(FavoriteDetail.this,FavoriteFullImage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("url",arr_categoryData.get(Integer.parseInt(pos)).orgimage[count].toString());
				intent.putExtra("position", count);
				startActivity(intent);
			}
			
		}
	}); 

	
	
	// When the item is not a favourite, the handler inserts a row with the entry's ids, names and
	// both indexes. When it is one, the handler deletes the row matched by category id and product
	// id. Each branch opens the helper and closes it before returning, and the drawable tracks the
	// new state.
	favorite_btn.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(final View v) {
			if(IsFavorite==false)
			{
			dbHelper.Open();
			newDB = dbHelper.getWritableDatabase();
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			
			String cat_id= arr_categoryData.get(Integer.parseInt(pos)).category_id.toString();
			String  cat_name =arr_categoryData.get(Integer.parseInt(pos)).cat_name.toString();
			String  product_id =arr_categoryData.get(Integer.parseInt(pos)).id.toString();
			String  product_name =arr_categoryData.get(Integer.parseInt(pos)).Product_name.toString();
		
			dbHelper.insertDataInFavorite(cat_id, cat_name,product_id,product_name,main_index,detail_index);

			favorite_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.faorite_btn_hower));

			IsFavorite=true;
			progressDialog.dismiss();
			dbHelper.close();
			}
			
			else if(IsFavorite==true)
			{
				dbHelper.Open();
				newDB = dbHelper.getWritableDatabase();
				
				String cat_id= arr_categoryData.get(Integer.parseInt(pos)).category_id.toString();
				
				String  product_id =arr_categoryData.get(Integer.parseInt(pos)).id.toString();
		
		boolean isRowDeleted=dbHelper.deleteFavirote(cat_id,product_id);
		
		Log.i("","delete row==="+isRowDeleted);
		dbHelper.close();
		IsFavorite=false;
		favorite_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.faorite_btn));
				
			}
		}
	});
	

	// Moves one photo forward unless it is already at the last one, starting a new GetCategoryData
	// task each step; with 3 photos, count goes 0, 1, 2 and then stops.
	right_btn.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(count<arr_categoryData.get(0).orgimage.length-1)
			{
				count=count+1;
				new GetCategoryData().execute("");
			}
		}
	});
	// Moves one photo back, stopping at 0.
	left_btn.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(count>0)
			{
				count=count-1;
				new GetCategoryData().execute("");
				Log.i("", "count==="+count);
			}
		}
	});
	facebook_link.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			startIntent(arr_categoryData.get(Integer.parseInt(pos)).facebook_link.toString());
		}
	});
	
	twitter_link.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			startIntent(arr_categoryData.get(Integer.parseInt(pos)).twitter_link.toString());
		}
	});
	
	
	website_link.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			startIntent(arr_categoryData.get(Integer.parseInt(pos)).website_link.toString());
		}
	});
	

	// One row per phone number: phone_number was sized from the Address array, and the loop reads
	// Address and city at the same index.
	int array_length=arr_categoryData.get(Integer.parseInt(pos)).phone_number.length;
	for(int i=0;i<array_length;i++)
	{
		InfoDescription info=new InfoDescription();
		info.phone_no=arr_categoryData.get(Integer.parseInt(pos)).phone_number[i].toString();
		info.address=arr_categoryData.get(Integer.parseInt(pos)).Address[i].toString();
		info.city=arr_categoryData.get(Integer.parseInt(pos)).city[i].toString();
		arr_description.add(info);
	}
	adapter=new CategoryDataAdapter(FavoriteDetail.this, R.layout.image_slider_description_cell, arr_description);
	
	description_listView.setAdapter(adapter);
	adapter.notifyDataSetChanged();

	// Both the on-screen back button and the device key go through onBackPressed.
	back_btn=(LinearLayout)findViewById(R.id.back_btn);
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
		finish();
	}

	/**
	 * Devices with no phone radio (PHONE_TYPE_NONE) get an alert instead. Otherwise ACTION_CALL
	 * dials the number at once rather than opening the dialer, which needs the app's call
	 * permission.
	 */
	private void call(String mobile_no) {
		TelephonyManager telephonyManager = 
				(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
				
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(FavoriteDetail.this);
					alert.setTitle("ALERT");
					alert.setMessage("Your Device doesn't support Calling functionality");
					alert.setNeutralButton("Ok", null);
					alert.show();
				}
				else
				{

					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + mobile_no));
					startActivity(callIntent);
				}
	}
	
	
	// Use for open the website
	public void startIntent(String link)
	{
		Intent intent=new Intent(FavoriteDetail.this,WebActivity.class);
		intent.putExtra("link", "http://"+link);
		startActivity(intent);
	}
	
	/**
	 * Sets the slider background from a local image file; an empty path, or a file BitmapFactory
	 * cannot decode, falls back to no_img. The first decode only checks the file, and the drawable
	 * is then built again from the path.
	 */
	public void setImage(String imagePath)
	{
		
		if(imagePath.equals(""))
		{
			slider_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_img));
		}
		else
		{
			
		Bitmap bmp=BitmapFactory.decodeFile(imagePath);
		
		if(bmp!=null)
		{
			Drawable draw=new BitmapDrawable(imagePath);
			slider_layout.setBackgroundDrawable(draw);
		}
		else
		{
			slider_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_img));
		}
		}
	}
	


	
	/**
	 * Parses the saved JSON text and keeps the one entry at data[detail_index] inside the object
	 * keyed by main_index. Any parse failure, missing key, bad index or short array is caught and
	 * printed. That leaves the list empty, so onCreate shows "No Record Found." and closes.
	 */
	public void setDataInArrayList(String data)
	{
		// Cleared first so that a failed parse leaves no stale entry behind.
		arr_categoryData.clear();
		 try {
			 JSONObject objJson = new JSONObject(data);
			 // String concatenation turns a null main_index into the key "null", so the lookup
			 // fails with a caught JSONException rather than a NullPointerException.
			 JSONObject catJson = objJson.getJSONObject(""+main_index);
			 JSONArray cat_array=catJson.getJSONArray("data");

				JSONObject cat_data=cat_array.getJSONObject(Integer.parseInt(detail_index));
				InfoCategoryData info=new InfoCategoryData();
				info.id=cat_data.getString("id").toString();
				info.Product_name=cat_data.getString("Product_name").toString();
				info.category_id=cat_data.getString("category_id").toString();
				info.main_image=cat_data.getString("main_image").toString();	
				info.facebook_link=cat_data.getString("facebook_link").toString();
				info.twitter_link=cat_data.getString("twitter_link").toString();
				info.website_link=cat_data.getString("website_link").toString();
				info.description=cat_data.getString("description").toString();
				info.status=cat_data.getString("status").toString();
				info.date=cat_data.getString("date").toString();
				info.special_offer=cat_data.getString("special_offer").toString();
				info.offer_text=cat_data.getString("offer_text").toString();


				JSONArray Address=cat_data.getJSONArray("Address");
				JSONArray phone_number=cat_data.getJSONArray("phone_number");
				JSONArray state=cat_data.getJSONArray("state");
				JSONArray city=cat_data.getJSONArray("city");
				JSONArray post_code=cat_data.getJSONArray("post_code");
				JSONArray latitude=cat_data.getJSONArray("latitude");
				JSONArray longitude=cat_data.getJSONArray("longitude");

				// Address fixes the row count: phone_number is sized from it too, and the loop
				// below reads every parallel array at indexes 0 to Address.length()-1. An array
				// shorter than Address throws and the entry is lost, while a longer one keeps null
				// slots past that point.
				info.Address=new String[Address.length()];
				info.phone_number=new String[Address.length()];
				info.state=new String[state.length()];
				info.city=new String[city.length()];
				info.post_code=new String[post_code.length()];
				info.latitude=new String[latitude.length()];
				info.longitude=new String[longitude.length()];

				for(int l=0;l<Address.length();l++)
				{
					info.Address[l]=Address.getString(l);
					info.phone_number[l]=phone_number.getString(l);
					info.state[l]=state.getString(l);
					info.city[l]=city.getString(l);
					info.post_code[l]=post_code.getString(l);
					info.latitude[l]=latitude.getString(l);
					info.longitude[l]=longitude.getString(l);
				}

				Log.i("", "product id==="+cat_data.getString("id").toString());
				// Images are stored as objects keyed "1", "2", and so on, and the loops map key k
				// to slot k-1. Keys must run from 1 without gaps: with keys "1" and "3" the length
				// is 2, and getString("2") throws.
				JSONObject orgImage=cat_data.getJSONObject("orgimage");
				JSONObject cropImage=cat_data.getJSONObject("cropimage");

				info.orgimage=new String[orgImage.length()];
				info.cropimage=new String[cropImage.length()];
				for(int k=1;k<=orgImage.length();k++)
				{
					info.orgimage[k-1]=orgImage.getString(k+"");
				}

				for(int k=1;k<=cropImage.length();k++)
				{
					info.cropimage[k-1]=cropImage.getString(k+"");
				}

				arr_categoryData.add(info);

			 }
		 catch (Exception e) {
				e.printStackTrace();
			}
		

	}
	
	/**
	 * Fills the text parts of the page from entry pos. The description is rendered as HTML and
	 * scrolls inside its view, and special_offer "1" shows the offer box with its text while any
	 * other value hides it. A link stored as "0" hides its view; otherwise the link text is shown.
	 */
	public void setDataOnScreen()
	{
		menu_name.setText(arr_categoryData.get(Integer.parseInt(pos)).Product_name.toString());
		
		cropImage=new String[arr_categoryData.get(Integer.parseInt(pos)).cropimage.length];
	
		
		
		description.setText(Html.fromHtml(arr_categoryData.get(Integer.parseInt(pos)).description.toString()));
		description.setMovementMethod(new ScrollingMovementMethod());
		
		if(arr_categoryData.get(Integer.parseInt(pos)).special_offer.toString().equals("1"))
		{
			special_offer_layout.setVisibility(View.VISIBLE);
			offer_text.setText(arr_categoryData.get(Integer.parseInt(pos)).offer_text.toString());
		}
		else
		{
			special_offer_layout.setVisibility(View.GONE);
			offer_text.setText("No Offer Available");
		}
		
		if(arr_categoryData.get(Integer.parseInt(pos)).facebook_link.toString().equals("0"))
		{
			facebook_link.setVisibility(View.GONE);
		}
		else
		{
			facebook_link.setText(arr_categoryData.get(Integer.parseInt(pos)).facebook_link.toString());
		}

		if(arr_categoryData.get(Integer.parseInt(pos)).twitter_link.toString().equals("0"))
		{
			twitter_link.setVisibility(View.GONE);
		}
		else
		{
			twitter_link.setText(arr_categoryData.get(Integer.parseInt(pos)).twitter_link.toString());
		}
		
		if(arr_categoryData.get(Integer.parseInt(pos)).website_link.toString().equals("0"))
		{
			website_link.setVisibility(View.GONE);
		}
		else
		{
			website_link.setText(arr_categoryData.get(Integer.parseInt(pos)).website_link.toString());
		}
	}
	
	/**
	 * Adapter for the address list: each row shows a phone number and "address ,city", and tapping
	 * them calls the number or routes to the place.
	 */
	public class CategoryDataAdapter extends ArrayAdapter<InfoDescription>{

	private Activity activity;
	private ArrayList<InfoDescription> info;
	private LayoutInflater inflater=null;
	LinearLayout item_image;
	View view;
	
	TextView address,phone_no;
	public TextView name;
	// constructor
		public CategoryDataAdapter(Activity act, int resource, ArrayList<InfoDescription> arrayList) {
	 		super(act, resource, arrayList);
			activity = act;
			info=arrayList;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}
		
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given. The view and text-view fields are
			// overwritten on every call, so they only point at the row being built.
			view=convertView;
			if(view==null)
			view=inflater.inflate(R.layout.image_slider_description_cell, parent,false);
			// A position past the end of the list returns the row unfilled.
			if(info==null || (position +1 ) > info.size())
				return view;
			
			phone_no=(TextView)view.findViewById(R.id.phone_no);
			address=(TextView)view.findViewById(R.id.Address);

			phone_no.setText(info.get(position).phone_no);
			address.setText(info.get(position).address+" ,"+ info.get(position).city.toString());

			phone_no.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					call(info.get(position).phone_no.toString());
				}
			});
			
			address.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With the GPS provider off, the settings prompt is shown instead of a route.
					boolean statusOfGPS = ((LocationManager)getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
					if(statusOfGPS==false){
						
						gps.showSettingsAlert();
					}
					else{
	
						// The row position indexes the entry's latitude and longitude arrays,
						// which works because onCreate built the rows in that same index order.
						String dLatitude = arr_categoryData.get(Integer.parseInt(pos)).latitude[position];
						String  dLongitude= arr_categoryData.get(Integer.parseInt(pos)).longitude[position];
						String current_latitude = ""+gps.getLatitude();
						String current_longitude = ""+gps.getLongitude();  
						// Builds a maps URL from the current fix (saddr) to the place (daddr), and
						// first targets the Google Maps activity by class name.
						Intent intent=new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+current_latitude+","+current_longitude+"&daddr="+dLatitude+","+dLongitude ));  
						intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
						try {
							 startActivity(intent);
						}
						catch (ActivityNotFoundException ex) {        
							try {
								Intent unrestrictedIntent =  new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+current_latitude+","+current_longitude+"&daddr="+dLatitude+","+dLongitude )); 
								startActivity(unrestrictedIntent);
							} 
							catch (ActivityNotFoundException innerEx) {
								Toast.makeText(FavoriteDetail.this,"Please install a maps application", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			});
			
			
			return view;
		}
	}
	
	// Looks up the cached copy of the current image and shows it

		class GetCategoryData extends AsyncTask<String, Void, String>
		{
			/**
			 * onPreExecute takes these values on the main thread. A later change of count by the
			 * arrows then cannot alter this task's URL or the index used in the download's file
			 * name.
			 */
			String url="",image_path="",cat_name="",cat_id="",pid="";
			int length=0,index=0;
			Bitmap bmp=null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				url=arr_categoryData.get(Integer.parseInt(pos)).orgimage[count].toString();
				index=count;
				image_path="";
				cat_name= arr_categoryData.get(Integer.parseInt(pos)).cat_name.toString();
				cat_id= arr_categoryData.get(Integer.parseInt(pos)).category_id.toString();
				pid= arr_categoryData.get(Integer.parseInt(pos)).id.toString();
				length=arr_categoryData.get(Integer.parseInt(pos)).orgimage.length;
			}

			@Override
			protected String doInBackground(String... params) {
				try {

					image_path=checkImageAvailabilty(url);
					
					
					if(image_path.equals(""))
					{
						IsImageAvailable=false;
					}
					else
					{
						IsImageAvailable=true;
						Log.i("", "image path in else===="+image_path);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// When online, the remote URL is always shown. If no cached copy was found, a copy
				// is also downloaded on a separate thread under the name cat_id+pid+index and
				// recorded in the image table. For example cat_id "3", pid "17", index 0 gives
				// "3170".
				if(cd.isConnectingToInternet() == true)
				{
					imageLoader.displayImage(url, set_image, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
							if(IsImageAvailable)
							{
								Log.i("", "image available, no need to download");
							}
							else
							{
								Log.i("", "image not available, downloading image");
								// The download and the insert run on a new thread because they
								// touch the network and the database; the stored path and url are
								// what checkImageAvailabilty later matches on.
								new Thread(new Runnable() {
									@Override
									public void run() {
										String path=IOUtils.DownloadImage(url, cat_id+pid+index);
										// a helper of its own, beside the screen's
										DBHelper helper=new DBHelper(FavoriteDetail.this).Open();
										helper.insert_images(path, url);
										helper.close();
									}
								}).start();
							}
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {						
							spinner.setVisibility(View.GONE);
						}

					});
			
				}
				else if(IsImageAvailable)
				{
						Log.i("", "image  available in offline mode");
						imageLoader.displayImage("file://"+image_path, set_image, options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {						
								spinner.setVisibility(View.GONE);
							}

						});

				}
				else
				{
					Log.i("", "image not available in offline mode");
					// With neither a connection nor a cached copy, the placeholder is set
					// directly.
					set_image.setImageDrawable(getResources().getDrawable(R.drawable.no_img));
				}
					
				
				// A single photo hides both arrows with GONE. At the first or last photo the
				// blocked arrow becomes INVISIBLE, which keeps its layout space: with 4 photos,
				// count 0 hides left, count 3 hides right, and 1 and 2 show both.
				if(length==1)
				{
					left_btn.setVisibility(View.GONE);
					right_btn.setVisibility(View.GONE);
				}
				else if(count==0)
				{
					left_btn.setVisibility(View.INVISIBLE);
					right_btn.setVisibility(View.VISIBLE);
				}
				else if(count==arr_categoryData.get(Integer.parseInt(pos)).orgimage.length-1)
				{
					right_btn.setVisibility(View.INVISIBLE);
					left_btn.setVisibility(View.VISIBLE);
				}
				else
				{
					left_btn.setVisibility(View.VISIBLE);
					right_btn.setVisibility(View.VISIBLE);
				}
			}
		}

	
	
/**
 * Returns the stored local path for image_url from the image table, or "" when the database check
 * fails or no row matches; if one URL has several rows, the first is used. It also sets
 * IsImageAvailable, but only when the database check passes.
 */
public String checkImageAvailabilty(String image_url)
{
	String image_path="";
	if (dbHelper.checkDataBase())
	{
		// a helper of its own: this runs on the task's thread, beside the favourite button
		DBHelper helper=new DBHelper(this).Open();

		// An empty result leaves image_path as "", which callers read as "not cached".
		Cursor c = helper.DB.rawQuery("SELECT image_path FROM " + table_image + " where image_url = ?" , new String[]{image_url});

		if (c != null ) {
			if (c.moveToNext()) { 
				IsImageAvailable=true;
				Log.i("", "image available in check00");
				image_path = c.getString(c.getColumnIndex("image_path"));
			}
			else
			{
				IsImageAvailable=false;
			}
		}
		c.close();
		helper.close();
	}
	
	return image_path;
	
}
	
	/**
	 * Downloads and decodes one image over HTTP, blocking until done, so it must run off the main
	 * thread. It returns null when an IOException is caught or the stream does not decode.
	 */
	public Bitmap getBitmapFromURL(String imageUrl) {
	    Bitmap bitmap= null;
	    try {
	        URL url = new URL(imageUrl);
	        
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
	public void onStart() {
	    // Pairs with activityStop in onStop so that analytics records the time this screen is
	    // visible.
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
}
