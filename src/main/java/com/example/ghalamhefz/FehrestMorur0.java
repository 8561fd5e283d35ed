/*
 * Top-level index of bakhsh groups and their fasls. It marks which fasls contain at least one
 * memorized aye. It collects the ancestors of all memorized ayes, keeps the ids of the fasls found
 * among them, and hands those ids with the bakhsh list to FehrestMorur0XpndAdapter. Every group is
 * then expanded.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.example.ghalamhefz.classes.*;

import java.util.ArrayList;

public class FehrestMorur0 extends Activity{
	NodesDataSet Nodes;
	String LogTitle="Fehrest1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fehrest_morur0); 
		oncreate();
	}

	void oncreate() {
		Nodes=new NodesDataSet(getApplicationContext());
		

		
		
		ArrayList<aye> allHefzAyat=Nodes.GetAllHefzAyes();
		ArrayList<nameWithID> AllHefzFathers=new ArrayList<nameWithID>();
		for (aye ay:allHefzAyat){
			AllHefzFathers.addAll(Nodes.GetAllFathersofAye(ay.father));
		}
		// A fasl id is added at most once for each time it appears in a bakhsh, because the inner
		// loop breaks at its first matching ancestor.
		ArrayList<Integer> allFaslHefzIDs=new ArrayList<Integer>();
		ArrayList<bakhsh> bkbk=Nodes.GetBakhshHafromDB();
		for (bakhsh b:bkbk){
			for (nameWithID ff:b.Faslha){
				for (nameWithID nid:AllHefzFathers){
					if (nid._id==ff._id){		
						allFaslHefzIDs.add(ff._id);
						break;
					}	
				}
			}
		}		
		nameWithIDID nwidfontSizeTarjome=Nodes.readStatus("fontSizeTarjome");
		ExpandableListView Fehrest = (ExpandableListView) findViewById(R.id.expandableListView1Fehrest1);
		FehrestMorur0XpndAdapter ffxadpter = new FehrestMorur0XpndAdapter(getApplicationContext(), Nodes.GetBakhshHafromDB(),allFaslHefzIDs,nwidfontSizeTarjome._id,Nodes.readStatus("color")._id);
		Fehrest.setAdapter(ffxadpter);
		final int grpSize=ffxadpter.getGroupCount();
		// All groups are expanded right after the adapter is set, so every fasl is visible without
		// tapping.
		for (int i=0;i<grpSize;i++)Fehrest.expandGroup(i);
		

	}

	@Override
	public void onResume() {
		oncreate();
		ThemeA.setTheme(FehrestMorur0.this, Nodes.readStatus("color")._id);
	  super.onResume();
	  
	}
	
    
}
