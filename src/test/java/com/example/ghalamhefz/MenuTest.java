/*
 * Robolectric tests of the main menu, the memorisation-methods menu and the two about screens.
 * Each test clicks buttons and checks the class and extras of the next intent or the texts shown,
 * after registering the user.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void registered() {
		Phone.registered();
	}

	@Test
	public void mainMenuOpensTheSixScreensStartsTheAlarmServiceAndAsksBeforeExit() {
		MainActivity menu = Phone.open(MainActivity.class);
		assertEquals(TimingService.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
		// buttons[i] pairs with screens[i], so both arrays must keep the same order.
		int[] buttons = { R.id.buttonStartPageFehrestKol, R.id.buttonStartPageFehrestMorur, R.id.buttonStartPageSettings,
				R.id.buttonStartPageHefzMethods, R.id.buttonStartPageAbout, R.id.buttonStartPageAboutProgram };
		Class<?>[] screens = { Fehrest1.class, FehrestMorur0.class, Settings.class, HefzMethods.class, About.class, AboutPrg.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), Phone.next(menu).getComponent().getClassName());
		}
		// From here on Robolectric refuses activity starts that no component resolves; the
		// feedback intent from the negative button is one of these, so next returns null.
		shadowOf(Phone.app()).checkActivities(true);
		menu.onBackPressed();
		// The first back press shows a dialog, and its negative button leaves the menu open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Phone.idle(0);
		assertNull("no store app takes the feedback", Phone.next(menu));
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Showing the dialog alone must not finish the menu; only its positive button does.
		assertFalse(menu.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle(0);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void eachMethodButtonOpensItsPage() throws Exception {
		HefzMethods methods = Phone.open(HefzMethods.class);
		// The methods screen reuses the main menu's button ids plus one more. Button i must open
		// the page with id i + 1, whose title and text are entry i of HefzPageRiz's arrays.
		int[] buttons = { R.id.buttonStartPageFehrestKol, R.id.buttonStartPageFehrestMorur, R.id.buttonStartPageSettings,
				R.id.buttonStartPageHefzMethods, R.id.buttonStartPageAbout, R.id.buttonStartPageAboutProgram,
				R.id.buttonStartPageAboutProgram2 };
		for (int i = 0; i < buttons.length; i++) {
			methods.findViewById(buttons[i]).performClick();
			Intent page = Phone.next(methods);
			assertEquals(i + 1, page.getIntExtra("id", 0));
			HefzPageRiz shown = (HefzPageRiz) Phone.follow(page);
			assertEquals(HefzPageRiz.titles[i], ((TextView) shown.findViewById(R.id.textviewMethodshead)).getText().toString());
			assertEquals(HefzPageRiz.texts[i], ((TextView) shown.findViewById(R.id.textviewMethods)).getText().toString());
		}
	}

	@Test
	public void aboutPagesShowTheirTextsRegisterButtonAndMenu() {
		About about = Phone.open(About.class);
		assertEquals(about.getString(R.string.matntozih), ((TextView) about.findViewById(R.id.tozih)).getText().toString());
		about.findViewById(R.id.buttonAboutRegister).performClick();
		assertEquals(Sms.class.getName(), Phone.next(about).getComponent().getClassName());

		AboutPrg program = Phone.open(AboutPrg.class);
		assertEquals(program.getString(R.string.matnmoarefi), ((TextView) program.findViewById(R.id.tozih)).getText().toString());
		// trim drops the whitespace around the site text in the layout.
		assertEquals("www.studio.example", ((TextView) program.findViewById(R.id.Siteema)).getText().toString().trim());
		RoboMenu menu = new RoboMenu(program);
		// onCreateOptionsMenu must return true for the menu to show, and it must inflate the
		// menu_settings item.
		assertTrue(program.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.menu_settings));
	}
}
