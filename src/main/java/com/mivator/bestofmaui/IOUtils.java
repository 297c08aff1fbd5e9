/*
 * Fetches text and images over HTTP and reads saved text from the BestOfMaui directory on external
 * storage. Text from a URL or a saved file goes through read, which decodes UTF-8, and each
 * failure becomes an empty string rather than an exception. DownloadImage writes an image once
 * under the given name and returns the path it belongs at.
 */
package com.mivator.bestofmaui;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Network and file helpers shared by the screens. The saved files live in BestOfMaui on external
 * storage, where MainScreen writes them.
 */
public class IOUtils {

	/**
	 * The body of a GET on url, or "" when the request fails.
	 */
	public static String getUrlResponse(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The 20000 ms bounds only the connecting step; reading the body uses the connection's
			// default read timeout.
			conn.setConnectTimeout(20000);
			return read(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String readSavedData() {
		return readSavedFile("Data.txt");
	}

	public static String readMusicData() {
		return readSavedFile("Music.txt");
	}

	/**
	 * The text of BestOfMaui/name, or "" when it can't be read.
	 */
	static String readSavedFile(String name) {
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			// app directory on the SD card
			File myDir = new File(sdcard.getAbsolutePath() + "/BestOfMaui");
			// have the object build the directory structure, if needed.
			myDir.mkdirs();

			// Because mkdirs ran first, a missing directory is created even when the file is
			// absent. The FileNotFoundException that follows is an IOException, so the caller gets
			// "".
			return read(new FileInputStream(new File(myDir, name)));
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return "";
		}
	}

	/**
	 * The lines of the stream joined without line breaks; closes the stream.
	 */
	private static String read(InputStream in) throws IOException {
		StringBuffer datax = new StringBuffer("");
		BufferedReader buffreader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

		String readString = buffreader.readLine();
		while (readString != null) {

			// Lines are appended with no separator, so a file holding a, newline, b reads as "ab".
			datax.append(readString);
			readString = buffreader.readLine();
		}

		buffreader.close();
		return datax.toString();
	}

	/**
	 * Saves the image at imgurl as BestOfMaui/name and returns that path.
	 */
	public static String DownloadImage(String imgurl, String name) {
		return DownloadImage(imgurl, Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/BestOfMaui", name);
	}

	/**
	 * Saves the image at imgurl as path/name, unless that file is already there, and returns
	 * path/name.
	 */
	static String DownloadImage(String imgurl, String path, String name) {
		URL myFileUrl = null;

		InputStream is = null;
		// Null, empty and a single space count as no image: nothing is fetched, and the path is
		// still returned.
		if (imgurl != null && imgurl.length() != 0 && !imgurl.equals(" ")) {
			System.gc();
			File file = new File(path);

			if (!file.exists()) {
				file.mkdirs();
			}

			try {
				myFileUrl = new URL(imgurl.trim());

				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setConnectTimeout(20000);
				conn.connect();
				is = conn.getInputStream();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				File outputFile = new File(file, name);
				// An existing file is never overwritten, so a second call with the same name skips
				// the write even if the URL differs. The connection above has already been opened
				// by then.
				if (!outputFile.exists()) {
					outputFile.createNewFile();
					FileOutputStream outStream = new FileOutputStream(
							outputFile);
					BufferedInputStream bis = new BufferedInputStream(is);
					// The buffer grows from 50 bytes and holds the whole image in memory before
					// the single write.
					ByteArrayBuffer baf = new ByteArrayBuffer(50);
					int current = 0;
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
					outStream.write(baf.toByteArray());
					outStream.close();
				} else {
					System.out
							.println("No need to download image it already exist");
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("No need to download images now");
		}
		// Returned on every branch, so the value alone doesn't show whether the file was written.
		return (path + "/" + name);
	}
}
