/*
 * Robolectric tests of the registration flow: how FirstPage routes by what the status table holds,
 * how the Sms form validates input and picks SMS or internet, and the CodeRegister activation
 * page. The helpers fill and submit the form and set the SIM state. Each test seeds status rows
 * through Phone.db(), clicks, and then checks the sent SMS text, the stored rows, the latest toast
 * and the intent the screen started.
 */
package com.example.ghalamhefz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vendorstub.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	/**
	 * A national code that CheckMelli accepts. By the standard check digit,
	 * 0·10+4·9+9·8+9·7+3·6+7·5+0·4+8·3+9·2 = 266, 266 mod 11 = 2, and 11 − 2 = 9 is its last
	 * digit.
	 */
	static final String MELLI = "0499370899";

	static Sms form(String name, String family, String melli, String phone) {
		// Clearing the last sent message lets a later null check prove that this form sent
		// nothing, whatever an earlier form in the same test sent.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		Sms form = Phone.open(Sms.class);
		((EditText) form.findViewById(R.id.editTextSMSName)).setText(name);
		((EditText) form.findViewById(R.id.editTextSMSFamily)).setText(family);
		((EditText) form.findViewById(R.id.editTextSMSMelliCode)).setText(melli);
		((EditText) form.findViewById(R.id.editTextSMSPhone)).setText(phone);
		((Spinner) form.findViewById(R.id.spinnerSMSOstan)).setSelection(7);
		// formSentBySmsIsStoredAndOpensActivation reads the city spinner as soon as this returns,
		// so work queued by the selection is run here first.
		Phone.idle(0);
		return form;
	}

	static void send(Sms form) {
		form.findViewById(R.id.buttonSMSRegister).performClick();
	}

	/**
	 * With the default shadow SIM state the form sends by SMS. Absent or not-ready states send it
	 * to the internet path, or to an error when there is no network.
	 */
	static void simState(int state) {
		TelephonyManager tm = (TelephonyManager) Phone.app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(state);
	}

	@Test
	public void launchGoesToFormThenToActivationAndRegisteredUsersToTheMenu() {
		FirstPage first = Phone.open(FirstPage.class);
		// With no status stored, FirstPage starts nothing by itself.
		assertNull(Phone.next(first));
		first.findViewById(R.id.buttonAboutRegister).performClick();
		assertEquals(Sms.class.getName(), Phone.next(first).getComponent().getClassName());

		// A saved name with _active 0 marks a form that was sent but not activated, so the same
		// button now leads to CodeRegister.
		Phone.db().setStatus("name", "علی", 0);
		first = Phone.open(FirstPage.class);
		first.findViewById(R.id.buttonAboutRegister).performClick();
		assertEquals(CodeRegister.class.getName(), Phone.next(first).getComponent().getClassName());

		// Once registered, FirstPage starts MainActivity on its own and relabels its button.
		Phone.registered();
		first = Phone.open(FirstPage.class);
		assertEquals(MainActivity.class.getName(), Phone.next(first).getComponent().getClassName());
		assertEquals("ورود", ((Button) first.findViewById(R.id.buttonAboutRegister)).getText().toString());
	}

	@Test
	public void formSentBySmsIsStoredAndOpensActivation() {
		// There is no network, yet the SMS still goes out because the SIM state keeps its default.
		Phone.network(null);
		Sms form = form("علی", "رضایی", MELLI, "09121234567");
		assertEquals("ری", ((Spinner) form.findViewById(R.id.spinnerSMSShahr)).getAdapter().getItem(1));
		send(form);
		// Fields are joined by ";:" in this order: province, a second place name, phone, national
		// code, and the value that activationShowsTheDetailsAndAWrongCodeChangesNothing stores as
		// uid. Name and family are not in the message.
		assertEquals("تهران;:تهران;:09121234567;:0499370899;:9774156168215491",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals("علی", Phone.db().readStatus("name").Name);
		assertEquals("تهران", Phone.db().readStatus("ostan").Name);
		assertEquals(CodeRegister.class.getName(), Phone.next(form).getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void formRefusesBadInputAndKeepsOnlyPersianLetters() {
		Phone.network(null);
		Sms form = form("Ali", "رضایی", MELLI, "09121234567");
		// The name field drops Latin letters, so "Ali" leaves it empty and the submit fails as
		// incomplete.
		assertEquals("", ((EditText) form.findViewById(R.id.editTextSMSName)).getText().toString());
		send(form);
		assertEquals("مشخصات را کامل وارد کنید", ShadowToast.getTextOfLatestToast());

		// Only the last digit differs from MELLI, which breaks the check digit.
		form = form("علی", "رضایی", "0499370898", "09121234567");
		send(form);
		assertEquals("کد ملی اشتباه است", ShadowToast.getTextOfLatestToast());

		// A six-digit phone is refused before anything is sent or stored, and the name row keeps
		// its single-space default.
		form = form("علی", "رضایی", MELLI, "091234");
		send(form);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(" ", Phone.db().readStatus("name").Name);
		assertNull(Phone.next(form));

		assertTrue(form.CheckMelli(MELLI));
		// The only nonzero digit is 6 at weight 2, giving 12, and 12 mod 11 = 1. A remainder below
		// 2 is itself the check digit, so 1.
		assertTrue(form.CheckMelli("0000000061"));
		// The check digit alone would pass this code (sum 54, 54 mod 11 = 10, 11 − 10 = 1), so its
		// refusal rests on a rule beyond the checksum.
		assertFalse(form.CheckMelli("1111111111"));
		assertFalse(form.CheckMelli("049937089"));
		assertFalse(form.CheckMelli("0499370898"));
	}

	@Test
	public void withoutSimTheFormGoesByInternetAndTheServiceRefusesActivation() throws Exception {
		// The server serves the current folder and becomes the JVM's HTTP proxy, so the activation
		// call reaches it and gets its SOAP fault.
		VendorServer vendor = new VendorServer(new java.io.File(".")).useAsProxy();
		try {
			Phone.asyncTasksInline();
			Phone.network("WIFI");
			// With WIFI and no SIM, the form takes the internet path.
			simState(TelephonyManager.SIM_STATE_ABSENT);
			Sms form = form("علی", "رضایی", MELLI, "09121234567");
			send(form);
			assertEquals("علی", Phone.db().readStatus("name").Name);
			// The details are stored and CodeRegister is started without waiting for the
			// activation answer.
			assertEquals(CodeRegister.class.getName(), Phone.next(form).getComponent().getClassName());
			Phone.idle(10000);
			Phone.idle(0);
			// The refusal toast is checked only after both idles, and it carries the fault string
			// that VendorServer sends.
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Activation refused"));
			assertEquals(0, Phone.db().readStatus("registered")._active);
		} finally {
			// stop also clears the proxy properties, so later tests do not send HTTP to a closed
			// port.
			vendor.stop();
		}
	}

	@Test
	public void offlineWithoutSimSaysSoAndLetsTheUserRetry() {
		Phone.network(null);
		simState(TelephonyManager.SIM_STATE_ABSENT);
		Sms form = form("علی", "رضایی", MELLI, "09121234567");
		send(form);
		// Without network or SIM neither path is open, so the form reports lost internet and
		// re-enables its button for a retry.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ارتباط با اینترنت قطع است"));
		assertTrue(form.findViewById(R.id.buttonSMSRegister).isEnabled());
		assertEquals(" ", Phone.db().readStatus("name").Name);
		assertNull(Phone.next(form));

		// A SIM that is not ready is handled like an absent one.
		simState(TelephonyManager.SIM_STATE_NOT_READY);
		send(form);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ارتباط با اینترنت قطع است"));
		assertTrue(form.findViewById(R.id.buttonSMSRegister).isEnabled());

		form.findViewById(R.id.buttonSMSEnseraf).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void activationShowsTheDetailsAndAWrongCodeChangesNothing() {
		// These rows are what a submitted, not yet activated form leaves behind.
		NodesDataSet db = Phone.db();
		db.setStatus("name", "علی", 0);
		db.setStatus("family", "رضایی", 0);
		db.setStatus("mellicode", MELLI, 0);
		db.setStatus("phone", "09121234567", 0);
		db.setStatus("uid", "9774156168215491", 0);
		CodeRegister page = Phone.open(CodeRegister.class);
		String info = ((TextView) page.findViewById(R.id.textViewInformation)).getText().toString();
		assertTrue(info, info.contains("علی رضایی") && info.contains(MELLI) && info.contains("09121234567"));

		((EditText) page.findViewById(R.id.editTextCode)).setText("1234");
		// A wrong code neither activates nor navigates.
		page.findViewById(R.id.buttonEnter).performClick();
		assertEquals(0, Phone.db().readStatus("registered")._active);
		assertNull(Phone.next(page));

		// The update button sends the user back to Sms and closes this page.
		page.findViewById(R.id.buttonUpdateInfo).performClick();
		Intent update = Phone.next(page);
		assertEquals(Sms.class.getName(), update.getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
