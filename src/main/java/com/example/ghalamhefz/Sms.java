/*
 * Shows a registration form for name, family name, national code, phone, province and city,
 * prefilled from values stored in NodesDataSet. The province spinner reloads the city spinner
 * whenever the province changes. On submit, the fields are validated and joined into one
 * ";:"-separated message. sendSMS2 then sends it by SMS if the SIM is ready, or else hands it to
 * InternetRegister. Either success path saves the fields back to NodesDataSet, closes the wait
 * dialog and replaces the task with CodeRegister.
 */
package com.example.ghalamhefz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class Sms extends Activity {
	/**
	 * Backing store used both to prefill the form and, through insertDatainDB, to save what was
	 * sent.
	 */
	NodesDataSet nds;
	final Context thisContext = this;
	String name, family, melliCode, Phone, Ostan, Shahr, uid;
	/**
	 * Post-incremented on each send and passed to sendSMS2 as smsNumber.
	 */
	int smsCntr = 0;
	Dialog waitDialog;
	Button btnSendSms;
	/**
	 * One-based province id: the position in the GetOstanha list plus one, the same mapping the
	 * spinner listener uses with pos+1.
	 */
	int idofOstan = 1;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms);
		nds = new NodesDataSet(this.getApplicationContext());
		ThemeA.setTheme(this, nds.readStatus("color")._id);
		name = nds.readStatus("name").Name;
		family = nds.readStatus("family").Name;
		melliCode = nds.readStatus("mellicode").Name;
		Phone = nds.readStatus("phone").Name;
		Ostan = nds.readStatus("ostan").Name;
		Shahr = nds.readStatus("city").Name;
		// Without a stored province, idofOstan keeps its default of 1, so the first province's
		// cities are loaded.
		if (Ostan != null)
			idofOstan = GetOstanha().indexOf(Ostan)+1;
		final Spinner spinnerSMSShahr = (Spinner) findViewById(R.id.spinnerSMSShahr);
		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GetShahrha(idofOstan));
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSMSShahr.setAdapter(dataAdapter);
		final Spinner spinnerSMSOstan = (Spinner) findViewById(R.id.spinnerSMSOstan);

		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GetOstanha());
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSMSOstan.setAdapter(dataAdapter2);

		final EditText editTextSMSName = (EditText) findViewById(R.id.editTextSMSName);

		final EditText editTextSMSFamily = (EditText) findViewById(R.id.editTextSMSFamily);

		final EditText editTextSMSMelliCode = (EditText) findViewById(R.id.editTextSMSMelliCode);
		final EditText editTextSMSPhone = (EditText) findViewById(R.id.editTextSMSPhone);
		// A stored name is taken to mean a previous save, since insertDatainDB writes all these
		// keys together.
		if (name != null) {

			editTextSMSName.setText(name);
			editTextSMSFamily.setText(family);
			editTextSMSMelliCode.setText(melliCode);
			editTextSMSPhone.setText(Phone);
			// Converts the one-based id back to a zero-based spinner position.
			spinnerSMSOstan.setSelection(idofOstan-1);
			
			
			
		}
		// Also fires for the initial selection set above, so the city list is rebuilt once at
		// startup.
		spinnerSMSOstan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				int idofShahr;
				// The adapter shared with the city spinner is cleared and refilled in place, so
				// its list always belongs to the selected province.
				dataAdapter.clear();
				dataAdapter.addAll(GetShahrha(pos+1));
				spinnerSMSShahr.setAdapter(dataAdapter);
				dataAdapter.notifyDataSetChanged();
				// The saved city is reselected only when the chosen province is the saved one;
				// idofOstan is never changed by user selection.
				if (idofOstan==(pos+1)){
					idofShahr=GetShahrha(idofOstan).indexOf(Shahr);
					spinnerSMSShahr.setSelection(idofShahr);
				}
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		

		// define InputFilter that permits persian characters only.
		InputFilter[] Textfilters = new InputFilter[] { new InputFilter() {
			// Works on each inserted chunk: if any character of a typed or pasted run falls
			// outside the set, the whole chunk is dropped, so a paste mixing letters is rejected
			// entirely.
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) { // source: user's
															// typed char(s)
															// dest: rest of the
															// string(s) that is
															// on the widget.
				if (end > start) {
					// The set has no space or digits, so name and family fields accept a single
					// run of these letters only.
					char[] acceptedChars = { 'ا', 'ب', 'پ','ت', 'ث', 'ج', 'چ', 'ح',
							'خ', 'د', 'ذ', 'ر', 'ز', 'س', 'ش', 'ص', 'ض', 'ط',
							'ظ', 'ع', 'غ', 'ف', 'ق', 'ک', 'گ', 'ل', 'م', 'ن',
							'و', 'ه', 'ی', 'ي' };
					for (int index = start; index < end; index++) {
						if (!new String(acceptedChars).contains(String
								.valueOf(source.charAt(index)))) {
							return ""; // if any char is unaccepted return ""
						}
					}
				}
				// if all chars are accepted return null, it means accept
				// everything
				return null;

			}
		} };
		editTextSMSName.setFilters(Textfilters);
		editTextSMSFamily.setFilters(Textfilters);

		btnSendSms = (Button) findViewById(R.id.buttonSMSRegister);
		btnSendSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Concatenating with "" turns the Editable into a String.
				name = "" + editTextSMSName.getText();
				family = "" + editTextSMSFamily.getText();
				melliCode = ("" + editTextSMSMelliCode.getText()).trim();
				Phone = ("" + editTextSMSPhone.getText()).trim();

				Ostan = spinnerSMSOstan.getSelectedItem().toString();
				Shahr = spinnerSMSShahr.getSelectedItem().toString();

				// Checks run in order (names longer than 2 characters, national code, phone), and
				// each has its own toast except the phone check.
				if (name.length() > 2 && family.length() > 2) {
					if (CheckMelli(melliCode)) {
						if (CheckPhone(Phone)) {

							// The device's Android ID becomes the uid appended to the message and
							// stored by insertDatainDB.
							uid = Secure.getString(getContentResolver(),
									Secure.ANDROID_ID);

							// Each lowercase letter a–z is turned into "1", so for example "9f3a"
							// becomes "9131".
							uid = uid.replace("a", "1");
							uid = uid.replace("b", "1");
							uid = uid.replace("c", "1");
							uid = uid.replace("d", "1");
							uid = uid.replace("e", "1");
							uid = uid.replace("f", "1");
							uid = uid.replace("g", "1");
							uid = uid.replace("h", "1");
							uid = uid.replace("i", "1");
							uid = uid.replace("j", "1");
							uid = uid.replace("k", "1");
							uid = uid.replace("l", "1");
							uid = uid.replace("m", "1");
							uid = uid.replace("n", "1");
							uid = uid.replace("o", "1");
							uid = uid.replace("p", "1");
							uid = uid.replace("q", "1");
							uid = uid.replace("r", "1");
							uid = uid.replace("s", "1");
							uid = uid.replace("t", "1");
							uid = uid.replace("u", "1");
							uid = uid.replace("v", "1");
							uid = uid.replace("w", "1");
							uid = uid.replace("x", "1");
							uid = uid.replace("y", "1");
							uid = uid.replace("z", "1");

							// Phone.length() > 6 repeats CheckPhone, and the province and city
							// come from non-empty spinner items.
							if (name.length() > 0 && family.length() > 0
									&& melliCode.length() > 0
									&& Phone.length() > 6
									&& Ostan.length() > 0
									&& Shahr.length() > 0) {
								// The button stays disabled until InternetRegister re-enables it
								// when there is no network, which prevents double submission.
								btnSendSms.setEnabled(false);
								waitDialog = new Dialog(thisContext);

								waitDialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								waitDialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(
												android.graphics.Color.TRANSPARENT));
								waitDialog.setContentView(R.layout.waitdialogue);
								// waitDialog must exist before sendSMS2, because every path that
								// finishes or fails dismisses it.
								waitDialog.show();
								// Message layout is province;:city;:phone;:nationalCode;:uid.
								sendSMS2("30001234567890", Ostan + ";:" + Shahr
										+ ";:" + Phone + ";:" + melliCode + ";:"
										+ uid, smsCntr++);

							} else
								Toast.makeText(
										getApplicationContext(),
										"اطلاعات را به طور کامل وارد کنید",
										1000).show();
						}

					} else {
						Toast.makeText(getApplicationContext(),
								"کد ملی اشتباه است", 1000).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"مشخصات را کامل وارد کنید", 1000).show();
				}

			}
		});

		Button btnCancel = (Button) findViewById(R.id.buttonSMSEnseraf);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private ArrayList<String> GetShahrha(int Ostanid) {
		ArrayList<String> listShahrha = new ArrayList<>();

		ArrayList<classes.nameWithID> shahrah = nds.GetShahrha(Ostanid);
		for (classes.nameWithID nid : shahrah) {
			listShahrha.add(nid.Name);
		}

		return listShahrha;
	}

	private ArrayList<String> GetOstanha() {
		ArrayList<String> listOstanha = new ArrayList<>();

		ArrayList<classes.nameWithID> ostanha = nds.GetOstans();
		for (classes.nameWithID nid : ostanha) {
			listOstanha.add(nid.Name);
		}

		return listOstanha;
	}

	private boolean CheckPhone(String phone) {
		if (phone.length() > 6)
			return true;
		else
			return false;
	}

	// send SMS
	private void sendSMS(String phoneNumber, String message) {
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(phoneNumber, null, message, null, null);

	}
	/**
	 * Only SIM_STATE_READY sets SimReady. Every other state, listed or not, shows a toast and
	 * falls back to InternetRegister, which does its own finishing, so the block below runs only
	 * for a ready SIM. smsNumber is not read.
	 */
	private void sendSMS2(String phoneNumber, String message, int smsNumber) {
		Boolean SimReady = false;
	    TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	    int simState = telMgr.getSimState();
	    switch (simState) {
	      case TelephonyManager.SIM_STATE_UNKNOWN:
	      // Any other SIM state, such as not ready or a card error, falls back the same way.
	      default :
	    	  Toast.makeText(getBaseContext(), 
	  	    		 "ارسال پیامک مقدور نیست. ثبت نام از طریق اینترنت انجام می شود",
	               Toast.LENGTH_SHORT).show();
	    	  InternetRegister(message);
	    	  break;
	      case TelephonyManager.SIM_STATE_ABSENT:
	    	  Toast.makeText(getBaseContext(), 
	  	    		 "ارسال پیامک مقدور نیست. ثبت نام از طریق اینترنت انجام می شود",
	               Toast.LENGTH_SHORT).show();
	    	  InternetRegister(message);
	    	  break;
	      case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
	        Toast.makeText(getBaseContext(), 
		    		 "ارسال پیامک مقدور نیست. ثبت نام از طریق اینترنت انجام می شود",
		               Toast.LENGTH_SHORT).show();
		    	  InternetRegister(message);
		    	  break;
	      case TelephonyManager.SIM_STATE_PIN_REQUIRED:
	    	  Toast.makeText(getBaseContext(), 
			    		 "ارسال پیامک مقدور نیست. ثبت نام از طریق اینترنت انجام می شود",
			               Toast.LENGTH_SHORT).show();
			    	  InternetRegister(message);
			    	  break;
	      case TelephonyManager.SIM_STATE_PUK_REQUIRED:
	    	  Toast.makeText(getBaseContext(), 
			    		 "ارسال پیامک مقدور نیست. ثبت نام از طریق اینترنت انجام می شود",
			               Toast.LENGTH_SHORT).show();
			    	  InternetRegister(message);
			    	  break;  
	      case TelephonyManager.SIM_STATE_READY:
	    	  SimReady=true;
	        break;
	    }
	    
	    if (SimReady){
	    	// sendTextMessage is called without sent or delivery intents, so the fields are saved
	    	// and the screen moves on without confirmation that the SMS arrived.
	    	sendSMS(phoneNumber, message);
	    	insertDatainDB();
	    	waitDialog.dismiss();
	    	Intent pg2 = new Intent(getApplicationContext(),
	        		CodeRegister.class);

	        	 // With NEW_TASK and CLEAR_TASK, the task is cleared and this form is not left on
	        	 // the back stack.
	        	 pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        	    startActivity(pg2);
	        	finish();
	    }

	} 

	/**
	 * Writes the keys onCreate reads back (plus "uid"), so reopening the form prefills it with
	 * what was last submitted.
	 */
	private void insertDatainDB() {
		
		nds.setStatus("name", name, 0);
		nds.setStatus("family", family, 0);
		nds.setStatus("mellicode", melliCode, 0);
		nds.setStatus("phone", Phone, 0);
		nds.setStatus("city", Shahr, 0);
		nds.setStatus("ostan", Ostan, 0);
		nds.setStatus("uid", uid, 0);
	} 

	/**
	 * Accepts only a 10-character code with not all digits equal. Digits 1–9 are weighted 10 down
	 * to 2, and r is the sum mod 11. The 10th digit must be 0 when r is 0, 1 when r is 1, and
	 * otherwise 11 − r. Example: "0012345679" gives n = 8+14+18+20+20+18+14 = 112, r = 2, and a
	 * required check digit of 9, so it passes.
	 */
	Boolean CheckMelli(String meli_code) {// checks correctness of shomare melli
		int c, n, r;
		Boolean b;
		if (meli_code.length() != 10)
			b = false;
		else {

			if (meli_code.equals("1111111111") || meli_code.equals("0000000000")
					|| meli_code.equals("2222222222")
					|| meli_code.equals("3333333333")
					|| meli_code.equals("4444444444")
					|| meli_code.equals("5555555555")
					|| meli_code.equals("6666666666")
					|| meli_code.equals("7777777777")
					|| meli_code.equals("8888888888")
					|| meli_code.equals("9999999999")) {
				b = false;
			} else {
				c = Integer.parseInt((meli_code.charAt(9)) + "");
				n = Integer
						.parseInt((meli_code.charAt(0)) + "")
						* 10
						+ Integer.parseInt((meli_code.charAt(1)) + "")
						* 9
						+ Integer.parseInt((meli_code.charAt(2)) + "")
						* 8
						+ Integer.parseInt((meli_code.charAt(3)) + "")
						* 7
						+ Integer.parseInt((meli_code.charAt(4)) + "")
						* 6
						+ Integer.parseInt((meli_code.charAt(5)) + "")
						* 5
						+ Integer.parseInt((meli_code.charAt(6)) + "")
						* 4
						+ Integer.parseInt((meli_code.charAt(7)) + "")
						* 3
						+ Integer.parseInt((meli_code.charAt(8)) + "")
						* 2;
				// Computes n mod 11 by integer division.
				r = n - (n / 11) * 11;
				if (((r == 0) && (r == c)) || ((r == 1) && (c == 1))
						|| ((r > 1) && (c == 11 - r)))
					b = true;
				else
					b = false;
			}
		}
		return (b);
	}
	/**
	 * With a connection, the message goes to a new DataService that is not kept. The same save,
	 * dismiss and CodeRegister path as the SMS branch follows.
	 */
	void InternetRegister(String kham){
		if (isNetworkAvailable()) {
		@SuppressWarnings("unused")
		DataService ds=new DataService(thisContext, kham);
		// insert into database here
		insertDatainDB();
		waitDialog.dismiss();
		Intent pg2 = new Intent(getApplicationContext(), CodeRegister.class);
	   	 pg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	   	    startActivity(pg2);
	   	finish();
		} else {
			Toast.makeText(
					getApplicationContext(),
					"ارتباط با اینترنت قطع است-به اینترنت وصل شوید و دوباره "
							+ "سعی کنید", 1000).show();
			// With no network, the activity stays open with the button enabled again so the user
			// can retry after connecting.
			btnSendSms.setEnabled(true);
			waitDialog.dismiss();
		}
	}
	/**
	 * Returns true if any reported network of type WIFI or MOBILE is connected; other types are
	 * ignored.
	 */
	private boolean isNetworkAvailable() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
	@Override
    public void onResume() {
        // Reapplies the stored color theme each time the activity returns to the foreground,
        // before super.onResume runs.
        ThemeA.setTheme(this, nds.readStatus("color")._id);
        super.onResume();
    }
}
