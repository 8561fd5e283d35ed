/*
 * Expandable list that fills its parent and measures itself with fixed upper bounds instead of the
 * sizes its parent offers.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class CustExpListview extends ExpandableListView {

	int intGroupPosition, intChildPosition, intGroupid;

	public CustExpListview(Context context) {

		super(context);
		LayoutParams lp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Caps are 960 px wide and 10000 px tall, so the list can report the full height of its
		// rows up to that cap.
		int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(960,MeasureSpec.AT_MOST);
		int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(10000,MeasureSpec.AT_MOST);
		super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
	}
}
