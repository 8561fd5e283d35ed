/*
 * Displays one Safheid entry read through NodesDataSet: its chain of parent names, its text laid
 * out word by word in right-aligned rows, its translation, a star rating and an editable comment,
 * and plays its audio through a MediaPlayer held in a static field. onCreate and onResume both run
 * oncreate, which rebuilds the data set and the player, binds the views and wires the click
 * handlers, then calls SetFonts to size the labels and populateLinks to build the word rows.
 * Playback starts in playit2, which either hands a whole-page asset to playfromAsset or plays one
 * external mp3 per eachAye, chaining through completion listeners and counting rounds in
 * PlayRepeats. StartButton and StopButton switch isPlaying together with the player icon, and
 * horizontal swipes reopen this activity for the neighbouring Safheid.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ghalamhefz.classes.Ghari;
import com.example.ghalamhefz.classes.aye;
import com.example.ghalamhefz.classes.eachAye;
import com.example.ghalamhefz.classes.font;
import com.example.ghalamhefz.classes.nameWithID;
import com.example.ghalamhefz.classes.nameWithIDID;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the swipe and double-tap callbacks that SimpleGestureFilter reports; the filter
 * receives every touch from dispatchTouchEvent.
 */
public class SafheAye extends Activity implements SimpleGestureFilter.SimpleGestureListener {
	final Context context = this;
	/**
	 * Id of the shown entry, -1 until it is parsed from the Safheid extra; every lookup, comment
	 * save, asset name and swipe target comes from it.
	 */
	int Safheid = -1;
	NodesDataSet NDS;
	TextView textViewBakhshSafheAye, textViewFaslSafheAye, textViewPele1SafheAye,
			textViewPele2SafheAye, textViewPele3SafheAye, textViewPele4SafheAye,
			textViewEsmeAyeSafheAye, textViewShomareAyeSafheAye, textViewTarjomeAyeSafheAye;
	ImageView imgSettings, imgDownload, imgPlayer, imgVolume, imgShare;
	Button btnOK;
	private SimpleGestureFilter detector;
	RatingBar RB;
	/**
	 * Static so that a newer instance of this activity can stop and release the player left by an
	 * earlier one before oncreate creates its own.
	 */
	public static MediaPlayer m;
	protected WakeLock mWakeLock;
	downloader dow;
	String LogTitle = "SafheAye", MatneAye;
	int progressStatus = 0;
	/**
	 * Sound status read in oncreate and turned into a player gain by the logarithmic formula used
	 * in each play method.
	 */
	float volume;
	String Folderof = "";
	Boolean isPlaying = false, WasPlaying = false;
	/**
	 * PlayRepeats holds the rounds still left for playit2; SafheIDd copies Safheid and chooses the
	 * asset file in the two-argument playfromAsset.
	 */
	int PlayRepeats = -1, SafheIDd = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safhe_aye);
		oncreate();
		// Detect touched area
		detector = new SimpleGestureFilter(this, this);

		// keep the screen on while this page is open
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The screen-dim wake lock acquired here keeps the screen on while the activity lives;
		// onDestroy releases it, so the two calls must stay paired.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
	}

	@Override
	public void onDestroy() {
		mWakeLock.release();
		super.onDestroy();
	}
/**run in onCreate & onResume*/
	void oncreate() {
		// Also called from onResume, so the data set and the player are recreated and every
		// listener is bound again each time the activity returns.
		NDS = new NodesDataSet(getApplicationContext());
		// Stops and frees any player left from an earlier run before the shared static reference
		// is overwritten.
		if (m != null) {
			m.stop();
			m.release();
		}
		m = new MediaPlayer();
		RB = (RatingBar) findViewById(R.id.ratingBar1SafheAye);
		textViewBakhshSafheAye = (TextView) findViewById(R.id.textViewBakhshSafheAye);
		textViewFaslSafheAye = (TextView) findViewById(R.id.textViewFaslSafheAye);
		textViewPele1SafheAye = (TextView) findViewById(R.id.textViewPele1SafheAye);
		textViewPele2SafheAye = (TextView) findViewById(R.id.textViewPele2SafheAye);
		textViewPele3SafheAye = (TextView) findViewById(R.id.textViewPele3SafheAye);
		textViewPele4SafheAye = (TextView) findViewById(R.id.textViewPele4SafheAye);
		textViewEsmeAyeSafheAye = (TextView) findViewById(R.id.textViewEsmeAyeSafheAye);
		textViewShomareAyeSafheAye = (TextView) findViewById(R.id.textViewShomareAyeSafheAye);
		textViewTarjomeAyeSafheAye = (TextView) findViewById(R.id.textViewTarjomeAyeSafheAye);
		imgDownload = (ImageView) findViewById(R.id.imageViewAyeDownload);
		imgPlayer = (ImageView) findViewById(R.id.imageViewAyePlayer);
		imgSettings = (ImageView) findViewById(R.id.imageViewAyeSettings);
		imgShare = (ImageView) findViewById(R.id.imageViewAyeShare);
		imgVolume = (ImageView) findViewById(R.id.imageViewAyeVolume);
		// The download icon opens the comment dialog; the dialog is shown only when the entry
		// exists, and it is preloaded with any saved non-empty comment.
		imgDownload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// custom dialog
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.commentdialogue);

				final EditText edtComment = (EditText) dialog
						.findViewById(R.id.editTextcomment);
				aye ayy = NDS.getAyeById(Safheid);
				if (ayy != null) {
					if (ayy.comment != null && ayy.comment.length() > 0) {
						edtComment.setText(ayy.comment);
					}

					dialog.show();
				}

				Button btnOk = (Button) dialog
						.findViewById(R.id.dialogButtonOKCustomDialogue);
				btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String newComment = edtComment.getText().toString();
						// Saves the edited text as the entry's comment, even when it is empty,
						// then closes the dialog.
						NDS.SetComment(Safheid, newComment);
						Toast.makeText(context, "ذخیره شد", 100).show();
						dialog.dismiss();
					}
				});

				Button btnClose = (Button) dialog
						.findViewById(R.id.dialogButtoncloseCustomDialogue);
				btnClose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		});

		// Stops playback, then shares every label, the entry text and the translation as a single
		// plain-text ACTION_SEND intent.
		imgShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StopButton();

				// The fields are joined with CRLF, and then every literal "TextView" substring is
				// removed from the whole result.
				String matn2Share = (textViewBakhshSafheAye.getText() + "\r\n"
						+ textViewFaslSafheAye.getText() + "\r\n"
						+ textViewPele1SafheAye.getText() + "\r\n"
						+ textViewPele2SafheAye.getText() + "\r\n"
						+ textViewPele3SafheAye.getText() + "\r\n"
						+ textViewPele4SafheAye.getText() + "\r\n"
						+ textViewEsmeAyeSafheAye.getText() + "\r\n" + MatneAye
						+ "\r\n" + textViewTarjomeAyeSafheAye.getText())
						.replace("TextView", "");
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, matn2Share);
				startActivity(sharingIntent);
			}
		});

		// Opens HefzPageRiz with id 8 in a new task.
		imgVolume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(), HefzPageRiz.class);
				pg2.putExtra("id", 8);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);
			}
		});

		btnOK = (Button) findViewById(R.id.buttonOKSafheAye);

		textViewTarjomeAyeSafheAye.setTypeface(fontLoader2.getInstance(
				getApplicationContext()).getTypeFace());

		// get the bundle
		Bundle extras = getIntent().getExtras();

		// retrieve the key
		if (extras != null) {
			// The extra arrives as a string, which is how onSwipe writes it, so it is parsed here;
			// a non-numeric value throws NumberFormatException.
			Safheid = Integer.parseInt(extras.getString("Safheid"));
		}

		// Without an extra, Safheid stays -1 and nothing below runs, so the labels keep their
		// layout text and no play, OK or settings handlers are set.
		if (Safheid != -1) {
			SafheIDd = Safheid;
			SetRatingBar();

			// set text of aye page
			aye ayy = NDS.getAyeById(Safheid);
			if (ayy != null) {
				// A stored rating above zero hides the OK button, the same rule SetRatingBar
				// applies.
				if (ayy.setare > 0) {
					RB.setRating(ayy.setare);
					btnOK.setVisibility(View.GONE);
				}

				MatneAye = ayy.Matn;
				textViewShomareAyeSafheAye.setVisibility(View.GONE);
				textViewTarjomeAyeSafheAye.setText(ayy.Tarjome.replace('?', 'ه'));

				// GetAllFathersofAye returns the chain of ancestor names for the entry's father,
				// and the labels below are filled by index from that list.
				ArrayList<nameWithID> fathers = NDS.GetAllFathersofAye(ayy.father);
				// Drops the final element; the list must not be empty here, or this call throws
				// IndexOutOfBoundsException.
				fathers.remove(fathers.size() - 1);
				// With three or more names, the last goes to the Bakhsh label, the one before it
				// to Fasl, and index 0 plus the entry id to the name label; with two or fewer,
				// these labels keep their layout text.
				if (fathers.size() > 2) {
					textViewBakhshSafheAye.setText(fathers.get(fathers.size() - 1).Name);
					textViewFaslSafheAye.setText(fathers.get(fathers.size() - 2).Name);
					textViewEsmeAyeSafheAye.setText(fathers.get(0).Name + " ("
							+ String.valueOf(ayy.id) + ")");
					// Each Pele label takes the next name down from the end, but it is hidden once
					// that index would reach 0, which the name label already uses; e.g. with five
					// names Pele4 shows index 2, Pele3 index 1, and Pele2 and Pele1 are hidden.
					if (fathers.size() - 3 <= 0) {
						textViewPele4SafheAye.setVisibility(View.GONE);
					}
					else {
						textViewPele4SafheAye.setText(fathers.get(fathers.size() - 3).Name);
					}

					if (fathers.size() - 4 <= 0) {
						textViewPele3SafheAye.setVisibility(View.GONE);
					}
					else {
						textViewPele3SafheAye.setText(fathers.get(fathers.size() - 4).Name);
					}

					if (fathers.size() - 5 <= 0) {
						textViewPele2SafheAye.setVisibility(View.GONE);
					}
					else {
						textViewPele2SafheAye.setText(fathers.get(fathers.size() - 5).Name);
					}

					if (fathers.size() - 6 <= 0) {
						textViewPele1SafheAye.setVisibility(View.GONE);
					}
					else {
						textViewPele1SafheAye.setText(fathers.get(fathers.size() - 6).Name);
					}
				}

				// is Fonts OK?
				SetFonts();

				// Read once here, so a sound change made in Settings applies after onResume runs
				// oncreate again.
				volume = NDS.readStatus("sound")._id;

				imgPlayer.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Works as a toggle: the first tap switches the icon to stop and plays the
						// page from its first entry; a second tap stops playback.
						if (!isPlaying) {
							isPlaying = true;
							imgPlayer.setImageResource(getResources().getIdentifier(
									"stop" + NDS.readStatus("color")._id, "drawable",
									getPackageName()));
							// Returns the player to its idle state so that playit2 can set a new
							// data source.
							m.reset();

							WasPlaying = false;
							// PlayRepeats
							nameWithIDID nwidRepeat = NDS.readStatus("repeat");
							PlayRepeats = nwidRepeat._id;
							playit2(NDS.GetAyatinPage(Safheid), 0);
						}
						else {
							WasPlaying = true;
							StopButton();
						}
					}
				});

				btnOK.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Each tap raises the stars by one up to a cap of 5, then hides the button
						// and refreshes the bar from storage.
						if (ayy.setare < 5) {
							NDS.SetSetare(ayy.id, ayy.setare + 1);
							Log.d("Morur", "OKclicked4");
						}
						btnOK.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),
								"به فهرست مرور افزوده شد", 1000).show();
						SetRatingBar();
					}
				});

				// Stops playback before Settings opens; changed settings are picked up when
				// onResume runs.
				imgSettings.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						StopButton();
						Intent sets = new Intent(getApplicationContext(), Settings.class);
						sets.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(sets);
					}
				});
			}

		}

	}

	/**
	 * Re-reads the entry so that the bar and the OK button match the stored stars; the stars
	 * dialog calls it again on dismiss, which reinstalls the touch listener.
	 */
	void SetRatingBar() {
		final aye aa = NDS.getAyeById(Safheid);
		if (aa != null) {
			RB.setRating(aa.setare);
			if (aa.setare > 0) {
				btnOK.setVisibility(View.GONE);
			}
			else {
				btnOK.setVisibility(View.VISIBLE);
			}

			// touching the rating bar opens the stars dialog
			RB.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.d("zed", "ddd");
					// A touch on the bar opens a starsDialogue for this entry; dismissing it calls
					// SetRatingBar so that the new value shows.
					final starsDialogue str = new starsDialogue(SafheAye.this, NDS, aa.id);
					str.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							SetRatingBar();
						}
					});

					str.show();
					// Returning false leaves the event unconsumed, so the RatingBar still handles
					// it.
					return false;
				}
			});

		}
	}

	/**
	 * Lays out Matn as one TextView per word in horizontal rows that wrap at the screen width; a
	 * null text, or one of two characters or fewer, returns early and leaves ll untouched.
	 */
	void populateLinks(LinearLayout ll, String Matn, Typeface tpfont, float fontSize) {
		if (Matn == null || Matn.length() <= 2) {
			return;
		}
		// clear old views
		ll.removeAllViews();

		// spaces width
		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width1 = display.getWidth();
		// Usable row width is the display width minus 10 pixels and the activity margin on both
		// sides; e.g. a 720-pixel display with a 16-pixel margin gives 678.
		int maxWidth = width1 - 10 - this.getResources().getDimensionPixelSize(R.dimen.activity_margin) * 2;
		TextView txtVu = new TextView(this, null, android.R.attr.textColorLink);
		txtVu.setText(" ");
		txtVu.setTextSize(fontSize);
		// Measuring a single space with no constraint gives MinSpace, the width of a space at this
		// font size, which pads every word.
		txtVu.measure(0, 0); // unconstrained measure
		int MinSpace = txtVu.getMeasuredWidth();

		LinearLayout llAlso = new LinearLayout(this);
		LinearLayout.LayoutParams Lyotprms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Lyotprms.setMargins(0, 1, 0, 0);
		Lyotprms.gravity = Gravity.CENTER;
		llAlso.setLayoutParams(Lyotprms);
		llAlso.setGravity(Gravity.CENTER);
		llAlso.setOrientation(LinearLayout.HORIZONTAL);
		int widthSoFar = 0;
		ArrayList<View> lstviewha = new ArrayList<View>();

		String[] tikeha = Matn.split(" ");
		ArrayList<String> arrStr = new ArrayList<String>();
		for (String s : tikeha) {
			// Western digits 0 to 9 in each word are swapped for the Arabic-Indic digits U+0660 to
			// U+0669.
			arrStr.add(s.replace("1", "\u0661").replace("2", "\u0662").replace("3", "\u0663")
					.replace("4", "\u0664").replace("5", "\u0665").replace("6", "\u0666")
					.replace("7", "\u0667").replace("8", "\u0668").replace("9", "\u0669")
					.replace("0", "\u0660"));
		}
		// The color status picks the color resource named _<mode>text_colora, which is applied to
		// every word.
		int mode = NDS.readStatus("color")._id;
		for (int o = 0; o < arrStr.size(); o++) {
			TextView txtSamItem = new TextView(this, null, android.R.attr.textColorLink);
			LinearLayout.LayoutParams Lyotprms1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			Lyotprms1.setMargins(0, 1, 3, 0);
			Lyotprms1.gravity = Gravity.RIGHT;
			txtSamItem.setLayoutParams(Lyotprms1);
			txtSamItem.setGravity(Gravity.RIGHT);
			txtSamItem.setTextColor(this
					.getResources()
					.getColor(
							this.getResources().getIdentifier("_" + mode + "text_colora",
									"color", this.getPackageName())));
			txtSamItem.setText(arrStr.get(o));
			txtSamItem.setTextSize(fontSize);
			txtSamItem.setTypeface(tpfont);
			txtSamItem.measure(0, 0); // unconstrained measure

			// Each word adds its measured width plus two space widths plus 3 pixels; once the
			// running sum reaches maxWidth, the current row is closed and this word starts the
			// next one.
			widthSoFar += txtSamItem.getMeasuredWidth() + MinSpace * 2 + 3;
			if (widthSoFar >= maxWidth) {
				// add llAlso to ll
				for (int i = lstviewha.size() - 1; i > -1; i--) {
					llAlso.addView(lstviewha.get(i));
				}
				ll.addView(llAlso);
				lstviewha.clear();
				llAlso = new LinearLayout(this);
				LinearLayout.LayoutParams lytprms = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lytprms.gravity = Gravity.CENTER;
				lytprms.setMargins(0, 1, 3, 0);
				llAlso.setLayoutParams(lytprms);
				llAlso.setGravity(Gravity.CENTER);
				llAlso.setOrientation(LinearLayout.HORIZONTAL);
				lstviewha.add(txtSamItem);
				// The new row's count starts from this word with one space width rather than two,
				// plus 3.
				widthSoFar = txtSamItem.getMeasuredWidth() + MinSpace + 3;
			}
			else {
				lstviewha.add(txtSamItem);
			}
		}
		// Flushes the last row, which may be partly filled; it runs even when no wrap occurred, so
		// a short text becomes a single row.
		for (int i = lstviewha.size() - 1; i > -1; i--) {
			llAlso.addView(lstviewha.get(i));
		}
		ll.addView(llAlso);

	}

	/**
	 * Looks up the asset file of the selected font; if no font id matches, FontFile stays empty,
	 * and then no sizes change and the word rows are not rebuilt.
	 */
	void SetFonts() {
		nameWithIDID nwidfont = NDS.readStatus("font");
		nameWithIDID nwidfontSize = NDS.readStatus("fontSize");
		nameWithIDID nwidfontSizeTarjome = NDS.readStatus("fontSizeTarjome");
		String FontFile = "";
		ArrayList<font> allFonts = NDS.readFonts();
		// If several fonts share the selected id, the last match wins.
		for (font fff : allFonts) {
			if (fff._id == nwidfont._id) {
				FontFile = fff.fileName;
			}
		}

		if (FontFile.length() > 0) {
			// Load font from assets folder
			Typeface mfont = Typeface.createFromAsset(getApplicationContext().getAssets(),
					"fonts/" + FontFile);

			// Every label size comes from the translation size using integer division; e.g. 20
			// gives 10 for the headers, 9 for the Pele labels and 13 for the name label.
			textViewTarjomeAyeSafheAye.setTextSize(nwidfontSizeTarjome._id);
			textViewBakhshSafheAye.setTextSize(nwidfontSizeTarjome._id / 2);
			textViewFaslSafheAye.setTextSize(nwidfontSizeTarjome._id / 2);
			textViewPele1SafheAye.setTextSize(nwidfontSizeTarjome._id / 2 - 1);
			textViewPele2SafheAye.setTextSize(nwidfontSizeTarjome._id / 2 - 1);
			textViewPele3SafheAye.setTextSize(nwidfontSizeTarjome._id / 2 - 1);
			textViewPele4SafheAye.setTextSize(nwidfontSizeTarjome._id / 2 - 1);
			textViewEsmeAyeSafheAye.setTextSize(nwidfontSizeTarjome._id / 2 + 3);

			LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutMatnAye);
			// The word rows use the separate fontSize status, not the translation size.
			populateLinks(ll, MatneAye, mfont, nwidfontSize._id);

		}
	}

	/**
	 * Per-entry playback: it picks the chosen ghari, then plays the entry at indexOF from external
	 * storage through playThis, whose completion handler calls back here with the next index until
	 * the list runs out.
	 */
	void playit(final ArrayList<eachAye> ayat2Play, final int indexOF) {
		if (ayat2Play.size() > indexOF) {

			int ghariID = -1;
			Folderof = "";
			// The last ghari flagged Choosed wins; if none is flagged, ghariID stays -1 and
			// Folderof stays empty, which leads to the toast below.
			ArrayList<Ghari> ghora = NDS.GetSelectedGharis();
			for (Ghari ghar : ghora) {
				if (ghar.Choosed) {
					Folderof = ghar.Dir_name;
					ghariID = ghar.id;
				}
			}
			// gharis 100 and 101 are played from the bundled assets
			if (ghariID == 100 || ghariID == 101) {
				// Ids 100 and 101 go to the one-argument playfromAsset, which plays the asset for
				// Safheid once and then stops instead of moving on.
				try {
					playfromAsset(ghariID);
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}

			// A folder name of three characters or fewer is treated as having no folder.
			if (Folderof.length() > 3) {
				String filePath = (Environment.getExternalStorageDirectory()
						+ "/sabapp/mp3files/" + Folderof
						+ "/" + makeFileName(ayat2Play.get(indexOF).sooreNumber,
						ayat2Play.get(indexOF).ayeNumber) + ".mp3");
				String folderPath = (Environment.getExternalStorageDirectory()
						+ "/sabapp/mp3files/" + Folderof + "/");

				File file = new File(folderPath,
						makeFileName(ayat2Play.get(indexOF).sooreNumber,
								ayat2Play.get(indexOF).ayeNumber) + ".mp3");
				if (file.exists()) {
					Log.d("AyePage", filePath);
					playThis(ayat2Play, indexOF, filePath);
				}// if
				else {
					Toast.makeText(getApplicationContext(),
							"چنین فایلی وجود ندارد" + filePath, 1000).show();
					StopButton();
				}

			}
			// if folder dir
			else {
				Toast.makeText(getApplicationContext(), "چنین فایلی وجود ندارد" + Folderof, 1000).show();
				StopButton();
			}// else
		}
		else {
			StopButton();
		}
	}

	/**
	 * Makes the same ghari choice as playit but prepares each file inline, and after the last
	 * entry it restarts the list while PlayRepeats allows; the play button uses this path.
	 */
	void playit2(final ArrayList<eachAye> ayat2Play, final int indexOF) {
		if (ayat2Play.size() > indexOF) {

			int ghariID = -1;
			Folderof = "";
			ArrayList<Ghari> ghora = NDS.GetSelectedGharis();
			for (Ghari ghar : ghora) {
				if (ghar.Choosed) {
					Folderof = ghar.Dir_name;
					ghariID = ghar.id;
				}
			}

			// gharis 100 and 101 are played from the bundled assets
			if (ghariID == 100 || ghariID == 101) {
				try {
					playfromAsset(ghariID, ayat2Play);
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}

			// The file name is sooreNumber and ayeNumber padded to three digits each; e.g. 2 and
			// 255 give 002255.mp3 under /sabapp/mp3files/<Folderof>/ on external storage.
			if (Folderof.length() > 3) {
				String filePath = (Environment.getExternalStorageDirectory()
						+ "/sabapp/mp3files/" + Folderof
						+ "/" + makeFileName(ayat2Play.get(indexOF).sooreNumber,
						ayat2Play.get(indexOF).ayeNumber) + ".mp3");
				String folderPath = (Environment.getExternalStorageDirectory()
						+ "/sabapp/mp3files/" + Folderof + "/");

				File file = new File(folderPath,
						makeFileName(ayat2Play.get(indexOF).sooreNumber,
								ayat2Play.get(indexOF).ayeNumber) + ".mp3");
				if (file.exists()) {
					Log.d("AyePage", filePath);

					// playing this file
					try {
						// Any failure while setting the source stops playback and ends the chain
						// without trying the next entry.
						m.reset();
						m.setDataSource(filePath);
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
						StopButton();
						return;
					}
					catch (SecurityException e) {
						e.printStackTrace();
						StopButton();
						return;
					}
					catch (IllegalStateException e) {
						e.printStackTrace();
						StopButton();
						return;
					}
					catch (IOException e) {
						e.printStackTrace();
						StopButton();
						return;
					}
					m
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {
									m.start();
								}
							});

					// When an entry finishes, the player is reset, the icon goes back to stop and
					// the next index is played, so the entries are chained through this callback
					// rather than a loop.
					m.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.d("aye tamam", "");
							m.reset();
							StartButton();
							playit2(ayat2Play, indexOF + 1);
						}
					});

					// An IllegalStateException from prepare is only logged, while an IOException
					// stops playback and returns before the volume is set.
					try {
						m.prepare();
					}
					catch (IllegalStateException e) {
						e.printStackTrace();
					}
					catch (IOException e) {
						e.printStackTrace();
						StopButton();
						return;
					}

					// Maps the volume setting v to a gain of 1 - ln(100 - v)/ln(100); e.g. v 90
					// gives 0.5, v 50 gives about 0.15, v 0 gives 0 and v 99 gives 1.
					float log1 = (float) (1 - (Math.log(100 - volume) / Math.log(100)));
					m.setVolume(log1, log1);
					m.setLooping(false);

				}// if
				else {
					StopButton();
				}

			}// if
			else {
				Toast.makeText(getApplicationContext(), "چنین فایلی وجود ندارد", 1000).show();
				StopButton();
			}// else
		}
		else {
			// one round finished; repeat if repeats remain
			Log.d("yeDor", "");
			// At the end of each round PlayRepeats drops by one, and the list restarts while it is
			// still 0 or more; e.g. a repeat value of 1 plays the page twice.
			PlayRepeats--;
			if (PlayRepeats > -1) {
				StartButton();
				playit2(ayat2Play, 0);
			}
			else {
				StopButton();
			}

		}
	}

	/**
	 * Counterpart of StopButton: it shows the stop icon for the current color and marks playback
	 * as active, without touching the player.
	 */
	void StartButton() {
		imgPlayer.setImageResource(getResources().getIdentifier(
				"stop" + NDS.readStatus("color")._id, "drawable", getPackageName()));
		isPlaying = true;
	}

	/**
	 * Left-pads with zeros to at least three digits; 7 gives 007, and 1234 is returned unchanged.
	 */
	String make3(int v) {
		String vr = String.valueOf(v);
		while (vr.length() < 3) {
			vr = "0" + vr;
		}
		return vr;
	}

	/**
	 * Plays the whole asset file for SafheIDd from the folder chosen by GhariID; on completion,
	 * playit2 gets index 100, so it takes its end-of-round path and may repeat whenever the list
	 * holds at most 100 entries.
	 */
	void playfromAsset(int GhariID, final ArrayList<eachAye> ayat2Play) throws IOException {

		String path;

		// Id 101 selects one asset folder and any other id selects the other; e.g. SafheIDd 5
		// opens 005.mp3 in that folder.
		if (GhariID == 101) {
			// (Mansheawia)
			path = "menshawi-low/" + make3(SafheIDd) + ".mp3";

		}
		else {
			// Parhizgar
			path = "parhizgar-low/" + make3(SafheIDd) + ".mp3";
		}
		try {
			AssetFileDescriptor afd = getAssets().openFd(path);
			m.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
		}
		catch (IllegalArgumentException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (SecurityException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (IllegalStateException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (IOException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		float log1 = (float) (1 - (Math.log(100 - volume) / Math.log(100)));
		m.setVolume(log1, log1);
		m.setLooping(false);
		m.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				m.start();
			}
		});

		m.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.d("aye tamam", "");
				m.reset();
				StartButton();
				// the whole page is one file, so jump past the end of the list
				playit2(ayat2Play, 100);
			}
		});

		try {
			m.prepare();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Single-shot variant used by playit: it plays the asset for Safheid once, and on completion
	 * it resets the player and restores the play icon without advancing or repeating.
	 */
	void playfromAsset(int GhariID) throws IOException {

		String path;

		if (GhariID == 101) {
			// (Mansheawia)
			path = "menshawi-low/" + make3(Safheid) + ".mp3";

		}
		else {
			// Parhizgar
			path = "parhizgar-low/" + make3(Safheid) + ".mp3";
		}
		try {
			AssetFileDescriptor afd = getAssets().openFd(path);
			m.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
		}
		catch (IllegalArgumentException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (SecurityException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (IllegalStateException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (IOException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		float log1 = (float) (1 - (Math.log(100 - volume) / Math.log(100)));
		m.setVolume(log1, log1);
		m.setLooping(false);
		m.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				m.start();
			}
		});

		m.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				m.reset();
				StopButton();
			}
		});

		try {
			m.prepare();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Plays one external file for playit; its completion handler resets the player and calls
	 * playit with the next index, so playit and playThis alternate down the list.
	 */
	void playThis(final ArrayList<eachAye> ayat2Play, final int indexOF, String filePath) {
		// playing this file
		try {
			m.setDataSource(filePath);
		}
		catch (IllegalArgumentException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (SecurityException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (IllegalStateException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		catch (IOException e) {
			Log.d("AyePage", "errr");
			e.printStackTrace();
			StopButton();
			return;
		}
		float log1 = (float) (1 - (Math.log(100 - volume) / Math.log(100)));
		m.setVolume(log1, log1);
		m.setLooping(false);
		m.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				m.start();
			}
		});

		m.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				m.reset();
				playit(ayat2Play, indexOF + 1);
			}
		});

		try {
			m.prepare();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			StopButton();
		}
	}

	/**
	 * Restores the play icon, clears isPlaying and stops the shared player; it runs on every error
	 * path and before share, settings and swipe navigation.
	 */
	void StopButton() {
		imgPlayer.setImageResource(getResources().getIdentifier(
				"player" + NDS.readStatus("color")._id, "drawable", getPackageName()));
		isPlaying = false;
		m.stop();
	}

	
	/**pads sura and aya numbers to 3 digits each and joins them<br>*/
	String makeFileName(int Soore, int Aye) {
		// E.g. 2 and 7 give 002007; values above 999 keep all their digits, so the name grows
		// longer.
		String up = String.valueOf(Soore);
		while (up.length() < 3) {
			up = "0" + up;
		}
		String down = String.valueOf(Aye);
		while (down.length() < 3) {
			down = "0" + down;
		}
		return up + down;
	}

	@Override
	public void onResume() {
		// SetFonts runs first, using the data set and views from the previous pass; then the theme
		// is applied, and oncreate rebuilds the player and listeners and calls SetFonts again when
		// the entry exists.
		SetFonts();
		ThemeA.setTheme(this, NDS.readStatus("color")._id);
		oncreate();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Stops the shared player but does not release it; releasing is left to the oncreate of a
		// later instance.
		if (m != null) {
			m.stop();
		}
		finish();
	}

	// Detect touched area
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		// Every touch goes to the gesture filter first and then through normal dispatch, so swipes
		// are seen even over child views that consume touches.
		return super.dispatchTouchEvent(me);
	}

	// Detect touched area
	@Override
	public void onSwipe(int direction) {
		switch (direction) {

			case SimpleGestureFilter.SWIPE_LEFT:// previous page
				// A left swipe opens Safheid - 1 as a new instance and finishes this one; at 1 or
				// below nothing happens.
				if (Safheid > 1) {
					StopButton();
					Intent pg2 = new Intent(getApplicationContext(), SafheAye.class);
					pg2.putExtra("Safheid", "" + (Safheid - 1));
					pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(pg2);
					finish();
				}
				break;
			case SimpleGestureFilter.SWIPE_RIGHT:// next page
				// A right swipe opens Safheid + 1 up to 300; the id is passed as a string to match
				// the parse in oncreate.
				if (Safheid < 300) {
					StopButton();
					Intent pg2 = new Intent(getApplicationContext(), SafheAye.class);
					pg2.putExtra("Safheid", "" + (Safheid + 1));
					pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(pg2);
					finish();
				}
				break;

			default:
				break;

		}
	}

	@Override
	public void onDoubleTap() {
		// A double tap only shows a short toast.
		Toast.makeText(this, "Double Tap", Toast.LENGTH_SHORT).show();

	}

}
