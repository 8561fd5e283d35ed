package com.example.ghalamhefz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the phone's state as a real one has it, and the app's screens as a user reaches them. */
class Phone {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static NodesDataSet db() {
		// A new helper on each call. State lives in the database, so separate calls see each
		// other's writes.
		return new NodesDataSet(app());
	}

	/** Tests of the jobs after registration start behind the licence check, as a registered user. */
	static void registered() {
		db().setActive("registered", 1);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the screen from create through resume to visible, as a user opening it
		// would find it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app(), screen));
	}

	/** Opens the screen that the intent names, as the system would. */
	static Activity follow(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component, so the intent must name its target
		// explicitly.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	static Intent nextFromApp() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** A finger's tap on the view, scrolled into sight: a down and then an up, given to its screen's window. */
	static void tap(Activity screen, View v) {
		press(screen, v, 0);
	}

	/** As tap, with the finger held down for the given time before it lifts. */
	static void press(Activity screen, View v, long heldMillis) {
		// Scrolls the view into sight first, so its window coordinates point at it.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View window = screen.getWindow().getDecorView();
		// Sent to the decor view, so the touch passes through the whole view tree as a real
		// finger's would.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(heldMillis);
		// The up event comes 80 ms after the hold, which keeps a zero hold a short tap.
		window.dispatchTouchEvent(MotionEvent.obtain(0, heldMillis + 80, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	/** A finger taps the page's stars; exactly one stars dialog opens, and its save stores the given count. */
	static void rateByTap(Activity page, View stars, int count) {
		tap(page, stars);
		// Exactly one dialog, so a single tap must not open it twice.
		assertEquals(1, starsDialogs().size());
		starsDialogue dialog = starsDialogs().get(0);
		((RatingBar) dialog.findViewById(R.id.ratingBarStarsDialogue)).setRating(count);
		dialog.findViewById(R.id.buttonStarsDialogueSaveHefzStatus).performClick();
		idle(0);
		assertTrue(starsDialogs().isEmpty());
	}

	static List<starsDialogue> starsDialogs() {
		List<starsDialogue> showing = new ArrayList<>();
		// Only dialogs still showing count, so a saved and dismissed one drops out.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof starsDialogue && d.isShowing())
				showing.add((starsDialogue) d);
		return showing;
	}

	static void idle(long millis) {
		// Advances the main looper's clock by millis and runs everything due by then. A value of 0
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Background work runs at once on the calling thread, so each step can be followed. */
	static void asyncTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** A phone's id and its WIFI and MOBILE networks, the given one ("WIFI" or "MOBILE") connected, or none. */
	static void network(String connected) {
		Secure.putString(app().getContentResolver(), Secure.ANDROID_ID, "9774d56d682e549c");
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			String name = type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
			boolean on = name.equals(connected);
			NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, on, on ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED);
			// Sets the type name so getTypeName() returns WIFI or MOBILE.
			ReflectionHelpers.setField(info, "mTypeName", name);
			shadowOf(cm).setNetworkInfo(type, info);
			// Only the connected type becomes active. With neither connected, no active network is
			// set.
			if (on)
				shadowOf(cm).setActiveNetworkInfo(info);
		}
	}
}
