/*
 * Robolectric tests of the Settings screen, where each control writes a status row: alarm slots,
 * theme and reciter choices, spinners, seek bars and a checkbox. The tests act on the views and
 * read the rows back through Phone.db(), identifying images by the drawable resource they were
 * made from.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void registered() {
		Phone.registered();
	}

	static int image(ImageView view) {
		// Gives the resource id that the image's drawable was created from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void alarmSlotsToggleOnTapAndTakeATimeOnLongPress() {
		Settings settings = Phone.open(Settings.class);
		ImageView slot1 = settings.findViewById(R.id.imageView1Settings);
		// A tap flips the slot's _active value and swaps its image between _1 (off) and _2 (on).
		slot1.performClick();
		assertEquals(1, Phone.db().readStatus("alarmTime1")._active);
		assertEquals(R.drawable._2, image(slot1));
		slot1.performClick();
		assertEquals(0, Phone.db().readStatus("alarmTime1")._active);
		assertEquals(R.drawable._1, image(slot1));

		// A long press opens the time dialog instead of toggling the slot.
		settings.findViewById(R.id.imageView2Settings).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = dialog.findViewById(R.id.timePicker1CustomDialogue);
		picker.setCurrentHour(7);
		picker.setCurrentMinute(5);
		dialog.findViewById(R.id.dialogButtonOKCustomDialogue).performClick();
		// The time is stored as hour × 100 + minute, so 7 × 100 + 5 = 705. The label shows "7:5"
		// without zero padding, and the slot stays off.
		assertEquals(705, Phone.db().readStatus("alarmTime2")._id);
		assertEquals(0, Phone.db().readStatus("alarmTime2")._active);
		assertEquals("7:5", ((TextView) settings.findViewById(R.id.textViewZaman2Settings)).getText().toString());

		// Holding slot 1 for 1000 ms has to open a fresh dialog without also counting as a tap.
		Phone.press(settings, settings.findViewById(R.id.imageView1Settings), 1000);
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals("a long press only opens the time dialog", 0, Phone.db().readStatus("alarmTime1")._active);
	}

	@Test
	public void longPressesChooseTheThemeAndTheReciter() {
		Settings settings = Phone.open(Settings.class);
		// A long press on the third swatch stores theme 3 and repaints the header at once.
		settings.findViewById(R.id.imagviewSettingColor3).performLongClick();
		assertEquals(3, Phone.db().readStatus("color")._id);
		assertEquals(R.drawable._3headcenter,
				shadowOf(settings.findViewById(R.id.headCenter).getBackground()).getCreatedFromResId());

		// The first child of the horizontal list holds the two reciter items.
		ViewGroup strip = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.hlvlistviewsettings)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		strip.getChildAt(1).findViewById(R.id.Itemimage).performLongClick();
		// The second item is reciter 101. The count checked afterwards shows that selecting a
		// reciter does not add items to the strip.
		assertEquals(101, Phone.db().GetSelectedGhari().id);
		assertEquals("محمد صدیق منشاوی انتخاب شد", ShadowToast.getTextOfLatestToast());
		assertEquals(2, strip.getChildCount());
	}

	@Test
	public void spinnersSeekBarsAndCheckboxStoreTheirChoices() {
		Settings settings = Phone.open(Settings.class);
		((Spinner) settings.findViewById(R.id.spinnerFasleJariSafheSettings)).setSelection(3);
		((Spinner) settings.findViewById(R.id.spinnerAlarmTypeSettings)).setSelection(1);
		((Spinner) settings.findViewById(R.id.spinnerRepeatsSettings)).setSelection(4);
		((Spinner) settings.findViewById(R.id.spinnerFontSettings)).setSelection(2);
		// The rows are read only after this idle, so the selection callbacks have run.
		Phone.idle(0);
		NodesDataSet db = Phone.db();
		assertEquals(3, db.readStatus("currentPart")._id);
		assertEquals(1, db.readStatus("alarmType")._id);
		assertEquals(4, db.readStatus("repeat")._id);
		// Font stores its position plus 1, so position 2 gives 3 and the name کودک. The other
		// three spinners store their position as it is.
		assertEquals(3, db.readStatus("font")._id);
		assertEquals("کودک", db.readStatus("font").Name);

		// Each seek bar shows its stored size minus 5, so progress 10 stores 15 and 13 stores 18.
		// Volume is stored as the raw progress, 70.
		assertEquals(db.readStatus("fontSize")._id - 5, ((SeekBar) settings.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(db.readStatus("fontSizeTarjome")._id - 5, ((SeekBar) settings.findViewById(R.id.seekBarTarjomeFontSize)).getProgress());
		((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(10);
		((SeekBar) settings.findViewById(R.id.seekBarTarjomeFontSize)).setProgress(13);
		((SeekBar) settings.findViewById(R.id.seekBarSoundVolume)).setProgress(70);
		// Clicking the checkbox sets insound's _active to 0.
		settings.findViewById(R.id.checkBox1).performClick();
		assertEquals(15, db.readStatus("fontSize")._id);
		assertEquals(18, db.readStatus("fontSizeTarjome")._id);
		assertEquals(70, db.readStatus("sound")._id);
		assertEquals(0, db.readStatus("insound")._active);

		// The reciter button opens RecitationActivity.
		settings.findViewById(R.id.buttonGhariSafheSettings).performClick();
		assertEquals(RecitationActivity.class.getName(), Phone.next(settings).getComponent().getClassName());
	}
}
