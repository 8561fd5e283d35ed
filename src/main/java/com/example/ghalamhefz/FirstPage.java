/*
 * Entry screen that reads the "registered" and "name" status records from NodesDataSet and routes
 * the user. If the registered flag's _active is above zero, onCreate at once starts MainActivity
 * and clears the task. Otherwise the button opens CodeRegister when a stored name is longer than
 * two characters, and Sms in every other case. onResume applies the theme stored under "color".
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class FirstPage extends Activity {
	NodesDataSet nds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstpage);

		nds = new NodesDataSet(getApplicationContext());
		// Both records are read once here, and the click listener uses these snapshots rather than
		// fresh reads.
		final classes.nameWithIDID nidid = nds.readStatus("registered");	
		final classes.nameWithIDID nididname = nds.readStatus("name");	
		Button btnRegister = (Button)findViewById(R.id.buttonAboutRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nidid._active == 0){ // if we are not registered..
					if ((nididname.Name!=null)){
						// A name of 3 or more characters goes to CodeRegister; a null name or one
						// of up to 2 characters goes to Sms.
						if (nididname.Name.length()>2){
							Log.d("register", nididname.Name);
							Intent pg2 = new Intent(getApplicationContext(),CodeRegister.class);
							// NEW_TASK with CLEAR_TASK removes this screen from the back stack, so
							// back cannot return to it.
							pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(pg2);
						}else{
							Intent pg2 = new Intent(getApplicationContext(),Sms.class);
							pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(pg2);
						}
					}
					else{
						Intent pg2 = new Intent(getApplicationContext(),Sms.class);
						pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(pg2);
					}
				}else{	//if user registered
						Intent pg2 = new Intent(getApplicationContext(),MainActivity.class);
						pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(pg2);					
				}
			}
		});
		// An already registered user skips this screen: the label changes and MainActivity starts
		// at once without a tap.
		if (nidid._active > 0){ // if we are already registered..
			btnRegister.setText("ورود");
			Intent pg2 = new Intent(getApplicationContext(),MainActivity.class);
			pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(pg2);					
		}
		
	}
	
	@Override
	public void onResume(){
		// nds is created in onCreate, which always runs before onResume, so it is set here; the
		// theme is applied before super.onResume.
		ThemeA.setTheme(FirstPage.this, nds.readStatus("color")._id);
		super.onResume();
	}
}
