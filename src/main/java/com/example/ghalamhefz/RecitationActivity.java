/*
 * Lists recitations from NodesDataSet through RecitationAdaptor, which also receives the selected
 * ids and the data set itself. onCreate removes the last two rows and four specific ids before
 * building the adapter. onResume applies the stored color theme, and onDestroy stops and releases
 * the adapter's shared static sample player.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class RecitationActivity extends Activity {
	NodesDataSet nds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recitations_activity);
		nds = new NodesDataSet(getApplicationContext());

		final ListView lstvuRecitation = (ListView) findViewById(R.id.lstvuRecitation);
		ArrayList<classes.Recitation> listOfGhars = nds.getRecitations();
		// Needs at least two rows; with fewer, remove is called with a negative index and throws.
		listOfGhars.remove(listOfGhars.size() - 1);
		listOfGhars.remove(listOfGhars.size() - 1);

		ArrayList<classes.Recitation> listOfGharsEdited = new ArrayList<classes.Recitation>();

		for (int i = 0; i < listOfGhars.size(); i++)
			if (listOfGhars.get(i).id != 27 && listOfGhars.get(i).id != 28
					&& listOfGhars.get(i).id != 29
					&& listOfGhars.get(i).id != 36)
				listOfGharsEdited.add(listOfGhars.get(i));
		RecitationAdaptor adptr1 = new RecitationAdaptor(this,
				R.id.lstvuRecitation, listOfGharsEdited,
				nds.getSelectedGharisID(),nds);
		lstvuRecitation.setAdapter(adptr1);

		lstvuRecitation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});
	}

	@Override
	public void onResume() {
		// readStatus returns null when no color setting exists, so this relies on that Settings
		// row being present.
		ThemeA.setTheme(this, nds.readStatus("color")._id);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// mpSample is a static field, so it outlives the adapter; nulling it after release keeps a
		// second destroy from touching the released player.
		if(RecitationAdaptor.mpSample!=null) {
			if(RecitationAdaptor.mpSample.isPlaying())
				RecitationAdaptor.mpSample.stop();
			RecitationAdaptor.mpSample.release();
			RecitationAdaptor.mpSample=null;
		}	
		super.onDestroy();
	}
}
