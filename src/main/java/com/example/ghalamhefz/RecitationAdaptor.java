/*
 * Binds a list of classes.Recitation items to rows that show a name, a bitrate and an image, and
 * lets the user play a short sample clip or start a download for each row. getView builds each
 * row, and its two click listeners do the rest. The play icon toggles a single static MediaPlayer
 * shared by all instances of this adapter. playingPos records which row is playing, so that
 * notifyDataSetChanged redraws the right stop or play icon. The download icon opens a yes/no
 * AlertDialog whose positive button shows a downloadDialogue for the row's id, which requires the
 * Context to be an Activity.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class RecitationAdaptor extends ArrayAdapter<classes.Recitation> implements Filterable
{
	Context contxt;
	/**
	 * This is the same list handed to super, so the ArrayAdapter and getCount see one backing
	 * list; getCount reports zero rows when it is null.
	 */
	public ArrayList<classes.Recitation> Recitations =null;
	Typeface fontNum;
	/**
	 * Static, so one sample plays at a time across every adapter instance; each new play stops and
	 * releases the previous player before creating the next one.
	 */
	public static MediaPlayer mpSample=null; 
	Typeface faceyekan;
	NodesDataSet NDS;
	/**
	 * Ids of recitations already on the device, matched against Recitation.id to choose which
	 * download prompt is shown.
	 */
	ArrayList<Integer> downloadedGharis;
	public RecitationAdaptor        
	(        Context           ctx, 
			 int               listvuid,
             ArrayList<classes.Recitation> Recitations ,
             ArrayList<Integer> downloadedGharis,
             NodesDataSet nds
         )
	{
		super(ctx,listvuid,Recitations);
		contxt=ctx;
		this.Recitations=Recitations;
		faceyekan = Typeface.createFromAsset(contxt.getAssets(),"fonts/BKOODB.TTF");
		fontNum = Typeface.createFromAsset(contxt.getAssets(),"fonts/BSML.ttf");	
		NDS=nds;
		this.downloadedGharis=downloadedGharis;
	}

	
	
	@Override
	public int getCount() 
	{  return  Recitations==null? 0 : Recitations.size();    }

	/**
	 * Index of the row whose sample is playing, or -1 when none is; getView reads it to pick the
	 * icon, and the completion listener resets it.
	 */
	private int playingPos=-1;
	
	private int lastPosition = -1;
	@Override
    public View getView(final int pos, View cnvtView, ViewGroup prnt) 
    {
		
		
		// A new row is inflated on every call and cnvtView is not reused, so the icon state always
		// comes from playingPos rather than from a recycled view.
		View myview   =  LayoutInflater.from(contxt).inflate(R.layout.recitations_row, prnt, false);		
        myview.setTag(Recitations.get(pos)); 
		
        ImageView     imgRecitation   =	(ImageView)     myview.findViewById(R.id.imgRecitation);        
        TextView      txtRecitation   =	(TextView)      myview.findViewById(R.id.txtRecitation); 
        TextView      txtRecitationDetail =    (TextView)      myview.findViewById(R.id.txtRecitationDetail);
      
        
		txtRecitation.setText(Recitations.get(pos).Name);
		txtRecitation.setTypeface(faceyekan);
		// The bitrate gets a unit suffix, e.g. Quality 64 is shown as "64kbps".
		txtRecitationDetail.setText(Recitations.get(pos).Quality+"kbps");
		txtRecitationDetail.setTypeface(faceyekan);
		

		ImageView     imgPlaySample   =	(ImageView)     myview.findViewById(R.id.imgPlaySample);        
		
		
		if(playingPos==pos)
			imgPlaySample.setImageResource(R.drawable.stoped);
		else
			imgPlaySample.setImageResource(R.drawable.play);
		
		// img holds a drawable resource name, which is resolved to an id at runtime.
		imgRecitation.setImageResource(contxt.getResources().getIdentifier(Recitations.get(pos).img, "drawable", contxt.getPackageName()));
	
		
	    imgPlaySample.setOnClickListener(new View.OnClickListener() 
    	{
            @Override
            public void onClick(View v) 
            {       
                    	
            	// Tapping the row that is already playing stops the player and clears playingPos,
            	// so no row shows the stop icon.
            	if(playingPos==pos)            	{
            		imgPlaySample.setImageResource(R.drawable.play);
                		
            		mpSample.stop();
            		
            		playingPos=-1;
            	}
            	else
            	{
            		imgPlaySample.setImageResource(R.drawable.stoped);
            	
	            	// playingPos must be set first, because the resource lookup below reads the id
	            	// through it; e.g. id 7 resolves the raw resource "k7".
	            	playingPos=pos;
	            	// the sample clip is the raw resource "k" + recitation id
	            	int resID=  contxt.getResources().getIdentifier("k"+Recitations.get(playingPos).id, "raw", contxt.getPackageName());
	
	            	// An earlier player, possibly from another row, is stopped and released before
	            	// the field is replaced, so its resources are freed and two clips never
	            	// overlap.
	            	if(mpSample!=null)
	            	{
	            		mpSample.stop();
	            		mpSample.release();
	            	}
	            	mpSample = MediaPlayer.create(contxt, resID);
	        		mpSample.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	 	    			@Override
	 	    			public void onCompletion(MediaPlayer mp) {
	 	    				// When the clip ends on its own, clearing playingPos and refreshing
	 	    				// turns the stop icon back into play.
	 	    				playingPos=-1;
	 	    				notifyDataSetChanged();
	 	    			}
	 	    			
	 	    			
	 	    		});
		            
	        		mpSample.start();
            	}
            	
            	
            	// Refreshing every row lets the icon of a previously playing row flip back to
            	// play, since only the tapped row's icon was set directly.
            	notifyDataSetChanged();
                    
            }	
    	});
	    
	    
	    
	    ImageView     imgDownloadBatch   =	(ImageView)     myview.findViewById(R.id.imgDownloadBatch); 
        
		imgDownloadBatch.setOnClickListener(new View.OnClickListener() 
    	{
            @Override
            public void onClick(View v) 
            {
            
            	// Both branches build the same dialog with the same positive action; only the
            	// message differs, depending on whether this id is already downloaded.
            	if(downloadedGharis.contains(Recitations.get(pos).id)){
            		AlertDialog.Builder   alertDialog = new AlertDialog.Builder(contxt);
            		// Setting Dialog Title
            		alertDialog.setTitle(Recitations.get(pos).Name);
            		alertDialog.setMessage("صوت این قاری قبلا دانلود شده است. آیا تمایل به  دانلود مجدد دارید؟");
            		alertDialog.setIcon(contxt.getResources().getIdentifier(Recitations.get(pos).img, "drawable", contxt.getPackageName()));
            		// The neutral button has no action; the dialog simply closes.
            		alertDialog.setNeutralButton("خیر", new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog, int which) {
            			}
            		});
            		alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int which) {
            			// The cast requires the adapter's Context to be an Activity;
            			// downloadDialogue receives the data set and the recitation id.
            			downloadDialogue nx = new downloadDialogue((Activity) contxt,NDS,Recitations.get(pos).id);
            			nx.show();
            			}
            		});
            			alertDialog.show();
            	}
            	else
            	{
        			AlertDialog.Builder   alertDialog = new AlertDialog.Builder(contxt);
        			// Setting Dialog Title
        			alertDialog.setTitle(Recitations.get(pos).Name);
        			alertDialog.setMessage("آیا می خواهید صوت این قاری را دانلود کنید؟");
        			alertDialog.setIcon(contxt.getResources().getIdentifier(Recitations.get(pos).img, "drawable", contxt.getPackageName()));
        			alertDialog.setNeutralButton("خیر", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        			}
        		});
        			alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				downloadDialogue nx = new downloadDialogue((Activity) contxt,NDS,Recitations.get(pos).id);
        				nx.show();
        					}
        				});
        			alertDialog.show();
            	}
            
			          
            }	
    	});
	   
	    
	    
	    return myview;
    }
	
	/**
	 * The drop-down list uses the same row layout and listeners as the main list.
	 */
	@Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) 
    {

		return getView(position, cnvtView, prnt);
      
    }
}
