/*
 * Sends one string to a SOAP web service method named CodeGenerate and toasts the reply. The
 * constructor schedules the request: runAccess posts a runnable to the main looper, and ten
 * seconds later that runnable starts MyAsyncTask. The task's background step makes the call and
 * stores the reply text in resultii, which onPostExecute then shows on the UI thread.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DataService {

	Boolean isInternetPresent;

	Context cntxt;
	Thread mainThread;
	Boolean GetData = true;

	public DataService(Context cntxt, String kham) {
		this.cntxt = cntxt;
		runAccess(kham);
	}

	public void Disposee() {
		GetData = false;
		if (mainThread != null)
			mainThread.interrupt();
	}

	public void runAccess(final String kham) {
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable myrunnable = new Runnable() {

			@Override
			public void run() {
				Log.d("DataService", "Loop");
				new MyAsyncTask().execute(kham);
			}
		};
		// The delay is in milliseconds, so the task starts 10 s after each runAccess call, once
		// per call.
		handler.postDelayed(myrunnable, 10000);
	}

	private class MyAsyncTask extends AsyncTask<String, Integer, Double> {
		String resultii = "";

		@Override
		protected Double doInBackground(String... params) {
			PostSoapSample(params[0]);
			return null;
		}

		protected void onPostExecute(Double result) {
			Log.d("postexe", "DataServicepostexe");
			try {
				// When the call fails, resultii holds the exception text, so that text is shown as
				// well. An empty reply shows nothing.
				if (!"".equals(resultii)){
					Toast.makeText(cntxt, "اطلاعات توسط وب سرویس دریافت شد" + resultii, 1000).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected void onProgressUpdate(Integer... progress) {
		}
		
		
		public void PostSoapSample(final String kham) {

			String NAMESPACE = "http://vendor.example/";
			String URL = "http://service.example/WebService.asmx";
			String SOAP_ACTION = "http://vendor.example/CodeGenerate";
			String METHOD_NAME = "CodeGenerate";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo parameters = new PropertyInfo();
			parameters.setName("Parameters");
			parameters.setValue(kham);
			parameters.setType(String.class);
			request.addProperty(parameters);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// The ksoap2 dotNet flag formats the request the way ASP.NET ASMX services expect,
			// including namespace-qualified parameters.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// A reply that is not a SoapPrimitive throws ClassCastException here, and the
				// catch turns it into resultii text.
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				resultii = response.toString();
			} catch (Exception e) {
				resultii = e.toString();
				e.printStackTrace();
			}
		}
	}

}
