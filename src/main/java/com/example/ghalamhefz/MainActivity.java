/*
 * Main menu. On creation it starts TimingService and wires six buttons, each opening a different
 * screen: Fehrest1, FehrestMorur0, Settings, HefzMethods, About and AboutPrg. onResume reapplies
 * the button font size and theme from NodesDataSet. The back key is replaced by a dialog that can
 * open a store page, close the dialog, or finish this activity.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	Button buttonStartPageFehrestKol ;
	Button buttonStartPageFehrestMorur ;
	Button buttonStartPageSettings;
	Button buttonStartPageHefzMethods;
	Button buttonStartPageAbout;
	Button buttonStartPageAboutProgram;

	NodesDataSet nds ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// nds is created before onResume, which reads font size and theme through it.
		nds = new NodesDataSet(getApplicationContext());
		//send intent to Timing service
		startService(new Intent(this,TimingService.class));
		
		// All six ids must exist in activity_main, or the listener setup below throws on a null
		// button.
		buttonStartPageFehrestKol = (Button)findViewById(R.id.buttonStartPageFehrestKol);
		buttonStartPageFehrestMorur = (Button)findViewById(R.id.buttonStartPageFehrestMorur);
		buttonStartPageSettings = (Button)findViewById(R.id.buttonStartPageSettings);
		buttonStartPageHefzMethods = (Button)findViewById(R.id.buttonStartPageHefzMethods);
		buttonStartPageAbout = (Button)findViewById(R.id.buttonStartPageAbout);
		buttonStartPageAboutProgram = (Button)findViewById(R.id.buttonStartPageAboutProgram);

		buttonStartPageFehrestKol.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),Fehrest1.class);
				// The application context is used to start activities, so FLAG_ACTIVITY_NEW_TASK
				// is required on each intent.
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		buttonStartPageFehrestMorur.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),FehrestMorur0.class);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		buttonStartPageSettings.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),Settings.class);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});

		buttonStartPageHefzMethods.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),HefzMethods.class);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		buttonStartPageAbout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),About.class);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		
		buttonStartPageAboutProgram.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),AboutPrg.class);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
	
	}
	
	@Override
	public void onResume(){
		SetFontSize();
		ThemeA.setTheme(MainActivity.this, nds.readStatus("color")._id);
		super.onResume();
	}
	
    public void SetFontSize()
    {
        classes.nameWithIDID nwidfontSizeTarjome = nds.readStatus("fontSizeTarjome");
        
        // Scales the stored size by 35/50, that is 0.7, so 20 gives 20*35/50 = 14; HefzMethods
        // scales the same setting by 0.8 instead.
        float fontSize = nwidfontSizeTarjome._id*35/50;
        
        buttonStartPageFehrestKol.setTextSize(fontSize);
        buttonStartPageFehrestMorur.setTextSize(fontSize);
        buttonStartPageSettings.setTextSize(fontSize);
        buttonStartPageHefzMethods.setTextSize(fontSize);
        buttonStartPageAbout.setTextSize(fontSize);
        buttonStartPageAboutProgram.setTextSize(fontSize);
    }
    
	@Override

	public void onBackPressed() {
	    // super.onBackPressed is not called, so back never closes the screen directly; only the
	    // dialog's exit button does.
	    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	      
	      alertDialog.setTitle("قلم هوشمند قرآنی");
	      
	      alertDialog.setMessage("قصد انجام چه عملیاتی دارید؟");
	      alertDialog.setIcon(R.drawable.ic_launcher);

	      alertDialog.setNegativeButton("ارسال نظر", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            			// ACTION_EDIT with the market URI asks the store app to open its
	            			// details page.
	            			Intent intent = new Intent(Intent.ACTION_EDIT);
	            			// Opens the store details page through a market URI; with no app that
	            			// handles it, the dialog just closes.
	            			intent.setData(Uri.parse("market://details?id=com.example.reviewapp"));
	            			try {
	            				startActivity(intent);
	            			} catch (ActivityNotFoundException e) {
	            				e.printStackTrace();
	            			}

	            }
	        });
	      // The listener is empty; pressing this button only dismisses the dialog, so the user
	      // stays on the menu.
	      alertDialog.setNeutralButton("بازگشت", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                }
	        });

	      alertDialog.setPositiveButton("خروج", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            		// finish closes only this activity; the TimingService started in onCreate
	            		// is not stopped here.
	            		finish();
	                }
	        });
	      
	      alertDialog.show();
	}

}
