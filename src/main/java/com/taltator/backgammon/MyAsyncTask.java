/*
 * The read runs in doInBackground on AsyncTask's worker thread, and the framework passes its
 * return value to onPostExecute on the main thread, where null stands for failure.
 */
package com.taltator.backgammon;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the first URL off the main thread and hands the answer's text to the activity's
 * processAsyncResult on the main thread. A request that fails hands nothing on.
 */
public class MyAsyncTask extends AsyncTask<String, Void, String> {
	AndroidStarter activity;

	public MyAsyncTask(AndroidStarter activity, int requestType) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read blocks until it has at least one byte or reaches the end and returns -1, so the
			// loop ends only at end of stream.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null)
			activity.processAsyncResult(result);
	}
}
