/*
 * Builds a two-level expandable list from node records in NodesDataSet. Group rows come from the
 * Fathers list, and each group's child rows are fetched again from NDS by the father's id on every
 * getChildView and getChildrenCount call. A child with no children of its own is drawn as a leaf
 * row showing its aye number and star rating; clicking it opens SafheMorur through RunMorurPage
 * when the rating is above zero, or shows a toast otherwise. A child that has children of its own
 * is replaced by a nested CustExpListview driven by SecondLevelMorurAdapter. Backgrounds and
 * colors are looked up by resource name built from mode, so resources named that way must exist
 * for every mode used.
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
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Expandable list whose groups are the nodes in Fathers; children of each group are loaded from
 * NDS on every call rather than cached.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class FehrestMorurXpndAdaptor extends BaseExpandableListAdapter{
	 
    private Context _context;
    public ArrayList<classes.NODE> Fathers;
    NodesDataSet NDS;
    int fontSize;
    int maxwidth = 0;
    int mode ;
    /**
     * Stores fontSize scaled to 45% with integer arithmetic, so the result truncates: 40 gives
     * 1800/100 = 18, and 30 gives 1350/100 = 13.
     */
    public FehrestMorurXpndAdaptor(Context context, ArrayList<classes.NODE> fathers, NodesDataSet nds, int MAXW, int fontSize,int mode)  {
    	this.mode = mode;
    	maxwidth = MAXW;
        this.NDS = nds;
        this._context = context;
        this.Fathers = fathers;
        this.fontSize = fontSize*45/100;
    }
 
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return null; // we dont use it.
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside the group, so different groups repeat ids;
		// hasStableIds returns false to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View myview , ViewGroup parent) {
		// The recycled view passed in is never reused. Each call either inflates a fresh row or
		// builds a new nested list.
		View convertView = myview;		
		int thisFatherID = Fathers.get(groupPosition).id;
		// The children are queried from the database for every child row drawn. childPosition must
		// be smaller than this list's size, which getChildrenCount reports from GetChildrenCount
		// on the same father id.
		ArrayList<classes.NODE> Children = NDS.findAllChildrenFromDB(thisFatherID);
		String matnesh = Children.get(childPosition).Matn ;
		int childID = Children.get(childPosition).id;
		// The number of grandchildren decides the shape of the row: zero means a leaf aye row, and
		// anything else means a nested expandable list.
		int tedadeKOL = NDS.GetChildrenCount(childID);
		if (tedadeKOL == 0){			//It is itself an Aye
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fehrest1row, null);	
            LinearLayout bklyout = (LinearLayout) convertView.findViewById(R.id.llayoutFehrest1Child);
            // The background drawable is found by name, so mode 2 resolves "row2"; getIdentifier
            // returns 0 if no such drawable exists.
            bklyout.setBackgroundResource(_context.getResources().getIdentifier("row"+mode,"drawable",_context.getPackageName()));

            RatingBar RB = (RatingBar)convertView.findViewById(R.id.ratingBarSetareha);
	            				
			TextView textViewFasl = (TextView) convertView.findViewById(R.id.textView1Fehrest1Row);
			textViewFasl.setTextSize(fontSize);

			TextView textViewNumber = (TextView) convertView.findViewById(R.id.textView1Fehrest1RowNumber);
			textViewNumber.setTextSize(fontSize);

			ImageView ind = (ImageView)convertView.findViewById(R.id.imageViewIndicatorrow);
	        // Leaf rows have nothing to expand, so the arrow indicator is removed.
	        ind.setVisibility(View.GONE);

	        // The color name is built the same way, so mode 2 looks up "_2text_colorf".
	        textViewNumber.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
	        textViewFasl.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
	        
			classes.aye Ayee = NDS.getAyeByFatherId(childID);
			if (Ayee != null){
				textViewNumber.setText(""+Ayee.id);
				// When setare is 0 or less, the rating bar keeps the layout's default value.
				if (Ayee.setare > 0)
					RB.setRating(Ayee.setare);
				// Copies the id and rating into locals, so the click listener acts on the values
				// read when the row was built, not on later database changes.
				int pospos = Ayee.id;
				final int setare  = Ayee.setare;
	            convertView.setOnClickListener(new View.OnClickListener(){
	            	public void onClick(View v){
	            		// Only an aye with a positive rating opens the review page; any other
	            		// value only shows the toast.
	            		if (setare > 0){
	                    	RunMorurPage(pospos);
	            		}else
	                    	Toast.makeText(_context, "هنوز این آیه را حفظ نکرده اید", 1000).show();
	            	}
	            });
			}
			textViewFasl.setText(matnesh.trim());
        }else{			//it has children itself to show
        	// A child with its own children becomes a whole nested list. Its adapter receives the
        	// child's text, id, maxwidth, the already scaled font size and mode, so a third level
        	// is driven from there.
        	CustExpListview listview = new CustExpListview(_context);
            listview.setGroupIndicator(null);
            convertView = listview;
            listview.setChildDivider(_context.getResources().getDrawable(R.drawable.transperent_color));
            listview.setDivider(_context.getResources().getDrawable(R.drawable.transperent_color));
            // Both dividers use a transparent drawable, so the 3-pixel height shows only as
            // spacing between rows.
            listview.setDividerHeight(3);
     	    // setting list adapter
            listview.setAdapter(new SecondLevelMorurAdapter(
                    _context, matnesh , NDS,childID,maxwidth,fontSize,mode));

        }
        return convertView;
	}
	
	void RunMorurPage(int ididi)
	{
		// Starts SafheMorur with "status" 1, "ID" set to the aye id, and "setare" fixed at 1
		// rather than the actual rating.
		Intent dialogIntent = new Intent(_context, SafheMorur.class);
		dialogIntent.putExtra("status", 1);
		dialogIntent.putExtra("ID", ididi);
		dialogIntent.putExtra("setare", 1);
    	// FLAG_ACTIVITY_NEW_TASK is required because _context may not be an Activity, and starting
    	// an activity from a non-Activity context without it throws.
    	dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	_context.startActivity(dialogIntent);
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		int fatherId = Fathers.get(groupPosition).id;
		// Returns the child count straight from NDS, so it reflects the database on each call
		// rather than a cached list.
		return NDS.GetChildrenCount(fatherId);
	}
 
    @Override
	public Object getGroup(int groupPosition) {
        return Fathers.get(groupPosition);
    }
 
    /**
     * Replaces the group list by reference and asks the list to redraw; the old list is not
     * modified.
     */
    public void updatelistdb(ArrayList<classes.NODE> fathers)
    {
    	Fathers = fathers;
    	this.notifyDataSetChanged();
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
	public View getGroupView(int groupPosition,boolean isExpanded, View convertView, ViewGroup parent) {

    	LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Like the child rows, every group row is inflated anew and the passed-in view is ignored.
		convertView = infalInflater.inflate(R.layout.fehrest1row, null);	

		RatingBar RB = (RatingBar)convertView.findViewById(R.id.ratingBarSetareha);
      
        LinearLayout bklyout = (LinearLayout) convertView.findViewById(R.id.llayoutFehrest1Child);
        bklyout.setBackgroundResource(_context.getResources().getIdentifier("row"+mode,"drawable",_context.getPackageName()));

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.textView1Fehrest1Row);
        
        lblListHeader.setTextSize(fontSize);

		TextView lblListNumber = (TextView) convertView.findViewById(R.id.textView1Fehrest1RowNumber);
        lblListNumber.setTextSize(fontSize);

		String matnesh = Fathers.get(groupPosition).Matn ;
        
        lblListNumber.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
        lblListHeader.setTextColor(_context.getResources().getColor(_context.getResources().getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
        
        ImageView ind = (ImageView)convertView.findViewById(R.id.imageViewIndicatorrow);
        // The arrow image is chosen by mode and expanded state; a mode other than 1, 2 or 3 leaves
        // the layout's default image.
        switch(mode){
        case 1:if (isExpanded) ind.setImageResource(R.drawable.up1);else ind.setImageResource(R.drawable.down1); break;
        case 2:if (isExpanded) ind.setImageResource(R.drawable.up2);else ind.setImageResource(R.drawable.down2); break;
        case 3:if (isExpanded) ind.setImageResource(R.drawable.up3);else ind.setImageResource(R.drawable.down3);break;
        }
            
        // A group with no children is treated as an aye itself and gets the same number, rating
        // and click behavior as a leaf child row.
        int tedadeKOL = NDS.GetChildrenCount(Fathers.get(groupPosition).id);
        if (tedadeKOL == 0)
        {
        	classes.aye Ayee = NDS.getAyeByFatherId(Fathers.get(groupPosition).id);
        	if (Ayee !=  null){
				if (Ayee.setare > 0)
					RB.setRating(Ayee.setare);
        		lblListNumber.setText(""+Ayee.id);
            	ind.setVisibility(View.GONE);
         		// Unlike the child rows, this listener reads Ayee.setare from the object at click
         		// time instead of from a copy.
         		convertView.setOnClickListener(new View.OnClickListener(){
            	
                	public void onClick(View v){
                		
                		if (Ayee.setare > 0){
                        	RunMorurPage(Ayee.id);
                		}else
                        	Toast.makeText(_context, "هنوز این آیه را حفظ نکرده اید", 1000).show();
                	}
                });
        	}
        }
        else{
        	// Groups that have children show only their text, so the rating bar and number are
        	// hidden.
        	RB.setVisibility(View.GONE);
        	lblListNumber.setVisibility(View.GONE);
        }
        lblListHeader.setText(matnesh.trim());

        return convertView;
    }
 
    @Override
	public boolean hasStableIds() {
        // Ids are positions that shift when Fathers is replaced through updatelistdb, so they are
        // declared unstable.
        return false;
    }
 
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
