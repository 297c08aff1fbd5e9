/*
 * Checks the launcher screen in four start-up states: online, online with the server unreachable,
 * offline with saved files, and offline with nothing saved. It then checks the buttons and each
 * menu row. Online runs wait until the progress dialog closes and the menu fills; the offline
 * start with saved files is checked at once.
 */
package com.mivator.bestofmaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestBase {

	/**
	 * The menu rows in order; tests tap rows by these indexes, for example 0 for Dining and 5 for
	 * Favorites.
	 */
	static final List<String> CATEGORIES = Arrays.asList("Dining", "Destinations",
			"Activities", "Shopping", "Music", "Favorites");

	static String sample(String path) throws Exception {
		return new String(Files.readAllBytes(new File(SAMPLE, path).toPath()), "UTF-8");
	}

	@Test
	public void onlineStartSavesTheDataAndShowsIt() throws Exception {
		MainScreen main = launchOnline();

		// The saved files hold the server's text without line breaks, so each sample is compared
		// with \n removed.
		assertEquals(sample("rest/getData").replace("\n", ""), Files.readString(saved("MainData.txt").toPath()));
		assertEquals(sample("rest/getcat").replace("\n", ""), Files.readString(saved("Data.txt").toPath()));
		assertEquals(sample("rest/getMusic").replace("\n", ""), Files.readString(saved("Music.txt").toPath()));
		assertEquals("Best of Maui", text(main, R.id.title));
		assertTrue(text(main, R.id.title_discription).startsWith("The Valley Isle"));
		assertEquals(0, waitForImage(main.slider_img));
		assertEquals(CATEGORIES, rowTexts(main.menu_list, R.id.menu_item_name));
		assertEquals(0, waitForImage((ImageView) row(main.menu_list, 0).findViewById(R.id.imageView1)));
	}

	@Test
	public void onlineStartWithTheServerDownLeavesTheScreenEmptyAndTheSavedFiles() throws Exception {
		saveSample("rest/getcat", "Data.txt");
		saveSample("rest/getMusic", "Music.txt");
		// Binding port 0 gets a free port. Closing it leaves the proxy pointing at a port with no
		// listener, so every request fails.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();

		final MainScreen main = launch();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !main.progressDialog.isShowing();
			}
		});

		// Nothing is shown, and the saved files still have their line breaks, which shows they
		// were not rewritten.
		assertEquals("", text(main, R.id.title));
		assertEquals(0, main.menu_list.getCount());
		assertEquals(sample("rest/getcat"), Files.readString(saved("Data.txt").toPath()));
		assertEquals(sample("rest/getMusic"), Files.readString(saved("Music.txt").toPath()));
	}

	@Test
	public void offlineStartShowsSavedTitleAndCategories() throws Exception {
		setConnected(false);
		saveSample("rest/getcat", "Data.txt");
		saveSample("rest/getData", "MainData.txt");

		MainScreen main = launch();

		assertEquals("Best of Maui", text(main, R.id.title));
		assertEquals(CATEGORIES, rowTexts(main.menu_list, R.id.menu_item_name));
		assertFalse(main.progressDialog.isShowing());
	}

	@Test
	public void offlineStartWithNothingSavedAlertsUntilTheConnectionIsBack() throws Exception {
		setConnected(false);
		final MainScreen main = launch();
		// Offline with nothing saved, the screen alerts instead of loading.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());

		tapOk(alert);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// OK while still offline brings up a new alert rather than letting the screen go on.
		assertTrue(again != alert && again.isShowing());

		setConnected(true);
		// After reconnecting, OK starts the full online load, which also saves Music.txt.
		tapOk(again);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !main.progressDialog.isShowing() && main.menu_list.getCount() > 0;
			}
		});
		assertEquals("Best of Maui", text(main, R.id.title));
		assertEquals(CATEGORIES, rowTexts(main.menu_list, R.id.menu_item_name));
		assertTrue(saved("Music.txt").exists());
	}

	@Test
	public void menuButtonSlidesTheMenuUpAndDown() {
		MainScreen main = launchOnline();

		main.menu_btn.performClick();
		// The first tap shows the menu with an animation and hides the text; the second tap
		// reverses both.
		assertEquals(View.VISIBLE, main.middle_layout.getVisibility());
		assertEquals(View.GONE, main.text_layout.getVisibility());
		assertTrue(main.middle_layout.getAnimation() != null);

		main.menu_btn.performClick();
		assertEquals(View.GONE, main.middle_layout.getVisibility());
		assertEquals(View.VISIBLE, main.text_layout.getVisibility());
	}

	@Test
	public void feedbackButtonOpensAnEmailChooser() {
		MainScreen main = launchOnline();

		main.feedback_btn.performClick();

		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The send intent is wrapped in a chooser, and the test unwraps it through EXTRA_INTENT to
		// check its action, type and recipients.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals(Arrays.asList("feedback@support.example"),
				Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void mapButtonOpensTheFullMap() {
		MainScreen main = launchOnline();

		main.map_pin.performClick();

		assertTrue(next(main) instanceof FullViewMap);
	}

	@Test
	public void tappingACategoryOpensWhatItHolds() {
		MainScreen main = launchOnline();

		// Each next call removes the intent it started, so the null check below proves that row 3
		// started nothing.
		tapRow(main.menu_list, 5);
		assertTrue(next(main) instanceof Favorite);
		tapRow(main.menu_list, 4);
		assertTrue(next(main) instanceof MusicList);
		tapRow(main.menu_list, 3);
		// Row 3, Shopping, shows this message instead of opening a screen.
		assertEquals("No Record Found.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		tapRow(main.menu_list, 0);
		Dining dining = next(main);
		assertEquals("Dining", text(dining, R.id.menu_name));
		assertEquals("1", dining.ID);

		tapRow(main.menu_list, 2);
		// Row 2 opens WithoutMapImageSlider rather than a Dining screen, titled by its entry.
		WithoutMapImageSlider withoutMap = next(main);
		assertEquals("Molokini Snorkel Tour", text(withoutMap, R.id.menu_name));
	}
}
