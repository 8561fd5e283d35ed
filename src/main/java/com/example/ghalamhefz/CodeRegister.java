/*
 * Checks an activation code typed by the user against one computed locally from the stored uid,
 * phone and national-code strings, and marks the app registered when they match. onCreate derives
 * the expected code and shows the stored details. Enter compares the codes and calls Register,
 * while the update button returns to Sms so the details can be changed.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CodeRegister extends Activity {
	/**
	 * Expected activation code, set once in onCreate.
	 */
	Integer Codeof;
	NodesDataSet NDS;
	EditText eiditCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_register);
		findViewById(R.id.pCenter).requestFocus();
		NDS = new NodesDataSet(getApplicationContext());
		String name = NDS.readStatus("name").Name;
		String family = NDS.readStatus("family").Name;
		String mellicode = NDS.readStatus("mellicode").Name;
		String phone = NDS.readStatus("phone").Name;
		String uid = NDS.readStatus("uid").Name;
		Log.d("adad", uid + " " + phone + " " + mellicode);
		// Each of uid, phone and mellicode must be at least four characters long and end in four
		// digits, or substring or parseInt throws here.
		Integer uidInt = Integer.parseInt(uid
				.substring(uid.length() - 4, uid.length()));
		Integer uidPhone = Integer.parseInt(phone
				.substring(phone.length() - 4, phone.length()));
		Integer uidMelli = Integer.parseInt(mellicode
				.substring(mellicode.length() - 4, mellicode.length()));
		this.Codeof = uidInt + uidMelli + uidPhone;
		// The digits of the sum are reversed. Last fours of 1234, 5678 and 0012 sum to 6924, which
		// gives 4296. A sum of 6920 reverses to "0296", which parses as 296.
		this.Codeof = Integer
				.parseInt(new StringBuilder(this.Codeof.toString()).reverse()
						.toString());
		TextView txtInfo = (TextView) findViewById(R.id.textViewInformation);
		txtInfo.setText("حافظ گرامی " + name + " " + family
				+ "  با شماره ملی " + mellicode
				+ " کد فعال سازی نرم افزار به شماره ی " + phone
				+ "  ارسال می شود. بعد از دریافت کد، آن را در قسمت زیر وارد نمایید.");
		findViewById(R.id.pCenter).requestFocus();
		Button btnEnter = (Button) findViewById(R.id.buttonEnter);
		Button buttonUpdateInfo = (Button) findViewById(R.id.buttonUpdateInfo);
		eiditCode = (EditText) findViewById(R.id.editTextCode);
		btnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String codeee = eiditCode.getText().toString();
				// Comparing an Integer with an int unboxes it, so this is a numeric test. An empty
				// entry is ignored, and a non-numeric one makes parseInt throw.
				if (codeee.length() > 0
						&& Codeof == Integer.parseInt(codeee)) {
					Register();
				}
			}
		});
		buttonUpdateInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pg2 = new Intent(getApplicationContext(), Sms.class);
				pg2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(pg2);
				finish();
			}
		});
	}

	void Register() {
		NDS.setActive("registered", 1);
		Toast.makeText(getApplicationContext(), "ثبت نام انجام شد", 1000).show();
		Intent pg2 = new Intent(getApplicationContext(), MainActivity.class);
		pg2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(pg2);
		finish();
	}
}
