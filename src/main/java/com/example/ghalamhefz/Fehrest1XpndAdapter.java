/*
 * Adapts a list of bakhsh groups, each with a Faslha child list, to an expandable list. Groups and
 * children read AllData by position, and text colors and backgrounds come from resources chosen by
 * the mode number. Tapping a child opens Fehrest2 for that entry.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Fehrest1XpndAdapter extends BaseExpandableListAdapter {
	private Context _context;

	/**
	 * updatelistdb replaces this list wholesale, and positions index straight into it.
	 */
	public ArrayList<classes.bakhsh> AllData;
	int fontSize, mode;

	public Fehrest1XpndAdapter(Context context,
			ArrayList<classes.bakhsh> bakhshha, int fontSize, int mode) {
		this.mode = mode;
		this._context = context;
		this.AllData = bakhshha;
		// Integer arithmetic: a stored size of 40 gives 40*45/100 = 18, and sizes under 3 give 0.
		this.fontSize = fontSize * 45 / 100;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Child data is not returned here; getChildView and the click handler read AllData
		// directly.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View myview, ViewGroup parent) {

		if (myview == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A view is inflated only when none is recycled. Text, color, background and listener
			// are reset on every call because a recycled row may still hold another child's
			// values.
			myview = infalInflater.inflate(R.layout.fehrest0row, null);
		}

		TextView textViewFasl = (TextView) myview
				.findViewById(R.id.textView1Fehrest1Row);
		textViewFasl.setText(AllData.get(groupPosition).Faslha
				.get(childPosition).Name.trim());
		textViewFasl.setTextSize(fontSize);
		// Resource names are built from mode; for example, mode 2 looks up color "_2text_colorf"
		// and drawable "row2". If the color name is missing, getIdentifier returns 0 and getColor
		// throws Resources.NotFoundException.
		textViewFasl.setTextColor(_context.getResources().getColor(
				_context.getResources()
						.getIdentifier("_"+mode+"text_colorf", "color", _context.getPackageName())));
		LinearLayout bklyout = (LinearLayout) myview
				.findViewById(R.id.llayoutFehrest1Child);
		bklyout.setBackgroundResource(_context.getResources()
				.getIdentifier("row"+mode, "drawable", _context.getPackageName()));

		myview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id travels as a string extra, which Fehrest2 parses back to an int.
				Intent pg2 = new Intent(_context, Fehrest2.class);
				pg2.putExtra(
						"faslid",
						AllData.get(groupPosition).Faslha.get(childPosition)._id
								+ "");
				pg2.putExtra("faslname",
						AllData.get(groupPosition).Faslha.get(childPosition).Name);
				// Fehrest1 passes the application context, and starting an activity from outside
				// an Activity requires NEW_TASK.
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_context.startActivity(pg2);
			}
		});
		return myview;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.AllData.get(groupPosition).Faslha.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.AllData.get(groupPosition);
	}

	public void updatelistdb(ArrayList<classes.bakhsh> AllData) {
		this.AllData = AllData;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return this.AllData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.fehrest1header, null);
		}
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.textViewHeaderFehrest1Header);
		lblListHeader.setText((this.AllData.get(groupPosition).Bakhsh + "").trim());
		lblListHeader.setTextColor(_context.getResources().getColor(
				_context.getResources()
						.getIdentifier("_"+mode+"text_colorb", "color", _context.getPackageName())));
		lblListHeader.setTextSize(fontSize);

		ImageView ind = (ImageView) convertView
				.findViewById(R.id.imageViewIndicatorheader);

		LinearLayout bklyout = (LinearLayout) convertView
				.findViewById(R.id.llayoutFehrest1Child);
		bklyout.setBackgroundResource(_context.getResources()
				.getIdentifier("row"+mode, "drawable", _context.getPackageName()));

		ind.setVisibility(View.GONE);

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
