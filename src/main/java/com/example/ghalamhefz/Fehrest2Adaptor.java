/*
 * Lists NODE entries by their Matn text in a bundled font. On tap, it opens SafheAye for an entry
 * with no children, or toasts the child count otherwise.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Fehrest2Adaptor extends ArrayAdapter<classes.NODE> implements
		Filterable {
	Context contxt;
	public ArrayList<classes.NODE> safahat;
	Typeface tkoodak;
	NodesDataSet NDS;

	public Fehrest2Adaptor(Context context, int resource,
			ArrayList<classes.NODE> safahat, NodesDataSet NOdesDs) {
		super(context, resource, safahat);
		this.contxt = context;
		this.safahat = safahat;
		NDS = NOdesDs;
		// The font is loaded once per adapter and shared by every row.
		tkoodak = Typeface.createFromAsset(contxt.getAssets(),
				"fonts/BKOODB.TTF");
	}

	@Override
	public int getCount() {
		return safahat == null ? 0 : safahat.size();
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getView(position, cnvtView, prnt);
	}

	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		// A new row is inflated on every call; the recycled cnvtView is not reused.
		View myview = LayoutInflater.from(contxt).inflate(
				R.layout.fehrest2row, prnt, false);
		TextView rowsureTxtVuName = (TextView) myview
				.findViewById(R.id.textView1Fehrest2Row);
		Log.d("safhe2adaptro", safahat.size() + "");
		rowsureTxtVuName.setText(safahat.get(pos).Matn);
		rowsureTxtVuName.setTypeface(tkoodak);
		// Final copy of pos so the click listener can capture it.
		final int uiu = pos;
		myview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The child count is queried at tap time, so it reflects the database at that
				// moment rather than when the row was built.
				int countOfChlidren = NDS
						.GetChildrenCount(safahat.get(uiu).id);
				if (countOfChlidren == 0) {
					Intent pg2 = new Intent(contxt, SafheAye.class);
					// The id is passed as a string extra.
					pg2.putExtra("Safheid", safahat.get(uiu).id + "");
					pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					contxt.startActivity(pg2);
				} else {
					Toast.makeText(contxt,
							"Count of Children" + countOfChlidren, 100).show();
				}
			}
		});
		return myview;
	}
}
