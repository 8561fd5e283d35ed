/*
 * Menu screen whose seven buttons each start HefzPageRiz with an "id" extra from 1 to 7, so the
 * single target screen chooses what to show from that number. onResume resizes every button's text
 * from the "fontSizeTarjome" status and applies the theme stored under "color". The button fields
 * are created in onCreate, and SetFontSize relies on them, which holds because onCreate runs
 * before onResume.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HefzMethods extends Activity {
	Button buttonStartPageFehrestKol ;
	Button buttonStartPageFehrestMorur ;
	Button buttonStartPageSettings;
	Button buttonStartPageHefzMethods;
	Button buttonStartPageAbout;
	Button buttonStartPageAboutProgram;
	Button buttonStartPageAboutProgram2;
	NodesDataSet nds ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hefz_methods);
		
		// nds must exist before onResume, which reads font size and theme from it.
		nds = new NodesDataSet(getApplicationContext());
	
		// The layout must contain all seven ids; a missing one leaves its field null and the later
		// setOnClickListener call throws.
		buttonStartPageFehrestKol = (Button)findViewById(R.id.buttonStartPageFehrestKol);
		buttonStartPageFehrestMorur = (Button)findViewById(R.id.buttonStartPageFehrestMorur);
		buttonStartPageSettings = (Button)findViewById(R.id.buttonStartPageSettings);
		buttonStartPageHefzMethods = (Button)findViewById(R.id.buttonStartPageHefzMethods);
		buttonStartPageAbout = (Button)findViewById(R.id.buttonStartPageAbout);
		buttonStartPageAboutProgram = (Button)findViewById(R.id.buttonStartPageAboutProgram);
		buttonStartPageAboutProgram2 = (Button)findViewById(R.id.buttonStartPageAboutProgram2);

		buttonStartPageFehrestKol.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each button differs only in this extra: 1 here, and up to 7 for the last button.
				Intent pg2 = new Intent(getApplicationContext(),HefzPageRiz.class);
				pg2.putExtra("id", 1);
				// The intent is started from the application context, which requires
				// FLAG_ACTIVITY_NEW_TASK.
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		buttonStartPageFehrestMorur.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),HefzPageRiz.class);
				pg2.putExtra("id", 2);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		buttonStartPageSettings.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),HefzPageRiz.class);
				pg2.putExtra("id", 3);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		
		buttonStartPageHefzMethods.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),HefzPageRiz.class);
				pg2.putExtra("id", 4);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});
		buttonStartPageAbout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),HefzPageRiz.class);
				pg2.putExtra("id", 5);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				startActivity(pg2);				
			}
		});
		
		buttonStartPageAboutProgram.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),HefzPageRiz.class);
				pg2.putExtra("id", 6);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});

		buttonStartPageAboutProgram2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(),HefzPageRiz.class);
				pg2.putExtra("id", 7);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);				
			}
		});		
	
	}

    public void SetFontSize()
    {
        classes.nameWithIDID nwidfontSizeTarjome = nds.readStatus("fontSizeTarjome");
        
        // Uses float arithmetic, so the stored size is scaled by 0.8: 20 gives 20/5f*4 = 16.0.
        float fontSize = nwidfontSizeTarjome._id/5f*4;
        
        buttonStartPageFehrestKol.setTextSize(fontSize);
        buttonStartPageFehrestMorur.setTextSize(fontSize);
        buttonStartPageSettings.setTextSize(fontSize);
        buttonStartPageHefzMethods.setTextSize(fontSize);
        buttonStartPageAbout.setTextSize(fontSize);
        buttonStartPageAboutProgram.setTextSize(fontSize);
        buttonStartPageAboutProgram2.setTextSize(fontSize);
    }
	
	
	@Override
	public void onResume(){
		// Runs on every resume, so a font size or theme changed on another screen applies on
		// return.
		SetFontSize();
		ThemeA.setTheme(HefzMethods.this, nds.readStatus("color")._id);
		super.onResume();
	}
	

}
