/*
 * Follows the map paths through the app. These are a category screen with its list and map, the
 * entry screen opened from a pin's info window, the full map from the launcher with its own entry
 * screen, and the full-screen image pagers. Helpers read the map's markers, wait for an entry's
 * slide task to settle, and query the app's favorite and images tables directly to check what the
 * screens saved. Most tests start online; two turn the connection off to check saved data and
 * images.
 */
package com.mivator.bestofmaui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapScreensTest extends AppTestBase {

	/**
	 * Works for any FragmentActivity whose layout holds a SupportMapFragment with id map.
	 */
	static GoogleMap map(FragmentActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(
				R.id.map)).getMap();
	}

	static List<String> titles(GoogleMap map) {
		List<String> titles = new ArrayList<String>();
		// Titles come in marker order, which is the order that pin indexes refer to.
		for (Marker marker : map.getMarkers()) {
			titles.add(marker.getTitle());
		}
		return titles;
	}

	/** From the launcher: the category at menuRow, then the info window of its pin at pin. */
	static ImageSlider1 openEntry(MainScreen main, int menuRow, int pin) {
		// Rows 0 and 1 both open a Dining screen, so the cast holds for the two map categories
		// used here. pin is an index into getMarkers.
		tapRow(main.menu_list, menuRow);
		Dining dining = next(main);
		map(dining).performInfoWindowClick(map(dining).getMarkers().get(pin));
		return settled(AppTestBase.<ImageSlider1>next(dining));
	}

	/** Waits until the slide's task has set the arrows. */
	static <T extends Activity> T settled(final T entry) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Relies on the left arrow staying visible until the task runs: on the first image
				// the task makes it INVISIBLE, or GONE for a single-image entry.
				return entry.findViewById(R.id.imageButton1).getVisibility() != View.VISIBLE;
			}
		});
		return entry;
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void categoryScreenListsEntriesAndPinsEveryAddress() {
		Dining dining = next(clickMenu(launchOnline(), 0));

		// Two list rows but three pins: the first entry has two addresses, and each is pinned
		// under the entry's name.
		assertEquals(Arrays.asList("Mama's Fish House", "Star Noodle"),
				rowTexts(dining.category_listView, R.id.menu_item_name));
		List<Marker> pins = map(dining).getMarkers();
		assertEquals(Arrays.asList("Mama's Fish House", "Mama's Fish House", "Star Noodle"),
				titles(map(dining)));
		// This latitude of the first address is also the destination in the directions checked
		// later.
		assertEquals(20.9337, pins.get(0).getPosition().latitude, 1e-9);
		// coordinates "0" put the pin at the fallback position
		assertEquals(20.8725656, pins.get(1).getPosition().latitude, 1e-9);
		assertEquals(-156.6775645, pins.get(1).getPosition().longitude, 1e-9);
		assertEquals(R.drawable.map_green_pin, pins.get(2).getIcon().getResourceId());
	}

	/**
	 * Returns main so the call can chain into next.
	 */
	static MainScreen clickMenu(MainScreen main, int row) {
		tapRow(main.menu_list, row);
		return main;
	}

	@Test
	public void rowKeepsOnlyItsPinsAndAPinOpensItsEntry() {
		Dining dining = next(clickMenu(launchOnline(), 0));

		// After row 1 is selected, index 0 is that row's only pin.
		tapRow(dining.category_listView, 1);
		assertEquals(Arrays.asList("Star Noodle"), titles(map(dining)));

		// The info window click returns the window view, whose info_text names the entry, and also
		// starts the entry screen.
		View window = map(dining).performInfoWindowClick(map(dining).getMarkers().get(0));
		assertEquals("Star Noodle", ((TextView) window.findViewById(R.id.info_text)).getText()
				.toString());
		Intent entry = shadowOf(dining).getNextStartedActivity();
		assertEquals(ImageSlider1.class.getName(), entry.getComponent().getClassName());
		assertEquals("1", entry.getStringExtra("key"));
		assertEquals("1", entry.getStringExtra("ID"));
	}

	@Test
	public void entryScreenShowsTheEntry() {
		ImageSlider1 entry = openEntry(launchOnline(), 0, 0);

		assertEquals("Mama's Fish House", text(entry, R.id.menu_name));
		assertEquals("Fresh fish by the sea.", text(entry, R.id.description));
		assertEquals("facebook.example/mamas", text(entry, R.id.facebook_link));
		// twitter_link is hidden, while facebook_link and website_link show the sample text
		// without a scheme; the link opened later has one in front.
		assertEquals(View.GONE, visibility(entry, R.id.twitter_link));
		assertEquals("guide.example/mamas", text(entry, R.id.website_link));
		// There is one phone row per address, in address order.
		assertEquals(Arrays.asList("808-579-8488", "808-661-0000"),
				rowTexts(entry.description_listView, R.id.phone_no));
		assertEquals(Arrays.asList("799 Poho Place, Paia", "12 Front Street, Lahaina"),
				rowTexts(entry.description_listView, R.id.Address));
		assertEquals(View.VISIBLE, visibility(entry, R.id.detail_layout));
	}

	@Test
	public void sliderArrowsFollowThePosition() {
		MainScreen main = launchOnline();
		ImageSlider1 entry = openEntry(main, 0, 0);
		// INVISIBLE keeps the arrow's space on the first image; the single-image entry below uses
		// GONE for both arrows.
		assertEquals(View.INVISIBLE, visibility(entry, R.id.imageButton1));
		assertEquals(View.VISIBLE, visibility(entry, R.id.imageButton2));

		entry.right_btn.performClick();
		// Each tap goes through the slide task, so the test waits for the arrow to change before
		// tapping again.
		waitFor(arrowIs(entry, R.id.imageButton1, View.VISIBLE));
		assertEquals(View.VISIBLE, visibility(entry, R.id.imageButton2));

		entry.right_btn.performClick();
		// With three images, two taps bring the index to 2, the last, so the right arrow goes.
		waitFor(arrowIs(entry, R.id.imageButton2, View.INVISIBLE));
		assertEquals(View.VISIBLE, visibility(entry, R.id.imageButton1));

		entry.left_btn.performClick();
		waitFor(arrowIs(entry, R.id.imageButton2, View.VISIBLE));
		// a quick double tap stops at the last image
		tapRight(entry, 2);
		// From index 1, two unsettled taps would reach 3, but count stays at 2, the last index of
		// three images.
		assertEquals(2, entry.count);

		ImageSlider1 single = openEntry(main, 0, 2);
		assertEquals(View.GONE, visibility(single, R.id.imageButton1));
		assertEquals(View.GONE, visibility(single, R.id.imageButton2));

		ImageSlider1 destination = openEntry(main, 1, 0);
		// An entry of the second category hides its detail block.
		assertEquals(View.GONE, visibility(destination, R.id.detail_layout));
	}

	static Callable<Boolean> arrowIs(final Activity entry, final int id, final int visibility) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return entry.findViewById(id).getVisibility() == visibility;
			}
		};
	}

	static List<String> favourites() {
		DBHelper db = new DBHelper(context()).Open();
		// Each row is read as cat_id/product_id/main_index/detail_index, for example 1/11/1/0.
		Cursor c = db.DB.rawQuery("SELECT cat_id, product_id, main_index, detail_index FROM favorite", null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2) + "/" + c.getString(3));
		}
		c.close();
		db.DB.close();
		return rows;
	}

	static int background(Activity activity) {
		// The resource the button's background was made from, which tells a saved entry from an
		// unsaved one.
		return shadowOf(activity.findViewById(R.id.favorite_btn).getBackground()).getCreatedFromResId();
	}

	/** The favourite button of an entry that isn't saved: adds its row, then removes it. */
	static void toggleFavourite(Activity entry, String row) {
		// The entry must start unsaved: the first click inserts exactly one row and swaps to the
		// hover image, and the second click deletes it and swaps back.
		assertEquals(R.drawable.faorite_btn, background(entry));
		entry.findViewById(R.id.favorite_btn).performClick();
		assertEquals(Arrays.asList(row), favourites());
		assertEquals(R.drawable.faorite_btn_hower, background(entry));
		entry.findViewById(R.id.favorite_btn).performClick();
		assertEquals(Arrays.asList(), favourites());
		assertEquals(R.drawable.faorite_btn, background(entry));
	}

	/** On an entry screen: the favourite toggle, a link, a phone number, an address. */
	static void actOnEntry(Activity entry, ListView addresses, String link, String directions) {
		// Both entry screens checked here save the row 1/11/1/0 for their first entry.
		toggleFavourite(entry, "1/11/1/0");
		linkPhoneAndAddress(entry, addresses, link, directions);
	}

	static void linkPhoneAndAddress(Activity entry, ListView addresses, String link, String directions) {
		entry.findViewById(R.id.facebook_link).performClick();
		Intent web = shadowOf(entry).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The expected link is a parameter because the two entry screens differ: ImageSlider1
		// opens it with http and MapCategoryDetail with https.
		assertEquals(link, web.getStringExtra("link"));

		View row = row(addresses, 0);
		TelephonyManager phone = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		// The GSM phone type leads to ACTION_CALL with the row's number; type NONE leads to an
		// alert instead.
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		row.findViewById(R.id.phone_no).performClick();
		Intent call = shadowOf(entry).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:808-579-8488"), call.getData());
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		row.findViewById(R.id.phone_no).performClick();
		assertEquals("Your Device doesn't support Calling functionality",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		LocationManager location = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, tapping the address shows the dialog that GPSTracker.showSettingsAlert
		// builds, and starts nothing.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		row.findViewById(R.id.Address).performClick();
		assertEquals("GPS settings",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(null, shadowOf(entry).getNextStartedActivity());

		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(20.89);
		here.setLongitude(-156.47);
		// With GPS on and a last known position of 20.89,-156.47, the route runs from there to the
		// first address at 20.9337,-156.3540, as the callers' directions spell out.
		shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		row.findViewById(R.id.Address).performClick();
		Intent route = shadowOf(entry).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals(directions, route.getDataString());
	}

	@Test
	public void favouriteLinkPhoneAndAddressOnAnEntry() {
		ImageSlider1 entry = openEntry(launchOnline(), 0, 0);

		actOnEntry(entry, entry.description_listView, "http://facebook.example/mamas",
				"http://maps.google.com/maps?saddr=20.89,-156.47&daddr=20.9337,-156.3540");
	}

	@Test
	public void imageOpensTheFullScreenPagerAtThatImage() {
		ImageSlider1 entry = openEntry(launchOnline(), 0, 0);
		// Moving to the second image first shows that the pager opens at the current index, 1, not
		// 0.
		entry.right_btn.performClick();
		waitFor(arrowIs(entry, R.id.imageButton1, View.VISIBLE));

		entry.slider_layout.performClick();
		FullViewImage pager = next(entry);

		assertEquals(3, pager.viewPager.getAdapter().getCount());
		assertEquals(1, pager.viewPager.getCurrentItem());
		// each page keeps its own saved copy
		assertSavedCopy("a3.png");
	}

	static void assertSavedCopy(String image) {
		final String url = IMAGES + image;
		// Both a recorded path and a non-empty file are needed, because a file can exist before
		// its bytes are written.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return savedPath(url) != null && new File(savedPath(url)).length() > 0;
			}
		});
		try {
			assertArrayEquals(Files.readAllBytes(new File(SAMPLE, "images/" + image).toPath()),
					Files.readAllBytes(new File(savedPath(url)).toPath()));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void fullMapPinsEveryMapEntryInItsCategoryColour() {
		MainScreen main = launchOnline();
		main.map_pin.performClick();
		FullViewMap full = next(main);

		List<Marker> pins = map(full).getMarkers();
		assertEquals(Arrays.asList("Mama's Fish House", "Mama's Fish House", "Star Noodle",
				"Haleakala"), titles(map(full)));
		// Pin icons follow the category: map_pin1 for the first category and map_pin2 for the pin
		// of the second.
		assertEquals(R.drawable.map_pin1, pins.get(0).getIcon().getResourceId());
		assertEquals(R.drawable.map_pin2, pins.get(3).getIcon().getResourceId());

		map(full).performInfoWindowClick(pins.get(0));
		MapCategoryDetail entry = settled(AppTestBase.<MapCategoryDetail>next(full));
		assertEquals("Mama's Fish House", text(entry, R.id.menu_name));
		// This entry has a special offer; the entry at pin 2 below has none, so its block is GONE
		// there.
		assertEquals(View.VISIBLE, visibility(entry, R.id.special_offer_layout));
		assertEquals("Free dessert with dinner", text(entry, R.id.offer_text));
		assertEquals(View.GONE, visibility(entry, R.id.twitter_link));
		assertEquals(Arrays.asList("808-579-8488", "808-661-0000"),
				rowTexts(entry.description_listView, R.id.phone_no));
		// The favourite row and directions are the same as through ImageSlider1, but facebook_link
		// opens with https.
		actOnEntry(entry, entry.description_listView, "https://facebook.example/mamas",
				"http://maps.google.com/maps?saddr=20.89,-156.47&daddr=20.9337,-156.3540");

		entry.slider_layout.performClick();
		FullViewMapImage pager = next(entry);
		// The pager opened from this entry also holds three images.
		assertEquals(3, pager.viewPager.getAdapter().getCount());

		map(full).performInfoWindowClick(pins.get(2));
		MapCategoryDetail other = settled(AppTestBase.<MapCategoryDetail>next(full));
		assertEquals(View.GONE, visibility(other, R.id.special_offer_layout));
	}

	@Test
	public void fullMapKeepsAnEntryWithMoreCropImagesThanImages() throws Exception {
		setConnected(false);
		// Offline, on edited saved data: every object ending in a3.png gains a key 4 with that
		// image URL, so the entry has four crops for three images.
		saveChangedCategories("a3.png\"}}", "a3.png\",\"4\":\"" + IMAGES + "a3.png\"}}");
		MainScreen main = launch();
		main.map_pin.performClick();
		FullViewMap full = next(main);
		// The extra crop doesn't drop the entry, since the map still shows all four pins.
		assertEquals(4, map(full).getMarkers().size());

		map(full).performInfoWindowClick(map(full).getMarkers().get(0));
		// The entry is not settled first, so the four taps land before any slide finishes.
		MapCategoryDetail entry = next(full);
		tapRight(entry, 4);
		// the slide shows the three images, not the four crops
		assertEquals(2, entry.count);
	}

	static String savedPath(String url) {
		DBHelper db = new DBHelper(context()).Open();
		// The bound parameter must match the URL exactly; when no row matches, the result is null.
		Cursor c = db.DB.rawQuery("SELECT image_path FROM images WHERE image_url = ?", new String[] { url });
		String path = c.moveToNext() ? c.getString(0) : null;
		c.close();
		db.DB.close();
		return path;
	}

	@Test
	public void shownImagesAreSavedAndShownOffline() {
		ImageSlider1 online = openEntry(launchOnline(), 0, 0);
		// Online, the image is a real one, and its copy is saved.
		assertEquals(0, waitForImage(online.set_image));
		assertSavedCopy("a1.png");

		setConnected(false);
		MainScreen main = launch();
		// Offline in a new launch, the entry viewed online shows its saved copy. The entry at pin
		// 2, never shown online, falls back to no_img.
		assertEquals(0, waitForImage(openEntry(main, 0, 0).set_image));
		assertEquals(R.drawable.no_img, waitForImage(openEntry(main, 0, 2).set_image));
	}
}
