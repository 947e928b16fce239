/*
 * Each call runs one POST on a new thread and then posts the outcome to the main looper, so
 * callbacks run where views may be touched. Any HTTP status, even an error status, reaches
 * onSuccess with its body; onFailure is used only for an IOException.
 */
package com.evsano.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the args as a form POST on a background thread and calls the callback on the main thread
 * with the status and body, or with onFailure when the request cannot be made.
 */
public class HttpRequester {

	public void request(Context context, final String url, final HttpRequestArgs args, final HttpCallback callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
					OutputStream out = conn.getOutputStream();
					out.write(args.toFormBody().getBytes("UTF-8"));
					out.close();
					final int status = conn.getResponseCode();
					// Statuses of 400 and above are read from the error stream, which can be null,
					// and the loop checks for that; a 404 still arrives at onSuccess with its body
					// or an empty string.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					while (in != null && (len = in.read(buffer)) != -1) {
						body.write(buffer, 0, len);
					}
					conn.disconnect();
					final String response = body.toString("UTF-8");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(status, response);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// getMessage can be null, so the response handed to onFailure can be
							// null too.
							callback.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
