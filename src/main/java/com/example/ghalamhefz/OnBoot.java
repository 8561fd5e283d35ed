/*
 * Starts TimingService whenever this receiver gets any broadcast, whatever the intent's action,
 * and logs under the Autostart tag.
 */
package com.example.ghalamhefz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OnBoot extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentUP = new Intent(context, TimingService.class);
		context.startService(intentUP);
		Log.d("Autostart", "started");
	}
}
