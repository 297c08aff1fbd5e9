/*
 * Shows the saved favourites as a list of names and opens the detail screen for the row that is
 * tapped. checkDataBase reads every row of the favourites table through DBHelper into
 * arr_category. It then builds a fresh CategoryAdapter over that same list and attaches it to the
 * ListView. It runs from onCreate and again from onResume, so the list is re-read whenever the
 * screen returns to the front. A tap passes the row's main_index and detail_index to
 * FavoriteDetail as string extras, and analytics tracking follows the activity's start and stop.
 */
package com.mivator.bestofmaui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class Favorite extends Activity {
	/**
	 * Backing list for the adapter; checkDataBase clears and refills it in place, and the click
	 * listener indexes it by list position, so its order must match the rows shown.
	 */
	ArrayList<InfoFavorite> arr_category;
	ListView favorite_listView;
	LinearLayout back_btn;
	CategoryAdapter adapter;
	private EasyTracker easyTracker = null;
	private SQLiteDatabase newDB;

	DBHelper dbHelper;
	public boolean IsFavorite = false;
	private String table_favorite = DBHelper.DATABASE_Favorite;
	String product_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this call must stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.favorite);
		favorite_listView = (ListView) findViewById(R.id.favorite_list_view);
		dbHelper = new DBHelper(Favorite.this);
		arr_category = new ArrayList<InfoFavorite>();
		easyTracker = EasyTracker.getInstance(this);
		checkDataBase();
		favorite_listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent details = new Intent(Favorite.this, FavoriteDetail.class);
				details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// toString() on these columns means a favourite row with a null main_index or
				// detail_index makes the tap throw instead of opening the detail screen.
				details.putExtra("main_index",
						arr_category.get(position).main_index.toString());
				details.putExtra("detail_index",
						arr_category.get(position).detail_index.toString());
				startActivity(details);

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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// ==========CHECK_DATA_BASE=========\\
	public void checkDataBase() {
		// Clearing first keeps rows from doubling up, since this runs on every onResume as well as
		// from onCreate.
		arr_category.clear();

		// When the check fails, the list stays empty and an empty adapter is still attached below.
		if (dbHelper.checkDataBase()) {
			dbHelper.Open();
			newDB = dbHelper.getWritableDatabase();
			// Every column is read by name, so the table needs product_name, cat_id, cat_name,
			// product_id, main_index and detail_index; getColumnIndex gives -1 for a column that
			// is absent.
			Cursor cursor = newDB.rawQuery("SELECT * FROM " + table_favorite,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					InfoFavorite infoFavorite = new InfoFavorite();
					infoFavorite.name = cursor.getString(cursor
							.getColumnIndex("product_name"));

					infoFavorite.cat_id = cursor.getString(cursor
							.getColumnIndex("cat_id"));
					infoFavorite.cat_name = cursor.getString(cursor
							.getColumnIndex("cat_name"));
					infoFavorite.product_id = cursor.getString(cursor
							.getColumnIndex("product_id"));
					infoFavorite.main_index = cursor.getString(cursor
							.getColumnIndex("main_index"));
					infoFavorite.detail_index = cursor.getString(cursor
							.getColumnIndex("detail_index"));
					arr_category.add(infoFavorite);

					Log.i("",
							"product==="
									+ cursor.getString(cursor
											.getColumnIndex("product_name")));
					Log.i("",
							"cat_id==="
									+ cursor.getString(cursor
											.getColumnIndex("cat_id")));
					Log.i("",
							"cat_name==="
									+ cursor.getString(cursor
											.getColumnIndex("cat_name")));
					Log.i("",
							"product_id==="
									+ cursor.getString(cursor
											.getColumnIndex("product_id")));
					Log.i("",
							"main==="
									+ cursor.getString(cursor
											.getColumnIndex("main_index")));
					Log.i("",
							"product==="
									+ cursor.getString(cursor
											.getColumnIndex("detail_index")));
				}
			}
			cursor.close();
			dbHelper.close();
		}
		// A new adapter is built on every call rather than notifying the old one; it wraps the
		// same arr_category list object.
		adapter = new CategoryAdapter(this, R.layout.menu_list_item,
				arr_category);
		favorite_listView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate on first start, so the table is read twice then; later
		// calls refresh the list after coming back from another screen.
		checkDataBase();
	}

	// ============CATEGORY_ADAPTER===========\\
	public class CategoryAdapter extends ArrayAdapter<InfoFavorite> {
		private Activity activity;
		private LayoutInflater inflater = null;
		private ArrayList<InfoFavorite> info;
		public TextView name;

		public CategoryAdapter(Activity act, int resource,
				ArrayList<InfoFavorite> arrayList) {
			super(act, resource, arrayList);
			activity = act;
			info = arrayList;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.menu_list_item, parent, false);
			}

			// position + 1 > size is the same as position >= size: with 3 favourites, position 3
			// leaves the inflated or recycled row unbound.
			if (info == null || position + 1 > info.size()) {
			} else {
				// The name field only ever holds the TextView of the row bound most recently.
				name = (TextView) vi.findViewById(R.id.menu_item_name);
				name.setText(info.get(position).name.toString());

			}
			return vi;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start and stop are paired with onStart and onStop so tracking covers only the
		// visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
