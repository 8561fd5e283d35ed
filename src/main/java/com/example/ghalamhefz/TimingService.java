/*
 * Runs a check every 20 seconds that opens the review screen at up to five alarm times stored as
 * status rows. Each check's doInBackground reloads the last review time into the shared startTime,
 * and it sets showFlag when the clock's hour and minute match an active alarm. onPostExecute then
 * opens a review only if more than 59 seconds have passed since the last one, and it saves the new
 * time. The review shows the verse with the lowest star value, only when that value is below 5,
 * and holds a partial wake lock while it starts.
 */
package com.example.ghalamhefz;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimingService extends Service {

	private static final String TAG = "GhalamHefzTimingService";
	NodesDataSet nds;
	ScheduledExecutorService scheduleTaskExecutor;
	/**
	 * Set by doInBackground and cleared only in onPostExecute, so once set it stays set until a
	 * post-execute step handles it.
	 */
	Boolean showFlag = false;
	/**
	 * Time in milliseconds of the last review, reloaded from storage on every check.
	 */
	private long startTime = 0L;
	PowerManager pm;
	PowerManager.WakeLock wl;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		Log.d(TAG, "onStart");
		super.onStart(intent, startid);
		// A new start command replaces the checks of the one before.
		if (scheduleTaskExecutor != null)
			scheduleTaskExecutor.shutdownNow();
		scheduleTaskExecutor = Executors.newScheduledThreadPool(5);

		// The first check runs at once. With a 20-second period, a matching minute is seen up to
		// three times, and the 59-second gap in onPostExecute lets only the first of those open a
		// review.
		scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
			public void run() {
				new DoWorkAsync().execute("0");
			}
		}, 0, 20, TimeUnit.SECONDS);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// wl is created in onCreate, so it exists here, and it is released only if it is still
		// held within its timeout.
		if (wl.isHeld()) {
			wl.release();
		}
		scheduleTaskExecutor.shutdownNow();
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");

		nds = new NodesDataSet(getApplicationContext());

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
	}

	private class DoWorkAsync extends AsyncTask<String, Integer, Double> {
		@Override
		protected Double doInBackground(String... params) {
			Log.d(TAG, "Start" + startTime + " ");

			startTime = nds.GetLastMorur();
			classes.nameWithIDID nwid1 = nds.readStatus("alarmTime1");
			classes.nameWithIDID nwid2 = nds.readStatus("alarmTime2");
			classes.nameWithIDID nwid3 = nds.readStatus("alarmTime3");
			classes.nameWithIDID nwid4 = nds.readStatus("alarmTime4");
			classes.nameWithIDID nwid5 = nds.readStatus("alarmTime5");

			Calendar c = Calendar.getInstance();
			int curHour = c.get(Calendar.HOUR_OF_DAY);
			int curMin = c.get(Calendar.MINUTE);

			if (nwid1._active > 0) {
				// Alarm values pack the time as hour*100 + minute, so 730 means 7:30 and 2215
				// means 22:15. An alarm counts only when _active is positive.
				int hour = nwid1._id / 100;
				int minute = nwid1._id % 100;
				if (hour == curHour && minute == curMin) {
					showFlag = true;

				}
			}

			if (nwid2._active > 0) {
				int hour = nwid2._id / 100;
				int minute = nwid2._id % 100;
				if (hour == curHour && minute == curMin) {
					showFlag = true;

				}
			}

			if (nwid3._active > 0) {
				int hour = nwid3._id / 100;
				int minute = nwid3._id % 100;
				if (hour == curHour && minute == curMin) {
					showFlag = true;

				}
			}
			if (nwid4._active > 0) {
				int hour = nwid4._id / 100;
				int minute = nwid4._id % 100;
				if (hour == curHour && minute == curMin) {
					showFlag = true;

				}
			}
			if (nwid5._active > 0) {
				int hour = nwid5._id / 100;
				int minute = nwid5._id % 100;
				if (hour == curHour && minute == curMin) {
					showFlag = true;

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			try {

				if (showFlag == true) {
					Log.d(TAG, startTime + "INNN");
					showFlag = false;

					Calendar rightNow = Calendar.getInstance();
					Long newTime = rightNow.getTimeInMillis();
					// Example: if the last review was at 10:00:05 and now is 10:00:25, the gap is
					// 20000 ms and nothing opens. The same alarm on the next day is far over
					// 59000.
					Long fasele = newTime - startTime;
					Log.d("Fasele", fasele + " " + startTime + " " + newTime);
					if (fasele > 59000) {
						startTime = newTime;
						nds.SetLastMorur(startTime);
						Log.d(TAG, fasele + " " + startTime + " " + newTime);
						runMorurPage();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Picks the verse with the lowest setare among those below 10, and keeps the first one
		 * when values tie, so setare 7, 3, 3 selects the first verse with 3. The review opens only
		 * if that value is below 5. If no verse is below 10, MinSetare stays 10 and nothing opens.
		 */
		void runMorurPage() {
			classes.nameWithIDID nwid = nds.readStatus("currentPart");
			nds.findFaslID(nwid._id);
			ArrayList<classes.aye> koleAyat = nds.getAllAyes();
			int MinSetare = 10;
			int MinID = -1;
			for (classes.aye ayei : koleAyat) {
				Log.d(TAG, ayei.id + "");
				if (ayei.setare < MinSetare) {
					MinSetare = ayei.setare;
					MinID = ayei.id;
				}
			}
			if (MinSetare < 5) {
				// Held for a minute, the least gap between two reviews, or until onDestroy.
				wl.acquire(1 * 60 * 1000);
				if (SafheMorur.m != null) {
					SafheMorur.m.stop();
				}
				if (SafheAye.m != null) {
					SafheAye.m.stop();
				}
				Intent dialogIntent = new Intent(getBaseContext(),
						SafheMorur.class);

				dialogIntent.putExtra("status", 1);
				dialogIntent.putExtra("ID", MinID);
				dialogIntent.putExtra("setare", MinSetare);
				// This flag is needed to start an activity from a Service context, which has no
				// task of its own.
				dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplication().startActivity(dialogIntent);

			}
		}

		@Override
		protected void onProgressUpdate(Integer... value) {

		}

	}

}
