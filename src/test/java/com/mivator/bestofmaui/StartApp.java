/*
 * Launches the app online and prints the main screen's title and each menu row's name; it asserts
 * nothing.
 */
package com.mivator.bestofmaui;

import org.junit.Test;

/**
 * The start: launches the app from the manifest's launcher against the guide server stand-in on
 * the sample data, lets it load and prints what the main screen shows. Run on its own (README).
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		MainScreen main = launchOnline();
		System.out.println("Title: " + text(main, R.id.title));
		for (String name : rowTexts(main.menu_list, R.id.menu_item_name)) {
			System.out.println("Menu: " + name);
		}
	}
}
