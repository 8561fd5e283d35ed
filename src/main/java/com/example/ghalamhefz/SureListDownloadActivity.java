/*
 * Downloads one audio file per verse for the reciter picked by the "RecitationID" extra, and
 * reports progress in a notification. onCreate passes the id to downloadAllFiles, which finds that
 * recitation's base URL and folder, loads the verse list and starts a main-looper Handler that
 * polls every 50 ms. Each poll starts one MyAsyncTask when none is running. The task fetches the
 * verse at GlobalCounter into external storage unless the file already exists, and onPostExecute
 * moves the counter on and clears Downloading. The Downloading and DownloadFinished flags
 * coordinate the poll, the task and the error path, and the run ends when the list is used up or a
 * download fails.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class SureListDownloadActivity extends Activity {

	ProgressBar pg;

	ArrayList<classes.eachAye> allAyat;
	TextView TxtPercent;
	Context cntxt;
	/**
	 * Folder name under sabapp/mp3files/ on external storage, taken from the matching recitation's
	 * dir_name.
	 */
	String FolderofGhari = "";

	/**
	 * Base URL that the file name and ".mp3" are appended to with no separator added, so it must
	 * already end with its own separator.
	 */
	String UrlofGhari;
	/**
	 * Index into allAyat of the next verse to fetch; only onPostExecute moves it on.
	 */
	int GlobalCounter = 0;
	Boolean Downloading = false;
	Boolean DownloadFinished = false;
	/**
	 * Progress is added up as a float and cast to int when shown, so 0.2358 per verse shows 23
	 * after 100 verses.
	 */
	float progressFloatIncrease;

	/**
	 * Both values are milliseconds and are applied to the connection in DownloadFile.
	 */
	public int TIMEOUT_CONNECTION = 5000; // 5sec
	public int TIMEOUT_SOCKET = 1000;

	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;
	/**
	 * The same id is used for every notify call, so each update replaces the one notification.
	 */
	int id = 1;

	NodesDataSet nds;
	int ghariID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_list_download);
		pg = (ProgressBar) findViewById(R.id.progressBarDownloading);

		TxtPercent = (TextView) findViewById(R.id.textViewDownloadPercent);

		mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle("بارگیری صوت قاری")
				.setContentText("در حال دانلود").setSmallIcon(R.drawable.ic_download);

		Bundle extras = getIntent().getExtras();
		// If the extra is absent, getInt returns 0 and that id is searched for like any other.
		ghariID = extras.getInt("RecitationID");
		// The application context is passed, and the later Toasts use it after this activity has
		// finished.
		downloadAllFiles(ghariID, getApplicationContext()); 
		
	}

	public void downloadAllFiles(int ReciterID, Context cntxt) {
		this.cntxt = cntxt;
		if (isNetworkAvailable()) {
			Log.d("DownloadList", ReciterID +"");
			nds = new NodesDataSet(cntxt);
			ArrayList<classes.Recitation> ghars = nds.getRecitations();
			// When the list is null or no recitation has this id, no download starts and the
			// activity stays open.
			if (ghars != null) {
				for (classes.Recitation ghar : ghars) {
					if (ghar.id == ReciterID) {
						Log.d("DownloadList", "Fountd");
						FolderofGhari = ghar.dir_name;
						UrlofGhari = ghar.Url;
						// The verse list is loaded only once a match is found; its order sets the
						// download order.
						allAyat = nds.GetAllAyat();
						StarDownloadThread();
						break;
					}
				}
			}

		} else {
			Toast.makeText(cntxt, "ارتباط اینترنتی قطع است", 1000).show();
		}
	}

	/**
	 * Shows the start Toast and an empty progress bar, starts the polling loop and then closes the
	 * activity. The Handler is bound to the main looper, not to the activity, so polling and
	 * downloads go on after finish().
	 */
	void StarDownloadThread() {
		Toast.makeText(cntxt, "دانلود آغاز شد", Toast.LENGTH_LONG).show();
		mBuilder.setProgress(100, 0, false);
		mNotifyManager.notify(id, mBuilder.build());
		final Handler handler = new Handler(Looper.getMainLooper());
		Runnable myrunnable = new Runnable() {

			@Override
			public void run() {
				// Once DownloadFinished is set, run returns without posting itself again, which
				// ends the loop.
				if (!DownloadFinished) {
					Log.d("DataService", "Loop");
					if (!Downloading) {
						// Set here, before the task runs, so the next poll cannot start a second one.
						Downloading = true;
						new MyAsyncTask().execute("0");
					}
					handler.postDelayed(this, 50);

				}
			}
		};
		handler.postDelayed(myrunnable, 50);
		
		finish();
	}

	
	/**
	 * Builds a six-digit base name from the surah and verse numbers, each padded on the left with
	 * zeros to three digits. For example, (2, 7) gives "002007" and (114, 6) gives "114006". A
	 * negative number on either side gives an empty string. Numbers above 999 are not cut, so the
	 * name gets longer.
	 */
	String makeFileName(int Soore, int Aye) {
		if (Soore > -1 && Aye > -1) {
			Log.d("Downloade ", Soore + " " + Aye);
			String up = String.valueOf(Soore);
			while (up.length() < 3) {
				up = "0" + up;
			}
			String down = String.valueOf(Aye);
			while (down.length() < 3) {
				down = "0" + down;
			}
			return up + down;
		} else {
			return "";
		}
	}

	/**
	 * Fetches DownloadUrl into SavePath/FileName and creates the folder first if needed. Any
	 * exception, whether from the folder, a timeout or a write error, is caught and logged; it
	 * ends the whole run and changes the notification text.
	 */
	private void DownloadFile(String DownloadUrl, String SavePath,
			String FileName) {
		{

			try {
				Log.d("adres", SavePath + "/" + FileName);

				File myFolder = new File(SavePath);
				if (myFolder.exists()) {
					Log.d("FOLDEREXISTS", SavePath);
				} else {
					// If the folder cannot be made, this throws a RuntimeException, which the
					// catch below handles like a failed download.
					boolean folderCreateSuccessfully = myFolder.mkdirs();
					if (folderCreateSuccessfully == false) {
						throw new RuntimeException("File Error in writing new folder");
					}
				}
				Log.d("Downloading file", DownloadUrl);
				URL url = new URL(DownloadUrl);
				File file = new File(SavePath, FileName);

				long startTime = System.currentTimeMillis();
				Log.d("DownloadManager", "download url:" + url);
				Log.d("DownloadManager", "download file name:" + FileName);

				URLConnection uconn = url.openConnection();
				uconn.setReadTimeout(TIMEOUT_CONNECTION);
				uconn.setConnectTimeout(TIMEOUT_SOCKET);

				InputStream is = uconn.getInputStream();
				BufferedInputStream bufferinstream = new BufferedInputStream(is);
				// The whole body is read into memory, one byte at a time through the buffered
				// stream, before the file is opened. A transfer that breaks off therefore leaves
				// no file, and the exists() check in doInBackground fetches that verse again on a
				// later run.
				ByteArrayBuffer baf = new ByteArrayBuffer(5000);
				int current = 0;
				while ((current = bufferinstream.read()) != -1) {
					baf.append((byte) current);
				}
				bufferinstream.close();

				Log.d("ghablazWriteFile", file.getPath());
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(baf.toByteArray());
				fos.flush();
				fos.close();
				Log.d("DownloadManager",
						"download ready in"
								+ ((System.currentTimeMillis() - startTime) / 1000)
								+ "sec");

			} catch (Exception e) {
				Log.d("DownloadManager", "Error:" + e);
				// A failed verse ends the run, so the reciter is not added with files missing.
				DownloadFinished = true;
				mBuilder.setContentText("دانلود ناتمام ماند");
				mNotifyManager.notify(id, mBuilder.build());
			}
		}
	}

	/**
	 * Each execution downloads one verse, and the argument given to execute is ignored.
	 * doInBackground runs off the main thread and onPostExecute runs on it.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Double> {
		@Override
		protected Double doInBackground(String... params) {
			if (!DownloadFinished) {
				Downloading = true;
				String fileName = makeFileName(
						allAyat.get(GlobalCounter).sooreNumber,
						allAyat.get(GlobalCounter).ayeNumber);
				// SavePath ends with a slash, and the File below is built from the same folder, so
				// the existence check and the write use the same path.
				String SavePath = Environment.getExternalStorageDirectory()
						+ "/sabapp/mp3files/" + FolderofGhari + "/";
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/sabapp/mp3files/" + FolderofGhari, fileName
						+ ".mp3");
				// Files already on disk are skipped, so a repeated run picks up where an earlier
				// one stopped.
				if (!file.exists()) {
					DownloadFile(UrlofGhari + fileName + ".mp3", SavePath,
							fileName + ".mp3");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			try {
				Log.d("postexe", "DataServicepostexe");
				// GlobalCounter moves on here even when the download failed; DownloadFile then
				// has set DownloadFinished, so the run ends without adding the reciter.
				GlobalCounter++;
				// The counter is compared after it is increased, so with three verses the third
				// onPostExecute sees 3 and takes the finishing branch.
				if (GlobalCounter < allAyat.size()) {

					// fixed progress step per downloaded verse
					progressFloatIncrease = progressFloatIncrease + 0.2358f;
					// Past 101 the bar is no longer updated and only a log line is written.
					if (progressFloatIncrease < 101) {
						mBuilder.setProgress(100, (int) progressFloatIncrease,
								false);
						mNotifyManager.notify(id, mBuilder.build());
						
					} else {
						Log.d("progressMax", progressFloatIncrease + " ");
					}
				} else if (!DownloadFinished) {
					mBuilder.setContentText("دانلود پایان یافت");
					mBuilder.setProgress(0, 0, false);
					mNotifyManager.notify(id, mBuilder.build());													
					
					DownloadFinished = true;					
					nds.AddGhari2SelectList(ghariID);
					Toast.makeText(cntxt, "دانلود پایان یافت", 100).show();
					finish();

				}
				// Clearing the flag last lets the next poll start the following verse. After a
				// failure no new task starts, because polling has already stopped.
				Downloading = false;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... value) {

		}

	}

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE reports itself connected;
	 * other type names do not count.
	 */
	private boolean isNetworkAvailable() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

}
