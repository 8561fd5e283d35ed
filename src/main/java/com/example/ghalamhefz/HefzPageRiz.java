/*
 * Shows a title and a body text taken from two parallel arrays by the integer "id" extra, then on
 * each resume resizes the body text from a stored setting and applies the stored colour theme. The
 * extra is one-based, so id 1 reads index 0, and 1 is also the default when no extra is sent.
 * onCreate must run before onResume, because nds is created there and both resume steps read from
 * it.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one memorisation method, chosen by the "id" extra 1 to 7 from HefzMethods, or the verse
 * page help for id 8.
 */
public class HefzPageRiz extends Activity {
	NodesDataSet nds;

	/**
	 * Index i here pairs with index i of texts, and both hold eight entries, so a valid id is 1 to
	 * 8.
	 */
	static final String[] titles = {
			"تکرار",
			"شنیدن",
			"نوشتن",
			"فهم معنا",
			"بخش بخش کردن آیه",
			"مرور منظم",
			"خواندن در نماز",
			"راهنمای صفحه آیه" };

	static final String[] texts = {
			"آیه را با دقت و آرام چند بار پشت سر هم بخوانید تا کلمات و ترتیب آنها در ذهن بنشیند. تکرار در چند نوبت کوتاه بهتر از یک نوبت طولانی است.",
			"صوت قاری را چند بار گوش دهید و همراه او زمزمه کنید. شنیدن پیوسته، آهنگ آیه را در ذهن ماندگار می کند.",
			"آیه را یک بار از روی متن و سپس از حفظ بنویسید و با متن مقایسه کنید تا جاهای فراموش شده پیدا شود.",
			"پیش از حفظ، ترجمه آیه را بخوانید و در معنای آن تامل کنید. آیه ای که معنایش روشن است آسان تر به یاد می ماند.",
			"آیه های بلند را به چند پاره تقسیم کنید، هر پاره را جداگانه حفظ کنید و سپس پاره ها را به هم پیوند دهید.",
			"آیه های حفظ شده را در فاصله های منظم مرور کنید. ستاره ها نشان می دهند کدام آیه بیشتر به مرور نیاز دارد.",
			"آیه های حفظ شده را در نمازهای روزانه بخوانید تا همیشه با آنها همراه باشید.",
			"دکمه تایید آیه را به فهرست مرور می افزاید. با لمس ستاره ها میزان حفظ آیه را تعیین کنید. با نماد یادداشت برای آیه یادداشت بنویسید، با نماد اشتراک آن را برای دیگران بفرستید و با نماد پخش صوت قاری را بشنوید. با کشیدن صفحه به چپ یا راست به آیه قبلی یا بعدی بروید." };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hefz_page_riz);
		nds = new NodesDataSet(getApplicationContext());
		// An id outside 1 to 8 makes titles[id - 1] throw ArrayIndexOutOfBoundsException.
		int id = getIntent().getIntExtra("id", 1);
		((TextView) findViewById(R.id.textviewMethodshead)).setText(titles[id - 1]);
		((TextView) findViewById(R.id.textviewMethods)).setText(texts[id - 1]);
	}

	public void SetFontSize() {
		classes.nameWithIDID nwidfontSizeTarjome = nds.readStatus("fontSizeTarjome");
		// The stored number is scaled by four fifths, so a stored 20 gives a 16 sp text size. Only
		// the body view is resized, not the title.
		float fontSize = nwidfontSizeTarjome._id / 5f * 4;
		TextView textviewMethods = (TextView) findViewById(R.id.textviewMethods);
		textviewMethods.setTextSize(fontSize);
	}

	@Override
	public void onResume() {
		// Font size and theme are read again on every resume, so a change made on another screen
		// shows when the user returns.
		SetFontSize();
		ThemeA.setTheme(this, nds.readStatus("color")._id);
		super.onResume();
	}
}
