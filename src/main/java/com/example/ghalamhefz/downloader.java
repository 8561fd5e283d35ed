/*
 * Downloads a single file on a background thread and reports to two optional listeners:
 * onDownloading for each byte read, and onFinishedDownload with a response code and the caller's
 * id. When the target file already exists, start skips the download and reports success at once;
 * when no network is connected, it only shows a toast. Both Handlers are created inside start with
 * the calling thread's looper, so start must run on a thread that has one, and the callbacks
 * arrive on that thread.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

class downloader

{
	/**
	 * URL and SavePath inside this class are these fields, not java.net.URL, except where the type
	 * is used in DownloadFile.
	 */
	final String URL, SavePath, FileName;
	Handler handler;

	/**
	 * Id from the constructor. start copies it into DownloadID, which stays -1 until then and is
	 * the id that listeners receive.
	 */
	int downloadid;
	int DownloadID = -1;
	Context AppContext;

	OnDownloadedEventListener mListener;
	OnDownloadingEventListener mListenerDownloading;

	Handler handlerDownloading;

	/**
	 * In milliseconds; TIMEOUT_CONNECTION becomes the read timeout and TIMEOUT_SOCKET the connect
	 * timeout.
	 */
	public int TIMEOUT_CONNECTION = 5000;
	public int TIMEOUT_SOCKET = 1000;

	public downloader(int DelemID, String URL, String SavePath,
			String FileName, Context appContext) {
		this.downloadid = DelemID;
		this.URL = URL;
		this.SavePath = SavePath;
		this.FileName = FileName;
		this.AppContext = appContext;
	}

	public void SetOnDownloadingEventListener(
			OnDownloadingEventListener eventListener) {
		mListenerDownloading = eventListener;
	}

	public void SetOnDownloadedEventListener(
			OnDownloadedEventListener eventListener) {
		mListener = eventListener;
	}

	public void start() {
		this.DownloadID = downloadid;

		Log.d("RCVDadress", SavePath + "/" + FileName);

		File TargetFile = new File(SavePath + "/" + FileName);
		// An existing file counts as downloaded: the listener gets response 1 synchronously,
		// before start returns, and no network check is made.
		if (TargetFile.exists()) {
			Log.d("hastesh", "fileDarHafezeHAset");
			if (mListener != null)
				mListener.onFinishedDownload(1, DownloadID); 

		} else if (isNetworkAvailable()) {
			Log.d("Nistesh", "fileBayadDownloadShavad");

			// Turns the result string sent by DownloadFile into the listener's response code: -1
			// in the error branch and 1 otherwise.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String aResponse = msg.getData().getString("myKey");

					if (aResponse != "Error") {
						if (mListener != null)
							mListener.onFinishedDownload(1, DownloadID);

					} else {
						 if(mListener!=null)
						 mListener.onFinishedDownload(-1,DownloadID);
					}
				}// end handleMessage;
			};

			handlerDownloading = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (mListenerDownloading != null)
						mListenerDownloading.onDownloading();
				}// end handleMessage;
			};

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					DownloadFile(URL, SavePath, FileName);
				}
			};

			// Each start call that reaches this point creates its own thread and replaces both
			// handler fields.
			Thread mythread = new Thread(runnable);
			mythread.start();
		} else {
			// No listener is called in this case, so a caller waiting for onFinishedDownload gets
			// no response.
			Log.d("Internet", "ghateeee");
			Toast.makeText(AppContext,
					"ارتباط با اینترنت برقرار نیست", 1000).show();
		}
	}

	private void DownloadFile(String DownloadUrl, String SavePath,
			String FileName) {
		try {
			Log.d("adres", SavePath + "/" + FileName);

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

			// The body is buffered in memory and written only after the stream ends, so a failed
			// read leaves no partial file for the exists check in start to treat as finished.
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while ((current = bufferinstream.read()) != -1) {
				baf.append((byte) current);

				// notify the listener of progress for every byte read
				Message msgq = handlerDownloading.obtainMessage();
				// For a 1 MB file this posts about a million messages, each one leading to one
				// onDownloading call.
				Bundle bundleg = new Bundle();
				msgq.setData(bundleg);
				handlerDownloading.sendMessage(msgq);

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

			// Success is reported only after the file is closed, so the listener can open it right
			// away.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("myKey", "download va zakhire shod");
			msg.setData(bundle);
			handler.sendMessage(msg);

		} catch (Exception e) {
			// Any failure, the folder-creation error too, reports "Error" to the listener.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("myKey", "Error");
			msg.setData(bundle);
			handler.sendMessage(msg);
			Log.d("DownloadManager", "Error:" + e);
		}
	}

	private boolean isNetworkAvailable() {

		ConnectivityManager cm;
		cm = (ConnectivityManager) AppContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean WifiisAvailable = false;
		boolean MobileisAvailable = false;

		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		// True if any network whose type name is WIFI or MOBILE, in any case, is connected; an
		// empty array gives false.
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

	public interface OnDownloadingEventListener {
		public void onDownloading();

	}

	/**
	 * response is 1 when the file already existed or was saved, and -1 after any exception in
	 * DownloadFile; theDownloadID is the id passed to the constructor.
	 */
	public interface OnDownloadedEventListener {
		public void onFinishedDownload(int response, int theDownloadID);
	}

}
