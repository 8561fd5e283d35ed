/*
 * Robolectric check that each of the fifteen listed screens opens in all three colour themes with
 * the matching header art. The theme goes into the color status row. Each screen is then opened
 * with the extras it needs, and its headCenter background must come from the drawable named after
 * that theme.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/** Every screen opens in each of the three colour themes, framed in that theme's art. */
	@Test
	public void everyScreenOpensInEachTheme() throws Exception {
		// Setup shared by all screens: a registered user, WIFI, and verse 1 at 2 stars, the same
		// value the review intent passes.
		Phone.registered();
		Phone.network("WIFI");
		Phone.db().SetSetare(1, 2);
		for (int theme = 1; theme <= 3; theme++) {
			// The theme number goes in the third argument, which readStatus gives back as _id.
			Phone.db().setStatus("color", "", theme);
			Intent verse = new Intent(Phone.app(), SafheAye.class).putExtra("Safheid", "1");
			Intent review = new Intent(Phone.app(), SafheMorur.class).putExtra("status", 2).putExtra("ID", 1).putExtra("setare", 2);
			Intent chapter = new Intent(Phone.app(), Fehrest2.class).putExtra("faslid", "5").putExtra("faslname", "x");
			Intent morur = new Intent(Phone.app(), FehrestMorur.class).putExtra("faslid", "5").putExtra("faslname", "x");
			Intent methods = new Intent(Phone.app(), HefzPageRiz.class).putExtra("id", 3);
			for (Activity a : new Activity[] { Phone.open(FirstPage.class), Phone.open(Sms.class), Phone.open(MainActivity.class),
					Phone.open(Fehrest1.class), Phone.open(Fehrest2.class, chapter), Phone.open(SafheAye.class, verse),
					Phone.open(FehrestMorur0.class), Phone.open(FehrestMorur.class, morur), Phone.open(SafheMorur.class, review),
					Phone.open(Settings.class), Phone.open(RecitationActivity.class), Phone.open(HefzMethods.class),
					Phone.open(HefzPageRiz.class, methods), Phone.open(About.class), Phone.open(AboutPrg.class) }) {
				LinearLayout head = a.findViewById(R.id.headCenter);
				assertNotNull(a.getClass().getSimpleName(), head.getBackground());
				// For theme 2 the name built here is _2headcenter.
				assertEquals(a.getClass().getSimpleName(), a.getResources().getIdentifier("_" + theme + "headcenter", "drawable", a.getPackageName()),
						org.robolectric.Shadows.shadowOf(head.getBackground()).getCreatedFromResId());
			}
		}
	}
}
