/*
 * Expandable-list adapter with one group, titled Titr, whose children are the child nodes of node
 * ID loaded through NodesDataSet. Like SecondLevelAdapter, each child row looks up the aye
 * belonging to that child. Here the row also shows a star rating taken from the aye's setare.
 * Tapping a row opens SafheMorur through RunMorurPage only when setare is above zero; otherwise
 * the tap only shows a Toast. The children are reloaded for every child row, while the child count
 * comes separately from GetChildrenCount(ID), so the two must agree. mode chooses the backgrounds,
 * colours and indicator icons by resource name.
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
import android.widget.Toast;

import java.util.ArrayList;

public class SecondLevelMorurAdapter extends BaseExpandableListAdapter{

	int maxwidth;
	NodesDataSet Nds;
	String Titr;
	int ID;
	int mode;
	int fontSize;
	Context _cntxt;
    /**
     * md becomes part of the resource names, e.g. md 3 needs the drawable row3 and the colour
     * _3text_colorf; maxwidth is in pixels.
     */
    SecondLevelMorurAdapter(Context cnxt,String titr,NodesDataSet nds,int id,int maxwidth,int fsize,int md)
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
    	
    	// Children are represented only by their positions; the content is read from NodesDataSet
    	// when each row is drawn.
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
		// Inflated without a parent, so the layout params below set the row size.
		final View view = infalInflater.inflate(R.layout.fehrest1row, null);
	
		LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    	// The width is maxwidth less a margin on each side; e.g. 720 with a 16px activity_margin
    	// gives 688.
    	lpl.width=maxwidth-_cntxt.getResources().getDimensionPixelSize(R.dimen.activity_margin)*2;
    	view.setLayoutParams(lpl);
    	LinearLayout bklyout =(LinearLayout)view.findViewById(R.id.llayoutFehrest1Child);
	
		
	    bklyout   .setBackgroundResource(  _cntxt.getResources().getIdentifier("row"+mode, "drawable",_cntxt.getPackageName()));
			
		// Unlike the header, the stars stay visible on rows that have an aye.
		RatingBar RB=(RatingBar)view.findViewById(R.id.ratingBarSetareha);
		
		TextView textViewFasl=((TextView)view.findViewById(R.id.textView1Fehrest1Row));
		
		// Adding the Gravity flags equals OR-ing them, since they use separate bits.
		textViewFasl.setGravity(Gravity.RIGHT+Gravity.CENTER_VERTICAL);
		textViewFasl.setTextSize(fontSize);
		TextView textViewNumber=((TextView)view.findViewById(R.id.textView1Fehrest1RowNumber));
		textViewNumber.setTextSize(fontSize);
		
		textViewFasl .setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));
		textViewNumber.setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));
		
		// childPosition indexes this freshly loaded list, so it must stay below the size that
		// GetChildrenCount reports.
		ArrayList<classes.NODE> Children=Nds.findAllChildrenFromDB(ID);
			
		classes.aye Ayee=Nds.getAyeByFatherId(Children.get(childPosition).id);
		
		ImageView indicator=(ImageView)view.findViewById(R.id.imageViewIndicatorrow);
		
		indicator.setVisibility(View.GONE);
		if(Ayee!=null)
		{
			// The node text is trimmed before display, removing surrounding whitespace.
			textViewFasl .setText(Children.get(childPosition).Matn.trim());
		
			final int pospos=Ayee.id;
		    // setare is captured here so the click listener can test the rating as it stood when
		    // the row was built.
		    final int setare=Ayee.setare;
		    
			textViewNumber.setText(pospos+"");
			// The int rating is widened to float; e.g. setare 3 fills three stars.
			RB.setRating(setare);
			view.setOnClickListener(new View.OnClickListener()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View view)
				{
					// A rating of zero or below means the aye is not yet marked as memorised, so
					// review is not opened.
					if(setare>0)
						RunMorurPage(pospos);
					else
						Toast.makeText(_cntxt, "هنوز این آیه را حفظ نکرده اید", 1000).show();
				}
			});
		}
		else
		{
			// Rows without an aye hide the stars, show a fixed label and get no click action.
			RB.setVisibility(View.GONE);
			textViewFasl .setText("بچه دارداستثناییی");
		}
		
		
		return view;
       
    }
 
    /**
     * Opens SafheMorur for one aye: status and setare are always sent as 1, and ID carries the aye
     * id passed in.
     */
    void RunMorurPage(int ididi)
    {
    	Intent dialogIntent = new Intent(_cntxt, SafheMorur.class);							
    	
		dialogIntent.putExtra("status", 1);
		dialogIntent.putExtra("ID", ididi);
		dialogIntent.putExtra("setare", 1);
		// A new task flag lets the activity start from any kind of Context, not only an Activity.
		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	_cntxt.startActivity(dialogIntent);
   
    }
	
    @Override
    public int getChildrenCount(int groupPosition)
    {
    	// This count is queried separately from the list in getChildView, for the same parent ID.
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
    	// There is a single group, so groupPosition is always 0.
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
														(Context.LAYOUT_INFLATER_SERVICE);
    	final View view =infalInflater.inflate(R.layout.fehrest1row, null);

    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    	lp.width=maxwidth-_cntxt.getResources().getDimensionPixelSize(R.dimen.activity_margin)*2;
    	
    	view.setLayoutParams(lp);
    	
    	RatingBar RB=(RatingBar)view.findViewById(R.id.ratingBarSetareha);
		RB.setVisibility(View.GONE);
    	TextView lblListHeader=((TextView)view.findViewById(R.id.textView1Fehrest1Row));
    	lblListHeader.setTextSize(fontSize);
    	
    	// Unlike the other adapter, the title is shown untrimmed.
    	lblListHeader.setText(Titr);
    	
    	TextView lblListNumber=((TextView)view.findViewById(R.id.textView1Fehrest1RowNumber));
		lblListNumber.setVisibility(View.GONE);
		lblListNumber.setTextSize(fontSize);
    	
		lblListHeader .setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));
		lblListNumber .setTextColor(_cntxt.getResources().getColor(_cntxt.getResources().getIdentifier("_"+mode+"text_colorf", "color", _cntxt.getPackageName())));
	    
	    
    	LinearLayout bklyout =(LinearLayout)view.findViewById(R.id.llayoutFehrest1Child);
    	
    	bklyout   .setBackgroundResource(  _cntxt.getResources().getIdentifier("row"+mode, "drawable",_cntxt.getPackageName()));
		ImageView  ind =( ImageView)view.findViewById(R.id.imageViewIndicatorrow);	 
    	// Modes 1 to 3 each pick their own up or down icon according to isExpanded; any other mode
    	// sets no image here.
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
    	// The ids are positions, which stay fixed while the single group is shown.
    	return true;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) 
    {
    	return true;
    }
    

}
