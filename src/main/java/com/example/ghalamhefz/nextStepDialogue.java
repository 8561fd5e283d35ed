/*
 * A dialog shown over an activity after an aye, offering three choices. Exit returns to
 * MainActivity. Next picks the lowest-starred aye of the current part's fasl. Review picks the
 * lowest-starred aye among all ayes that have 1 to 4 stars. Both pickers open SafheMorur through
 * RunActivity. If no aye needs review but some still have no stars, Review falls back to the Next
 * search. If every aye is fully reviewed, it shows a toast and finishes the host activity.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

public class nextStepDialogue extends Dialog implements android.view.View.OnClickListener
{
	public Dialog d;
	public Button buttonReviewStepDialogue, buttonExitStepDialogue, buttonNextAyeStepDialogue;
	public Activity MainAct;
	NodesDataSet NDS;
	/**
	 * Id of the aye the user has just worked on. Both searches skip it so the same aye is not
	 * offered straight away; -1 means none.
	 */
	int ThisAyeID=-1;
    public nextStepDialogue(Activity a, NodesDataSet nds, int ThisAyeID0)
	{
	    super(a);
	    MainAct=a;
	    NDS=nds;
	    ThisAyeID=ThisAyeID0;
	    setTitle("\u06af\u0627\u0645 \u0628\u0639\u062f\u06cc\u061f");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.nextstepdialogue);
	    buttonReviewStepDialogue = (Button) findViewById(R.id.buttonReviewStepDialogue);
	    buttonExitStepDialogue = (Button) findViewById(R.id.buttonExitStepDialogue);
	    buttonNextAyeStepDialogue = (Button) findViewById(R.id.buttonNextAyeStepDialogue);
	    buttonReviewStepDialogue.setOnClickListener(this);
	    buttonExitStepDialogue.setOnClickListener(this);
	    buttonNextAyeStepDialogue.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.buttonExitStepDialogue:
			
            // The host activity is finished before MainActivity is started with CLEAR_TOP, so the
            // user lands on MainActivity rather than going back to the host.
            MainAct.finish();
	        this.dismiss();
			
			Intent dialogIntent = new Intent(MainAct, MainActivity.class);
	        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    MainAct.startActivity(dialogIntent);
		    
		    break;
		    
		case R.id.buttonNextAyeStepDialogue:
			runMorurPageHefz();
			break;
		
		case R.id.buttonReviewStepDialogue:
			// Return value 1 means a review aye was opened. -1 means nothing is under review but
			// unstarred ayes remain, so the user moves on to memorising. 0 means all ayes are
			// reviewed and only the host is closed.
			int vv=runMorurPageMorur();
			if(vv==-1)
			{
				runMorurPageHefz();
			}
			else if(vv==0)
			{
				MainAct.finish();
			}
			break;
		default:
			break;
		}
		// Runs after every branch, so the dialog closes whatever was clicked.
		this.dismiss();
	}
	void runMorurPageHefz()
	{
		classes.nameWithIDID nwid=NDS.readStatus("currentPart");
		int FalsID=NDS.findFaslID(nwid._id);
		ArrayList<classes.aye> koleAyat=NDS.findAllAyesofaFather(FalsID);
		// The start value of 10 lets any aye below 10 stars qualify, and strict less-than keeps
		// the first of equal counts. For example, stars 3,1,1 on ids 7,8,9 pick id 8 with 1 star.
		// If nothing qualifies, -1 is passed on.
		int MinSetare=10;
		int MinID=-1;
		for(classes.aye ayei: koleAyat)
		{
			if(ayei.setare<MinSetare && ayei.id!=ThisAyeID)
			{
				MinSetare=ayei.setare;
				MinID=ayei.id;
			}
		}
		RunActivity(MinID,MinSetare);
	}
	int runMorurPageMorur()
	{
		classes.nameWithIDID nwid=NDS.readStatus("currentPart");
		NDS.findFaslID(nwid._id);
		// The review search covers every aye, not only the current fasl.
		ArrayList<classes.aye> koleAyat=NDS.getAllAyes();
		
		// Only ayes with 1 to 4 stars are candidates; ayes with 0 or fewer are counted in cntr
		// instead. For example, stars 0,2,5 give cntr 1 and pick the 2-star aye, so the status is
		// 1.
		int MinSetare=5;
		int MinID=-1;
		int status;
		int cntr=0;
		for(classes.aye ayei: koleAyat)
		{
			if(ayei.setare>0)
			{
				if(ayei.setare<MinSetare && ayei.id!=ThisAyeID)
				{
					MinSetare=ayei.setare;
					MinID=ayei.id;
				}
			}
			else
			{
				cntr++;
			}
		}
		if (MinID==-1)
		{
			if (cntr==0)//ديگه هيچ غلطي موجود نيست
			{
				status=0;
				Toast.makeText(	MainAct, 
						 "\u0634\u0645\u0627 \u0645\u0648\u0641\u0642 \u0634\u062f\u06cc\u062f \u062a\u0645\u0627\u0645 \u0622\u06cc\u0627\u062a \u0631\u0627 \u067e\u0646\u062c \u0645\u0631\u062a\u0628\u0647 \u0645\u0631\u0648\u0631 \u0646\u0645\u0627\u06cc\u06cc\u062f.",
						 1000).show();
			}
			else
			{
				status=-1;
			}
		}
		else//غلطي موجود هست و به ان مراجعه ميکند
		{
			status=1;
			RunActivity(MinID,MinSetare);
		}
		return status;
	}
	void RunActivity(int MinID, int MinSetare)
	{
		Intent dialogIntent = new Intent(MainAct, SafheMorur.class);
		// The status is always 2 here, sent along with the chosen id and its star count.
		dialogIntent.putExtra( "status", 2);
		dialogIntent.putExtra( "ID", MinID);
		dialogIntent.putExtra( "setare", MinSetare);
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    MainAct.startActivity(dialogIntent);
	}
}
