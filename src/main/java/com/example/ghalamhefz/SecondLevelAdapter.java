/*
 * Expandable-list adapter with exactly one group: a header row showing Titr with an up/down
 * indicator, whose children are the child nodes of node ID read through NodesDataSet. Each child
 * row reloads findAllChildrenFromDB(ID) and looks up the aye whose father is that child. If an aye
 * is found, the row shows the child's Matn and the aye id, and tapping it opens SafheAye with that
 * id. The child count comes separately from GetChildrenCount(ID), so it must match the size of the
 * loaded list. mode chooses the background, text colour and indicator drawables by resource name,
 * while maxwidth and fontSize set the row width and text size.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

public class SecondLevelAdapter extends BaseExpandableListAdapter{

	int maxwidth;
	NodesDataSet Nds;
	String Titr;
	int ID;
	int mode;
	int fontSize;
	Context _cntxt;
    /**
     * md is built into resource names, so matching resources must exist; e.g. md 2 needs the
     * drawable row2 and the colour _2text_colorf.
     */
    SecondLevelAdapter(Context cnxt,String titr,NodesDataSet nds,int id,int maxwidth,int fsize,int md)
    {
    	mode=md;
    	this.maxwidth=maxwidth;
    	
    	ID=id;
    	Nds=nds;
    	Titr=titr;
    	_cntxt=cnxt;
    	fontSize=fsize;
    }
 
    @Override
    public Object getChild(int groupPosition, int childPosititon) 
    {
    	// Children and groups are represented only by their positions; the row content is read
    	// from NodesDataSet in getChildView.
    	return childPosititon;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) 
    {       
    	return childPosition;
    }
 
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, 
    													View convertView, ViewGroup parent) 
    {
    	
    	LayoutInflater infalInflater =(LayoutInflater) this._cntxt.getSystemService
												(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout params are set explicitly below.
		final View view = infalInflater.inflate(R.layout.fehrest1row, null);
	
		LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    	// The row width is the available width minus a margin on each side; e.g. maxwidth 720 with
    	// a 16px activity_margin gives 688.
    	lpl.width=maxwidth-_cntxt.getResources().getDimensionPixelSize(R.dimen.activity_margin)*2;
    	view.setLayoutParams(lpl);
    	LinearLayout bklyout =(LinearLayout)view.findViewById(R.id.llayoutFehrest1Child);
	    bklyout   .setBackgroundResource(  _cntxt.getResources().getIdentifier("row"+mode, "drawable",_cntxt.getPackageName()));
		RatingBar RB=(RatingBar)view.findViewById(R.id.ratingBarSetareha);
		// Stars are not shown in this list.
		RB.setVisibility(View.GONE);
		
		TextView textViewFasl=((TextView)view.findViewById(R.id.textView1Fehrest1Row));
	    textViewFasl.setTextSize(fontSize);
	    // The Gravity flags occupy separate bits, so adding them gives the same value as OR-ing
	    // them: right-aligned and vertically centred.
	    textViewFasl.setGravity(Gravity.RIGHT+Gravity.CENTER_VERTICAL);

		TextView textViewNumber=((TextView)view.findViewById(R.id.textView1Fehrest1RowNumber));
		textViewNumber.setTextSize(fontSize);
		
		textViewFasl .setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));
		textViewNumber.setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));

				
		// The child list is reloaded from the database for every row; childPosition indexes it, so
		// it must be below the list's size.
		ArrayList<classes.NODE> Children=Nds.findAllChildrenFromDB(ID);
		classes.aye Ayee=Nds.getAyeByFatherId(Children.get(childPosition).id);
		
		ImageView indicator=(ImageView)view.findViewById(R.id.imageViewIndicatorrow);
		
		indicator.setVisibility(View.GONE);
		if(Ayee!=null)
		{
				textViewFasl .setText(Children.get(childPosition).Matn);
				final int pospos=Ayee.id;
			    
				textViewNumber.setText(pospos+"");
			    
			    
			    
			    
			    view     .setOnClickListener(new View.OnClickListener()
				{
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View view)
					{
						
						Intent intent = new Intent(_cntxt, SafheAye.class);								
						// The aye id is passed as a String extra, e.g. id 12 becomes "12".
						intent.putExtra("Safheid", ""+pospos);
					    // Starting an activity from a non-Activity context needs a new task flag;
					    // with it, the call works whatever kind of Context _cntxt is.
					    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						_cntxt.startActivity(intent);
						
					}
				});
		}
		else
		{
			// A child with no aye gets a fixed label, no number and no click action.
			textViewFasl .setText("بچه دارداستثناییی");
		}
		
		
		return view;
       
    }
 
    @Override
    public int getChildrenCount(int groupPosition)
    {
    	// The count comes from a separate query on the same parent ID, independent of the list
    	// loaded in getChildView.
    	return Nds.GetChildrenCount(ID);
    }
 
    @Override
    public Object getGroup(int groupPosition) 
    {
    	
    	return groupPosition;    	
    }
 
    @Override
    public int getGroupCount()
    {
    	// Only one group exists, so groupPosition is always 0 in the methods below.
    	return 1;
    }
 
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition,boolean isExpanded, View convertView, ViewGroup parent)
    {

		LayoutInflater infalInflater =(LayoutInflater) this._cntxt.getSystemService
														( Context.LAYOUT_INFLATER_SERVICE);
    	final View view =
    	infalInflater.inflate(R.layout.fehrest1row, null);
    	
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    	// Same width rule as the child rows, so the header lines up with them.
    	lp.width=maxwidth-_cntxt.getResources().getDimensionPixelSize(R.dimen.activity_margin)*2;
    	
    	view.setLayoutParams(lp);
    	
    	RatingBar RB=(RatingBar)view.findViewById(R.id.ratingBarSetareha);
		RB.setVisibility(View.GONE);
    	TextView lblListHeader=((TextView)view.findViewById(R.id.textView1Fehrest1Row));
    	lblListHeader.setTextSize(fontSize);
    	lblListHeader.setText(Titr.trim());
    	
    	TextView lblListNumber=((TextView)view.findViewById(R.id.textView1Fehrest1RowNumber));
    	// The header shows no number; only its title and indicator are visible.
    	lblListNumber.setVisibility(View.GONE);
		lblListNumber.setTextSize(fontSize);
		lblListNumber .setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));
		lblListHeader .setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));
    	LinearLayout bklyout =(LinearLayout)view.findViewById(R.id.llayoutFehrest1Child);
    	
    	bklyout   .setBackgroundResource(  _cntxt.getResources().getIdentifier("row"+mode, "drawable",_cntxt.getPackageName()));

    			
		ImageView  ind =( ImageView)view.findViewById(R.id.imageViewIndicatorrow);	 
    	
    	// Each of the modes 1 to 3 has its own up and down icons; for any other mode this code
    	// sets no indicator image.
    	switch(mode) 
        {
	        case 1:
	        	if(isExpanded)
	        	{
	        		ind.setImageResource(R.drawable.up1);
	        	}
	        	else
	        	{
	  			  ind.setImageResource(R.drawable.down1);
	        	}
	        	break;
	        case 2:
	        	if(isExpanded)
	        	{
	        		ind.setImageResource(R.drawable.up2);
	        	}
	        	else
	        	{
	  			  ind.setImageResource(R.drawable.down2);
	        	}
	        	break;
	        case 3:
	        	if(isExpanded)
	        	{
	        		ind.setImageResource(R.drawable.up3);
	        	}
	        	else
	        	{
	  			  ind.setImageResource(R.drawable.down3);
	        	}
	        	break;
        }
    	return view;
    }

    @Override
    public boolean hasStableIds() 
    {
    	// Ids are the positions themselves, and a position does not change while the single group
    	// is shown.
    	return true;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) 
    {
    	return true;
    }
    

}
