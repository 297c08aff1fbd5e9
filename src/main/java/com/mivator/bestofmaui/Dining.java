/*
 * Shows the listings of one category as a list of names and as green pins on a Google map, using a
 * cached JSON file on external storage. onCreate takes the category id and title from the intent
 * extras. When the file exists, it parses it into the static arr_categoryData, then setdata plots
 * every item's addresses and fills the list. Tapping a row redraws the map with only that item's
 * pins, and tapping a pin's info window opens ImageSlider1 with the item's list index and the
 * category id. onStart and onStop report screen visits to Google Analytics.
 */
package com.mivator.bestofmaui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Dining extends FragmentActivity {
	private EasyTracker easyTracker = null;

	TextView menu_name;
	LinearLayout back_btn;
	/**
	 * Public and static, so the title of the last opened category stays readable after this
	 * activity ends.
	 */
	public static String menu_title;
	ConnectionDetector cd;
	/**
	 * Shared static list of the current category's items; list positions, marker snippets and the
	 * "key" extra all refer to indices in it.
	 */
	public static ArrayList<InfoCategoryData> arr_categoryData;
	CategoryDataAdapter adapter;
	ListView category_listView;
	/**
	 * Stays null until initilizeMap obtains it from the map fragment.
	 */
	private GoogleMap googleMap;
	private Marker customMarker;
	private LatLng markerLatLng;
	/**
	 * Category id from the "id" extra; it selects the JSON object in setDataInArrayList and is
	 * forwarded to ImageSlider1.
	 */
	public String ID = "";
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dining);
		category_listView = (ListView) findViewById(R.id.category_listView);
		menu_name = (TextView) findViewById(R.id.menu_name);
		cd = new ConnectionDetector(this);
		easyTracker = EasyTracker.getInstance(this);

		// The starting intent must carry extras; with none, bundle is null and onCreate throws.
		Bundle bundle = getIntent().getExtras();
		ID = bundle.getString("id");
		menu_name.setText(bundle.getString("name"));
		menu_title = bundle.getString("name");
		back_btn = (LinearLayout) findViewById(R.id.back_btn);

		arr_categoryData = new ArrayList<InfoCategoryData>();
		// mkdirs creates the BestOfMaui folder when it is absent and does nothing when it exists.
		// If Data.txt is missing, the list stays empty.
		File sdcard = Environment.getExternalStorageDirectory();

		File directory = new File(sdcard.getAbsolutePath() + "/BestOfMaui");
		directory.mkdirs();

		File file = new File(directory, "Data.txt");

		if (file.exists()) {
			String data = IOUtils.readSavedData();
			setDataInArrayList(data);
		}
		// Runs even when the list is empty, so the map still appears, centred and without pins.
		setdata();
		category_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position equals the item's index in arr_categoryData, because the
				// adapter shows that list in order.
				reloadMap(position);
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	/**
	 * Draws like setMap but for one item: it clears all pins, then adds one pin per address of
	 * item pos, each with snippet pos. An out-of-range pos or a parse failure is caught and
	 * printed, and the pins already added stay.
	 */
	public void reloadMap(int pos) {
		try {
			initilizeMap();
			googleMap.clear();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);

			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			// The loop is bounded by latitude, which setDataInArrayList sizes to the Address
			// count, the same size as longitude.
			for (int i = 0; i < arr_categoryData.get(pos).latitude.length; i++) {

				double lati = 0.0;
				double longi = 0.0;
				// A blank, "null" or "0" value in either coordinate puts the pin at the fixed
				// fallback position. For example, latitude "0" with a valid longitude still uses
				// the fallback for both. Any other non-numeric text makes parseDouble throw, which
				// ends the method in the catch.
				if (arr_categoryData.get(pos).latitude[i].toString().equals("")
						|| arr_categoryData.get(pos).longitude[i].toString()
								.equals("")
						|| arr_categoryData.get(pos).latitude[i].toString()
								.equals("null")
						|| arr_categoryData.get(pos).longitude[i].toString()
								.equals("null")
						|| arr_categoryData.get(pos).latitude[i].toString()
								.equals("0")
						|| arr_categoryData.get(pos).longitude[i].toString()
								.equals("0")) {

					lati = 20.8725656;
					longi = -156.6775645;
				} else {
					lati = Double.parseDouble(arr_categoryData.get(pos).latitude[i]
							.toString());
					longi = Double
							.parseDouble(arr_categoryData.get(pos).longitude[i]
									.toString());
				}

				// The snippet carries the item index as text; MyInfoWindowAdapter displays it and
				// the click handler forwards it.
				googleMap
						.addMarker(new MarkerOptions()
								.position(new LatLng(lati, longi))
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.map_green_pin))
								.title(arr_categoryData.get(pos).Product_name
										.toString()).snippet("" + pos));

				// Each call replaces the map's single info window adapter, so the last one set
				// serves every pin.
				googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());

			}

			googleMap
					.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker mark) {
							Intent i = new Intent(Dining.this,
									ImageSlider1.class);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							// getSnippet returns the index stored when the pin was added, e.g. "2"
							// for the third listed item.
							i.putExtra("key", "" + mark.getSnippet());
							i.putExtra("ID", ID);
							startActivity(i);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds arr_categoryData from the whole JSON text. The top object is keyed by category id,
	 * and its "data" array holds one object per item. Clearing first stops repeated calls from
	 * doubling entries. A missing key or bad value throws; the catch prints it and keeps only the
	 * items added before the failure.
	 */
	public void setDataInArrayList(String data) {
		arr_categoryData.clear();
		try {
			JSONObject objJson = new JSONObject(data);
			JSONObject catJson = objJson.getJSONObject(ID + "");

			JSONArray cat_array = catJson.getJSONArray("data");

			for (int i = 0; i < cat_array.length(); i++) {

				JSONObject cat_data = cat_array.getJSONObject(i);
				InfoCategoryData info = new InfoCategoryData();

				info.id = cat_data.getString("id").toString();
				info.Product_name = cat_data.getString("Product_name")
						.toString();
				info.category_id = cat_data.getString("category_id").toString();
				info.country = cat_data.getString("country").toString();
				info.main_image = cat_data.getString("main_image").toString();
				info.facebook_link = cat_data.getString("facebook_link")
						.toString();
				info.twitter_link = cat_data.getString("twitter_link")
						.toString();
				info.website_link = cat_data.getString("website_link")
						.toString();
				info.description = cat_data.getString("description").toString();
				info.status = cat_data.getString("status").toString();
				info.date = cat_data.getString("date").toString();
				info.special_offer = cat_data.getString("special_offer")
						.toString();
				info.offer_text = cat_data.getString("offer_text").toString();
				// These seven arrays run in parallel, with entry a of each describing address a.
				// Each needs at least as many entries as Address, because the copy loop indexes
				// all of them up to Address.length().
				JSONArray Address = cat_data.getJSONArray("Address");
				JSONArray phone_number = cat_data.getJSONArray("phone_number");
				JSONArray state = cat_data.getJSONArray("state");
				JSONArray city = cat_data.getJSONArray("city");
				JSONArray post_code = cat_data.getJSONArray("post_code");
				JSONArray latitude = cat_data.getJSONArray("latitude");
				JSONArray longitude = cat_data.getJSONArray("longitude");
				info.Address = new String[Address.length()];
				info.phone_number = new String[Address.length()];
				info.state = new String[state.length()];
				info.city = new String[city.length()];
				info.post_code = new String[post_code.length()];
				info.latitude = new String[Address.length()];
				info.longitude = new String[Address.length()];

				for (int a = 0; a < Address.length(); a++) {
					info.Address[a] = Address.getString(a);
					info.phone_number[a] = phone_number.getString(a);
					info.state[a] = state.getString(a);
					info.city[a] = city.getString(a);
					info.post_code[a] = post_code.getString(a);
					info.latitude[a] = latitude.getString(a);
					info.longitude[a] = longitude.getString(a);
				}

				JSONObject orgImage = cat_data.getJSONObject("orgimage");
				JSONObject cropImage = cat_data.getJSONObject("cropimage");

				// Arrays are sized by key count, so the keys must run 1..n with no gaps. For
				// example, {"1":a,"2":b} fills slots 0 and 1, while keys "1" and "3" throw at h =
				// 2.
				info.orgimage = new String[orgImage.length()];
				info.cropimage = new String[cropImage.length()];
				// image objects are keyed "1".."n"
				for (int h = 1; h <= orgImage.length(); h++) {
					info.orgimage[h - 1] = orgImage.getString(h + "");
				}
				for (int j = 1; j <= cropImage.length(); j++) {
					info.cropimage[j - 1] = cropImage.getString(j + "");
				}
				arr_categoryData.add(info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to display simple Alert Dialog
	 * 
	 * @param context
	 *            - application context
	 * @param title
	 *            - alert dialog title
	 * @param message
	 *            - alert message
	 * @param status
	 *            - success/failure (used to set icon)
	 * */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		// The OK listener is empty, so pressing OK only closes the dialog.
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
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("NewApi")
	private void initilizeMap() {
		// Builds the map only once; later calls find googleMap set and return without moving the
		// camera. If getMap returns null, a toast is shown and googleMap stays null, so the next
		// call retries, and the googleMap calls that follow in setMap or reloadMap throw into
		// their catch blocks.
		if (googleMap == null) {
			float zoom = 0;

			// Tablets get zoom 10 and other screens zoom 9, which shows twice the span around the
			// same fixed centre.
			if (isTablet(this)) {
				zoom = 10.0f;
			} else {
				zoom = 9;
			}
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			googleMap = fm.getMap();

			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			} else {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						20.8, -156.3333), zoom));
			}
		}
	}

	/**
	 * Masks screenLayout to its size bits; large and xlarge screens have size values at or above
	 * SCREENLAYOUT_SIZE_LARGE, so both count as tablets.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Supplies the whole info window for every pin from one view inflated once, writing the title
	 * and the index snippet into it before each return. Because getInfoWindow returns a view, the
	 * map does not call getInfoContents.
	 */
	class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		private final View myContentsView;

		public MyInfoWindowAdapter() {
			myContentsView = getLayoutInflater().inflate(R.layout.map_marker,
					null);
		}

		@Override
		public View getInfoWindow(Marker marker) {

			TextView tvTitle = ((TextView) myContentsView
					.findViewById(R.id.info_text));
			tvTitle.setText(marker.getTitle());

			TextView tvSnippet = ((TextView) myContentsView
					.findViewById(R.id.item_position));
			tvSnippet.setText(marker.getSnippet());

			return myContentsView;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

	}

	/**
	 * setMap runs before the adapter is attached, so the pins are placed before the list is
	 * filled. When called from onCreate on the UI thread, runOnUiThread runs the refresh at once.
	 */
	public void setdata() {
		setMap();
		adapter = new CategoryDataAdapter(this, R.layout.menu_list_item,
				arr_categoryData);
		category_listView.setAdapter(adapter);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Shows only each item's Product_name and reuses recycled row views passed in as convertView.
	 */
	public class CategoryDataAdapter extends ArrayAdapter<InfoCategoryData> {
		private Activity activity;
		private ArrayList<InfoCategoryData> info;
		View view;
		public TextView name;
		private LayoutInflater inflater = null;

		public CategoryDataAdapter(Activity act, int textViewResourceId,
				ArrayList<InfoCategoryData> arrayList) {
			super(act, textViewResourceId, arrayList);
			activity = act;
			info = arrayList;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			view = convertView;
			if (view == null)
				view = inflater.inflate(R.layout.menu_list_item, parent, false);
			// Equivalent to position < info.size(); it keeps get() inside the list.
			if (info != null && position + 1 <= info.size()) {
				name = (TextView) view.findViewById(R.id.menu_item_name);
				name.setText(info.get(position).Product_name.toString());

			}

			return view;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// EasyTracker reports this screen's start to Google Analytics, and onStop pairs it with
		// activityStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Draws one pin per address of every item, with snippet j so that each pin's info window leads
	 * to item j. Unlike reloadMap, it does not clear the map first. Any exception, such as a
	 * non-numeric coordinate, stops drawing and is printed, and the pins already added stay.
	 */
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
			for (int j = 0; j < arr_categoryData.size(); j++) {
				for (int i = 0; i < arr_categoryData.get(j).latitude.length; i++) {

					double lati = 0.0;
					double longi = 0.0;
					// Applies the same fallback rule as reloadMap: a blank, "null" or "0"
					// coordinate puts the pin at the fixed fallback position.
					if (arr_categoryData.get(j).latitude[i].toString().equals(
							"")
							|| arr_categoryData.get(j).longitude[i].toString()
									.equals("")
							|| arr_categoryData.get(j).latitude[i].toString()
									.equals("null")
							|| arr_categoryData.get(j).longitude[i].toString()
									.equals("null")
							|| arr_categoryData.get(j).latitude[i].toString()
									.equals("0")
							|| arr_categoryData.get(j).longitude[i].toString()
									.equals("0")) {

						lati = 20.8725656;
						longi = -156.6775645;
					} else {
						lati = Double
								.parseDouble(arr_categoryData.get(j).latitude[i]
										.toString());
						longi = Double
								.parseDouble(arr_categoryData.get(j).longitude[i]
										.toString());
					}

					googleMap
							.addMarker(new MarkerOptions()
									.position(new LatLng(lati, longi))
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.map_green_pin))
									.title(arr_categoryData.get(j).Product_name
											.toString()).snippet("" + j));

					googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());

				}
			}

			googleMap
					.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker mark) {
							Intent i = new Intent(Dining.this,
									ImageSlider1.class);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							i.putExtra("key", "" + mark.getSnippet());
							i.putExtra("ID", ID);
							startActivity(i);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
