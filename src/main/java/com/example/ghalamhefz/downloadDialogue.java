/*
 * Downloads one recitation audio file per verse for the chosen reciter, showing progress in a
 * dialog and a status-bar notification. onCreate inflates the layout and builds the notification,
 * then downloadAllFiles looks up the reciter's folder and base URL and loads the verse list.
 * StarDownloadThread posts a runnable to the main looper every 50 ms. Whenever no task is running,
 * that runnable starts a MyAsyncTask, which fetches the file for the verse at GlobalCounter;
 * onPostExecute then advances the counter and the progress. The Downloading, DownloadFinished and
 * ErroinDownload flags are the state shared between the poll loop, the tasks and DownloadFile.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class downloadDialogue extends Dialog implements
		android.view.View.OnClickListener {

	Context cntxt;
	public Dialog d;

	ProgressBar pg;

	public Activity MainAct;

	/**
	 * In milliseconds; DownloadFile passes TIMEOUT_CONNECTION to setReadTimeout and TIMEOUT_SOCKET
	 * to setConnectTimeout.
	 */
	public int TIMEOUT_CONNECTION = 20000;
	public int TIMEOUT_SOCKET = 10000;

	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;
	int id = 1;
	int ghariID;
	NodesDataSet nds;
	ArrayList<classes.eachAye> allAyat;

	String FolderofGhari="";
	String UrlofGhari;
	NodesDataSet NDS;

	TextView TxtPercent;
	  
	/**
	 * Index into allAyat of the verse the next task downloads. Only onPostExecute advances it, so
	 * verses are fetched one at a time in list order.
	 */
	int GlobalCounter = 0;

	Boolean Downloading = false;
	Boolean DownloadFinished = false;
	Boolean ErroinDownload = false;

	/**
	 * Percentage shown in the notification and progress bar. It grows by 0.2358 for each completed
	 * verse, so after 100 verses it reads 23.58, and the display stops updating once it reaches
	 * 101.
	 */
	float progressFloatIncrease;

	public downloadDialogue(Activity a, NodesDataSet NDS, int ghariId) {
		super(a);
		this.MainAct = a;
		this.NDS = NDS;
		this.ghariID = ghariId;
		this.setTitle("گام بعدی؟");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloaddialogue);

		pg = (ProgressBar) findViewById(R.id.progressBarDownloading);
		TxtPercent = (TextView) findViewById(R.id.textViewDownloadPercent);
		mNotifyManager = (NotificationManager)MainAct.
				getSystemService(Context.NOTIFICATION_SERVICE);

		mBuilder = new NotificationCompat.Builder(MainAct);
		    mBuilder.setContentTitle("بارگیری صوت قاری")
		    .setContentText("در حال دانلود")
		    .setSmallIcon( R.drawable.ic_download);

		// The download starts as soon as the dialog is created, using the reciter id given to the
		// constructor.
		downloadAllFiles(ghariID, MainAct);
	}

	public void downloadAllFiles(int ReciterID, Context cntxt) {
		this.cntxt = cntxt;
		// Without a connected Wi-Fi or mobile network, nothing is looked up and no task starts.
		if (isNetworkAvailable()) {
			Log.d("DownloadList", ReciterID + "");
			nds = new NodesDataSet(cntxt);
			ArrayList<classes.Recitation> ghars = nds.getRecitations();
			// Only the first recitation with a matching id starts a download; if none matches, or
			// the list is null, the method returns without any feedback.
			if (ghars != null)
				for (classes.Recitation ghar : ghars) {
					if (ghar.id == ReciterID) {
						Log.d("DownloadList", "Fountd");
						FolderofGhari = ghar.dir_name;
						UrlofGhari = ghar.Url;
						allAyat = nds.GetAllAyat();
						StarDownloadThread();
						break;
					}
				}
		} else {
			Toast.makeText(cntxt, "ارتباط اینترنتی قطع است", 1000).show();
		}
	}
	void StarDownloadThread()
	{
		  Toast.makeText(cntxt, "دانلود آغاز شد", Toast.LENGTH_LONG).show(); 
		
		     
		     mBuilder.setProgress(100, 0, false);			    
			    mNotifyManager.notify(id, mBuilder.build());
			   
		// The poll runs on the main looper, so the flag checks and task starts happen on the UI
		// thread, as AsyncTask.execute requires.
		final Handler handler = new Handler(Looper.getMainLooper());
		Runnable myrunnable;
		myrunnable = new Runnable() {
			public void run() {
				
				if(!DownloadFinished)
				{
					Log.d("DataService", "Loop");
					if (!Downloading) {
						// Set here, before the task runs, so the next poll cannot start a second one.
						Downloading = true;
						new MyAsyncTask().execute("0");
					}
					// Reschedules itself every 50 ms until DownloadFinished is set, either by the
					// last verse finishing or by an error in DownloadFile.
					handler.postDelayed(this, 50);
				}
				else
				{
					// On success, onPostExecute has already reported and dismissed, so this branch
					// handles only the error case, and the loop simply stops.
					if(ErroinDownload)
					{//in surati entefagh miofteh ke download ba mosheklii moajeh shode bashad
						Toast.makeText(MainAct, "دانلود ناتمام ماند. خطا در دریافت فایل",1000).show();
						 mBuilder.setContentText("دانلود ناتمام ماند");
						    mBuilder.setProgress(0,0,false);
						    mNotifyManager.notify(id, mBuilder.build());
						    dismiss();
					}
				}
						
			}
		};
		handler.postDelayed(myrunnable, 50);
		dismiss();
		
	}

	/**
	 * Zero-pads each number to three digits and joins them, e.g. sura 2, verse 5 gives "002005".
	 * Numbers with more digits are kept whole, and a negative input gives an empty string.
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

	private void DownloadFile(String DownloadUrl, String SavePath,
			String FileName) {
		try {
			Log.d("adres", SavePath + "/" + FileName);

			// If mkdirs fails, the exception goes to the catch below, which ends the whole
			// download as an error.
			File myFolder = new File(SavePath);
			if (myFolder.exists()) {
				Log.d("FOLDEREXISTS", SavePath);
			} else {
				boolean folderCreateSuccessfully = myFolder.mkdirs();
				if (!folderCreateSuccessfully) {
					throw new RuntimeException(
							"File Error in writing new folder");
				}
			}

			Log.d("Downloading file", DownloadUrl);
			URL url = new URL(DownloadUrl);
			File file = new File(SavePath, FileName);

			long startTime = System.currentTimeMillis();
			Log.d("DownloadManager", "download url:" + url);
			Log.d("DownloadManager", "download file name:" + FileName);

			/* Open a connection to that URL. */
			URLConnection uconn = url.openConnection();
			uconn.setReadTimeout(TIMEOUT_CONNECTION);
			uconn.setConnectTimeout(TIMEOUT_SOCKET);

			InputStream is = uconn.getInputStream();
			BufferedInputStream bufferinstream = new BufferedInputStream(is);

			// The whole response is collected in memory and then written in one go, so a read
			// failure leaves no file at the path, and the exists check on a later run will fetch
			// it again.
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
			Log.d("DownloadManager", "download ready in"
					+ ((System.currentTimeMillis() - startTime) / 1000)
					+ "sec");

		} catch (Exception e) {
			
			 // Any exception ends the poll loop: the runnable sees DownloadFinished together with
			 // ErroinDownload and reports the failure.
			 DownloadFinished=true;
			 ErroinDownload=true;
			 Log.d("DownloadManager", "Error:" + e);
		}
	}

	private boolean isNetworkAvailable() {

		ConnectivityManager cm;
		cm = (ConnectivityManager) MainAct
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean WifiisAvailable = false;
		boolean MobileisAvailable = false;

		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		// True if any network whose type name is WIFI or MOBILE, in any case, is connected. Other
		// types are ignored, and an empty array gives false.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					WifiisAvailable = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					MobileisAvailable = true;
		}
		return WifiisAvailable || MobileisAvailable;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The exit button also finishes the host activity; every click, this one included,
		// dismisses the dialog.
		case R.id.buttonExitStepDialogue:
			MainAct.finish();
			dismiss();
			break;
		default:
			break;
		}
		dismiss();
	}

	/**
	 * Each instance handles one verse. The poll loop starts a new one only after the previous
	 * onPostExecute has cleared Downloading.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Double> {
		@Override
		protected Double doInBackground(String... params) {
			 if (!DownloadFinished) 
			 {
                  Downloading=true;
          
                  String fileName= makeFileName(allAyat.get(GlobalCounter).sooreNumber,allAyat.get(GlobalCounter).ayeNumber); 
                  // Files go under the external storage root in sabapp/mp3files/ plus the reciter
                  // folder. The URL is the reciter's base URL with the same name appended
                  // directly, e.g. verse 1:7 becomes 001007.mp3.
                  String SavePath=Environment.getExternalStorageDirectory()+"/sabapp/mp3files/"+FolderofGhari+"/";
         		File file = new File(Environment.getExternalStorageDirectory()+"/sabapp/mp3files/"+FolderofGhari, fileName+".mp3");
         		if(!file.exists()) // if the mp3 already exists --> dont download again
         		{
         			 DownloadFile(UrlofGhari+fileName+".mp3", SavePath,fileName+".mp3");
         		}
         		
			}					
				return null;
		}

		@Override
		protected void onPostExecute(Double result) {

			try {
				Log.d("postexe", "DataServicepostexe");

				// Runs on the UI thread after every task, including one whose file failed, so the
				// counter moves past that verse either way.
				GlobalCounter++;
				if (GlobalCounter < allAyat.size()) {
					
					progressFloatIncrease = progressFloatIncrease + 0.2358f;
					if(progressFloatIncrease<101)
					{
					 mBuilder.setProgress(100,(int)progressFloatIncrease, false);
					 mBuilder.setContentText(" در حال دانلود "+(String.format("%2.2f",progressFloatIncrease)) + " درصد" );
					 mNotifyManager.notify(id, mBuilder.build());
					   
					 pg.setProgress((int) progressFloatIncrease);
					 TxtPercent.setText((String.format("%2.2f",progressFloatIncrease)));
				   }
				 else{
					     Log.d("progressMax",progressFloatIncrease+" ");
					 }
				} 
				else {
						if(!DownloadFinished)
				        {
						 mBuilder.setContentText("دانلود پایان یافت");
						    mBuilder.setProgress(0,0,false);
						    mNotifyManager.notify(id, mBuilder.build());
						    DownloadFinished = true;
						    
						    // Only on full success is the reciter added to the select list. On
						    // error, DownloadFinished is set inside DownloadFile, and this
						    // branch's `!DownloadFinished` check prevents it.
						    nds.AddGhari2SelectList(ghariID);
						    Toast.makeText(cntxt, "دانلود پایان یافت", 100).show();
						    dismiss();
				        } 
				}
				
					
				// Clearing the flag lets the next poll start the task for the new GlobalCounter.
				// After the last verse the poll has already stopped, because DownloadFinished is
				// set.
				Downloading = false;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

}
