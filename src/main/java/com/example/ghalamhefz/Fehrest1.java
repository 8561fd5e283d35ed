/*
 * Lists the stored bakhsh groups with their Faslha entries as children, using the stored font size
 * and color mode. oncreate rebuilds the adapter from both onCreate and onResume, so settings
 * changed elsewhere apply on return. On first launch it therefore runs twice.
 */
package com.example.ghalamhefz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

@SuppressLint("NewApi")
public class Fehrest1 extends Activity {
	NodesDataSet Nodes;
	String LogTitle = "Fehrest1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fehrest1);
		oncreate();
	}

	void oncreate() {

		Nodes = new NodesDataSet(getApplicationContext());
		final ExpandableListView Fehrest = (ExpandableListView) findViewById(R.id.expandableListView1Fehrest1);
		classes.nameWithIDID nwidfontSizeTarjome = Nodes.readStatus("fontSizeTarjome");
		Fehrest1XpndAdapter ffxadpter = new Fehrest1XpndAdapter(
				getApplicationContext(), Nodes.GetBakhshHafromDB(),
				nwidfontSizeTarjome._id, Nodes.readStatus("color")._id);
		Fehrest.setAdapter(ffxadpter);
		int grpSize = ffxadpter.getGroupCount();
		// Every group starts expanded, and the adapter hides the group indicator.
		for (int i = 0; i < grpSize; i++)
			Fehrest.expandGroup(i);
	};

	@Override
	public void onResume() {
		oncreate();
		ThemeA.setTheme(this, Nodes.readStatus("color")._id);
		super.onResume();
	}
}
