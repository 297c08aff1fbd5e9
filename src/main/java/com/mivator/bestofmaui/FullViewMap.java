/*
 * Shows saved listings as pins on a full-screen Google map and opens a detail screen when a pin's
 * info window is tapped. onCreate resets the static arr_fullMap and, if Data.txt exists on
 * external storage, passes IOUtils.readSavedData() to setDataInArrayList. That method keeps only
 * categories whose first entry has show_map "yes". setMap then runs initilizeMap and adds one
 * marker per coordinate of each listing, picking the pin image from the category id. Parsing has
 * to finish before setMap, because markers are built only from arr_fullMap and each marker's
 * snippet is its index in that list.
 */
package com.mivator.bestofmaui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullViewMap extends FragmentActivity {
	private GoogleMap googleMap;
	TextView menu_name;
	ListView category_listView;
	LinearLayout back_btn;
	Dining.CategoryDataAdapter adapter;
	/**
	 * Recreated on every onCreate, so it holds only the listings from the latest parse; the marker
	 * snippets and the index sent to MapCategoryDetail point into this list.
	 */
	public static ArrayList<InfoFullViewMap> arr_fullMap;
	ProgressDialog progressDialog;
	ConnectionDetector cd;
	String menu_title;
	public String ID = "";
	private EasyTracker easyTracker = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView; requesting them after content
		// is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.full_view_map);

		easyTracker = EasyTracker.getInstance(this);
		// If Data.txt is absent the list stays empty and the map opens with no markers.
		arr_fullMap = new ArrayList<InfoFullViewMap>();
		
		File sdcard = Environment.getExternalStorageDirectory();
		File folder = new File(sdcard.getAbsolutePath() + "/BestOfMaui");
		folder.mkdirs();
		File txt_file = new File(folder,"Data.txt");
		if(txt_file.exists()){
		setDataInArrayList(IOUtils.readSavedData());
		}
		setdata();
		
		 back_btn = (LinearLayout)findViewById(R.id.back_btn);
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

	public void setdata() {
		setMap();
	}

	/**
	 * Top-level keys must be the strings "1" to "n" with no gaps: for an object with three keys, i
	 * runs 1 to 3. A missing key throws, and the catch below ends parsing, keeping the listings
	 * already added.
	 */
	public void setDataInArrayList(String data) {
		try {
			JSONObject objJson = new JSONObject(data);
			for (int i = 1; i <= objJson.length(); i++) {
				JSONObject catJson = objJson.getJSONObject(i + "");
				String catName = catJson.getString("name");
				// isNull is true for both a missing key and a JSON null, so such categories are
				// skipped.
				if (!catJson.isNull("data")) {
					JSONArray cat_array = catJson.getJSONArray("data");
					// Only the first entry's show_map decides for the whole category; an empty
					// data array throws here and stops all further parsing.
					JSONObject firstEntry = cat_array.getJSONObject(0);
					String showMap = firstEntry.getString("show_map").toString();
					if(showMap.equals("yes")){
					for (int j = 0; j < cat_array.length(); j++) {
						InfoFullViewMap info = new InfoFullViewMap();
						// The category id is copied into each listing; setMap later uses it to
						// pick the pin image.
						info.id = catJson.getString("id");
						info.name = catJson.getString("name");
						JSONObject cat_data = cat_array.getJSONObject(j);
						info.pro_id = cat_data.getString("id").toString();
						info.Product_name = cat_data.getString("Product_name").toString();
						info.category_id = cat_data.getString("category_id").toString();
						info.country = cat_data.getString("country").toString();
						info.main_image = cat_data.getString("main_image").toString();
						info.facebook_link = cat_data.getString("facebook_link").toString();
						info.twitter_link = cat_data.getString("twitter_link").toString();
						info.website_link = cat_data.getString("website_link").toString();
						info.description = cat_data.getString("description").toString();
						info.status = cat_data.getString("status").toString();
						info.date = cat_data.getString("date").toString();
						info.special_offer = cat_data.getString("special_offer").toString();
						info.offer_text = cat_data.getString("offer_text").toString();
						// Records the listing's position in the JSON as strings, category index i
						// and entry index j.
						info.main_index = i + "";
						info.detail_index = j + "";
						JSONArray Address = cat_data.getJSONArray("Address");
						JSONArray phone_number = cat_data.getJSONArray("phone_number");
						JSONArray state = cat_data.getJSONArray("state");
						JSONArray city = cat_data.getJSONArray("city");
						JSONArray post_code = cat_data.getJSONArray("post_code");
						JSONArray latitude = cat_data.getJSONArray("latitude");
						JSONArray longitude = cat_data.getJSONArray("longitude");

						// phone_number, latitude and longitude are sized by Address, and the loop
						// runs over Address.length(). Every parallel array therefore needs at
						// least as many items as Address. With 2 addresses but 1 latitude,
						// getString(1) throws at l = 1 and parsing ends.
						info.Address = new String[Address.length()];
						info.phone_number = new String[Address.length()];
						info.state = new String[state.length()];
						info.city = new String[city.length()];
						info.post_code = new String[post_code.length()];
						info.latitude = new String[Address.length()];
						info.longitude = new String[Address.length()];

						for (int l = 0; l < Address.length(); l++) {
							info.Address[l] = Address.getString(l);
							info.phone_number[l] = phone_number.getString(l);
							info.state[l] = state.getString(l);
							info.city[l] = city.getString(l);
							info.post_code[l] = post_code.getString(l);
							info.latitude[l] = latitude.getString(l);
							info.longitude[l] = longitude.getString(l);

						}

						JSONObject orgImage = cat_data.getJSONObject("orgimage");
						JSONObject cropImage = cat_data.getJSONObject("cropimage");
						info.orgimage = new String[orgImage.length()];
						info.cropimage = new String[cropImage.length()];

						// Image objects are keyed "1", "2", …, and are stored zero-based, so
						// {"1":a,"2":b} becomes [a, b].
						for (int k = 1; k <= orgImage.length(); k++) {
							info.orgimage[k - 1] = orgImage.getString(k + "");
						}
						for (int k = 1; k <= cropImage.length(); k++) {
							info.cropimage[k - 1] = cropImage.getString(k + "");
						}

						arr_fullMap.add(info);
					}
				  }
				}
			}

		} catch (Exception e) {
			// Any failure only logs; arr_fullMap keeps whatever was added before it.
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void initilizeMap() {
		// Runs setup only while no map is held, so repeated calls leave the camera where it is;
		// zoom is 10 on large screens and 9 otherwise.
		if (googleMap == null) {
			 float zoom = 9;
			if(isTablet(this)){
				zoom = 10;
			}else{
				zoom = 9;
			}
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
			// getMap can return null. The toast then shows, and setMap's next call on googleMap
			// throws into its catch, so no markers are placed.
			googleMap = fm.getMap();
			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
			} else {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(20.8, -156.3333), zoom));
			}
		}
	}
	
	public static boolean isTablet(Context context) {
	    // Masks the screen-size bits of screenLayout; LARGE and XLARGE both satisfy the
	    // comparison.
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public void setMap() {
		try {
			initilizeMap();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			
			// A listing gets one marker per coordinate index. A listing with three addresses gives
			// three pins sharing the same title and snippet.
			for (int i = 0; i < arr_fullMap.size(); i++) {
				for (int j = 0; j < arr_fullMap.get(i).latitude.length; j++) {
					double latitude;
					double longitude;
					// Only the exact strings "", "null" and "0" count as missing. Any other text
					// that isn't a number makes parseDouble throw, which ends marker placement in
					// the catch below.
					if (!arr_fullMap.get(i).latitude[j].toString().equals("")
							&& !arr_fullMap.get(i).longitude[j].toString().equals("")
							&& !arr_fullMap.get(i).latitude[j].toString().equals("null")
							&& !arr_fullMap.get(i).longitude[j].toString().equals("null") 
							&& !arr_fullMap.get(i).latitude[j].toString().equals("0") 
							&& !arr_fullMap.get(i).longitude[j].toString().equals("0")) {
						latitude = Double.parseDouble(arr_fullMap.get(i).latitude[j].toString());
						longitude = Double.parseDouble(arr_fullMap.get(i).longitude[j].toString());
					} else {
						// fallback position when no usable coordinates are given
						latitude = 20.8725656;
						longitude = -156.6775645;
					}
					// The category id must be an integer string; otherwise parseInt throws and the
					// remaining markers are skipped.
					int catId = Integer.parseInt(arr_fullMap.get(i).id);
					
					// the snippet carries the list index, read back when the info window is clicked
					switch(catId)
					{
					case 1:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin1)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
						
					case 2:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin2)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
				
					case 3:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin3)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
						
					case 4:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin4)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
						
					case 5:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin5)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
					
					case 7:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin6)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
					
					case 8:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin7)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
					
					case 12:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin8)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;
					
					case 25:
						googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
								icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin9)).title(arr_fullMap.get(i).Product_name.toString()).
								snippet("" + i));
						break;

						default:
							googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).
									icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin1)).title(arr_fullMap.get(i).Product_name.toString()).
									snippet("" + i));
							
						break;					
					}
					// Each call replaces the map's adapter, so the last one created draws every
					// info window.
					googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
				}
			}
			
			// Registered after the markers so it covers all of them. The snippet string is passed
			// through unchanged, for example "3" for the fourth listing. It identifies the right
			// listing only while arr_fullMap keeps the order it had when the markers were added.
			googleMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
					
					@Override
					public void onInfoWindowClick(Marker mark) {
	
						Intent intent = new Intent(FullViewMap.this, MapCategoryDetail.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("key", "" + mark.getSnippet());
						startActivity(intent);
					}
				});
		} catch (Exception e) {
			// An exception at any step skips the remaining markers and, if thrown earlier, the
			// click listener as well.
			e.printStackTrace();
		}
	}

	/**
	 * One view, inflated once, is reused for every marker; each getInfoWindow call overwrites its
	 * title and snippet text.
	 */
	class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View myContentsView;

		MyInfoWindowAdapter() {
			myContentsView = getLayoutInflater().inflate(R.layout.map_marker,
					null);
		}

		@Override
		public View getInfoContents(Marker marker) {
			// The map calls getInfoContents only when getInfoWindow returns null; here
			// getInfoWindow always returns the custom view.
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {

			TextView tvTitle = ((TextView) myContentsView
					.findViewById(R.id.info_text));
			tvTitle.setText(marker.getTitle());
			TextView tvSnippet = ((TextView) myContentsView
					.findViewById(R.id.item_position));
			// The snippet shown is the listing's index in arr_fullMap, not descriptive text.
			tvSnippet.setText(marker.getSnippet());
			return myContentsView;
		}

	}
	
	  @Override
	    public void onStart() {
	        super.onStart();
	        // Paired with activityStop in onStop so the analytics tracker records the activity's
	        // visible period.
	        EasyTracker.getInstance(this).activityStart(this);
	    }

	    @Override
	    public void onStop() {
	        super.onStop();
	        EasyTracker.getInstance(this).activityStop(this);
	    }
	

}
