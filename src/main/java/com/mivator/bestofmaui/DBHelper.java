/*
 * Manages the app's SQLite database of three tables: submitted listings, favourites keyed by
 * category and product id, and cached image paths keyed by a unique URL. The constructor records
 * the context, and Open() must run before any insert, fetch or delete, because those methods use
 * the DB field that Open() assigns. Each insert builds ContentValues from its string arguments and
 * returns the new row id. fetchMainData maps every submit row to an InfoCategory, and
 * checkDataBase tests whether the database file exists on disk.
 */
package com.mivator.bestofmaui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Every data column is text not null, so passing a null argument to insertdata makes the
	 * insert fail and return -1.
	 */
	private static final String DATABASE_CREATE = "create table if not exists submit("
			+ "_id integer primary key autoincrement," + "id text not null,"
			+ "name text not null," + "status text not null,"
			+ "date text not null," + "path text not null,"
			+ "description text not null,"
			+ "image_url text not null " + ")";

	private static final String DATABASE_CREATE_Favorite = "create table if not exists favorite("
			+ "_id integer primary key autoincrement,"
			+ "cat_id text not null,"
			+ "cat_name text not null,"
			+ "product_id text not null,"
			+ "product_name text not null,"
			+ "main_index text not null,"
			+ "detail_index text not null " + ")";

	/**
	 * Because image_url is unique, a second insert_images call with the same URL fails and returns
	 * -1 instead of adding a row.
	 */
	private static final String DATABASE_CREATE__Image = "create table if not exists images("
			+ "_id integer primary key autoincrement,"
			+ "image_path text not null,"
			+ "image_url text not null unique " + ")";

	public SQLiteDatabase DB;
	public String DBPath;
	/**
	 * Static, so it holds the context of the most recently constructed helper; checkDataBase
	 * depends on it being set.
	 */
	public static Context currentContext;
	/**
	 * Passed to SQLiteOpenHelper as the schema version. onCreate runs only for a new database, and
	 * opening a file stored with a lower version calls onUpgrade.
	 */
	public static final int version = 49;
	public static String DBName = "BestOfMaui";
	public static String DATABASE_Favorite = "favorite";
	public static String DATABASE_TABLE = "submit";
	public static String DATABASE_IMAGES = "images";
	public static final String cat_id = "cat_id";
	public static final String product_id = "product_id";

	public DBHelper(Context context) {
		super(context, DBName, null, version);
		currentContext = context;
		DBPath = "/data/data/" + context.getPackageName() + "/databases";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
		db.execSQL(DATABASE_CREATE_Favorite);
		db.execSQL(DATABASE_CREATE__Image);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores one submit row and returns its row id, or -1 on failure. fetchMainData reads the path
	 * argument back into image_path and image_url into image.
	 */
	public long insertdata(String id, String name, String status, String date,
			String path, String description, String image_url) {

		ContentValues initialvalues = new ContentValues();
		initialvalues.put("id", id);
		initialvalues.put("name", name);
		initialvalues.put("status", status);
		initialvalues.put("date", date);
		initialvalues.put("path", path);
		initialvalues.put("description", description);
		initialvalues.put("image_url", image_url);

		return DB.insert(DATABASE_TABLE, null, initialvalues);
	}

	/**
	 * The id argument is stored as cat_id, which is one of the two columns deleteFavirote matches
	 * on.
	 */
	public long insertDataInFavorite(String id, String cat_name,
			String product_id, String product_name, String main_index,
			String detail_index) {

		ContentValues initialvalues = new ContentValues();
		initialvalues.put(cat_id, id);
		initialvalues.put("cat_name", cat_name);
		initialvalues.put(DBHelper.product_id, product_id);
		initialvalues.put("product_name", product_name);
		initialvalues.put("main_index", main_index);
		initialvalues.put("detail_index", detail_index);

		return DB.insert(DATABASE_Favorite, null, initialvalues);
	}

	public long insert_images(String image_path, String image_url) {

		ContentValues initialvalues = new ContentValues();
		initialvalues.put("image_path", image_path);
		initialvalues.put("image_url", image_url);

		return DB.insert(DATABASE_IMAGES, null, initialvalues);
	}

	/**
	 * Reads every submit row in table order, so an empty table yields an empty list. Columns are
	 * looked up by name, so the select list must keep these column names.
	 */
	public ArrayList<InfoCategory> fetchMainData() {
		ArrayList<InfoCategory> arr = new ArrayList<InfoCategory>();
		Cursor c = DB.rawQuery("SELECT " + "id" + ", " + "name" + ", "
				+ "status" + ", " + "date" + ", " + "path" + ", "
				+ "description" + ", " + "image_url" + "  FROM "
				+ DATABASE_TABLE, null);

		if (c != null) {
			if (c.moveToFirst()) {
				do {
					Log.i("",
							"name==="
									+ c.getString(c.getColumnIndex("name")));
					InfoCategory info = new InfoCategory();
					info.id = c.getString(c.getColumnIndex("id"));
					info.name = c.getString(c.getColumnIndex("name"));
					info.status = c.getString(c.getColumnIndex("status"));
					info.date = c.getString(c.getColumnIndex("date"));
					info.description = c.getString(c
							.getColumnIndex("description"));
					info.image_path = c.getString(c.getColumnIndex("path"));
					info.image = c.getString(c.getColumnIndex("image_url"));

					arr.add(info);
				} while (c.moveToNext());
			}
		}
		c.close();
		return arr;
	}

	public boolean CheckIsFavorite() {
		boolean IsExist = false;
		return IsExist;
	}

	// Open database: this helper's own connection, which close() closes
	public DBHelper Open() throws SQLException {
		// On first use, getWritableDatabase creates the three tables through onCreate.
		DB = getWritableDatabase();
		return this;
	}

	// Delete all rows in the table

	public boolean deleteRow() {

		// A null where clause removes every row; the result is true only if at least one row was
		// removed.
		return DB.delete(DATABASE_TABLE, null, null) > 0;

	}

	public boolean deleteFavirote(String cat_id, String product_id) {

		// Bound arguments must match both ids; the result is false when no favourite has that
		// pair.
		return DB.delete(DATABASE_Favorite, "cat_id=? and product_id=?",
				new String[] { cat_id, product_id }) > 0;

	}

	// Check whether the database file exists
	public boolean checkDataBase() {
		boolean checkdb = false;
		try {

			// Derives the databases folder from the files folder path, e.g.
			// /data/data/<package>/files becomes /data/data/<package>/databases/BestOfMaui. A
			// helper must have been constructed first so that currentContext is set.
			String myPath = currentContext.getFilesDir().getAbsolutePath()
					.replace("files", "databases")
					+ File.separator + DBName;
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}

		return checkdb;
	}

}
