/*
 * Shows a rating bar preloaded with the aye's stored star count. On save, the bar's value is
 * written back through NDS.SetSetare. Cancel, or any other click, only closes the dialog.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

/**
 * Dialog that lets the user rate how well aye AyeID is memorised and stores the rating as its star
 * count.
 */
public class starsDialogue extends Dialog implements android.view.View.OnClickListener
{
	public Dialog d;
	public Button buttonStarsDialogueSaveHefzStatus, buttonStarsDialogueCancel;
	public Activity MainAct;
	NodesDataSet NDS;
	RatingBar rr;
	int AyeID;
    public starsDialogue(Activity a, NodesDataSet nds, int AyeID0)
    {
	    super(a);
	    MainAct=a;
	    NDS=nds;
	    setTitle("\u06af\u0627\u0645 \u0628\u0639\u062f\u06cc\u061f");
	    AyeID=AyeID0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.starscustomdialogue);
	    buttonStarsDialogueSaveHefzStatus = (Button) findViewById(R.id.buttonStarsDialogueSaveHefzStatus);
	    buttonStarsDialogueCancel = (Button) findViewById(R.id.buttonStarsDialogueCancel);
	    buttonStarsDialogueSaveHefzStatus.setOnClickListener(this);
	    buttonStarsDialogueCancel.setOnClickListener(this);
	    rr=(RatingBar) findViewById(R.id.ratingBarStarsDialogue);
	    // If no aye is found for AyeID, the bar keeps its default value from the layout.
	    classes.aye aa=NDS.getAyeById(AyeID);
	    if (aa!=null)
	    {
	    	rr.setRating(aa.setare);
	    }
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.buttonStarsDialogueSaveHefzStatus:
			saveHefzStatus();
			break;
		
		case R.id.buttonStarsDialogueCancel:
			this.dismiss();
			break;
		default:
			break;
		}
		// Every click ends here, so the dialog always closes, including after a save.
		this.dismiss();
	}
	void saveHefzStatus()
	{		
		// getRating returns a float and the cast truncates it, so a rating of 3.5 is stored as 3.
		NDS.SetSetare(AyeID,(int)rr.getRating());
		this.dismiss();
	}
}
