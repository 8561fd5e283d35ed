/*
 * Keeps one horizontal LinearLayout inside the scroll view and fills it with a view for every
 * adapter item. The observer that setAdapter registers calls fillStrip on each change
 * notification, so the strip always matches the adapter's current count.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling strip holding one view per adapter item, rebuilt whenever the adapter
 * reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout mStrip;
	private ListAdapter mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillStrip();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mStrip = new LinearLayout(context);
		mStrip.setOrientation(LinearLayout.HORIZONTAL);
		addView(mStrip);
	}

	public void setAdapter(ListAdapter adapter) {
		// The previous adapter's observer is removed so that adapter no longer triggers rebuilds
		// of this strip.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		fillStrip();
	}

	void fillStrip() {
		// Each rebuild discards all child views and asks for new ones with no convertView, so
		// nothing is reused; setAdapter must have run first or mAdapter is null here.
		mStrip.removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++)
			mStrip.addView(mAdapter.getView(i, null, mStrip));
	}
}
