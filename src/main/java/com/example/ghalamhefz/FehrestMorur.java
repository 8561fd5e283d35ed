/*
 * Screen that lists the subsections of one fasl, passed in by id through the "faslid" and
 * "faslname" extras. The section is shown only if it appears among the ancestors of some memorized
 * aye. To decide this, it gathers the ancestors of every aye from GetAllHefzAyes, and if faslID is
 * among them it uses that fasl's direct children as the groups of FehrestMorurXpndAdaptor. The
 * whole list is rebuilt in oncreate, which runs from both onCreate and onResume.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.widget.ExpandableListView;

import com.example.ghalamhefz.classes.NODE;
import com.example.ghalamhefz.classes.aye;
import com.example.ghalamhefz.classes.nameWithID;
import com.example.ghalamhefz.classes.nameWithIDID;

import java.util.ArrayList;

public class FehrestMorur extends Activity{
	NodesDataSet NDS;
	/**
	 * Stays -1 when no extras arrive, so the ancestor match below fails and the list stays empty.
	 */
	int faslID=-1;
	String faslName="";
	String LogTitle="Fehrest2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fehrest_morur); 
		oncreate();
	}

	void oncreate() {
		NDS=new NodesDataSet(getApplicationContext());
		 Bundle extras=getIntent().getExtras();
		 if (extras!=null){
			  // The id travels as a string extra and is parsed back to an int here.
			  faslID=Integer.parseInt(extras.getString("faslid"));
			  faslName=extras.getString("faslname");
			 
		 }
		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int maxwidth = display.getWidth();
		
		final ExpandableListView xplstvu= (ExpandableListView) findViewById(R.id.fehrestMorurxpndListview);
		// Expanding a group collapses the one opened before it, so at most one group is open at a
		// time.
		xplstvu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                
                if(groupPosition != previousGroup)
                     xplstvu.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
		ArrayList<aye> allHefzAyat=NDS.GetAllHefzAyes();
		ArrayList<nameWithID> AllHefzFathers=new ArrayList<nameWithID>();
		for (aye ay:allHefzAyat){
			AllHefzFathers.addAll(NDS.GetAllFathersofAye(ay.father));
		}
		// One match is enough, so the loop breaks at the first ancestor whose id equals faslID. If
		// there is no match, the adapter gets an empty list.
		ArrayList<NODE> allZirFasls=new ArrayList<NODE>();
		for (nameWithID nid:AllHefzFathers){
			if (nid._id==faslID){		
				allZirFasls.addAll(NDS.findAllChildrenFromDB(faslID));
				break;
			}	
		}
		
		nameWithIDID nwidfontSizeTarjome=NDS.readStatus("fontSizeTarjome");
		FehrestMorurXpndAdaptor f2a = new FehrestMorurXpndAdaptor(getApplicationContext(), allZirFasls,NDS,maxwidth,nwidfontSizeTarjome._id,NDS.readStatus("color")._id);
		xplstvu.setAdapter(f2a);
	}

	@Override
	public void onResume() {
		// Rebuilds the data and adapter each time the activity comes to the foreground, then
		// applies the stored colour theme.
		oncreate();
		ThemeA.setTheme(FehrestMorur.this, NDS.readStatus("color")._id);
	  super.onResume();
	  
	}
	
    private String makeText(String trim) {
		return trim.trim().replace("\t" , "").replace("فصل", "").replace("-", "")
				.replace("اول", "").replace("دوم", "").replace("سوم", "")
				.replace("چهارم", "").replace("پنجم", "").replace("ششم", "")
				.replace("هفتم", "").replace("هشتم", "").replace("نهم", "")
				.replace("دهم", "").replace("یازدهم", "").replace("دوازددهم", "")
				.replace("بخش", "").trim();
		
	}
}
