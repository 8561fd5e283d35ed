/*
 * Adapter for a two-level expandable list whose groups are the NODE entries in Fathers and whose
 * children are read from NodesDataSet each time a row is drawn. A group or child node with no
 * children of its own is a leaf. A leaf row shows the number of the aye found for it, and tapping
 * it opens SafheAye. A child that has children becomes a nested CustExpListview driven by
 * SecondLevelAdapter, so deeper levels are handled there. Text size, text colour and row
 * background all come from the shared fontSize and mode fields.
 */
package com.example.ghalamhefz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.ghalamhefz.classes.NODE;
import com.example.ghalamhefz.classes.aye;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class Fehrest2XpndAdaptor extends BaseExpandableListAdapter {

	/**
	 * Not used in this adapter itself, only handed on to each nested SecondLevelAdapter.
	 */
	int maxwidth=0;
	/**
	 * Theme number. It is spliced into resource names such as "row"+mode and
	 * "_"+mode+"text_colorf", so each mode needs matching drawables and colours in the package.
	 */
	int mode;
	NodesDataSet NDS;
	private Context _context;
	/**
	 * Group data. It is replaced wholesale by updatelistdb, and every group callback indexes into
	 * it by position.
	 */
	public ArrayList<NODE> Fathers;
	int fontSize;


	public Fehrest2XpndAdaptor(Context context, ArrayList<NODE> faths,NodesDataSet nds,int maxwidth,int fontSize,int mode) {
		this.mode=mode;
		this.maxwidth=maxwidth;
		this.NDS=nds;
		this._context = context;
		this.Fathers = faths;
		// Scales the stored size to 45 percent with integer division, for example 40 becomes
		// 1800/100 = 18 and 30 becomes 13.
		this.fontSize=45*fontSize/100;
	}
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Returns null because child data is fetched inside getChildView by database lookup rather
		// than through this accessor.
		return null;
	}

	@Override	
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View myview, ViewGroup parent) {
		
		final int pospos;
		int thisFatherID=Fathers.get(groupPosition).id;
		// The child list is queried again on every call, so what is shown always reflects the
		// database at draw time, at the cost of one query per visible row.
		final ArrayList<NODE> Children=NDS.findAllChildrenFromDB(thisFatherID);
		String matnesh =Children.get(childPosition).Matn;
		final View view;
		// This grandchild count decides the row type: zero gives a plain leaf row, and anything
		// more gives an embedded expandable list.
		final int tedadeKOL= NDS.GetChildrenCount(Children.get(childPosition).id);
		final int childID= Children.get(childPosition).id;
		final TextView textViewFasl;
		//if not have children:
		if (tedadeKOL==0){
			
			LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.fehrest1row, null);
			LinearLayout bklyout=(LinearLayout) view.findViewById(R.id.llayoutFehrest1Child);
	    	// Looks up the drawable by the name "row"+mode, so mode 2 uses the drawable named
	    	// row2.
	    	bklyout.setBackgroundResource(_context.getResources().getIdentifier("row"+mode, "drawable", _context.getPackageName()));
			RatingBar rating=(RatingBar) view.findViewById(R.id.ratingBarSetareha);
			rating.setVisibility(View.GONE);
			 textViewFasl = (TextView) view.findViewById(R.id.textView1Fehrest1Row);
			textViewFasl.setTextSize(fontSize);
			final TextView textViewNumber = (TextView) view.findViewById(R.id.textView1Fehrest1RowNumber);
			textViewNumber.setTextSize(fontSize);
			ImageView indic=(ImageView) view.findViewById(R.id.imageViewIndicatorrow);
			indic.setVisibility(View.GONE);
			textViewFasl.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
			textViewNumber.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
			aye Ayee;
			Ayee=NDS.getAyeByFatherId(childID);
			if (Ayee!= null){
				textViewNumber.setText(Ayee.id+"");
				 // The aye id is copied into a final local so the click listener can send it
				 // later.
				 pospos=Ayee.id;
				view.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    		Intent pg2=new Intent(_context,SafheAye.class);
                    	  	pg2.putExtra("Safheid", pospos+"");
                			// Starting an activity from a Context that is not an Activity requires
                			// FLAG_ACTIVITY_NEW_TASK.
                			pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		  	_context.startActivity(pg2);
                    }
                });
			}
			
			textViewFasl.setText(matnesh.trim());

		}

		//if have children:

		else{
			
			
			// The nested list replaces the whole child row. It takes the child's text and id, so
			// SecondLevelAdapter builds the next level below childID.
			CustExpListview listview = new CustExpListview(_context);
			view = listview;
			listview.setGroupIndicator(null);
			listview.setChildDivider(_context.getResources().getDrawable(R.drawable.transperent_color));
			listview.setDivider(_context.getResources().getDrawable(R.drawable.transperent_color));
			listview.setDividerHeight(3);
			listview.setAdapter(new SecondLevelAdapter(_context, matnesh,NDS,childID,this.maxwidth,fontSize,mode));
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts with a database query per call, using the id of the group's node.
		int childrencount=NDS.GetChildrenCount(Fathers.get(groupPosition).id);
		return childrencount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return Fathers.get(groupPosition);
	}
	/**
	 * Swaps in a new group list and notifies the view so it rebuilds every row.
	 */
	public void updatelistdb(ArrayList<NODE> fathers2) {
		this.Fathers = fathers2;
		notifyDataSetChanged();
	}
	@Override
	public int getGroupCount() {
		return Fathers.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a fresh row on every call and ignores any recycled view, so each row starts
		// from the layout defaults.
		convertView = infalInflater.inflate(R.layout.fehrest1row, null);
		RatingBar rating=(RatingBar) convertView.findViewById(R.id.ratingBarSetareha);
		rating.setVisibility(View.GONE);
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.textView1Fehrest1Row);
		lblListHeader.setTextSize(fontSize);
		lblListHeader.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
		TextView lblListNumber=(TextView) convertView.findViewById(R.id.textView1Fehrest1RowNumber);
		lblListNumber.setTextSize(fontSize);
		lblListNumber.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
    	LinearLayout bklyout=(LinearLayout) convertView.findViewById(R.id.llayoutFehrest1Child);
    	bklyout.setBackgroundResource(_context.getResources().getIdentifier("row"+mode, "drawable", _context.getPackageName()));
		String matnesh = Fathers.get(groupPosition).Matn;
		final ImageView ind=(ImageView) convertView.findViewById(R.id.imageViewIndicatorrow);
		int faslDown=0;
		int faslUp=0;
		// Only modes 1 to 3 choose an up or down arrow, shown by whether the group is expanded.
		// For any other mode the indicator image is left as the layout sets it.
		switch(mode){
		case 1:
			faslDown=R.drawable.down1;
			faslUp=R.drawable.up1;
			
			
		  if(isExpanded){
			ind.setImageResource(faslUp);
	       }
	    	else{		
	    	ind.setImageResource(faslDown);
		  }
			break;
		case 2:
			faslDown=R.drawable.down2;
			faslUp=R.drawable.up2;
			 if(isExpanded){
					ind.setImageResource(faslUp);
			       }
			    	else{		

			    	ind.setImageResource(faslDown);
				  }
				break;
		case 3:

			faslDown=R.drawable.down3;
			faslUp=R.drawable.up3;
			 if(isExpanded){
					ind.setImageResource(faslUp);
			       }
			    	else{		

			    	ind.setImageResource(faslDown);
				  }
				break;
		}
		final int tedadeKOL= NDS.GetChildrenCount(Fathers.get(groupPosition).id);

		// A group with no child nodes is shown as a leaf. If an aye is found for it, its number is
		// shown, the arrow is hidden and a tap opens SafheAye instead of expanding the group.
		if (tedadeKOL==0){
			final aye Ayee;
			Ayee=NDS.getAyeByFatherId(Fathers.get(groupPosition).id);
			if (Ayee!= null){
				lblListNumber.setText(Ayee.id+"");
				ind.setVisibility(View.GONE);
				convertView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    		Intent pg2=new Intent(_context,SafheAye.class);
                    	  	pg2.putExtra("Safheid", Ayee.id+"");
                			pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		  	_context.startActivity(pg2);
                    }
                });
			}
		}
		else{
			// Groups that have children hide the number column and keep only the arrow.
			lblListNumber.setVisibility(View.GONE);
		}
		
		
		
		lblListHeader.setText(matnesh.trim());
		
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
