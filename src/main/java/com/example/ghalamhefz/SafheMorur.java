/*
 * Shows one stored verse record for review, chosen by the ID, status and star extras in the
 * launching intent, and plays its recitation through a static MediaPlayer. oncreate reads the
 * record from NodesDataSet, fills ancestor headings, a word-wrapped text block and a translation,
 * and wires every button. The remember and forget buttons each change the stored star value once
 * per page, then open nextStepDialogue. Playback chains playit calls through completion listeners,
 * moving index by index and counting down PlayRepeats. oncreate runs from both onCreate and
 * onResume, so each resume stops and releases the shared player and rebuilds every listener.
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
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

public class SafheMorur extends Activity {
	final Context context = this;
	TextView textViewBakhshSafheMorur, textViewFaslSafheMorur, textViewPele1SafheMorur,
	textViewPele2SafheMorur, textViewPele3SafheMorur, textViewPele4SafheMorur,
	textViewEsmeAyeSafheMorur, textViewShomareAyeSafheMorur,
	textViewTarjomeAyeSafheMorur;
	LinearLayout matnLayout;
	ImageView imgShare, imgVolume, imgSettings, imgDownload, imgPlayer;
       /**
        * Acquired in onCreate and released in onDestroy, so the screen stays on, dimmed, while
        * this activity exists.
        */
       protected PowerManager.WakeLock mWakeLock;
	aye ayePage;
	NodesDataSet NDS;
	 /**
	  * Static, so it outlives a single instance; oncreate stops and releases any existing player
	  * before creating a new one.
	  */
	 public static MediaPlayer m;
	 String MatneAye = "";
		float volume;
		String LogTitle = "SafheMorur";
		/**
		 * Set by the first remember or forget click, so the star value changes at most once per
		 * shown page.
		 */
		Boolean changeMade = false;
		/**
		 * Extra passes left after the current one; playit decrements it each time the index runs
		 * past the list end.
		 */
		int PlayRepeats = 0;
		/**
		 * Directory name of the selected reciter, rewritten on every playit call; a name of three
		 * characters or fewer means no usable folder.
		 */
		String Folderof = "";
		/**
		 * Toggled only by StartButton and StopButton, and read by the player icon to choose start
		 * or stop.
		 */
		Boolean isPlaying =false;
		/**
		 * ID of the record on screen, copied from MinID; comments, page audio and asset file names
		 * all use it.
		 */
		int SafheIDd = 0;
		/**
		 * Default -1 fails the guard in oncreate, so the screen is only built when the intent
		 * supplies an ID.
		 */
		int MinID = -1;
		int MinSetare = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safhe_morur);

		oncreate();
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
	
	}
	
	/**
	 * Builds the whole screen from the intent extras; it runs again on every resume, which resets
	 * listeners, visibility and the player.
	 */
	void oncreate(){
		NDS = new NodesDataSet (getApplicationContext());
		int Status = -1;
       
		// Bundle.getInt returns 0 for a missing key, so a missing ID or star extra still passes
		// the later guard as 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Status = extras.getInt("status");
			MinID = extras.getInt("ID");
			MinSetare = extras.getInt("setare");
			Log.d(LogTitle, Status + " " + MinID + " " + MinSetare);
		
		}
	// The view lookups below happen only inside this guard, so with a status below 1 no view
	// fields are assigned.
	if (Status >=1 && MinID >-1 && MinSetare > -1){	
		Log.d(LogTitle, MinID + " " + MinSetare);
		
		  if (m != null) {
	        	m.stop();
	           m.release();
	       }
		  m = new MediaPlayer();
		 
		setRatingBar();
		textViewBakhshSafheMorur = (TextView) this
				.findViewById(R.id.textViewBakhshSafheMorur);
		textViewFaslSafheMorur = (TextView) this
				.findViewById(R.id.textViewFaslSafheMorur);
		
		matnLayout = (LinearLayout) this
				.findViewById(R.id.linearLayoutMatnMorur);
		textViewPele1SafheMorur = (TextView) this
				.findViewById(R.id.textViewPele1SafheMorur);
		textViewPele2SafheMorur = (TextView) this
				.findViewById(R.id.textViewPele2SafheMorur);
		textViewPele3SafheMorur = (TextView) this
				.findViewById(R.id.textViewPele3SafheMorur);
		textViewPele4SafheMorur = (TextView) this
				.findViewById(R.id.textViewPele4SafheMorur);
		textViewEsmeAyeSafheMorur = (TextView) this
				.findViewById(R.id.textViewEsmeAyeSafheMorur);
		textViewShomareAyeSafheMorur = (TextView) this
				.findViewById(R.id.textViewShomareAyeSafheMorur);
		textViewTarjomeAyeSafheMorur = (TextView) this
				.findViewById(R.id.textViewTarjomeAyeSafheMorur);
		matnLayout.setVisibility(View.INVISIBLE);
		textViewTarjomeAyeSafheMorur.setVisibility(View.INVISIBLE);

		imgDownload = (ImageView) findViewById(R.id.imageViewMorurDownload);
		imgPlayer = (ImageView) findViewById(R.id.imageViewMorurPlayer);
		imgSettings = (ImageView) findViewById(R.id.imageViewMorurSettings);
		imgShare = (ImageView) findViewById(R.id.imageViewMorurShare);
		imgVolume = (ImageView) findViewById(R.id.imageViewMorurVolume);
		// Opens a note dialog for the current record; it is shown only when the record exists, and
		// its OK button saves the text through SetComment.
		imgDownload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.commentdialogue);
				final EditText edtComment = (EditText) dialog
						.findViewById(R.id.editTextcomment);
				aye aye = NDS.getAyeById(SafheIDd);
				if (aye != null) {
					if (aye.comment != null && aye.comment.length() > 0)
						edtComment.setText(aye.comment);
					dialog.show();
				}
				Button oKBtn = (Button) dialog
						.findViewById(R.id.dialogButtonOKCustomDialogue);
				oKBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String newComment = edtComment.getText().toString();
						NDS.SetComment(SafheIDd, newComment);
						Toast.makeText(context, "ذخیره شد", 100).show();
						dialog.dismiss();
					}
				});
				Button closeBtn = (Button) dialog
						.findViewById(R.id.dialogButtoncloseCustomDialogue);
				closeBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}

		});
		imgShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StopButton();
				// Joins the headings, the raw verse text and the translation with CRLF; MatneAye
				// is used instead of the word layout, which holds only separate word views.
				String matn2Share = textViewBakhshSafheMorur.getText() + "\r\n"
						+ textViewFaslSafheMorur.getText() + "\r\n"
						+ textViewPele1SafheMorur.getText() + "\r\n"
						+ textViewPele2SafheMorur.getText() + "\r\n"
						+ textViewPele3SafheMorur.getText() + "\r\n"
						+ textViewPele4SafheMorur.getText() + "\r\n"
						+ textViewEsmeAyeSafheMorur.getText() + "\r\n" + MatneAye
						+ "\r\n" + textViewTarjomeAyeSafheMorur.getText();
				// Removes the literal text "TextView" from anything that still shows its default
				// layout text.
				matn2Share = matn2Share.replace("TextView", "");

				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						matn2Share);
				startActivity(sharingIntent);

			}
		});
		imgVolume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),
						HefzPageRiz.class);
				pg2.putExtra("id", 8);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);
			}
		});
		final Button btnOK = (Button) findViewById(R.id.buttonOKSafheMorur);
		final Button btnNOK = (Button) findViewById(R.id.buttonNOKSafheMorur);

		imgSettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StopButton();
				Intent sets = new Intent(getApplicationContext(),
						Settings.class);
				startActivityForResult(sets, 1);
			}
		});
		// Raises the stars by one, capped at 5, so a record at 5 keeps 5; then both buttons are
		// disabled and the non-cancelable next-step dialog opens.
		btnOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Log.d("Morur", "OKclicked1");
				if (ayePage != null) {
					Log.d("Morur", "OKclicked2");
					if (changeMade == false) {
						Log.d("Morur", "OKclicked3");
						if (ayePage.setare < 5) {
							NDS.SetSetare(ayePage.id, ayePage.setare + 1);
							Log.d("Morur", "OKclicked4");
						}
						changeMade = true;
						btnNOK.setEnabled(false);
						btnOK.setEnabled(false);

						StopButton();
						nextStepDialogue nx = new nextStepDialogue(
								SafheMorur.this, NDS, MinID);

						nx.setCancelable(false);
						nx.show();

					}
				}
			}
		});

		// Lowers the stars by one, but never below 1, so a record at 1 stays at 1; afterwards it
		// behaves like the remember button.
		btnNOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (ayePage != null) {
					if (changeMade == false) {
						if (ayePage.setare > 1) {
							
							NDS.SetSetare(ayePage.id, ayePage.setare - 1);
						}
						changeMade = true;
						btnNOK.setEnabled(false);
						btnOK.setEnabled(false);
						StopButton();
						nextStepDialogue nx = new nextStepDialogue(
								SafheMorur.this, NDS, MinID);

						nx.setCancelable(false);
						nx.show();

					}
				}
			}
		});

		final Button btnShowAye = (Button) findViewById(R.id.ButtonShowMatnSafheMorur);
		final Button btnShowTarjome = (Button) findViewById(R.id.ButtonShowTarjomeSafheMorur);
		btnShowAye.setVisibility(View.VISIBLE);
		btnShowTarjome.setVisibility(View.VISIBLE);
		matnLayout.setVisibility(View.INVISIBLE);
		textViewTarjomeAyeSafheMorur.setVisibility(View.INVISIBLE);
		btnShowTarjome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				textViewTarjomeAyeSafheMorur.setVisibility(View.VISIBLE);
				btnShowTarjome.setVisibility(View.GONE);
			}
		});
		btnShowAye.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				matnLayout.setVisibility(View.VISIBLE);
				btnShowAye.setVisibility(View.GONE);
			}
		});

		fontLoader2 ldr;
		Typeface mtypFa;
		ldr = fontLoader2.getInstance(getApplicationContext());
		mtypFa = ldr.getTypeFace();
		textViewTarjomeAyeSafheMorur.setTypeface(mtypFa);
		if (MinID > -1){
			SafheIDd = MinID;
			ayePage = NDS.getAyeById(MinID);
			if (ayePage != null) {
				setRatingBar();
				MatneAye = ayePage.Matn;
				textViewShomareAyeSafheMorur.setVisibility(View.GONE);
				// Swaps each '?' in the stored translation for the character given here before
				// display.
				textViewTarjomeAyeSafheMorur.setText(ayePage.Tarjome.replace(
						'?', 'ه'));

				// Takes the record's ancestor chain; the list must be non-empty because its last
				// entry is removed right away.
				ArrayList<nameWithID> fathers = NDS
						.GetAllFathersofAye(ayePage.father);

				fathers.remove(fathers.size() - 1);
				// Index 0 is the verse name, the last two are the top headings, and size-3 to
				// size-6 fill the four sub-headings. With size 5: Bakhsh is get(4), Fasl get(3),
				// Pele4 get(2), Pele3 get(1), and Pele2 and Pele1 are hidden because their index
				// is 0 or less.
				if (fathers.size() > 2) {
					textViewBakhshSafheMorur.setText(fathers
							.get(fathers.size() - 1).Name);
					textViewFaslSafheMorur.setText(fathers.get(fathers.size() - 2).Name);
					textViewEsmeAyeSafheMorur.setText(fathers.get(0).Name + " ("
							+ ayePage.id + ")");
					if (fathers.size() - 3 <= 0)
						textViewPele4SafheMorur.setVisibility(View.GONE);
					else
						textViewPele4SafheMorur.setText(fathers.get(
								fathers.size() - 3).Name);
					if (fathers.size() - 4 <= 0)
						textViewPele3SafheMorur.setVisibility(View.GONE);
					else
						textViewPele3SafheMorur.setText(fathers.get(
								fathers.size() - 4).Name);
					if (fathers.size() - 5 <= 0)
						textViewPele2SafheMorur.setVisibility(View.GONE);
					else
						textViewPele2SafheMorur.setText(fathers.get(
								fathers.size() - 5).Name);
					if (fathers.size() - 6 <= 0)
						textViewPele1SafheMorur.setVisibility(View.GONE);
					else
						textViewPele1SafheMorur.setText(fathers.get(
								fathers.size() - 6).Name);
				}

				SetFonts();
				 // The stored sound setting becomes the volume input for the log curve used before
				 // every playback.
				 volume = NDS.readStatus("sound")._id;
				
				 
				 // Toggles playback: when idle it reloads the repeat count and plays the page list
				 // from index 0; when playing it clears repeats and stops.
				 imgPlayer.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							 if(!isPlaying){
	   						
	   						StartButton();
	   						PlayRepeats = 0;
	   					
	   						m.reset();
	   						//read Repeats
	   						nameWithIDID nwidRepeat = NDS.readStatus("repeat");
							PlayRepeats = nwidRepeat._id;
	   						playit(NDS.GetAyatinPage(SafheIDd),0);}
	   						else
	   						{
								PlayRepeats = 0;
								StopButton();
							}
							
						}}
				 );
				 // MinSetare was reloaded by setRatingBar from the stored record, so this test
				 // uses the saved star value, not the intent extra.
				 if (MinSetare ==0){
					 btnShowAye.setVisibility(View.GONE);
					 btnShowTarjome.setVisibility(View.GONE);
					 matnLayout.setVisibility(View.VISIBLE);
						textViewTarjomeAyeSafheMorur.setVisibility(View.VISIBLE);
					 btnNOK.setText("حفظ نشدم");
					 btnOK.setText("حفظ شدم");
					 nameWithIDID nwidRepeat = NDS.readStatus("repeat");
					 nameWithIDID nwidAlarmType = NDS.readStatus("alarmType");
					 Log.d(LogTitle,"before Play" + nwidAlarmType._id );
						// Starts playback on its own only when the alarm type setting is 0; status
						// 1 first plays the fixed asset through PlayNotifactionAndBeginPlaying.
						if (nwidAlarmType._id == 0){
							Log.d(LogTitle,"Starting Play" + nwidAlarmType._id );
							StopButton();
							StartButton();
							PlayRepeats = nwidRepeat._id;
					if (Status == 1){
						
						PlayNotifactionAndBeginPlaying(NDS.GetAyatinPage(MinID), 0);
					}else
						playit(NDS.GetAyatinPage(MinID), 0);}
				 }else {
					 btnNOK.setText("حفظ نبودم");
					 btnOK.setText("حفظ بودم");
				 }
				
			}
		}
	}
	}

@Override
public void onDestroy() {
       this.mWakeLock.release();
    super.onDestroy();
}
	 /**
	  * Plays one fixed asset clip, then its completion listener resets the player and hands the
	  * list to playit at indexOF. Errors while setting the source stop the player and return
	  * before any listener is set.
	  */
	 void PlayNotifactionAndBeginPlaying(final ArrayList<eachAye> ayat2Play,final int indexOF){

	  	    	try
	  	    	{
	  	    		if(m.isPlaying())
	  	    			m.stop();
	  	    		final String FILE_NAME = "H0010010000.mp3";
	  	    		AssetFileDescriptor afd = getAssets().openFd(FILE_NAME);
	  	    		try{
	  	    		 m.reset();
	  	    		 m.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	  	    		 afd.close();

	  	    		} catch (IllegalArgumentException e) {
	  	    			e.printStackTrace();
	  	    			StopButton();
	  	    			return;
	  	    		} catch (SecurityException e) {
	  	    			e.printStackTrace();
	  	    			StopButton();
	  	    			return;
	  	    		} catch (IllegalStateException e) {
	  	    			e.printStackTrace();
	  	    			StopButton();
	  	    			return;
	  	    			} catch (IOException e) {
	  	    			e.printStackTrace();
	  	    			StopButton();
	  	    			return;
	  	    		}

	  	    		m.setOnPreparedListener(new OnPreparedListener() {

	  	    			@Override
	  	    			public void onPrepared(MediaPlayer mp) {
	  	    				m.start(); 
	  	    			}
	  	    		});

	  	    		// The chained call uses indexOF unchanged, so the list starts where the caller
	  	    		// asked.
	  	    		m.setOnCompletionListener(new OnCompletionListener(){
	  	    			@Override
	  	    			public void onCompletion(MediaPlayer mp) {
	  	    				m.reset();
	  	    				playit(ayat2Play, indexOF);
	  	    			}});

	  	    		try {
	  	    			m.prepare();
	  	    		} catch (IllegalStateException e) {
	  	    			e.printStackTrace();
	  	    		} catch (IOException e) {
	  	    			e.printStackTrace();
	  	    		}
	  	    		// Maps the 0–100 setting onto a log curve: volume 50 gives 1 - ln50/ln100 = 1
	  	    		// - 3.912/4.605 ≈ 0.15, volume 0 gives 0, and volume 99 gives 1.
	  	    		float log1=(float)(1-(Math.log(100-volume)/Math.log(100)));
	  	    		m.setVolume(log1, log1);
	  	    		m.setLooping(false);
	  	    	}
	  	    	
	  	    	catch (Exception e)
	  	    	{
	  	    		e.printStackTrace();
	  	    	} 
	  	    }






	/**
	 * Plays the entry at indexOF, and its completion listener calls playit with indexOF + 1, which
	 * chains through the list. Once indexOF reaches the list size, PlayRepeats is decremented and
	 * the list restarts at 0 while it stays above -1. With a repeat setting of 2 the list plays
	 * three times.
	 */
	void playit(final ArrayList<eachAye> ayat2Play,final int indexOF) {

		if (ayat2Play.size() > indexOF) {
			int ghariID = -1;
			
			 Folderof = "";
			 // If several reciters are marked chosen, the last one in the list sets the folder and
			 // ID.
			 ArrayList<Ghari> ghora = NDS.GetSelectedGharis();
					for (Ghari ghar : ghora) {
						if (ghar.Choosed) {
							Folderof = ghar.Dir_name;
							ghariID = ghar.id;
						}}
					// IDs 100 and 101 play a single bundled asset for the whole page instead of
					// per-entry files.
					if (ghariID == 100 || ghariID == 101){
						try {
							playfromAsset(ghariID, ayat2Play);
						} catch (IOException e1) {
							e1.printStackTrace();
							return;
						}
					}else{
			 // The file path is external storage + /sabapp/mp3files/ + folder + / + makeFileName +
			 // .mp3. If the folder name is valid but the file is absent, the player just stops;
			 // with no valid folder, a toast is shown as well.
			 if (Folderof.length()>3){

			 String filePath = Environment.getExternalStorageDirectory() + "/sabapp/mp3files/" + Folderof + "/"+ makeFileName(ayat2Play.get(indexOF).sooreNumber, ayat2Play.get(indexOF).ayeNumber) +  ".mp3";
			 File file = new File(Environment.getExternalStorageDirectory() + "/sabapp/mp3files/" + Folderof, makeFileName(ayat2Play.get(indexOF).sooreNumber, ayat2Play.get(indexOF).ayeNumber) +  ".mp3");
			 if (file.exists()){
				 Log.d("AyePage",filePath);
				try{

					m.reset();
					m.setDataSource(filePath);

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					StopButton();
						return;
					} catch (SecurityException e) {
						e.printStackTrace();
						StopButton();
						return;
					} catch (IllegalStateException e) {
						e.printStackTrace();
						StopButton();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						StopButton();
						return;
					}

					m.setOnPreparedListener(new OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							m.start(); 
						}
					});

					// Resets the player and advances to the next entry, which builds the playlist
					// one listener at a time.
					m.setOnCompletionListener(new OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.d("aye tamam","");
							m.reset();
							StartButton();
							playit(ayat2Play, indexOF + 1);
						}});

					try {
						m.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						StopButton();
						return;
					}

					 float log1=(float)(1-(Math.log(100-volume)/Math.log(100)));
		  	    		m.setVolume(log1, log1);
					m.setLooping(false);
		}else{
			
			StopButton();
		}
			 
			} else{
				Toast.makeText(getApplicationContext(), "چنین فایلی وجود ندارد", 1000).show();
				StopButton();
				return;
			}
					
		}
		}else{
			Log.d("ye Dor","");
			
			// Reached once per finished pass.
			PlayRepeats--;
			if(PlayRepeats > -1){
				
				StartButton();
				
				playit(ayat2Play, 0);}
			else
				StopButton();
	}
	}
/**
 * Left-pads with zeros to three digits: 5 gives "005". Longer values stay as they are, so 1234
 * gives "1234".
 */
String make3(int v){
	  String vr = String.valueOf(v);
	  while(vr.length()<3)
	  vr = "0" +vr;
	  return vr;
  }
/**
 * Picks the asset folder from the reciter ID and names the file from SafheIDd, not from the list
 * entries. It does not call reset, so callers must leave the player idle first; the play button
 * and completion listeners both reset before this runs.
 */
void playfromAsset(final int GhariID, final ArrayList<eachAye> ayat2Play) throws IOException {
	
	  String FILE_NAME = null ;
	  if (GhariID ==101){
		  FILE_NAME = "menshawi-low/" + make3(SafheIDd) + ".mp3";
	   
  
	  }else{
		  FILE_NAME = "parhizgar-low/" + make3(SafheIDd) + ".mp3";  
	  }
	  try
	    	{
	    		
	    		AssetFileDescriptor afd = getAssets().openFd(FILE_NAME);
	    		m.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	    		afd.close();
	    	} catch (IllegalArgumentException e) {
	    		Log.d("AyePage","errr");
	    		e.printStackTrace();
	    		StopButton();
	    		return;
	    	} catch (SecurityException e) {
	    		Log.d("AyePage","errr");
	    		e.printStackTrace();
	    		StopButton();
	    		return;
	    	} catch (IllegalStateException e) {
	    		Log.d("AyePage","errr");
	    		e.printStackTrace();
	    		StopButton();
	    		return;
	    	} catch (IOException e) {
	    		Log.d("AyePage","errr");
	    		e.printStackTrace();
	    		StopButton();
	    		return;
	    	}

	    float log1=(float)(1-(Math.log(100-volume)/Math.log(100)));
	   	m.setVolume(log1, log1);
	    	m.setLooping(false);
	    	m.setOnPreparedListener(new OnPreparedListener() {

	    		@Override
	    		public void onPrepared(MediaPlayer mp) {
	    			m.start(); 
	    		}
	    	});

	    	m.setOnCompletionListener(new OnCompletionListener(){
	    		@Override
	    		public void onCompletion(MediaPlayer mp) {
	    			Log.d("aye tamam","");
	    			m.reset();
	    			
	    			StartButton();
	    			// Passes index 100 so that playit treats the page as finished, provided the
	    			// list has at most 100 entries, and repeat counting applies.
	    			playit(ayat2Play, 100);
	    		}});

	    	try {
	    		m.prepare();
	    	} catch (IllegalStateException e) {
	    		e.printStackTrace();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}

	    	
	  }
	  /**
	   * Sets the stop icon for the current colour theme by looking up the drawable name "stop"
	   * plus the theme ID; getIdentifier returns 0 when no such drawable exists.
	   */
	  void StartButton(){
			
				imgPlayer.setImageResource(getResources().getIdentifier("stop" +NDS.readStatus("color")._id , "drawable", getPackageName()));
				isPlaying = true;
			}
			 /**
			  * This also stops the shared player. In the idle state, for example straight after
			  * reset(), MediaPlayer.stop() reports an error instead of throwing.
			  */
			 void StopButton(){
				
				imgPlayer.setImageResource(getResources().getIdentifier("player" +NDS.readStatus("color")._id , "drawable", getPackageName()));
				 isPlaying =false;
				 m.stop();
			 }

/**
 * Joins the zero-padded chapter and verse numbers into six digits: chapter 2, verse 7 gives
 * "002007".
 */
String makeFileName(int Soore, int Aye) {
	  String up = String.valueOf(Soore);
	  while (up.length()<3)
		  up = "0" + up ;
	  String down = String.valueOf(Aye);
	  while (down.length()<3)
		  down = "0" + down ;
		  return up + down ;
  }
/**
 * Loads the star value for MinID into the bar and into MinSetare; it requires getAyeById to return
 * a record.
 */
private void setRatingBar(){
	RatingBar RB = (RatingBar)findViewById(R.id.ratingBar1SafheMorur);
	aye aye = NDS.getAyeById(MinID);
	MinSetare =  aye.setare;
	if (MinSetare >-1){
		RB.setRating(MinSetare);
	}
	// Returns false so the bar still handles the touch itself. The dialog's dismiss listener calls
	// this method again, which reloads the stars and attaches a fresh listener.
	RB.setOnTouchListener(new OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.d("zed", "ddd");
			starsDialogue str = new starsDialogue(SafheMorur.this, NDS, MinID);
			 str.setOnDismissListener(new OnDismissListener(){
		        	@Override
		             public void onDismiss(DialogInterface dialog) {
		                  setRatingBar();
		 }});
			 str.show();
			return false;
		}});
}

/**
 * Lays out the words of Matn as right-to-left rows of TextViews inside ll. Text that is null or
 * two characters or fewer returns before ll is cleared, so the old rows stay.
 */
void populateLinks (LinearLayout ll, String Matn, Typeface tpfont, float fontSize){
	if (Matn == null )
		return ;
	if (Matn.length() <= 2 )
		return ;

	ll.removeAllViews();
	
	Display display = getWindowManager().getDefaultDisplay(); 
	// Usable row width is the display width minus 10 minus twice the margin: 720 px with a 16 px
	// margin gives 678.
	int maxWidth = display.getWidth()-10 ; //to compensate for extra margins
	
	//setting padding of linearlayout
	int padding = getResources().getDimensionPixelSize(R.dimen.activity_margin);
	maxWidth -= padding*2;
	
	final TextView txtVu = new TextView(this,null ,android.R.attr.textColorLink);
	txtVu.setText(" ");
	txtVu.setTextSize(fontSize);
	// Measures one space at the same size; that width is used as the spacing between words in the
	// width count.
	txtVu.measure(0, 0);
	int MinSpace =txtVu.getMeasuredWidth();
	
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
	String [] tikeha = Matn.split(" ");
	ArrayList<String> arrStr = new ArrayList<String>();
	
	 // Splits on single spaces and maps ASCII digits to Arabic-Indic digits.
	 for (String tike : tikeha){
		 arrStr.add(tike.replace("1", "١").replace("2", "٢").replace("3", "٣").replace("4", "٤").
		 replace("5", "٥").replace("6", "٦").replace("7", "٧").replace("8", "٨").
		 replace("9", "٩").replace("0", "٠"));
	 }
	int mode = NDS.readStatus("color")._id;
	for (int o=0;o<arrStr.size();o++) {
	TextView txtSamItem = new TextView(this,null ,android.R.attr.textColorLink);
	LinearLayout.LayoutParams Lyotprms1 = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	Lyotprms1.setMargins(0, 1, 3, 0);
	Lyotprms1.gravity = Gravity.RIGHT;
	txtSamItem.setLayoutParams(Lyotprms1);
	txtSamItem.setGravity(Gravity.RIGHT );
	txtSamItem.setTextColor(getResources().getColor(R.color.akhavan_matnArabi));	    
	    
	txtSamItem.setText(arrStr.get(o));
	txtSamItem.setTextSize(fontSize);
	// Overrides the colour set above with a per-theme resource named "_" plus the theme ID plus
	// "text_colora".
	txtSamItem.setTextColor(getResources().getColor(getResources().getIdentifier("_"+mode + "text_colora","color", getPackageName())));
	txtSamItem.setTypeface(tpfont);
	txtSamItem.measure(0, 0);
	// Each word adds its width plus two spaces plus 3. With maxWidth 300, MinSpace 5 and 100 px
	// words, the total goes 113, 226, 339. The third word reaches the limit, so the row closes
	// with two words.
	widthSoFar +=  txtSamItem.getMeasuredWidth()+ (MinSpace*2)+3;
	 if (widthSoFar >= maxWidth)
		    {
		        	 
		        	 // Views are added in reverse, so the first word of the row sits at its right
		        	 // end.
		        	 for (int i=lstviewha.size()-1 ;i>-1;i--){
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
		        // A new row starts its count with this word plus one space plus 3, so 100 px gives
		        // 108.
		        widthSoFar = txtSamItem.getMeasuredWidth()  + MinSpace +3;
		    }
		    else
		    {lstviewha.add(txtSamItem);}
		}
	 // Flushes the last partial row in the same reverse order.
	 for (int i= lstviewha.size()-1;i>-1;i--){
   		 llAlso.addView(lstviewha.get(i));
   	 }
	ll.addView(llAlso);
	return ;
}
/**
 * Applies the font named in the "font" setting; if no font name matches, no sizes change and the
 * text is not laid out. The _id values are integers, so halving truncates: a translation size of
 * 25 gives 12 for section headings, 11 for sub-headings and 15 for the verse name.
 */
void SetFonts(){
	
	nameWithIDID nwidfont = NDS.readStatus("font");
	nameWithIDID nwidfontSize = NDS.readStatus("fontSize");
	nameWithIDID nwidfontSizeTarjome = NDS.readStatus("fontSizeTarjome");
	ArrayList<font> allFonts = NDS.readFonts();
	String FontFile = "";
	for (font fff: allFonts){
		if (fff.name.equals( nwidfont.Name))
			FontFile = fff.fileName;
	}
	if (FontFile.length() > 0){
	Typeface mfont = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/"+ FontFile);

	textViewTarjomeAyeSafheMorur.setTextSize(nwidfontSizeTarjome._id);
	textViewBakhshSafheMorur.setTextSize(nwidfontSizeTarjome._id /2);
	textViewFaslSafheMorur.setTextSize(nwidfontSizeTarjome._id /2);
	textViewPele1SafheMorur.setTextSize(nwidfontSizeTarjome._id /2 -1.0f);
	textViewPele2SafheMorur.setTextSize(nwidfontSizeTarjome._id /2 -1.0f);
	textViewPele3SafheMorur.setTextSize(nwidfontSizeTarjome._id /2 -1.0f);
	textViewPele4SafheMorur.setTextSize(nwidfontSizeTarjome._id /2 -1.0f);
	textViewEsmeAyeSafheMorur.setTextSize(nwidfontSizeTarjome._id /2 + 3.0f);
	matnLayout = (LinearLayout) this
			.findViewById(R.id.linearLayoutMatnMorur);
	populateLinks(matnLayout, MatneAye, mfont, nwidfontSize._id);}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_safhe_morur, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_settings:
			// launch settings activity
			Intent sets = new Intent(getApplicationContext(), Settings.class);
			startActivity(sets);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * SetFonts runs before oncreate here, so it uses the views and MatneAye left by the previous
	 * oncreate pass.
	 */
	@Override
	public void onResume(){
		SetFonts();
		ThemeA.setTheme(this, NDS.readStatus("color")._id);
		oncreate();
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		 // Stops the shared player but does not release it; the next oncreate releases it.
		 if(m !=null){
         	m.stop();}
		finish();
		}
}
