/*
 * Drives the app through Robolectric as a user would: it launches screens from intents and steps
 * the main looper. Before every test the JVM's HTTP proxy properties point at the single
 * GuideServer serving files under SAMPLE, so the app's http requests go there. After every test
 * the image loader singleton is destroyed. Helpers start the activity a screen asked for, poll
 * conditions, switch the reported network, and seed or find files in the same BestOfMaui directory
 * that IOUtils uses.
 */
package com.mivator.bestofmaui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import guide.GuideServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the app as a user does: from the manifest's launcher, online against the guide server
 * stand-in (reached through the JVM's proxy settings), or offline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final File SAMPLE = new File("stubs/guide-data");
	static final String IMAGES = "http://guide.example/images/";
	private static GuideServer server;

	@Before
	public void pointAtGuideServer() throws IOException {
		if (server == null) {
			server = new GuideServer(0, SAMPLE);
		}
		System.setProperty("http.proxyHost", "localhost");
		// The port is set before every test, so a test that moves it elsewhere affects only
		// itself.
		System.setProperty("http.proxyPort", "" + server.getPort());
	}

	@After
	public void destroyImageLoader() {
		// The loader is a static singleton: the next test's application initialises it anew.
		ImageLoader.getInstance().destroy();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static MainScreen launch() {
		// The package manager returns the manifest's launcher intent, so the test starts whichever
		// activity is declared there and casts it to MainScreen.
		Intent intent = context().getPackageManager()
				.getLaunchIntentForPackage(context().getPackageName());
		return start(intent);
	}

	/** Launches online and waits until the three loads are done. */
	static MainScreen launchOnline() {
		final MainScreen main = launch();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both checks are needed, because the dialog also closes when loading fails and
				// the list stays empty.
				return !main.progressDialog.isShowing() && main.menu_list.getCount() > 0;
			}
		});
		return main;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent
					.getComponent().getClassName());
			// setup drives the activity through create, start and resume until it is visible. The
			// intent needs an explicit component, since its class name picks the type.
			return (T) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that from asked for last. */
	static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so repeated calls move on; when
		// nothing was started it returns null and start fails.
		return start(shadowOf(from).getNextStartedActivity());
	}

	static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			// Each turn runs the tasks queued on the main looper, then sleeps 10 ms so background
			// loads can progress, for up to 20 seconds. fail throws AssertionError, which is an
			// Error, so it passes the Exception catch unchanged.
			while (!condition.call()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (System.currentTimeMillis() > end) {
					fail("timed out");
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void setConnected(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) context().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Null means no active network, which ConnectionDetector reports as offline.
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	static File saved(String name) {
		return new File(Environment.getExternalStorageDirectory(), "BestOfMaui/" + name);
	}

	static void saveSample(String path, String name) throws IOException {
		saved(name).getParentFile().mkdirs();
		// Files.copy runs without REPLACE_EXISTING, so it throws if the file exists; the copy
		// keeps the sample's line breaks.
		Files.copy(new File(SAMPLE, path).toPath(), saved(name).toPath());
	}

	/** Saves the sample categories as Data.txt, with from replaced by to. */
	static void saveChangedCategories(String from, String to) throws IOException {
		String data = new String(Files.readAllBytes(new File(SAMPLE, "rest/getcat").toPath()), "UTF-8");
		saved("Data.txt").getParentFile().mkdirs();
		// String.replace changes every occurrence of from, not only the first.
		Files.write(saved("Data.txt").toPath(), data.replace(from, to).getBytes("UTF-8"));
	}

	/** Taps the right arrow of a slider taps times in a row, before any of its slides settles. */
	static void tapRight(Activity entry, int taps) {
		for (int i = 0; i < taps; i++) {
			entry.findViewById(R.id.imageButton2).performClick();
		}
	}

	/** Waits for the loader to show an image in view; returns the placeholder's id, or 0. */
	static int waitForImage(final ImageView view) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() != null;
			}
		});
		// Any id other than the two placeholders, including whatever a downloaded bitmap reports,
		// becomes 0, so 0 means a real image was shown.
		int placeholder = shadowOf(view.getDrawable()).getCreatedFromResId();
		return placeholder == R.drawable.stub || placeholder == R.drawable.no_img ? placeholder : 0;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void tapRow(ListView list, int position) {
		// The looper is idled so that work posted by the click runs before this returns.
		list.performItemClick(row(list, position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapOk(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row each time, and that row is never
		// attached to the list.
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of the view with the given id in each row of the list. */
	static List<String> rowTexts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
