/*
 * Shows an about screen whose explanatory text size and theme follow stored settings, and whose
 * button opens the Sms screen. The NodesDataSet is created in onCreate, which runs before
 * onResume, so it is already set when onResume reads from it.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class About extends Activity {
	NodesDataSet nds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		nds = new NodesDataSet(getApplicationContext());
		Button btnRegister = (Button) findViewById(R.id.buttonAboutRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(), Sms.class);
				pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pg2);
			}
		});
	}

	public void SetFontSize() {
		classes.nameWithIDID nwidfontSizeTarjome = nds.readStatus("fontSizeTarjome");
		// The stored size is scaled by four fifths and applied in sp, so a stored 25 gives 20.
		float fontSize = nwidfontSizeTarjome._id / 5f * 4;
		TextView tozih = (TextView) findViewById(R.id.tozih);
		tozih.setTextSize(fontSize);
	}

	@Override
	public void onResume() {
		SetFontSize();
		ThemeA.setTheme(this, nds.readStatus("color")._id);
		super.onResume();
	}
}
