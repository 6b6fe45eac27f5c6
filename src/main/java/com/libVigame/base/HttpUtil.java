/*
 * Blocking GET helper that uses 10-second connect and read timeouts and reads the whole body as
 * UTF-8.
 */
package com.libVigame.base;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	/** A GET of url: the body, or null when it fails. */
	public static String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// A redirect or error status gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("HttpUtil", "GET " + url + ": " + e);
			return null;
		}
	}
}
