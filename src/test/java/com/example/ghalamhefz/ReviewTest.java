/*
 * Robolectric tests of the review screens for a registered user. The index and chapter tree open
 * only verses that have stars. SafheMorur reveals text on demand, keeps a verse's stars within 1
 * to 5, and then offers a next-step dialog. review() opens the page as the review flow does, with
 * status 2, the verse ID and its current stars, while answered() and choose() drive the page and
 * then that dialog.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
	@Before
	public void registered() {
		Phone.registered();
	}

	static SafheMorur review(int id) {
		Intent intent = new Intent(Phone.app(), SafheMorur.class).putExtra("status", 2).putExtra("ID", id)
				.putExtra("setare", Phone.db().getAyeById(id).setare);
		return Phone.open(SafheMorur.class, intent);
	}

	static void press(SafheMorur page, int button) {
		page.findViewById(button).performClick();
	}

	@Test
	public void reviewIndexOpensOnlyChaptersAndVersesThatAreMemorised() throws Exception {
		FehrestMorur0 index = Phone.open(FehrestMorur0.class);
		ExpandableListView chapters = index.findViewById(R.id.expandableListView1Fehrest1);
		// With no stars set anywhere, the first chapter refuses to open.
		chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters).performClick();
		assertEquals("شما هیچ آیه ای از این فصل را حفظ نکرده اید", ShadowToast.getTextOfLatestToast());
		assertNull(Phone.nextFromApp());

		// Giving verse 16 stars is enough to open its chapter.
		Phone.db().SetSetare(16, 2);
		index = Phone.open(FehrestMorur0.class);
		chapters = index.findViewById(R.id.expandableListView1Fehrest1);
		chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters).performClick();
		FehrestMorur chapter = (FehrestMorur) Phone.follow(Phone.nextFromApp());
		ExpandableListView tree = chapter.findViewById(R.id.fehrestMorurxpndListview);
		ExpandableListAdapter topics = tree.getExpandableListAdapter();
		// Group 2 of this chapter is a verse with no stars, so it answers with a toast.
		topics.getGroupView(2, false, null, tree).performClick();
		assertEquals("هنوز این آیه را حفظ نکرده اید", ShadowToast.getTextOfLatestToast());
		// Child rows here are nested ExpandableListViews, and their own children lead to single
		// verses.
		ExpandableListView subTopic = (ExpandableListView) topics.getChildView(1, 0, false, null, tree);
		subTopic.getExpandableListAdapter().getChildView(0, 0, false, null, subTopic).performClick();
		Intent open = Phone.nextFromApp();
		assertEquals(SafheMorur.class.getName(), open.getComponent().getClassName());
		assertEquals(16, open.getIntExtra("ID", 0));
		// Opened from the index, the page gets status 1 rather than the 2 that review() passes.
		assertEquals(1, open.getIntExtra("status", 0));
	}

	@Test
	public void reviewPageHidesTheTextAndOkRaisesTheStarsOnceThenOffersTheNextStep() {
		Phone.db().SetSetare(16, 2);
		SafheMorur page = review(16);
		// Text and translation start hidden and appear only after their show buttons.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.linearLayoutMatnMorur).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.textViewTarjomeAyeSafheMorur).getVisibility());
		assertEquals("حفظ بودم", ((Button) page.findViewById(R.id.buttonOKSafheMorur)).getText().toString());
		press(page, R.id.ButtonShowMatnSafheMorur);
		press(page, R.id.ButtonShowTarjomeSafheMorur);
		assertEquals(View.VISIBLE, page.findViewById(R.id.linearLayoutMatnMorur).getVisibility());
		assertEquals("ترجمه نمونه آیه شماره 16",
				((TextView) page.findViewById(R.id.textViewTarjomeAyeSafheMorur)).getText().toString());

		press(page, R.id.buttonOKSafheMorur);
		// The second OK leaves the stars at 3, because a page raises them only once. NOK is
		// disabled after the answer.
		press(page, R.id.buttonOKSafheMorur);
		assertEquals(3, Phone.db().getAyeById(16).setare);
		assertFalse(page.findViewById(R.id.buttonNOKSafheMorur).isEnabled());
		assertTrue(ShadowDialog.getLatestDialog() instanceof nextStepDialogue);

		// The options menu still works after answering.
		shadowOf(page).clickMenuItem(R.id.menu_settings);
		assertEquals(Settings.class.getName(), Phone.next(page).getComponent().getClassName());
	}

	@Test
	public void oneTapOnTheStarsOpensOneStarsDialogThatStoresTheChosenCount() {
		Phone.db().SetSetare(16, 2);
		SafheMorur page = review(16);
		RatingBar bar = page.findViewById(R.id.ratingBar1SafheMorur);
		// One tap opens the stars dialog, and the count chosen there is both stored and shown on
		// the bar.
		Phone.rateByTap(page, bar, 4);
		assertEquals(4, Phone.db().getAyeById(16).setare);
		assertEquals(4f, bar.getRating(), 0);
	}

	@Test
	public void okAndNokMoveTheStarsOnlyWithinOneToFive() {
		NodesDataSet db = Phone.db();
		db.SetSetare(16, 5);
		db.SetSetare(17, 1);
		db.SetSetare(18, 3);
		// Stars are clamped: OK at 5 stays 5, NOK at 1 stays 1, and NOK at 3 gives 2.
		press(review(16), R.id.buttonOKSafheMorur);
		press(review(17), R.id.buttonNOKSafheMorur);
		press(review(18), R.id.buttonNOKSafheMorur);
		assertEquals(5, db.getAyeById(16).setare);
		assertEquals(1, db.getAyeById(17).setare);
		assertEquals(2, db.getAyeById(18).setare);
	}

	/**
	 * Answers OK, which leaves the next-step dialog as the latest dialog for choose().
	 */
	static SafheMorur answered(int id) {
		SafheMorur page = review(id);
		press(page, R.id.buttonOKSafheMorur);
		return page;
	}

	static void choose(int button) {
		Dialog next = ShadowDialog.getLatestDialog();
		next.findViewById(button).performClick();
	}

	@Test
	public void nextStepGoesToTheNextVerseOfThePartTheWeakestVerseOrTheMenu() {
		NodesDataSet db = Phone.db();
		db.SetSetare(16, 2);
		db.SetSetare(30, 1);
		SafheMorur page = answered(16);
		choose(R.id.buttonNextAyeStepDialogue);
		Intent next = Phone.next(page);
		// The next verse after 16 is id 4 here, and its stars arrive as 0 because it was never
		// rated.
		assertEquals(4, next.getIntExtra("ID", 0));
		assertEquals(0, next.getIntExtra("setare", -1));

		page = answered(16);
		choose(R.id.buttonReviewStepDialogue);
		// Verse 30, with one star, is picked ahead of verses at 0 and ahead of 16, which the
		// answers have raised.
		assertEquals(30, Phone.next(page).getIntExtra("ID", 0));

		page = answered(16);
		choose(R.id.buttonExitStepDialogue);
		assertEquals(MainActivity.class.getName(), Phone.next(page).getComponent().getClassName());
		assertTrue(page.isFinishing());

		// This raw update puts every verse at 5. Verse 16 is then set back to 2, and its OK raises
		// it to 3.
		db.db.execSQL("update ayat set setare=?", new Object[] { 5 });
		db.SetSetare(16, 2);
		page = answered(16);
		choose(R.id.buttonReviewStepDialogue);
		// With every other verse at 5, review ends with a success toast, starts nothing and closes
		// the page.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("شما موفق شدید"));
		assertNull(Phone.next(page));
		assertTrue(page.isFinishing());
	}
}
