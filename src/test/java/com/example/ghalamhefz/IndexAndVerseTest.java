/*
 * Robolectric tests that walk the index screens down to a verse page and then drive that page's
 * controls: the ok button, comment dialog, stars, share, help, settings, swipes and audio
 * playback. Each test registers the user, then opens screens directly or follows the intents the
 * app starts, checking the texts shown and the extras those intents carry. Stored verse data is
 * read back through Phone.db() after each action.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IndexAndVerseTest {
	@Before
	public void registered() {
		Phone.registered();
	}

	/**
	 * Reads a TextView's text by id; a view of any other type throws ClassCastException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static SafheAye verse(int id) {
		// The page number is sent as a string extra, the same form the index screens put in their
		// "Safheid" intents.
		return Phone.open(SafheAye.class, new Intent(Phone.app(), SafheAye.class).putExtra("Safheid", "" + id));
	}

	/**
	 * Collects texts depth first, each followed by a '|', so a whole word can be matched by
	 * searching for the word plus '|'.
	 */
	static void allTexts(View v, StringBuilder out) {
		if (v instanceof TextView)
			out.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				allTexts(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void indexLeadsFromChapterThroughEachTopicShapeToItsVerse() throws Exception {
		Fehrest1 index = Phone.open(Fehrest1.class);
		ExpandableListView sections = index.findViewById(R.id.expandableListView1Fehrest1);
		assertEquals(3, sections.getExpandableListAdapter().getGroupCount());
		// Clicking a child view built by the adapter fires that view's own click handler; the
		// first child of the first group leads to chapter "5".
		sections.getExpandableListAdapter().getChildView(0, 0, false, null, sections).performClick();
		Intent open = Phone.nextFromApp();
		assertEquals("5", open.getStringExtra("faslid"));

		Fehrest2 chapter = (Fehrest2) Phone.follow(open);
		assertEquals("خداشناسی و توحید", text(chapter, R.id.textViewFaslFehrest2));
		assertEquals("آیات اعتقادی", text(chapter, R.id.textViewBakhshFehrest2));
		ExpandableListView tree = chapter.findViewById(R.id.fehrest2xpndListview);
		ExpandableListAdapter topics = tree.getExpandableListAdapter();
		// Clicking group 2's header opens verse 1 at once, whereas the children of groups 0 and 1
		// lead to verses 4 and 16.
		topics.getGroupView(2, false, null, tree).performClick();
		assertEquals("1", Phone.nextFromApp().getStringExtra("Safheid"));
		topics.getChildView(0, 0, false, null, tree).performClick();
		assertEquals("4", Phone.nextFromApp().getStringExtra("Safheid"));
		// A child of group 1 is itself an ExpandableListView, a third level of topics whose first
		// entry leads to verse 16.
		ExpandableListView subTopic = (ExpandableListView) topics.getChildView(1, 0, false, null, tree);
		subTopic.getExpandableListAdapter().getChildView(0, 0, false, null, subTopic).performClick();
		assertEquals("16", Phone.nextFromApp().getStringExtra("Safheid"));

		// An empty faslname extra still shows the chapter's name, so the title is taken from
		// faslid.
		chapter = Phone.open(Fehrest2.class, new Intent().putExtra("faslid", "15").putExtra("faslname", ""));
		assertEquals("توبه", text(chapter, R.id.textViewFaslFehrest2));
	}

	@Test
	public void versePageShowsItsPlaceWordsAndTranslationAndOkAddsItToReview() {
		SafheAye page = verse(16);
		assertEquals("بخش اول - آیات اعتقادی", text(page, R.id.textViewBakhshSafheAye));
		assertEquals("فصل اول - خداشناسی و توحید", text(page, R.id.textViewFaslSafheAye));
		assertEquals("آیه نمونه 16 (16)", text(page, R.id.textViewEsmeAyeSafheAye));
		assertEquals("موضوع دوم فصل 1", text(page, R.id.textViewPele4SafheAye));
		assertEquals("زیرموضوع فصل 1", text(page, R.id.textViewPele3SafheAye));
		// Verse 16 fills two heading levels, and the unused one is hidden rather than left empty.
		assertEquals(View.GONE, page.findViewById(R.id.textViewPele2SafheAye).getVisibility());
		assertEquals("ترجمه نمونه آیه شماره 16", text(page, R.id.textViewTarjomeAyeSafheAye));
		StringBuilder words = new StringBuilder();
		allTexts(page.findViewById(R.id.linearLayoutMatnAye), words);
		// The verse's words are laid out one TextView each, including its number in Arabic-Indic
		// digits; the collected text is the failure message.
		assertTrue(words.toString(), words.toString().contains("آیه|") && words.toString().contains("١٦|"));

		page.findViewById(R.id.buttonOKSafheAye).performClick();
		// The ok button gives the verse one star, which puts it on the review list, and then hides
		// itself.
		assertEquals(1, Phone.db().getAyeById(16).setare);
		assertEquals(View.GONE, page.findViewById(R.id.buttonOKSafheAye).getVisibility());
		assertEquals("به فهرست مرور افزوده شد", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versePageToolsSaveCommentAndStarsShareAndOpenHelpAndSettings() throws Exception {
		SafheAye page = verse(16);
		// The download icon opens the comment dialog, and its ok button writes the typed text into
		// the verse's comment.
		page.findViewById(R.id.imageViewAyeDownload).performClick();
		Dialog comment = ShadowDialog.getLatestDialog();
		((EditText) comment.findViewById(R.id.editTextcomment)).setText("تمرین شود");
		comment.findViewById(R.id.dialogButtonOKCustomDialogue).performClick();
		assertEquals("تمرین شود", Phone.db().getAyeById(16).comment);

		RatingBar stars = page.findViewById(R.id.ratingBar1SafheAye);
		// The stars are tapped like a finger through the window instead of being set directly, so
		// the page's own touch handling opens the stars dialog.
		Phone.rateByTap(page, stars, 3);
		assertEquals(3, Phone.db().getAyeById(16).setare);
		assertEquals(3f, stars.getRating(), 0);

		page.findViewById(R.id.imageViewAyeShare).performClick();
		Intent share = Phone.next(page);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("متن نمونه آیه شماره 16"));

		// The volume icon opens the help page for id 8, which is the last entry of
		// HefzPageRiz.titles.
		page.findViewById(R.id.imageViewAyeVolume).performClick();
		HefzPageRiz help = (HefzPageRiz) Phone.follow(Phone.next(page));
		assertEquals(HefzPageRiz.titles[7], text(help, R.id.textviewMethodshead));

		page.findViewById(R.id.imageViewAyeSettings).performClick();
		assertEquals(Settings.class.getName(), Phone.next(page).getComponent().getClassName());
	}

	static void swipe(SafheAye page, float fromX, float toX) {
		// A down, move and up over 350 px in 40 ms passes SimpleGestureFilter's distance and speed
		// thresholds; a leftward swipe goes to the previous verse.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void swipesGoToThePreviousOrNextVerseWithinOneToThreeHundred() {
		SafheAye page = verse(16);
		swipe(page, 400, 50);
		assertEquals("15", Phone.nextFromApp().getStringExtra("Safheid"));
		// The old page finishes, so a swipe replaces the page instead of stacking another one on
		// it.
		assertTrue(page.isFinishing());
		page = verse(16);
		swipe(page, 50, 400);
		assertEquals("17", Phone.nextFromApp().getStringExtra("Safheid"));

		// A swipe back from verse 1 or forward from verse 300 starts nothing, which bounds the
		// pages to 1 to 300.
		swipe(verse(1), 400, 50);
		swipe(verse(300), 50, 400);
		assertNull(Phone.nextFromApp());
	}

	@Test
	public void playbackPlaysTheChosenReciterWithRepeatsThenStops() throws Exception {
		// Every media source reports a length of 1000 ms, so each pass ends when the looper
		// advances one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A repeat count of 2 plays the verse twice: it is still playing after the first second
		// and stopped after the second, with the icon back to player1.
		Phone.db().setStatus("repeat", "2", 1);
		SafheAye page = verse(16);
		ImageView player = page.findViewById(R.id.imageViewAyePlayer);
		player.performClick();
		Phone.idle(0);
		assertTrue(SafheAye.m.isPlaying());
		assertEquals(R.drawable.stop1, shadowOf(player.getDrawable()).getCreatedFromResId());
		Phone.idle(1000);
		assertTrue("second pass", SafheAye.m.isPlaying());
		Phone.idle(1000);
		assertFalse(SafheAye.m.isPlaying());
		assertEquals(R.drawable.player1, shadowOf(player.getDrawable()).getCreatedFromResId());

		// a downloaded reciter plays the page's verse file from sabapp/mp3files/<dir>
		Phone.db().AddGhari2SelectList(1);
		Phone.db().SetActiveGhari(1);
		File dir = new File(Environment.getExternalStorageDirectory(), "sabapp/mp3files/abdulbasit");
		dir.mkdirs();
		// Page 16 maps to 003006.mp3, the same name RecitersTest.serve gives n 16; one byte is
		// enough because the media shadow supplies the length.
		Files.write(new File(dir, "003006.mp3").toPath(), new byte[] { 1 });
		page = verse(16);
		page.findViewById(R.id.imageViewAyePlayer).performClick();
		Phone.idle(0);
		assertTrue(SafheAye.m.isPlaying());
		assertEquals(DataSource.toDataSource(new File(dir, "003006.mp3").getPath()), shadowOf(SafheAye.m).getDataSource());
	}
}
