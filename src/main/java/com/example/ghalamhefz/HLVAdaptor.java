/*
 * Adapter that shows each Ghari in dataObjects as a circular image, with the drawable looked up by
 * ax_name and a red border on the chosen item. A long press stores the choice through
 * NDS.SetActiveGhari, clears Choosed on every item, marks the pressed one, shows a toast and
 * redraws the list.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;

public class HLVAdaptor extends BaseAdapter {
	
    ArrayList<classes.Ghari> dataObjects;
    Context _cntxt ;
    NodesDataSet NDS; 
    public HLVAdaptor(Context cntxt, ArrayList<classes.Ghari> data,NodesDataSet nds) {
    	_cntxt = cntxt;
    	dataObjects= data;
    	NDS = nds;
    }

	@Override
	public int getCount() {
		return dataObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed: getItem always returns null and getItemId always returns
		// 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position, so the borders always match the current
        // Choosed flags.
        View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem,null);
        circleImageView imgVu = (circleImageView) retval.findViewById(R.id.Itemimage);
        imgVu.setImageResource(_cntxt.getResources().getIdentifier(dataObjects.get(position).ax_name,"drawable",_cntxt.getPackageName()));
        if (dataObjects.get(position).Choosed)
        	imgVu.setBorderColor(Color.RED);
        imgVu.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				NDS.SetActiveGhari(dataObjects.get(position).id);
				// Clearing every flag before setting one keeps at most one item marked as chosen.
				for (classes.Ghari g: dataObjects)
					g.Choosed = false;
				dataObjects.get(position).Choosed = true;
				Toast.makeText(_cntxt, dataObjects.get(position).name + " انتخاب شد", 1000).show();
				notifyDataSetChanged();
				// Returning false reports the long press as not consumed.
				return false;
			}
        	
        });
		return retval;
	}
	
}
