package com.mivator.bestofmaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

	static final java.util.List<String> CATEGORIES = Arrays.asList("Dining", "Destinations",
			"Activities", "Shopping", "Music", "Favorites");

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
}
