/*
 * Shows a second about screen with a tappable web link and an options menu, and handles stored
 * size and theme the same way About does. onCreate opens NodesDataSet and fills in the link. Each
 * onResume reapplies the font size and theme, so settings changed elsewhere show on return.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.widget.TextView;

public class AboutPrg extends Activity {
	NodesDataSet nds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_prg);
		nds = new NodesDataSet(getApplicationContext());
		
		TextView SiteemaTxt = (TextView) findViewById(R.id.Siteema);
		SiteemaTxt.setText(Html.fromHtml("<a href=\"http://www.studio.example\">www.studio.example</a> "));
		// Without LinkMovementMethod the HTML anchor would still render, but tapping it would not
		// open the link.
		SiteemaTxt.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_about_prg, menu);
		return true;
	}
	public void SetFontSize() {
		classes.nameWithIDID nwidfontSizeTarjome = nds.readStatus("fontSizeTarjome");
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
