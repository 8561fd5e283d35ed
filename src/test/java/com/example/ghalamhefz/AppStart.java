package com.example.ghalamhefz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendorstub.VendorServer;

/**
 * The app's start (README): launches the manifest's launcher activity on Robolectric's phone, with
 * the vendor stand-in as the http proxy, and prints the texts of the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		VendorServer vendor = new VendorServer(Files.createTempDirectory("audio").toFile()).useAsProxy();
		Context context = Phone.app();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = null;
		// Follows each screen's started activity until a screen starts none. That last screen is
		// the one printed.
		while (intent != null) {
			screen = Phone.follow(intent);
			intent = Phone.next(screen);
		}
		System.out.println("== " + screen.getTitle() + " (" + screen.getClass().getSimpleName() + ")");
		print(screen.getWindow().getDecorView());
		vendor.stop();
	}

	static void print(View view) {
		// Hidden views and everything inside them are skipped, and empty texts are not printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
