/*
 * Adapter showing each bakhsh as a group header and its Faslha entries as child rows. The list of
 * memorized fasl ids decides how a child looks and what a tap does. If the fasl is in the list, a
 * tap opens FehrestMorur with its id and name. Otherwise the row is drawn grey and a tap only
 * shows a Toast. The shared mode and fontSize fields choose the resources and text size for both
 * row types.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ghalamhefz.classes.bakhsh;

import java.util.ArrayList;

public class FehrestMorur0XpndAdapter extends BaseExpandableListAdapter {

	
	int mode;
	private Context _context;
    /**
     * Ids of fasls that contain at least one memorized aye. The ids are checked with contains when
     * drawing and again when a row is tapped.
     */
    ArrayList<Integer> allFaslHefzIDs;
	public ArrayList<bakhsh>  AllData;
	
	int fontSize;


	public FehrestMorur0XpndAdapter(Context context, ArrayList<bakhsh> bakhshha,ArrayList<Integer> allFaslHefzIDs,int fontSize,int mode) {
		this.mode=mode;
		this._context = context;
		this.AllData = bakhshha;	
		this.allFaslHefzIDs=allFaslHefzIDs;
		// Same 45 percent integer scaling as the other index adapters, for example 40 becomes 18.
		this.fontSize=45*fontSize/100;
	}
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return null;
	}

	@Override	
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View myview, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Child rows are inflated fresh each time, and the recycled view is not used.
		View view = infalInflater.inflate(R.layout.fehrest0row, null);
		LinearLayout bklyout=(LinearLayout) view.findViewById(R.id.llayoutFehrest1Child);
    	bklyout.setBackgroundResource(_context.getResources().getIdentifier("row"+mode, "drawable", _context.getPackageName()));
		 TextView textViewFasl = (TextView) view.findViewById(R.id.textView1Fehrest1Row);
		String matnesh = AllData.get(groupPosition).Faslha.get(childPosition).Name;
		textViewFasl.setText(matnesh.trim());
		textViewFasl.setTextSize(fontSize);
		textViewFasl.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
		final int faslID=AllData.get(groupPosition).Faslha.get(childPosition)._id;
		// The themed colour is set first and then overridden with grey for fasls that have nothing
		// memorized, so the two colours mark the two cases.
		if (!allFaslHefzIDs.contains(faslID))
			textViewFasl.setTextColor(Color.GRAY);
		 view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {                
                	
            		// The membership check is repeated at tap time. With faslID 7 in the list,
            		// FehrestMorur receives "7" as its string extra and parses it back.
            		if (allFaslHefzIDs.contains(faslID)){
            			
            			Intent pg2=new Intent(_context,FehrestMorur.class);
                    	  	pg2.putExtra("faslid", faslID+"");
                    	  	pg2.putExtra("faslname", AllData.get(groupPosition).Faslha.get(childPosition).Name);
                			pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		  	_context.startActivity(pg2);
            		}
            		else{
            			Toast.makeText(_context, "شما هیچ آیه ای از این فصل را حفظ نکرده اید", 1000).show();
            		}//not hefz
            		
                }
            }); 
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is simply the number of fasls in that bakhsh.
		int childrencount=AllData.get(groupPosition).Faslha.size();
		return childrencount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return AllData.get(groupPosition);
	}
	public void updatelistdb(ArrayList<bakhsh> AllData) {
		this.AllData = AllData;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return AllData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Unlike child rows, group headers reuse the recycled view and only inflate one when none
		// is supplied. Every field is then reset below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.fehrest1header, null);
		}
		LinearLayout bklyout=(LinearLayout) convertView.findViewById(R.id.llayoutFehrest1Child);
    	bklyout.setBackgroundResource(_context.getResources().getIdentifier("row"+mode, "drawable", _context.getPackageName()));
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.textViewHeaderFehrest1Header);
		lblListHeader.setText((AllData.get(groupPosition).Bakhsh+"").trim());
		
		lblListHeader.setTextSize(fontSize);
		// Headers use the "text_colorb" colour of the mode, while child rows use "text_colorf".
		lblListHeader.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorb", "color", _context.getPackageName())));
		ImageView indic=(ImageView) convertView.findViewById(R.id.imageViewIndicatorheader);
		// Groups are expanded by the activity, so the header arrow is always hidden.
		indic.setVisibility(View.GONE);
		
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
