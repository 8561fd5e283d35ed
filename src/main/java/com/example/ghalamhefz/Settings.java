/*
 * Builds a settings screen where each control takes its starting value from a NodesDataSet status
 * entry and writes changes straight back to that store as the user acts. onCreate opens the store
 * into the ds field and applies the stored color theme. It then calls one Set* method per group of
 * controls, and each fills its widgets and attaches listeners that call setStatus or setActive.
 * Choosing a color in selectColor re-applies the theme and rebuilds the spinners, because their
 * item layout depends on the stored color. Alarm times are held as hour*100+minute and edited in a
 * time-picker dialog, and coming back from RecitationActivity refreshes the horizontal list.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;

public class Settings extends Activity {

	/**
	 * Preview views: txtvuArabi shows the chosen asset font at the fontSize status, and txtvuFarsi
	 * shows the fontLoader2 typeface at the fontSizeTarjome status.
	 */
	TextView txtvuArabi;
	TextView txtvuFarsi;
	/**
	 * Filled by SetFonts and indexed by spinner position in its listener, so it must be loaded
	 * before any font selection is handled.
	 */
	ArrayList<classes.font> allFonts;
	/**
	 * Shared store; the spinner setup methods read the color status through this field rather than
	 * their parameter, so it must be assigned before any of them run.
	 */
	NodesDataSet ds;
	/**
	 * Kept as fields so selectColor can clear and set the border on all three swatches.
	 */
	circleImageView color1;
	circleImageView color2;
	circleImageView color3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		txtvuArabi=(TextView)findViewById(R.id.arabiSample);
		txtvuFarsi=(TextView)findViewById(R.id.farsiSample);
		ds=new NodesDataSet(getApplicationContext());
		// The theme is applied before the controls are built, with the color status _id choosing
		// which theme.
		ThemeA.setTheme(this,ds.readStatus("color")._id);
	   		SetBakhshHa(ds);
	   		SetAlarmTypes(ds);
	   		SetRepeats(ds);
	   		SetFonts(ds);
	   		SetFontSize(ds);
	   		SetAlarms(ds);
	   		SetTarjomeFontSize(ds);
	   		SetGharis(ds);
	   		SetColors(ds);
	   		SetSound(ds);
	   		// The recitation screen is started with request code 1; onActivityResult matches that
	   		// code to refresh the list.
	   		Button btnGhora=(Button) findViewById(R.id.buttonGhariSafheSettings);
			btnGhora.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					Intent ghora=new Intent(getApplicationContext(),RecitationActivity.class);	
					startActivityForResult(ghora,1);  
				}
			});
	}
	/**
	 * Restores and saves two sound settings: the volume, kept in the _id of the sound status, and
	 * a flag kept in the _active of the insound status, 1 when checked and 0 when not.
	 */
	void SetSound(final NodesDataSet nds)
	{
		SeekBar seekVolume=(SeekBar) findViewById(R.id.seekBarSoundVolume);
		int volume= nds.readStatus("sound")._id;
		seekVolume.setProgress(volume);
		// The listener is attached after setProgress, so restoring the value does not trigger a
		// write; every later move is saved at once, not only when the drag ends.
		seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				nds.setStatus("sound", "", progress);
				
			}
		});
		CheckBox chbx=(CheckBox)findViewById(R.id.checkBox1);
		if(nds.readStatus("insound")._active==1)
			chbx.setChecked(true);
		else
			chbx.setChecked(false);
		chbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
					nds.setActive("insound", 1);
				else
					nds.setActive("insound", 0);
				
			}
		});
		
	}
	/**
	 * Fills the horizontal list from GetSelectedGharis. If no entry is active but the list has
	 * items, the first item is made active so the list opens with one chosen; an empty list is
	 * left with none.
	 */
	void SetGharis(NodesDataSet nds)
	{
		ArrayList<classes.Ghari> ggs=nds.GetSelectedGharis();
		if(nds.GetSelectedGhari()==null&&ggs.size()>0)
			nds.SetActiveGhari(ggs.get(0).id);
		HLVAdaptor mAdaptor=new HLVAdaptor(getApplicationContext(), ggs,nds);
		HorizontalListView listview=(HorizontalListView) findViewById(R.id.hlvlistviewsettings);
		listview.setAdapter(mAdaptor);
	}
	/**
	 * Shows a fixed list of eleven entries; the currentPart status stores the chosen entry's text
	 * as its name and its 0-based position as _id, the value later fed back to setSelection.
	 */
	void SetBakhshHa(final NodesDataSet Nodes)
	{
		classes.nameWithIDID nwid=Nodes.readStatus("currentPart");
		final ArrayList<String> listFaslha=new ArrayList<String>();
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u0639\u062a\u0642\u0627\u062f\u06cc- \u062e\u062f\u0627\u0634\u0646\u0627\u0633\u06cc \u0648 \u062a\u0648\u062d\u06cc\u062f");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u0639\u062a\u0642\u0627\u062f\u06cc- \u0639\u062f\u0644 \u0627\u0644\u0647\u06cc");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u0639\u062a\u0642\u0627\u062f\u06cc- \u0646\u0628\u0648\u062a");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u0639\u062a\u0642\u0627\u062f\u06cc- \u0627\u0645\u0627\u0645\u062a");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u0639\u062a\u0642\u0627\u062f\u06cc- \u0645\u0639\u0627\u062f");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0641\u0631\u0648\u0639 \u062f\u06cc\u0646 \u0648 \u0627\u062d\u06a9\u0627\u0645- \u0641\u0631\u0648\u0639 \u062f\u06cc\u0646");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0641\u0631\u0648\u0639 \u062f\u06cc\u0646 \u0648 \u0627\u062d\u06a9\u0627\u0645- \u0628\u0631\u062e\u06cc \u0627\u0632 \u0627\u062d\u06a9\u0627\u0645 \u0627\u0632\u062f\u0648\u0627\u062c \u0648 \u0646\u06af\u0627\u0647");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u062e\u0644\u0627\u0642\u06cc- \u0645\u0628\u0627\u062d\u062b \u06a9\u0644\u06cc");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u062e\u0644\u0627\u0642\u06cc- \u0628\u0631\u062e\u06cc \u0641\u0636\u0627\u06cc\u0644 \u0648 \u06a9\u0645\u0627\u0644\u0627\u062a \u0627\u062e\u0644\u0627\u0642\u06cc");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u062e\u0644\u0627\u0642\u06cc- \u0634\u0646\u0627\u062e\u062a \u06af\u0646\u0627\u0647\u0627\u0646 \u0648 \u0631\u0630\u0627\u06cc\u0644 \u0627\u062e\u0644\u0627\u0642\u06cc");
		listFaslha.add("\u0622\u06cc\u0627\u062a \u0627\u062e\u0644\u0627\u0642\u06cc- \u062a\u0648\u0628\u0647");
		Spinner spinnerFasleJariSafheSettings  = (Spinner)findViewById(R.id.spinnerFasleJariSafheSettings);
		// The item layout follows the stored color: 2 uses spinneritem2 and any other value uses
		// spinneritem1. selectColor reruns this method so the layout tracks a color change.
		int resourceo=R.layout.spinneritem1;
		if(ds.readStatus("color")._id==2)
			resourceo=R.layout.spinneritem2;
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,resourceo, listFaslha);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
		spinnerFasleJariSafheSettings.setAdapter(dataAdapter);
		// The stored _id is used directly as the position, so it must lie in 0..10 for these
		// eleven entries.
		spinnerFasleJariSafheSettings.setSelection(nwid._id);
		spinnerFasleJariSafheSettings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
					Nodes.setStatus("currentPart", listFaslha.get(pos), pos);
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		
	}
	/**
	 * Two fixed entries; alarmType stores the chosen text and its position, 0 or 1.
	 */
	void SetAlarmTypes(final NodesDataSet Nodes)
	{
		final ArrayList<String> listAlarmTypes=new ArrayList<String>();
		listAlarmTypes.add("\u067e\u062e\u0634 \u0635\u0648\u062a");
		listAlarmTypes.add("\u0639\u062f\u0645 \u067e\u062e\u0634 \u0635\u0648\u062a");
		classes.nameWithIDID nwid=Nodes.readStatus("alarmType");
		Spinner spinnerAlarmTypeSettings  = (Spinner)findViewById(R.id.spinnerAlarmTypeSettings);
		int resourceo=R.layout.spinneritem1;
		if(ds.readStatus("color")._id==2)
			resourceo=R.layout.spinneritem2;
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,resourceo, listAlarmTypes);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
		spinnerAlarmTypeSettings.setAdapter(dataAdapter);
		spinnerAlarmTypeSettings.setSelection(nwid._id);
		spinnerAlarmTypeSettings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
					Nodes.setStatus("alarmType", listAlarmTypes.get(pos), pos);
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		
	}
	/**
	 * The repeat counts 1 to 5 are shown as text, and the stored _id is the position, not the
	 * count: choosing 3 stores the name "3" with _id 2.
	 */
	void SetRepeats(final NodesDataSet Nodes)
	{
		classes.nameWithIDID nwid=Nodes.readStatus("repeat");
		final ArrayList<String> listRepeats=new ArrayList<String>();
		listRepeats.add("1");
		listRepeats.add("2");
		listRepeats.add("3");
		listRepeats.add("4");
		listRepeats.add("5");
		Spinner spinnerRepeatsSettings  = (Spinner)findViewById(R.id.spinnerRepeatsSettings);
		int resourceo=R.layout.spinneritem1;
		if(ds.readStatus("color")._id==2)
			resourceo=R.layout.spinneritem2;
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,resourceo, listRepeats);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
		spinnerRepeatsSettings.setAdapter(dataAdapter);
		spinnerRepeatsSettings.setSelection(nwid._id);
		spinnerRepeatsSettings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
					Nodes.setStatus("repeat", listRepeats.get(pos), pos);
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		
	}
	/**
	 * The font list comes from readFonts. The font status is 1-based while spinner positions are
	 * 0-based, so a stored _id of 1 maps to allFonts index 0 and position 0 is saved as 1.
	 */
	void SetFonts(final NodesDataSet Nodes)
	{
		classes.nameWithIDID nwid=Nodes.readStatus("font");
		allFonts=Nodes.readFonts();
		final ArrayList<String> listFonts=new ArrayList<String>();
		for(classes.font ff:allFonts)
		{
			listFonts.add(ff.name);
		}
		fontLoader2 fl=fontLoader2.getInstance(getApplicationContext());
		txtvuFarsi.setTypeface(fl.getTypeFace());
		// Loads the stored font file from the fonts asset folder for the Arabic preview; for
		// example, _id 2 loads allFonts.get(1).fileName.
		Typeface mfont=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/"+allFonts.get(nwid._id-1).fileName);
		txtvuArabi.setTypeface(mfont);
		Spinner spinnerFontSettings  = (Spinner)findViewById(R.id.spinnerFontSettings);
		int resourceo=R.layout.spinneritem1;
		if(ds.readStatus("color")._id==2)
			resourceo=R.layout.spinneritem2;
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,resourceo, listFonts);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
		spinnerFontSettings.setAdapter(dataAdapter);
		spinnerFontSettings.setSelection(nwid._id-1);
		spinnerFontSettings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
					Nodes.setStatus("font", listFonts.get(pos), pos+1);
					// A new Typeface is created from the asset on each selection, so the preview
					// changes at once.
					Typeface mfont=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/"+allFonts.get(pos).fileName);
					txtvuArabi.setTypeface(mfont);
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		
	}
	/**
	 * Seek bar progress is offset from the stored size by 5: size 5 is progress 0, and progress 13
	 * is saved and shown as 18.
	 */
	void SetFontSize(final NodesDataSet Nodes)
	{
		SeekBar skbar=(SeekBar)findViewById(R.id.seekBar1);
		classes.nameWithIDID nwid=Nodes.readStatus("fontSize");
		skbar.setProgress(nwid._id-5);
		txtvuArabi.setTextSize(nwid._id);
		skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Nodes.setStatus("fontSize", "", progress+5);
				txtvuArabi.setTextSize(progress+5);
			}
		});
	}
	/**
	 * Uses the same offset of 5 as SetFontSize, but for fontSizeTarjome and the Persian preview.
	 */
	void SetTarjomeFontSize(final NodesDataSet Nodes)
	{
		SeekBar skbar=(SeekBar)findViewById(R.id.seekBarTarjomeFontSize);
		classes.nameWithIDID nwid=Nodes.readStatus("fontSizeTarjome");
		skbar.setProgress(nwid._id-5);
		txtvuFarsi.setTextSize(nwid._id);
		skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Nodes.setStatus("fontSizeTarjome", "", progress+5);
				txtvuFarsi.setTextSize(progress+5);
			}
		});
	}
	/**
	 * Binds three swatches to color values 1, 2 and 3, and a long press selects one. The first
	 * selectColor call writes the stored value back and draws the matching border.
	 */
	void SetColors(final NodesDataSet Nodes)
	{
		classes.nameWithIDID nwid1=Nodes.readStatus("color");
		color1=(circleImageView)findViewById(R.id.imagviewSettingColor1);
		color2=(circleImageView)findViewById(R.id.imagviewSettingColor2);
		color3=(circleImageView)findViewById(R.id.imagviewSettingColor3);
		selectColor(nwid1._id,Nodes);
		color1.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				selectColor(1,Nodes);
				return false;
			}
		});
		
		color2.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				selectColor(2,Nodes);
				return false;
			}
		});
		
		color3.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				selectColor(3,Nodes);
				return false;
			}
		});
	}
	/**
	 * Saves the color and moves the red border to the chosen swatch; a number outside 1..3 leaves
	 * all borders transparent. It then re-applies the theme and rebuilds four spinners so they
	 * pick up the layout tied to the new color.
	 */
	void selectColor(int number,NodesDataSet nds)
	{
		// Written before the spinners are rebuilt, because they read the color status through ds
		// to choose their layout.
		nds.setStatus("color", "", number);
		color1.setBorderColor(Color.TRANSPARENT);
		color2.setBorderColor(Color.TRANSPARENT);
		color3.setBorderColor(Color.TRANSPARENT);
		switch(number)
		{
			case 1:
				color1.setBorderColor(Color.RED);
				break;
			case 2:
				color2.setBorderColor(Color.RED);
				break;
			case 3:
				color3.setBorderColor(Color.RED);
				break;
		}
		// Re-applies the theme at once, so the screen changes without being reopened.
		ThemeA.setTheme(this,number);
		   		SetRepeats(ds);
		   		SetBakhshHa(ds);
		   		SetAlarmTypes(ds);
		   		SetFonts(ds);
	}
	/**
	 * Each of the five alarm slots keeps its time in _id as hour*100+minute and its on/off state
	 * in _active. This method draws the times and icons and attaches the listeners, and
	 * ShowDialogue calls it again after a save to redraw.
	 */
	void SetAlarms(final NodesDataSet Nodes)
	{
		classes.nameWithIDID nwid1=Nodes.readStatus("alarmTime1");
		classes.nameWithIDID nwid2=Nodes.readStatus("alarmTime2");
		classes.nameWithIDID nwid3=Nodes.readStatus("alarmTime3");
		classes.nameWithIDID nwid4=Nodes.readStatus("alarmTime4");
		classes.nameWithIDID nwid5=Nodes.readStatus("alarmTime5");
		
		
		TextView textViewZaman1Settings=(TextView)findViewById(R.id.textViewZaman1Settings);
		TextView textViewZaman2Settings=(TextView)findViewById(R.id.textViewZaman2Settings);
		TextView textViewZaman3Settings=(TextView)findViewById(R.id.textViewZaman3Settings);
		TextView textViewZaman4Settings=(TextView)findViewById(R.id.textViewZaman4Settings);
		TextView textViewZaman5Settings=(TextView)findViewById(R.id.textViewZaman5Settings);
		// The time is split with /100 and %100, and the minutes are not zero-padded: 1945 shows as
		// 19:45 and 705 shows as 7:5.
		textViewZaman1Settings.setText(new StringBuilder().append(nwid1._id/100).append(":").append(nwid1._id%100).toString());
		textViewZaman2Settings.setText(new StringBuilder().append(nwid2._id/100).append(":").append(nwid2._id%100).toString());
		textViewZaman3Settings.setText(new StringBuilder().append(nwid3._id/100).append(":").append(nwid3._id%100).toString());
		textViewZaman4Settings.setText(new StringBuilder().append(nwid4._id/100).append(":").append(nwid4._id%100).toString());
		textViewZaman5Settings.setText(new StringBuilder().append(nwid5._id/100).append(":").append(nwid5._id%100).toString());
		final ImageView Alarm1=(ImageView)findViewById(R.id.imageView1Settings);
		final ImageView Alarm2=(ImageView)findViewById(R.id.imageView2Settings);
		final ImageView Alarm3=(ImageView)findViewById(R.id.imageView3Settings);
		final ImageView Alarm4=(ImageView)findViewById(R.id.imageView4Settings);
		final ImageView Alarm5=(ImageView)findViewById(R.id.imageView5Settings);
		// Icon _2 marks a slot whose _active is above 0 and _1 marks any other slot, matching what
		// the click listeners write.
		if(nwid1._active>0)
			Alarm1.setImageResource(R.drawable._2);
		else
			Alarm1.setImageResource(R.drawable._1);
		if(nwid2._active>0)
			Alarm2.setImageResource(R.drawable._2);
		else
			Alarm2.setImageResource(R.drawable._1);
		if(nwid3._active>0)
			Alarm3.setImageResource(R.drawable._2);
		else
			Alarm3.setImageResource(R.drawable._1);
		if(nwid4._active>0)
			Alarm4.setImageResource(R.drawable._2);
		else
			Alarm4.setImageResource(R.drawable._1);
		if(nwid5._active>0)
			Alarm5.setImageResource(R.drawable._2);
		else
			Alarm5.setImageResource(R.drawable._1);
		
		
		Alarm1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// The status is read again on each tap instead of using the value captured at
				// setup, so the toggle follows the store even after other changes.
				classes.nameWithIDID nwid1=Nodes.readStatus("alarmTime1");
				if(nwid1._active==0)
				{
					Nodes.setActive("alarmTime1", 1);
					Alarm1.setImageResource(R.drawable._2);
				}
					else
					{
						Nodes.setActive("alarmTime1", 0);
						Alarm1.setImageResource(R.drawable._1);
					}
					
			}
		});
		Alarm2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				classes.nameWithIDID nwid2=Nodes.readStatus("alarmTime2");
				if(nwid2._active==0)
				{
					Nodes.setActive("alarmTime2", 1);
					Alarm2.setImageResource(R.drawable._2);
				}
					else
					{
						Nodes.setActive("alarmTime2", 0);
						Alarm2.setImageResource(R.drawable._1);
					}
					
			}
		});
		Alarm3.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				classes.nameWithIDID nwid3=Nodes.readStatus("alarmTime3");
				if(nwid3._active==0)
				{
					Nodes.setActive("alarmTime3", 1);
					Alarm3.setImageResource(R.drawable._2);
				}
					else
					{
						Nodes.setActive("alarmTime3", 0);
						Alarm3.setImageResource(R.drawable._1);
					}
					
			}
		});
		Alarm4.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				classes.nameWithIDID nwid4=Nodes.readStatus("alarmTime4");
				if(nwid4._active==0)
				{
					Nodes.setActive("alarmTime4", 1);
					Alarm4.setImageResource(R.drawable._2);
				}
					else
					{
						Nodes.setActive("alarmTime4", 0);
						Alarm4.setImageResource(R.drawable._1);
					}
					
			}
		});
		Alarm5.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				classes.nameWithIDID nwid5=Nodes.readStatus("alarmTime5");
				if(nwid5._active==0)
				{
					Nodes.setActive("alarmTime5", 1);
					Alarm5.setImageResource(R.drawable._2);
				}
					else
					{
						Nodes.setActive("alarmTime5", 0);
						Alarm5.setImageResource(R.drawable._1);
					}
					
			}
		});
		// A long press opens the time dialog with the stored time split into hour and minute;
		// returning true consumes the press, so the tap toggle does not also run.
		Alarm1.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				classes.nameWithIDID nwid1=Nodes.readStatus("alarmTime1");
				ShowDialogue(Nodes,"alarmTime1", nwid1._id/100,nwid1._id%100);
				return true;
			}
		});
		
		Alarm2.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				classes.nameWithIDID nwid1=Nodes.readStatus("alarmTime2");
				ShowDialogue(Nodes,"alarmTime2", nwid1._id/100,nwid1._id%100);
				return true;
			}
		});
		
		Alarm3.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				classes.nameWithIDID nwid1=Nodes.readStatus("alarmTime3");
				ShowDialogue(Nodes,"alarmTime3", nwid1._id/100,nwid1._id%100);
				return true;
			}
		});
		
		Alarm4.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				classes.nameWithIDID nwid1=Nodes.readStatus("alarmTime4");
				ShowDialogue(Nodes,"alarmTime4", nwid1._id/100,nwid1._id%100);
				return true;
			}
		});
		
		Alarm5.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				classes.nameWithIDID nwid1=Nodes.readStatus("alarmTime5");
				ShowDialogue(Nodes,"alarmTime5", nwid1._id/100,nwid1._id%100);
				return true;
			}
		});
	}
	/**
	 * Shows a 24-hour time picker preset to Hour and minute. Only the OK button saves: it stores
	 * the picked time under Name as hour*100+minute, so 19:45 becomes 1945, and then closes the
	 * dialog.
	 */
	void ShowDialogue(final NodesDataSet NDS,final String Name,Integer Hour,Integer minute)
	{
		final Dialog dialog = new Dialog(Settings.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogue);
		final TimePicker TP=(TimePicker)dialog.findViewById(R.id.timePicker1CustomDialogue);
		TP.setIs24HourView(true);
		TP.setCurrentHour(Hour);
		TP.setCurrentMinute(minute);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOKCustomDialogue);
		// if button is clicked, save the time and close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Clearing focus first commits any value still being typed into the picker before
				// it is read.
				TP.clearFocus();
				NDS.setStatus(Name, "", TP.getCurrentHour()*100+TP.getCurrentMinute());
				// Redraws the alarm rows so the new time shows; this also attaches new listeners
				// to the same views.
				SetAlarms(NDS);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Closes the screen; each setting was already saved when it changed, so nothing is written
	 * here.
	 */
	public void onBackPressed() {
	    Log.d("Settings", "onBackPressed Called");
	    finish();
	    return;
	}
	
	 /**
	  * Only request code 1, the recitation screen, is handled. The list is rebuilt from the store
	  * whatever the result code, so changes made there show up here.
	  */
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		 super.onActivityResult(requestCode, resultCode, data);
	      switch(requestCode) { 
	        case (1) : {
	          Log.d("Bazgasht", "are" );
	          SetGharis(ds);
	          break; }
	     } 

	}
}
