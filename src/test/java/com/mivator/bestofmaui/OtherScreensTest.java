/*
 * Robolectric tests for the screens other than the map ones: the entry without a map and its image
 * pager, favourites list and detail, music list and detail, and the web view. Each test launches
 * the main screen, taps a menu row by index (2 for the entry without a map, 4 for music, 5 for
 * favourites) and takes the activity it started with next. It then asserts on texts, visibilities,
 * backgrounds and the extras of started intents, with launching and waiting from AppTestBase and
 * entry checks from MapScreensTest.
 */
package com.mivator.bestofmaui;

import static com.mivator.bestofmaui.MapScreensTest.background;
import static com.mivator.bestofmaui.MapScreensTest.favourites;
import static com.mivator.bestofmaui.MapScreensTest.openEntry;
import static com.mivator.bestofmaui.MapScreensTest.settled;
import static com.mivator.bestofmaui.MapScreensTest.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OtherScreensTest extends AppTestBase {

	/**
	 * Returns the activity started by menu row 2 only after MapScreensTest.settled has had it, and
	 * the other tests here reuse it as their way in.
	 */
	static WithoutMapImageSlider openWithoutMap(MainScreen main) {
		tapRow(main.menu_list, 2);
		return settled(AppTestBase.<WithoutMapImageSlider>next(main));
	}

	@Test
	public void entryWithoutMapShowsTheFirstEntry() {
		WithoutMapImageSlider entry = openWithoutMap(launchOnline());

		assertEquals("Molokini Snorkel Tour", text(entry, R.id.menu_name));
		assertEquals("A morning at the crater reef.", text(entry, R.id.description));
		assertEquals(0, waitForImage(entry.set_image));
		assertEquals(View.INVISIBLE, visibility(entry, R.id.imageButton1));
		assertEquals(View.VISIBLE, visibility(entry, R.id.imageButton2));
		// The key holds the values the third test stores for this entry through
		// insertDataInFavorite: "3", "31", "3" and "0".
		MapScreensTest.toggleFavourite(entry, "3/31/3/0");
	}

	@Test
	public void imageWithoutMapOpensThePagerAtThatImage() {
		WithoutMapImageSlider entry = openWithoutMap(launchOnline());
		entry.right_btn.performClick();
		// Waiting for imageButton1, hidden on the first image, makes sure the slider has reached
		// the second image before the tap that opens the pager.
		waitFor(MapScreensTest.arrowIs(entry, R.id.imageButton1, View.VISIBLE));

		entry.slider_layout.performClick();
		WithoutMapFullImage pager = next(entry);

		assertEquals(2, pager.viewPager.getAdapter().getCount());
		// Two images in all, and the pager starts on index 1, the one shown when the slider was
		// tapped.
		assertEquals(1, pager.viewPager.getCurrentItem());

		// a quick double tap from the first image stops at the last
		WithoutMapImageSlider again = openWithoutMap(launchOnline());
		tapRight(again, 2);
		// count is the shown image's index: two taps from 0 would give 2, but with two images it
		// stops at 1.
		assertEquals(1, again.count);
	}

	@Test
	public void entriesThatCannotBeReadSayNoRecordFoundAndClose() throws Exception {
		// the entry without a map has lost its phone number, which its data needs
		setConnected(false);
		saveChangedCategories("\"phone_number\":[\"808-879-0000\"]", "\"phone_number\":[]");
		MainScreen main = launch();

		tapRow(main.menu_list, 2);
		assertTrue(next(main).isFinishing());
		assertEquals("No Record Found.", ShadowToast.getTextOfLatestToast());

		// Saves a favourite for the same entry straight into the database, so favourites row 0
		// leads to the same unreadable entry.
		new DBHelper(context()).Open().insertDataInFavorite("3", "", "31", "Molokini Snorkel Tour", "3", "0");
		tapRow(main.menu_list, 5);
		Favorite favourites = next(main);
		tapRow(favourites.favorite_listView, 0);
		assertTrue(next(favourites).isFinishing());
	}

	@Test
	public void favouritesListSavedEntriesAndRefreshOnReturn() {
		MainScreen main = launchOnline();
		// Saved in this order, the list below shows them in it, since openEntry(main, 0, 2) is
		// Star Noodle.
		openEntry(main, 0, 2).favorite_btn.performClick();
		openWithoutMap(main).favorite_btn.performClick();

		tapRow(main.menu_list, 5);
		// Built by hand from the started intent so the test holds the controller and can stop and
		// restart the list later.
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<Favorite> controller = Robolectric.buildActivity(Favorite.class, intent).setup();
		Favorite favourites = controller.get();
		assertEquals(Arrays.asList("Star Noodle", "Molokini Snorkel Tour"),
				rowTexts(favourites.favorite_listView, R.id.menu_item_name));

		tapRow(favourites.favorite_listView, 1);
		Intent detail = shadowOf(favourites).getNextStartedActivity();
		assertEquals(FavoriteDetail.class.getName(), detail.getComponent().getClassName());
		// The extras are the first and last values of the key "3/31/3/0" used for this entry in
		// the first test.
		assertEquals("3", detail.getStringExtra("main_index"));
		assertEquals("0", detail.getStringExtra("detail_index"));

		controller.pause().stop();
		// A second tap on Star Noodle's button while the list is stopped removes it, so the list
		// must reload on restart to drop that row.
		openEntry(main, 0, 2).favorite_btn.performClick();
		controller.restart().resume();
		assertEquals(Arrays.asList("Molokini Snorkel Tour"),
				rowTexts(favourites.favorite_listView, R.id.menu_item_name));
	}

	@Test
	public void favouriteEntryStartsSavedAndActsAsAnEntry() {
		MainScreen main = launchOnline();
		openEntry(main, 0, 0).favorite_btn.performClick();
		tapRow(main.menu_list, 5);
		Favorite favourites = next(main);
		tapRow(favourites.favorite_listView, 0);
		FavoriteDetail entry = settled(AppTestBase.<FavoriteDetail>next(favourites));

		assertEquals("Mama's Fish House", text(entry, R.id.menu_name));
		assertEquals("Free dessert with dinner", text(entry, R.id.offer_text));
		assertEquals(View.GONE, visibility(entry, R.id.twitter_link));
		// faorite_btn_hower marks a saved entry and faorite_btn an unsaved one, and each tap below
		// flips both the background and favourites().
		assertEquals(R.drawable.faorite_btn_hower, background(entry));
		entry.favorite_btn.performClick();
		assertEquals(Arrays.asList(), favourites());
		assertEquals(R.drawable.faorite_btn, background(entry));
		entry.favorite_btn.performClick();
		assertEquals(Arrays.asList("1/11/1/0"), favourites());
		assertEquals(R.drawable.faorite_btn_hower, background(entry));

		MapScreensTest.linkPhoneAndAddress(entry, entry.description_listView,
				"http://facebook.example/mamas",
				"http://maps.google.com/maps?saddr=20.89,-156.47&daddr=20.9337,-156.3540");

		entry.slider_layout.performClick();
		FavoriteFullImage pager = next(entry);
		assertEquals(3, pager.viewPager.getAdapter().getCount());
	}

	static MusicList openMusic(MainScreen main) {
		tapRow(main.menu_list, 4);
		return next(main);
	}

	@Test
	public void musicListShowsTheAndroidEntries() {
		MusicList music = openMusic(launchOnline());

		assertEquals(Arrays.asList("Slack Key Sunrise", "Hula Moon"),
				rowTexts(music.music_listView, R.id.menu_item_name));
		assertEquals(0, waitForImage((ImageView) row(music.music_listView, 0).findViewById(R.id.imageView1)));

		tapRow(music.music_listView, 1);
		MusicDetail detail = next(music);
		assertEquals("Hula Moon", text(detail, R.id.menu_name));
	}

	@Test
	public void musicDetailShowsTheEntryAndItsDownloadLink() {
		MainScreen main = launchOnline();
		MusicList music = openMusic(main);
		tapRow(music.music_listView, 0);
		MusicDetail detail = next(music);

		assertEquals("Slack Key Sunrise", text(detail, R.id.menu_name));
		assertEquals("Slack key guitar at dawn.", text(detail, R.id.description));
		assertEquals(0, waitForImage(detail.set_image));

		detail.download_btn.performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://guide.example/music/1", web.getStringExtra("link"));

		// Once the image is saved as m1.png, a second opening with the connection off still gives
		// waitForImage the 0 it gave online.
		MapScreensTest.assertSavedCopy("m1.png");
		setConnected(false);
		tapRow(music.music_listView, 0);
		assertEquals(0, waitForImage(AppTestBase.<MusicDetail>next(music).set_image));
	}

	@Test
	public void musicDetailRestoredAfterItsProcessEndedReadsTheSavedList() {
		MusicList music = openMusic(launchOnline());
		tapRow(music.music_listView, 1);
		Intent detail = shadowOf(music).getNextStartedActivity();

		// Clearing the static list imitates the process ending, and the detail started again from
		// the same intent must still show Hula Moon.
		MusicList.arr_music = null;
		assertEquals("Hula Moon", text(start(detail), R.id.menu_name));
	}

	@Test
	public void webViewLoadsTheLinkItWasGiven() {
		ImageSlider1 entry = openEntry(launchOnline(), 0, 0);
		entry.website_link.performClick();
		WebActivity web = next(entry);

		assertEquals("http://guide.example/mamas", shadowOf((WebView) web.findViewById(R.id.webView))
				.getLastLoadedUrl());
	}
}
