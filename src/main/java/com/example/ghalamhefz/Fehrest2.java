/*
 * Shows the contents under one fasl id passed in the launching intent, in an expandable list that
 * keeps only one group open, with headers taken from the entry's ancestors. oncreate reads the
 * extras and builds Fehrest2XpndAdaptor with the screen width, font size and color mode. It runs
 * from both onCreate and onResume, so settings apply on return.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Fehrest2 extends Activity {
	int faslID = -1;
	NodesDataSet NDS;
	String faslName = "";
	String LogTitle = "Fehrest2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fehrest2);
		oncreate();
	}

	void oncreate() {
		NDS = new NodesDataSet(getApplicationContext());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The id arrives as a string. Without extras, faslID stays -1, and a bundle lacking
			// "faslid" makes parseInt throw.
			faslID = Integer.parseInt(extras.getString("faslid"));
			faslName = extras.getString("faslname");
		}
		TextView txtvufasl = (TextView) findViewById(R.id.textViewFaslFehrest2);
		TextView txtvuBakhsh = (TextView) findViewById(R.id.textViewBakhshFehrest2);
		Display display = getWindowManager().getDefaultDisplay();
		int maxWidth = display.getWidth();
		final ExpandableListView xplstvu = (ExpandableListView) findViewById(R.id.fehrest2xpndListview);
		xplstvu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// Each listener keeps its own value; each oncreate installs a new listener, which
			// resets it to -1.
			int previousGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != previousGroup)
					// collapse the old expanded group
					xplstvu.collapseGroup(previousGroup);
				previousGroup = groupPosition;
			}
		});
		classes.nameWithIDID nwidfontSizeTarjome = NDS.readStatus("fontSizeTarjome");
		Fehrest2XpndAdaptor f2a = new Fehrest2XpndAdaptor(
				getApplicationContext(), NDS.findAllChildrenFromDB(faslID),
				NDS, maxWidth, nwidfontSizeTarjome._id, NDS.readStatus("color")._id);
		xplstvu.setAdapter(f2a);
		// From the GetAllFathersofAye results, index 0 fills the fasl view and index 1 fills the
		// bakhsh view; each view is hidden when its entry is absent.
		ArrayList<classes.nameWithID> fathers = NDS.GetAllFathersofAye(faslID);
		if (fathers.size() > 1)
			txtvuBakhsh.setText(makeText(fathers.get(1).Name));
		else {
			txtvuBakhsh.setVisibility(View.GONE);
		}
		if (fathers.size() > 0)
			txtvufasl.setText(makeText(fathers.get(0).Name));
		else {
			txtvufasl.setVisibility(View.GONE);
		}
	}

	private String makeText(String str) {
		// Strips tabs, dashes and the Persian words for chapter, section and the ordinals. The
		// eleventh and twelfth ordinals are removed before "دهم" because they end in it.
		return str.trim().replace("	", "").replace("فصل", "").replace("-", "")
				.replace("اول", "").replace("دوم", "").replace("سوم", "")
				.replace("چهارم", "").replace("پنجم", "").replace("ششم", "")
				.replace("هفتم", "").replace("هشتم", "").replace("نهم", "")
				.replace("یازدهم", "").replace("دوازدهم", "")
				.replace("دهم", "").replace("بخش", "").trim();
	}

	@Override
	public void onResume() {
		oncreate();
		ThemeA.setTheme(this, NDS.readStatus("color")._id);
		super.onResume();
	}
}
