/*
 * Robolectric tests of the review alarm. Each test sets alarm slots to the current time, starts
 * TimingService and polls the looper for an activity the app opens. The first test follows a boot
 * broadcast through to the review page and its wake lock, and the others check the cases where
 * nothing opens. Every test registers the user first, and any service a test starts is destroyed
 * afterwards.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import java.time.LocalTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	ServiceController<TimingService> service;

	@Before
	public void registered() {
		Phone.registered();
	}

	@After
	public void stopService() {
		// Only tests that call check set service, so a test that never started the service has
		// nothing to destroy.
		if (service != null)
			service.destroy();
	}

	/** Two alarm slots set to this minute and the next, so a check always meets one of them. */
	static void alarmsNow(int active) {
		LocalTime now = LocalTime.now();
		LocalTime later = now.plusMinutes(1);
		// A time is stored as the hour times 100 plus the minute, so 14:05 becomes 1405. Because
		// the next minute is set too, a check that crosses a minute boundary still matches a slot.
		Phone.db().setStatus("alarmTime1", "", now.getHour() * 100 + now.getMinute());
		Phone.db().setStatus("alarmTime2", "", later.getHour() * 100 + later.getMinute());
		Phone.db().setActive("alarmTime1", active);
		Phone.db().setActive("alarmTime2", active);
	}

	/** Starts the service and lets its first check, which runs at once, finish. */
	Intent check(long millis) throws InterruptedException {
		service = Robolectric.buildService(TimingService.class).create().startCommand(0, 1);
		// Polls every 20 ms of real time and runs the main looper's due tasks at each step, until
		// an activity start appears or millis have passed; null means nothing opened.
		for (long waited = 0; waited < millis; waited += 20) {
			Thread.sleep(20);
			Phone.idle(0);
			Intent opened = Phone.nextFromApp();
			if (opened != null)
				return opened;
		}
		return null;
	}

	@Test
	public void atAnAlarmTimeTheWeakestVerseOpensForReview() throws Exception {
		new OnBoot().onReceive(Phone.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(TimingService.class.getName(), shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());

		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Every verse gets four stars and verse 120 gets two, so it is the single lowest-rated
		// verse the review should pick.
		Phone.db().db.execSQL("update ayat set setare=?", new Object[] { 4 });
		Phone.db().SetSetare(120, 2);
		alarmsNow(1);
		Intent review = check(5000);
		assertEquals(SafheMorur.class.getName(), review.getComponent().getClassName());
		assertEquals(1, review.getIntExtra("status", 0));
		assertEquals(120, review.getIntExtra("ID", 0));
		assertTrue(Phone.db().GetLastMorur() > 0);
		assertTrue(service.get().wl.isHeld());
		// Advancing the looper 61 seconds lets the wake lock's timed release run.
		Phone.idle(61000);
		assertFalse("the phone may sleep a minute after the review opens", service.get().wl.isHeld());

		SafheMorur page = (SafheMorur) Phone.follow(review);
		assertEquals("حفظ بودم", ((Button) page.findViewById(R.id.buttonOKSafheMorur)).getText().toString());

		// With zero stars on verse 120, opening the same review intent again shows the other
		// button text.
		Phone.db().SetSetare(120, 0);
		page = (SafheMorur) Phone.follow(review);
		Phone.idle(0);
		assertEquals("حفظ شدم", ((Button) page.findViewById(R.id.buttonOKSafheMorur)).getText().toString());
		assertTrue("a new verse plays by itself", SafheMorur.m.isPlaying());
	}

	@Test
	public void noReviewWithinAMinuteOfTheLastOrWhenAllVersesHaveFiveStars() throws Exception {
		alarmsNow(1);
		// A last review 30 seconds ago falls inside the one-minute gap, so nothing opens even
		// though the alarm time matches.
		Phone.db().SetLastMorur(System.currentTimeMillis() - 30000);
		assertNull(check(1500));
		service.destroy();

		Phone.db().SetLastMorur(0L);
		Phone.db().db.execSQL("update ayat set setare=?", new Object[] { 5 });
		assertNull(check(1500));
		// The last review time is stamped even though no verse qualified, which shows the alarm
		// slot was met.
		assertTrue("the alarm time was met", Phone.db().GetLastMorur() > 0);
	}

	@Test
	public void inactiveAlarmSlotsOpenNothing() throws Exception {
		alarmsNow(0);
		assertNull(check(1500));
		assertEquals(0L, (long) Phone.db().GetLastMorur());
	}
}
