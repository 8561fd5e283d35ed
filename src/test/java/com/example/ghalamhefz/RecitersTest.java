/*
 * Robolectric tests of reciter downloads, run against a local server used as the http proxy that
 * serves files from a temporary folder. Setup registers the user, reports a connected mobile
 * network and makes AsyncTasks run inline. Each test fills a reciter folder, starts a download
 * from the list or the download screen, advances the looper and checks the files on external
 * storage, the selected reciters and the last toast.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import vendorstub.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class RecitersTest {
	@Rule
	public TemporaryFolder served = new TemporaryFolder();
	VendorServer vendor;

	@Before
	public void setUp() throws Exception {
		Phone.registered();
		Phone.network("MOBILE");
		Phone.asyncTasksInline();
		vendor = new VendorServer(served.getRoot()).useAsProxy();
	}

	@After
	public void tearDown() {
		vendor.stop();
	}

	/** The reciter's host holds one file per verse page, sura and verse three digits each. */
	void serve(String dir) throws Exception {
		File folder = served.newFolder(dir);
		// The 300 verse pages cover suras 2 to 31 with verses 1 to 10 each: n 1 gives 002001.mp3,
		// n 16 gives 003006.mp3 and n 300 gives 031010.mp3.
		for (int n = 1; n <= 300; n++)
			Files.write(new File(folder, String.format("%03d%03d.mp3", 2 + (n - 1) / 10, 1 + (n - 1) % 10)).toPath(),
					new byte[] { (byte) n });
	}

	static ListAdapter list(RecitationActivity page) {
		return ((ListView) page.findViewById(R.id.lstvuRecitation)).getAdapter();
	}

	static View row(RecitationActivity page, int position) {
		ListView list = page.findViewById(R.id.lstvuRecitation);
		// Builds a new row from the adapter with no convertView, so clicks reach that row's own
		// listeners.
		return list.getAdapter().getView(position, null, list);
	}

	static void download(RecitationActivity page, int position) {
		// The row's download icon asks for confirmation, and the positive button starts the
		// download.
		row(page, position).findViewById(R.id.imgDownloadBatch).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runDownload();
	}

	static void runDownload() {
		// 320 steps of 50 ms advance the main looper 16 seconds in all, giving the download's
		// polling time to finish.
		for (int i = 0; i < 320; i++)
			Phone.idle(50);
	}

	@Test
	public void downloadFetchesEveryVerseAndAddsTheReciterToTheSettingsStrip() throws Exception {
		serve("abdulbasit");
		RecitationActivity page = Phone.open(RecitationActivity.class);
		// The first verse's task waits to run while the polls go on, as on a busy phone.
		List<Runnable> waiting = new ArrayList<>();
		// Tasks are queued instead of run, so the first verse's task only runs after download's
		// polling steps. Tasks then run inline and the queue is drained.
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		download(page, 0);
		Phone.asyncTasksInline();
		waiting.forEach(Runnable::run);
		runDownload();
		assertEquals(300, new File(Environment.getExternalStorageDirectory(), "sabapp/mp3files/abdulbasit").list().length);
		assertTrue(Phone.db().getSelectedGharisID().contains(1));
		assertEquals("دانلود پایان یافت", ShadowToast.getTextOfLatestToast());
		Settings settings = Phone.open(Settings.class);
		// The strip's LinearLayout is the HorizontalListView's only child, and its 3 children
		// include the newly downloaded reciter.
		assertEquals(3, ((ViewGroup) ((ViewGroup) settings.findViewById(R.id.hlvlistviewsettings)).getChildAt(0)).getChildCount());
	}

	@Test
	public void aMissingFileStopsTheDownloadAndLeavesTheReciterOut() throws Exception {
		serve("afasi");
		// 005001.mp3 is the file for page 31; without it the download fails and reciter 2 is not
		// selected.
		new File(served.getRoot(), "afasi/005001.mp3").delete();
		download(Phone.open(RecitationActivity.class), 1);
		assertEquals("دانلود ناتمام ماند. خطا در دریافت فایل", ShadowToast.getTextOfLatestToast());
		assertFalse(Phone.db().getSelectedGharisID().contains(2));
	}

	static SureListDownloadActivity downloadScreen(int reciter) {
		SureListDownloadActivity screen = Phone.open(SureListDownloadActivity.class,
				new Intent(Phone.app(), SureListDownloadActivity.class).putExtra("RecitationID", reciter));
		runDownload();
		return screen;
	}

	@Test
	public void downloadScreenDoesTheSameForTheReciterItIsGiven() throws Exception {
		serve("husary");
		File storage = new File(Environment.getExternalStorageDirectory(), "sabapp/mp3files");
		// A plain file sits where the reciters' folder goes, so the download cannot create its
		// directory and reciter 4 stays unselected; deleting it lets the last download succeed.
		storage.getParentFile().mkdirs();
		assertTrue("a file where the reciters' folders go", storage.createNewFile());
		downloadScreen(4);
		assertFalse(Phone.db().getSelectedGharisID().contains(4));
		storage.delete();

		serve("afasi");
		new File(served.getRoot(), "afasi/005001.mp3").delete();
		downloadScreen(2);
		assertFalse(Phone.db().getSelectedGharisID().contains(2));

		// After a complete download the screen finishes itself.
		assertTrue(downloadScreen(4).isFinishing());
		assertTrue(Phone.db().getSelectedGharisID().contains(4));
	}

	@Test
	public void listLeavesOutTheBundledAndExcludedRecitersAndPlaysSamples() {
		// A row with id 27 is added to Audio, yet the list still shows 3 reciters, so that row is
		// left out.
		Phone.db().db.execSQL("insert into Audio values(?,?,?,?,?,?,?,?)",
				new Object[] { 27, "حذف شده", "http://audio.example/x/", 64, 0, 1, "afasi", "x" });
		RecitationActivity page = Phone.open(RecitationActivity.class);
		assertEquals(3, list(page).getCount());
		assertEquals("محمود خلیل الحصری", ((TextView) row(page, 2).findViewById(R.id.txtRecitation)).getText().toString());

		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		View sample = row(page, 0).findViewById(R.id.imgPlaySample);
		// The first click starts the sample on the shared static player, and the second click
		// stops it.
		sample.performClick();
		assertTrue(RecitationAdaptor.mpSample.isPlaying());
		sample.performClick();
		assertFalse(RecitationAdaptor.mpSample.isPlaying());
	}
}
